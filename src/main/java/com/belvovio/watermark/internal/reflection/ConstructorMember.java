package com.belvovio.watermark.internal.reflection;

import java.lang.reflect.Constructor;

/**
 * A constructor found by a member lookup, with the binding flags it is found under.
 */
class ConstructorMember {
    final Constructor<?> constructor;
    private final int bindingFlags;

    ConstructorMember(Constructor<?> constructor, int bindingFlags) {
        this.constructor = constructor;
        this.bindingFlags = bindingFlags;
    }
}
