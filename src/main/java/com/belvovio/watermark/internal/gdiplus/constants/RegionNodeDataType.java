/*
 * Registers region node kinds as Long constants in two ranges. The combining operations take the
 * small values 1 to 5, while the remaining kinds start at 0x10000000.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class RegionNodeDataType extends EnumBase {
    private RegionNodeDataType() {

    }

    static {
        register(new ConstantsBuilder(RegionNodeDataType.class, Long.class) {{
            addConstant("RegionNodeDataTypeAnd", 1L);
            addConstant("RegionNodeDataTypeOr", 2L);
            addConstant("RegionNodeDataTypeXor", 3L);
            addConstant("RegionNodeDataTypeExclude", 4L);
            addConstant("RegionNodeDataTypeComplement", 5L);
            // These four values, 0x10000000 to 0x10000003, differ only in their low bits. All of
            // them exceed the operation values, so no value falls in both ranges.
            addConstant("RegionNodeDataTypeRect", 0x10000000L);
            addConstant("RegionNodeDataTypePath", 0x10000001L);
            addConstant("RegionNodeDataTypeEmpty", 0x10000002L);
            addConstant("RegionNodeDataTypeInfinite", 0x10000003L);
        }});
    }
}
