package com.pp.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * WindPPUtil keeps its state in statics and Init runs once per process, while Robolectric keeps a
 * class loader for many tests: reset() gives each test the statics of a process that just started.
 */
final class FreshProcess {
    /**
     * Holds the values the non-final statics had when this class was loaded.
     */
    private static final Map<Field, Object> STARTED = new HashMap<Field, Object>();

    static {
        // The snapshot is taken on first use, which each test's @Before does before touching
        // WindPPUtil.
        for (Class<?> c : new Class<?>[]{WindPPUtil.class, PPLogUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Finals are skipped because constants need no reset.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        STARTED.put(f, f.get(null));
                    } catch (IllegalAccessException e) {
                        // setAccessible(true) comes first, so this is not expected.
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    static void reset() throws IllegalAccessException {
        for (Map.Entry<Field, Object> e : STARTED.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }
}
