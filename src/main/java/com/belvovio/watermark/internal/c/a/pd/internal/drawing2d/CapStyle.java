package com.belvovio.watermark.internal.c.a.pd.internal.drawing2d;

/**
 * The cap of the dashes of a line (.NET DashCap): its names are those of LineEndType, so a value
 * is carried over by name.
 */
public final class CapStyle extends com.belvovio.watermark.internal.system.Enum {
    public static final int Flat = 0;
    public static final int Round = 2;
    public static final int Triangle = 3;

    static {
        com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(CapStyle.class, Integer.class) {
            {
                addConstant("Flat", 0L);
                addConstant("Round", 2L);
                addConstant("Triangle", 3L);
            }
        });
    }

    private CapStyle() {
    }
}
