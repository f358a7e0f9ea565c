package com.belvovio.watermark.internal.reflection;

import java.lang.reflect.Field;

/**
 * A field found by a member lookup, with the binding flags it is found under.
 */
class FieldMember {
    final Field field;
    private final int bindingFlags;

    FieldMember(Field field, int bindingFlags) {
        this.field = field;
        this.bindingFlags = bindingFlags;
    }
}
