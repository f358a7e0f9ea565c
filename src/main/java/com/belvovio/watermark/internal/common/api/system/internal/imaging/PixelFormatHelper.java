package com.belvovio.watermark.internal.common.api.system.internal.imaging;

import java.awt.image.BufferedImage;

/**
 * The GDI+ pixel-format codes (.NET System.Drawing.Imaging.PixelFormat): bits 8 to 15 hold the
 * bits per pixel, and each format has the java.awt BufferedImage type that stores it.
 */
public final class PixelFormatHelper {
    private PixelFormatHelper() {
    }

    /** The BufferedImage type of a pixel format; 32-bit ARGB for a format without one. */
    public static int toImageType(int pixelFormat) {
        switch (pixelFormat) {
            case 135173:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case 135174:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case 137224:
                return BufferedImage.TYPE_3BYTE_BGR;
            case 139273:
                return BufferedImage.TYPE_INT_RGB;
            case 196865:
            case 197634:
                return BufferedImage.TYPE_BYTE_BINARY;
            case 198659:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case 925707:
                return BufferedImage.TYPE_INT_ARGB_PRE;
            case 1052676:
                return BufferedImage.TYPE_USHORT_GRAY;
            default:
                return BufferedImage.TYPE_INT_ARGB;
        }
    }

    /** The bits per pixel of a pixel format (bits 8 to 15 of the code). */
    public static int getBitDepth(int pixelFormat) {
        return (pixelFormat >> 8) & 255;
    }
}
