/*
 * Builds the integer lookup table for a YCbCr to RGB filter over a rectangle. The default 0.299,
 * 0.587 and 0.114 weights are replaced by the image's YCbCr coefficients when present; exactly
 * three are required, otherwise ImageFormatException is thrown. buildTables then turns the weights
 * into seven 256-entry segments in 16.16 fixed point, which subclasses read through lookupTable.
 */
package com.belvovio.watermark.internal.c.a.i.t.colorconversion;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.options.ImageInfo;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.filters.common.BaseImageFilter;
import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffRational;

public abstract class AbstractYCbCrToRgbConverter extends BaseImageFilter {
    protected double redWeight = 0.299;
    protected double greenWeight = 0.587;
    protected double blueWeight = 0.114;
    protected int[] lookupTable;

    protected AbstractYCbCrToRgbConverter(int width, int height, int rawStride, Rectangle2 rect, ImageInfo info) {
        super(width, height, rawStride, rect.toRectangle());

        double[] yCbCrCoefficients = null;
        TiffRational[] coeffRational = info.getYCbCrCoefficients();
        if (coeffRational != null) {
            yCbCrCoefficients = new double[coeffRational.length];
            for (int i = 0; i < coeffRational.length; i++) {
                yCbCrCoefficients[i] = coeffRational[i].getValueD();
            }
        }

        setCoefficients(yCbCrCoefficients);
    }

    private void setCoefficients(double[] yCbCrCoefficients) {
        if (yCbCrCoefficients != null) {
            if (yCbCrCoefficients.length != 3) {
                throw new ImageFormatException(ErrorCodes.format("Invalid length of yCbCrCoefficients={0}. The lenght must be equal to 3.", new Object[]{TypeHelper.box(yCbCrCoefficients.length)}));
            }

            this.redWeight = yCbCrCoefficients[0];
            this.greenWeight = yCbCrCoefficients[1];
            this.blueWeight = yCbCrCoefficients[2];
        }

        buildTables();
    }

    private void buildTables() {
        // With the default weights these four factors are 1.402, about 0.3441, about 0.7141 and
        // 1.772; the two middle ones divide by greenWeight.
        double redWeightToW = 2.0 - 2 * redWeight;
        double blueWeightToW = blueWeight * (2.0 - 2 * blueWeight) / greenWeight;

        double redWeightToZ = redWeight * (2.0 - 2 * redWeight) / greenWeight;
        double blueWeightToZ = 2.0 - 2 * blueWeight;
        // calc lut table
        lookupTable = new int[1792]; //256 * 7

        // Offsets 0, 256 and 512 each hold i << 16, a plain copy of the input level. Offsets 768
        // to 1536 scale i - 128, so an input of 128 adds nothing and 255 adds 127 times the
        // factor, roughly 127 × 91881 for 1.402.
        for (int i = 0; i < 256; i++) {
            // from Y:
            lookupTable[i + 0] = 65536 * i;
            // from Y:
            lookupTable[i + 256] = 65536 * i;
            // from Y:
            lookupTable[i + 512] = 65536 * i;
            // chroma terms, centered at 128
            lookupTable[i + 768] = toFixedPoint(redWeightToW) * (i - 128);
            // The second and third chroma segments are stored negated, so summing them subtracts
            // their contribution.
            lookupTable[i + 1024] = -toFixedPoint(blueWeightToW) * (i - 128);
            lookupTable[i + 1280] = -toFixedPoint(redWeightToZ) * (i - 128);
            lookupTable[i + 1536] = toFixedPoint(blueWeightToZ) * (i - 128);
        }
    }

    /**
     * Uses the same rounding scale as the forward table: value × 65536 plus 0.5, then converted to
     * int.
     */
    private static int toFixedPoint(double value) {
        return TypeHelper.toInt32(value * (double) (1 << 16) + 0.5, 14);
    }
}
