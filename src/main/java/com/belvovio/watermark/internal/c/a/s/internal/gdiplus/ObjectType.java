/*
 * Registers the ten EMF+ object kinds by name and Long value with EnumBase when the class loads;
 * the private constructor keeps other code from creating instances.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gdiplus;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The kind of graphics object an EMF+ Object record defines (MS-EMFPLUS 2.1.1.22).
 */
public final class ObjectType extends EnumBase {

    private ObjectType() {

    }

    static {
        // Values run from 0 to 9 in the order of the specification's table, with Invalid as 0.
        register(new ConstantsBuilder(ObjectType.class, Long.class) {{
            addConstant("ObjectTypeInvalid", 0L);
            addConstant("ObjectTypeBrush", 1L);
            addConstant("ObjectTypePen", 2L);
            addConstant("ObjectTypePath", 3L);
            addConstant("ObjectTypeRegion", 4L);
            addConstant("ObjectTypeImage", 5L);
            addConstant("ObjectTypeFont", 6L);
            addConstant("ObjectTypeStringFormat", 7L);
            addConstant("ObjectTypeImageAttributes", 8L);
            addConstant("ObjectTypeCustomLineCap", 9L);
        }});
    }
}
