package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ image data types, named and numbered as the EMF+ specification names them.
 */
public final class ImageDataType extends EnumBase {
    private ImageDataType() {

    }

    static {
        register(new ConstantsBuilder(ImageDataType.class, Long.class) {{
            addConstant("ImageDataTypeUnknown", 0x0L);
            addConstant("ImageDataTypeBitmap", 0x1L);
            addConstant("ImageDataTypeMetafile", 0x2L);
        }});
    }
}
