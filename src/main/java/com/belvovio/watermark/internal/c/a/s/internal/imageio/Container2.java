/*
 * Chooses the Java image type that a TIFF frame is decoded into. When checkFlags returns true and
 * the frame's photometric interpretation is 5, pixels keep their interleaved C, M, Y, K bytes in a
 * device CMYK colour space. Every other frame is read as 32-bit ARGB. The CMYK space converts to
 * and from CIEXYZ by way of sRGB.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import javax.imageio.ImageTypeSpecifier;

/**
 * The Java image type a TIFF frame is read into: four bytes C, M, Y, K per pixel for a separated
 * (PhotometricInterpretation 5) frame read without colour conversion, else 32-bit ARGB.
 */
class Container2 {
    private final TiffOptions options;

    Container2(TiffOptions options) {
        this.options = options;
    }

    public ImageTypeSpecifier getImageTypeSpecifier() {
        if (ImageHeaderParser.checkFlags() && options.getPhotometric() == 5) {
            // Band offsets 0 to 3 keep the components in file order, with no alpha and no
            // premultiplication.
            return ImageTypeSpecifier.createInterleaved(DeviceCmyk.INSTANCE, new int[] { 0, 1, 2, 3 },
                    DataBuffer.TYPE_BYTE, false, false);
        }
        return ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB);
    }

    /** Device CMYK: RGB = (1 - C)(1 - K) and so on, over sRGB. */
    private static final class DeviceCmyk extends ColorSpace {
        private static final long serialVersionUID = 1L;
        static final DeviceCmyk INSTANCE = new DeviceCmyk();
        private static final ColorSpace SRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

        private DeviceCmyk() {
            super(ColorSpace.TYPE_CMYK, 4);
        }

        @Override
        public float[] toRGB(float[] value) {
            // For example, C 0.2 with K 0.5 gives red (1 - 0.2) * 0.5 = 0.4.
            float k = 1 - value[3];
            return new float[] { (1 - value[0]) * k, (1 - value[1]) * k, (1 - value[2]) * k };
        }

        @Override
        public float[] fromRGB(float[] rgb) {
            float max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
            // Black has no brightest channel to divide by, so it maps to pure K.
            if (max == 0)
                return new float[] { 0, 0, 0, 1 };
            // The brightest channel sets K; RGB (0.5, 0.25, 0) gives C 0, M 0.5, Y 1, K 0.5, which
            // toRGB turns back into the same colour.
            return new float[] { 1 - rgb[0] / max, 1 - rgb[1] / max, 1 - rgb[2] / max, 1 - max };
        }

        @Override
        public float[] toCIEXYZ(float[] value) {
            return SRGB.toCIEXYZ(toRGB(value));
        }

        @Override
        public float[] fromCIEXYZ(float[] xyz) {
            return fromRGB(SRGB.fromCIEXYZ(xyz));
        }
    }
}
