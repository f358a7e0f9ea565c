/*
 * Registers fifteen pixel format codes as Long constants through a ConstantsBuilder in a static
 * initializer. Each code packs several fields. The lowest byte counts up from 0x00 to 0x0E in list
 * order, and the byte above it holds the value that PixelFormatBits.getIndexedByte reads back.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PixelFormat extends EnumBase {
    private PixelFormat() {

    }

    static {
        register(new ConstantsBuilder(PixelFormat.class, Long.class) {{
            addConstant("PixelFormatUndefined", 0x00000000L);
            // For 0x00030101, getIndexedByte returns 0x01, and bit 0x10000 is set, so
            // PixelFormatBits.isBit16Set returns true.
            addConstant("PixelFormat1bppIndexed", 0x00030101L);
            addConstant("PixelFormat4bppIndexed", 0x00030402L);
            addConstant("PixelFormat8bppIndexed", 0x00030803L);
            addConstant("PixelFormat16bppGrayScale", 0x00101004L);
            addConstant("PixelFormat16bppRGB555", 0x00021005L);
            addConstant("PixelFormat16bppRGB565", 0x00021006L);
            addConstant("PixelFormat16bppARGB1555", 0x00061007L);
            addConstant("PixelFormat24bppRGB", 0x00021808L);
            addConstant("PixelFormat32bppRGB", 0x00022009L);
            addConstant("PixelFormat32bppARGB", 0x0026200AL);
            addConstant("PixelFormat32bppPARGB", 0x000E200BL);
            addConstant("PixelFormat48bppRGB", 0x0010300CL);
            addConstant("PixelFormat64bppARGB", 0x0034400DL);
            addConstant("PixelFormat64bppPARGB", 0x001A400EL);
        }});
    }
}
