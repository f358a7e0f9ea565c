/*
 * Gives integer codes to line ends, grouped by their high bits: plain caps 0 to 3, anchors 0x10 to
 * 0x14, and 0xFF for a custom cap. A static block registers the same eleven names and values with
 * the enum base class, so each name registered matches its field.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing2d;

/**
 * The end of a line (.NET LineCap): the plain caps, the anchors, and Custom for a CustomLineCap.
 */
public final class LineEndType extends com.belvovio.watermark.internal.system.Enum {
    public static final int Flat = 0;
    public static final int Square = 1;
    public static final int Round = 2;
    public static final int Triangle = 3;
    public static final int NoAnchor = 0x10;
    public static final int SquareAnchor = 0x11;
    public static final int RoundAnchor = 0x12;
    public static final int DiamondAnchor = 0x13;
    public static final int ArrowAnchor = 0x14;
    /**
     * Keeps only the high bits. An anchor gives 0x10 (0x12 & 0xF0), a plain cap gives 0, and
     * Custom gives 0xF0.
     */
    public static final int AnchorMask = 0xF0;
    public static final int Custom = 0xFF;

    static {
        com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(LineEndType.class, Integer.class) {
            {
                addConstant("Flat", 0L);
                addConstant("Square", 1L);
                addConstant("Round", 2L);
                addConstant("Triangle", 3L);
                addConstant("NoAnchor", 0x10L);
                addConstant("SquareAnchor", 0x11L);
                addConstant("RoundAnchor", 0x12L);
                addConstant("DiamondAnchor", 0x13L);
                addConstant("ArrowAnchor", 0x14L);
                addConstant("AnchorMask", 0xF0L);
                addConstant("Custom", 0xFFL);
            }
        });
    }

    /**
     * No instances are made; the values are used as plain ints.
     */
    private LineEndType() {
    }
}
