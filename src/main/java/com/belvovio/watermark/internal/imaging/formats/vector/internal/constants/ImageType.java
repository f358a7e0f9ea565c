package com.belvovio.watermark.internal.imaging.formats.vector.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ image data types, named and numbered as the EMF+ specification names them
 * (MS-EMFPLUS 2.1.1.15 ImageDataType).
 */
public final class ImageType extends EnumBase {
    private ImageType() {

    }

    static {
        register(new ConstantsBuilder(ImageType.class, Long.class) {{
            addConstant("ImageDataTypeUnknown", 0x0L);
            addConstant("ImageDataTypeBitmap", 0x1L);
            addConstant("ImageDataTypeMetafile", 0x2L);
        }});
    }
}
