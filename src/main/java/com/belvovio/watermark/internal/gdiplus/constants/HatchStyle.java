/*
 * Registers fifty-three hatch pattern names as Long constants in a static initializer, using a
 * ConstantsBuilder whose anonymous instance initializer adds them in order. Values start at 0x00
 * and rise by one per entry up to 0x34 (52) with no gaps, so each pattern's value equals its
 * zero-based position in the list. The private constructor stops code outside the class from
 * creating instances.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class HatchStyle extends EnumBase {
    private HatchStyle() {

    }

    static {
        // Each value is an eight-digit hexadecimal long. For example, 0x0000001A is 26, the entry
        // at position 26 when the first entry counts as 0.
        register(new ConstantsBuilder(HatchStyle.class, Long.class) {{
            addConstant("HatchStyleHorizontal", 0x00000000L);
            addConstant("HatchStyleVertical", 0x00000001L);
            addConstant("HatchStyleForwardDiagonal", 0x00000002L);
            addConstant("HatchStyleBackwardDiagonal", 0x00000003L);
            addConstant("HatchStyleLargeGrid", 0x00000004L);
            addConstant("HatchStyleDiagonalCross", 0x00000005L);
            // The percentage names take twelve adjacent values, 0x06 through 0x11. The number in a
            // name is not its value: HatchStyle50Percent is 0x0C, which is 12.
            addConstant("HatchStyle05Percent", 0x00000006L);
            addConstant("HatchStyle10Percent", 0x00000007L);
            addConstant("HatchStyle20Percent", 0x00000008L);
            addConstant("HatchStyle25Percent", 0x00000009L);
            addConstant("HatchStyle30Percent", 0x0000000AL);
            addConstant("HatchStyle40Percent", 0x0000000BL);
            addConstant("HatchStyle50Percent", 0x0000000CL);
            addConstant("HatchStyle60Percent", 0x0000000DL);
            addConstant("HatchStyle70Percent", 0x0000000EL);
            addConstant("HatchStyle75Percent", 0x0000000FL);
            addConstant("HatchStyle80Percent", 0x00000010L);
            addConstant("HatchStyle90Percent", 0x00000011L);
            // From 0x12 the light, dark, wide, narrow and dashed line variants follow, with the
            // dashed ones at 0x1E to 0x21 (30 to 33).
            addConstant("HatchStyleLightDownwardDiagonal", 0x00000012L);
            addConstant("HatchStyleLightUpwardDiagonal", 0x00000013L);
            addConstant("HatchStyleDarkDownwardDiagonal", 0x00000014L);
            addConstant("HatchStyleDarkUpwardDiagonal", 0x00000015L);
            addConstant("HatchStyleWideDownwardDiagonal", 0x00000016L);
            addConstant("HatchStyleWideUpwardDiagonal", 0x00000017L);
            addConstant("HatchStyleLightVertical", 0x00000018L);
            addConstant("HatchStyleLightHorizontal", 0x00000019L);
            addConstant("HatchStyleNarrowVertical", 0x0000001AL);
            addConstant("HatchStyleNarrowHorizontal", 0x0000001BL);
            addConstant("HatchStyleDarkVertical", 0x0000001CL);
            addConstant("HatchStyleDarkHorizontal", 0x0000001DL);
            addConstant("HatchStyleDashedDownwardDiagonal", 0x0000001EL);
            addConstant("HatchStyleDashedUpwardDiagonal", 0x0000001FL);
            addConstant("HatchStyleDashedHorizontal", 0x00000020L);
            addConstant("HatchStyleDashedVertical", 0x00000021L);
            // The remaining patterns fill the range 0x22 (34) through 0x34 (52).
            addConstant("HatchStyleSmallConfetti", 0x00000022L);
            addConstant("HatchStyleLargeConfetti", 0x00000023L);
            addConstant("HatchStyleZigZag", 0x00000024L);
            addConstant("HatchStyleWave", 0x00000025L);
            addConstant("HatchStyleDiagonalBrick", 0x00000026L);
            addConstant("HatchStyleHorizontalBrick", 0x00000027L);
            addConstant("HatchStyleWeave", 0x00000028L);
            addConstant("HatchStylePlaid", 0x00000029L);
            addConstant("HatchStyleDivot", 0x0000002AL);
            addConstant("HatchStyleDottedGrid", 0x0000002BL);
            addConstant("HatchStyleDottedDiamond", 0x0000002CL);
            addConstant("HatchStyleShingle", 0x0000002DL);
            addConstant("HatchStyleTrellis", 0x0000002EL);
            addConstant("HatchStyleSphere", 0x0000002FL);
            addConstant("HatchStyleSmallGrid", 0x00000030L);
            addConstant("HatchStyleSmallCheckerBoard", 0x00000031L);
            addConstant("HatchStyleLargeCheckerBoard", 0x00000032L);
            addConstant("HatchStyleOutlinedDiamond", 0x00000033L);
            // 0x34 is the highest hatch value, so any value from 0x35 upward has no name in this
            // set.
            addConstant("HatchStyleSolidDiamond", 0x00000034L);
        }});
    }
}
