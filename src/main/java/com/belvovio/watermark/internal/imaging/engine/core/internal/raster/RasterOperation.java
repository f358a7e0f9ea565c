package com.belvovio.watermark.internal.imaging.engine.core.internal.raster;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The named ternary raster operations of a bit-block transfer, as the 32-bit codes of the EMF
 * bit-block records (MS-EMF 2.3.1.2): how source, destination and pattern bits combine.
 */
public final class RasterOperation extends EnumBase {

    private RasterOperation() {
    }

    static {
        register(new ConstantsBuilder(RasterOperation.class, Long.class) {{
            addConstant("BLACKNESS", 0x00000042L);
            addConstant("NOTSRCERASE", 0x001100A6L);
            addConstant("NOTSRCCOPY", 0x00330008L);
            addConstant("SRCERASE", 0x00440328L);
            addConstant("DSTINVERT", 0x00550009L);
            addConstant("PATINVERT", 0x005A0049L);
            addConstant("SRCINVERT", 0x00660046L);
            addConstant("SRCAND", 0x008800C6L);
            addConstant("MERGEPAINT", 0x00BB0226L);
            addConstant("MERGECOPY", 0x00C000CAL);
            addConstant("SRCCOPY", 0x00CC0020L);
            addConstant("SRCPAINT", 0x00EE0086L);
            addConstant("PATCOPY", 0x00F00021L);
            addConstant("PATPAINT", 0x00FB0A09L);
            addConstant("WHITENESS", 0x00FF0062L);
        }});
    }
}
