/*
 * Hands out one shared TypeDescriptor per Class. It builds a ClassMembers on first request and
 * returns that same object afterwards from a static map.
 */
package com.belvovio.watermark.internal.reflection;

import com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor;
import com.belvovio.watermark.internal.core.ported.engine.impl.helpers.Out;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.util.LinkedHashMap;

public final class TypeMetadataCache {
    private static final LinkedHashMap<Class, TypeDescriptor> typeCache = new LinkedHashMap<Class, TypeDescriptor>();

    private static boolean tryGetCached(Class c, Out<TypeDescriptor> td) {
        if (!typeCache.containsKey(c)) {
            return false;
        }
        td.value = typeCache.get(c);
        return true;
    }

    private static void cacheType(Class c, TypeDescriptor td) {
        if (typeCache.containsKey(c)) {
            return;
        }
        typeCache.put(c, td);
    }

    /**
     * Null is rejected with ArgumentNullException. A cache hit returns the stored descriptor, and
     * only a miss creates and stores a new ClassMembers, so repeated calls for one class return
     * the same object.
     */
    public static TypeDescriptor forType(Class<?> aClass) {
        if (aClass == null) {
            throw new ArgumentNullException("aClass", "Class should be not null");
        }

        Out<TypeDescriptor> result = new Out<TypeDescriptor>(null);
        if (tryGetCached(aClass, result)) {
            return result.value;
        }

        TypeDescriptor td = new ClassMembers(aClass);
        cacheType(aClass, td);
        return td;
    }
}
