/*
 * Produces ImageTypeSpecifier templates: gray ramps of 2^bitDepth levels, 16-bit-per-channel RGB
 * and RGBA layouts backed by this package's color models, four-band 8-bit layouts over
 * ProfileColorSpace or YcckColorSpace, and indexed palettes sized for a PNG bit depth. Each
 * specifier pairs a color model with a 1×1 interleaved sample model that serves as a layout
 * template for real image sizes.
 */
package com.belvovio.watermark.internal.imaging.bufferedimage;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;
import com.belvovio.watermark.internal.colorspace.ProfileColorSpace;
import com.belvovio.watermark.internal.colorspace.YcckColorSpace;

import java.awt.Transparency;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.util.Arrays;

import javax.imageio.ImageTypeSpecifier;

public class ImageTypeFactory {

    /**
     * In-order offsets for the four 8-bit bands of the custom and default color types.
     */
    public static final int[] bandOffsets = new int[] {0, 1, 2, 3};

    public static byte[] createGrayLevels(int bitDepth)
    {
        // Levels spread evenly from 0 to 255: bitDepth 2 gives length 4 and values 0, 85, 170,
        // 255. bitDepth must be at least 1, since length 1 would divide by zero; values over 127
        // wrap to negative bytes but keep their unsigned bit pattern.
        int length = 1 << bitDepth;
        byte[] levels = new byte[length];
        for (int k = 0; k < length; k++) {
            levels[k] = (byte) ((k * 255) / (length - 1));
        }
        return levels;
    }

    public static ImageTypeSpecifier createGrayIndexedType(int bitDepth)
    {
        byte[] levels = createGrayLevels(bitDepth);
        // The same ramp fills red, green and blue, so every index maps to a gray; depths above 8
        // need short storage.
        return ImageTypeSpecifier.createIndexed(levels, levels, levels, null, bitDepth, bitDepth <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT);
    }

    public static ImageTypeSpecifier createRgbType()
    {
        // Three shorts per pixel serve as both the pixel stride and the one-pixel scanline stride.
        return new ImageTypeSpecifier(new Rgb48ColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, 3, 3, Rgb48ColorModel.bandOffsets));
    }

    public static ImageTypeSpecifier createRgbaType()
    {
        return new ImageTypeSpecifier(new Rgba64ColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, 4, 4, Rgba64ColorModel.bandOffsets));
    }

    public static ImageTypeSpecifier createPremultipliedRgbaType()
    {
        // Reuses the non-premultiplied band offsets because both models store the same four-short
        // layout; only the premultiplied flag differs.
        return new ImageTypeSpecifier(new Rgba64PremultipliedColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, 4, 4, Rgba64ColorModel.bandOffsets));
    }

    public static ImageTypeSpecifier createCustomColorType(ColorChannel ch1, ColorChannel ch2)
    {
        return new ImageTypeSpecifier(new ComponentColorModel(new ProfileColorSpace(ch1, ch2), false, false, ColorModel.OPAQUE, DataBuffer.TYPE_BYTE),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, 1, 1, 4, 4, bandOffsets));
    }

    public static ImageTypeSpecifier createDefaultColorType()
    {
        return new ImageTypeSpecifier(new ComponentColorModel(new YcckColorSpace(), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, 1, 1, 4, 4, bandOffsets));
    }

    public static ImageTypeSpecifier createIndexedPngType(int bitDepth, byte[] reds, byte[] greens, byte[] blues)
    {
        if (bitDepth != 1 && bitDepth != 4 && bitDepth != 8) {
            throw new ArgumentOutOfRangeException("BitDepth for Indexed-colour PNG image should be one of (1, 4, 8) but got " + bitDepth);
        }

        // Each palette shorter than 2^bitDepth is zero-padded to it; with bitDepth 4, a 10-entry
        // red list becomes 16 entries, the last 6 zero.
        int minRequiredLength = 1 << bitDepth;
        byte[] paletteReds = reds;
        byte[] paletteGreens = greens;
        byte[] paletteBlues = blues;
        if (paletteReds.length < minRequiredLength) {
            paletteReds = Arrays.copyOf(paletteReds, minRequiredLength);
        }

        if (paletteGreens.length < minRequiredLength) {
            paletteGreens = Arrays.copyOf(paletteGreens, minRequiredLength);
        }

        if (paletteBlues.length < minRequiredLength) {
            paletteBlues = Arrays.copyOf(paletteBlues, minRequiredLength);
        }

        // a longer palette either raises the bit depth to match it or is trimmed to the required length
        int paletteLength = Math.max(Math.max(paletteReds.length, paletteGreens.length), paletteBlues.length);
        if (paletteLength > minRequiredLength) {
            // A longer palette of exactly 4, 16 or 256 entries raises the depth to fit, so
            // bitDepth 1 with 4 entries becomes 2, and bitDepth 4 with 256 entries becomes 8.
            switch (paletteLength) {
                case 2:
                    bitDepth = 1;
                    break;
                case 4:
                    bitDepth = 2;
                    break;
                case 16:
                    bitDepth = 4;
                    break;
                case 256:
                    bitDepth = 8;
                    break;
                default:
                    // Any other length keeps the bit depth and copies only the first 2^bitDepth
                    // entries of the caller's arrays; bitDepth 4 with 20 entries keeps entries 0
                    // to 15.
                    paletteReds = new byte[minRequiredLength];
                    System.arraycopy(reds, 0, paletteReds, 0, minRequiredLength);
                    paletteGreens = new byte[minRequiredLength];
                    System.arraycopy(greens, 0, paletteGreens, 0, minRequiredLength);
                    paletteBlues = new byte[minRequiredLength];
                    System.arraycopy(blues, 0, paletteBlues, 0, minRequiredLength);
            }
        }

        return ImageTypeSpecifier.createIndexed(paletteReds, paletteGreens, paletteBlues, null, bitDepth, DataBuffer.TYPE_BYTE);
    }
}
