/*
 * Builds BufferedImage instances for numeric pixel-format codes. createImageOfType rejects
 * non-positive sizes and sends each recognised code to a dedicated builder. Any other code falls
 * back to the standard image type that PixelFormatHelper reports for it. The 16-bit-per-channel
 * builders pair this package's custom color models with the rasters those models create, while the
 * indexed builders attach fixed palettes from DefaultPalettes.
 */
package com.belvovio.watermark.internal.imaging.bufferedimage;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.api.system.internal.imaging.PixelFormatHelper;
import com.belvovio.watermark.internal.common.api.system.internal.palettes.DefaultPalettes;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;

public class BufferedImageFactory {

    /**
     * Band-to-byte offsets that isRgba8Image requires: band 0 at byte 2 of each pixel, band 1 at
     * byte 1, band 2 at byte 0 and band 3 at byte 3.
     */
    public static final int[] bgraBandOffsets = new int[] {2, 1, 0, 3};

    public static BufferedImage createImage(int width, int height, int pixelFormat) {
        // Same as createImageOfType with forceIntArgb false, so the ARGB code yields a byte-backed
        // ABGR image.
        return createImageOfType(width, height, pixelFormat, false);
    }

    public static BufferedImage createImageOfType(int width, int height, int pixelFormat, boolean forceIntArgb)
    {
        // Zero or negative sizes fail before any helper is consulted; width 0 with height 5 throws
        // ArgumentException naming both values.
        if (width <= 0 || height <= 0) {
            throw new ArgumentException("Argument width[" + width + "] or height[" + height + "] cannot be less or equal to zero");
        }

        // Type and bit depth are looked up for every code, but only the two indexed builders and
        // the final fallback use them.
        int imageType = PixelFormatHelper.toImageType(pixelFormat);
        int bitDepth = PixelFormatHelper.getBitDepth(pixelFormat);
        if (pixelFormat == 1060876) {
            return createRgb48Image(width, height);
        }

        if (pixelFormat == 3424269) {
            return createRgba64Image(width, height);
        }

        if (pixelFormat == 1851406) {
            return createRgba64PremultipliedImage(width, height);
        }

        if (pixelFormat == 397319) {
            return createRgb565Image(width, height);
        }

        if (pixelFormat == 139273) {
            return createRgbImage(width, height);
        }

        if (pixelFormat == 2498570) {
            return createArgbImage(width, height, forceIntArgb);
        }

        if (pixelFormat == 925707) {
            return createPremultipliedAbgrImage(width, height);
        }

        if (pixelFormat == 198659) {
            return createIndexed256Image(width, height, imageType, bitDepth);
        }

        if (pixelFormat == 197634) {
            return createIndexed16Image(width, height, imageType, bitDepth);
        }

        // Unmatched codes get a plain image of the helper's type; a type the BufferedImage
        // constructor doesn't accept makes it throw IllegalArgumentException.
        return new BufferedImage(width, height, imageType);
    }

    public static BufferedImage createIndexed16Image(int width, int height, int imageType, int bitCount)
    {
        // Palette entries carry alpha because hasalpha is true, and -1 marks no index as
        // transparent; bitCount sets the pixel width while the map holds 16 entries.
        return new BufferedImage(width, height, imageType, new java.awt.image.IndexColorModel(bitCount, 16, DefaultPalettes.PALETTE_16, 0, true, -1, DataBuffer.TYPE_BYTE));
    }

    public static BufferedImage createIndexed256Image(int width, int height, int imageType, int bitCount)
    {
        return new BufferedImage(width, height, imageType, new java.awt.image.IndexColorModel(bitCount, 256, DefaultPalettes.PALETTE_256, 0, true, -1, DataBuffer.TYPE_BYTE));
    }

    public static BufferedImage createRgb565Image(int width, int height)
    {
        int redMask = 31744;
        int greenMask = 992;
        int blueMask = 31;
        int alphaMask = 32768;
        // The raster is taken from the model so its layout matches the masks; the image is not
        // premultiplied and has no properties.
        ColorModel cm = new DirectColorModel(16, redMask, greenMask, blueMask, alphaMask);
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new BufferedImage(cm, raster, false, null);
    }

    private static BufferedImage createRgbImage(int width, int height)
    {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    private static BufferedImage createArgbImage(int width, int height, boolean forceIntArgb)
    {
        // True gives one int per pixel with packed ARGB; false gives four separate bytes per
        // pixel.
        if (forceIntArgb) {
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        }
        else {
            return new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
        }
    }

    public static boolean isRgba8Image(java.awt.image.BufferedImage image)
    {
        // The instanceof checks guard the casts below, and any predefined image type returns false
        // at once.
        if (image.getType() == BufferedImage.TYPE_CUSTOM && image.getColorModel() instanceof ComponentColorModel && image.getSampleModel() instanceof ComponentSampleModel) {
            ComponentColorModel cm = (ComponentColorModel) image.getColorModel();
            ComponentSampleModel sm = (ComponentSampleModel) image.getSampleModel();
            // Every condition must hold, so a custom four-byte image with offsets {0,1,2,3} is
            // rejected.
            if (cm.getNumComponents() == 4 && Arrays.equals(cm.getComponentSize(), new int[] {8, 8, 8, 8}) && cm.getTransferType() == DataBuffer.TYPE_BYTE && sm.getTransferType() == DataBuffer.TYPE_BYTE && Arrays.equals(sm.getBandOffsets(), bgraBandOffsets)) {
                return true;
            }
        }

        return false;
    }

    private static BufferedImage createPremultipliedAbgrImage(int width, int height)
    {
        return new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
    }

    public static BufferedImage createRgb48Image(int width, int height)
    {
        // Each 16-bit builder takes its raster from the model's own
        // createCompatibleWritableRaster, so sample layout and model agree.
        java.awt.image.ColorModel cm = new Rgb48ColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new BufferedImage(cm, raster, false, null);
    }

    public static BufferedImage createRgba64Image(int width, int height)
    {
        java.awt.image.ColorModel cm = new Rgba64ColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new BufferedImage(cm, raster, false, null);
    }

    public static java.awt.image.BufferedImage createRgba64PremultipliedImage(int width, int height)
    {
        ColorModel cm = new Rgba64PremultipliedColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new BufferedImage(cm, raster, false, null);
    }
}
