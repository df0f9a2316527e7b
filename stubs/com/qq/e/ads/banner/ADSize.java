// Stand-in for the ad SDK, which a host app brings: the legacy banner's size.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
