package com.belvovio.watermark.internal.c.a.s.internal.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes new instances of a type; a factory is registered under the type it makes.
 */
public abstract class ObjectFactory
{
    private static final Map<Class<?>, ObjectFactory> FACTORIES = new ConcurrentHashMap<Class<?>, ObjectFactory>();

    public abstract Object newInstance();

    public static void register(Class<?> type, ObjectFactory factory)
    {
        FACTORIES.put(type, factory);
    }

    /**
     * The factory registered for a type, or null.
     */
    public static ObjectFactory forType(Class<?> type)
    {
        return FACTORIES.get(type);
    }
}
