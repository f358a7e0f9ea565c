package com.belvovio.watermark.internal.c.a.i.ff.emf.emf.consts;

/** The colour usage of a bitmap (MS-EMF 2.1.9 DIBColors): RGB values, palette indices, or indices into the selected palette. */
public final class ColorUsage {
    public static final int DIB_RGB_COLORS = 0;
    public static final int DIB_PAL_COLORS = 1;
    public static final int DIB_PAL_INDICES = 2;

    static {
        com.belvovio.watermark.internal.system.EnumBase.registerConstants(new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(ColorUsage.class, Integer.class) {
                    {
                        this.addConstant("DIB_RGB_COLORS", 0L);
                        this.addConstant("DIB_PAL_COLORS", 1L);
                        this.addConstant("DIB_PAL_INDICES", 2L);
                    }
                }
        );
    }

    private ColorUsage() {
    }
}
