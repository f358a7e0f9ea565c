package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ metafile data types, named and numbered as the EMF+ specification names them.
 */
public final class MetafileType extends EnumBase {
    private MetafileType() {

    }

    static {
        register(new ConstantsBuilder(MetafileType.class, Long.class) {{
            addConstant("MetafileDataTypeWmf", 0x1L);
            addConstant("MetafileDataTypeWmfPlaceable", 0x2L);
            addConstant("MetafileDataTypeEmf", 0x3L);
            addConstant("MetafileDataTypeEmfPlusOnly", 0x4L);
            addConstant("MetafileDataTypeEmfPlusDual", 0x5L);
        }});
    }
}
