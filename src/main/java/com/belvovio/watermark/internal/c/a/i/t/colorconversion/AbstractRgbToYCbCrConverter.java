/*
 * Builds the integer lookup table for an RGB to YCbCr transform. The weights start at the 0.299,
 * 0.587 and 0.114 luma factors and are replaced by the image's YCbCr coefficients when ImageInfo
 * carries them. buildTables turns them into nine 256-entry segments in 16.16 fixed point, which
 * subclasses read through the protected lookupTable.
 */
package com.belvovio.watermark.internal.c.a.i.t.colorconversion;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.options.ImageInfo;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.transforms.common.BaseColorTransform;
import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffRational;

public abstract class AbstractRgbToYCbCrConverter extends BaseColorTransform {
    protected double redWeight = 0.299;
    protected double greenWeight = 0.587;
    protected double blueWeight = 0.114;
    /**
     * Offsets 0, 256 and 512 hold the Y terms for R, G and B; 768, 1024 and 1280 hold the Cr
     * terms; 1536, 1792 and 2048 hold the Cb terms, so one output channel is the sum of three
     * entries.
     */
    protected int[] lookupTable;

    protected AbstractRgbToYCbCrConverter(int width, int height, int rawStride, int reserved, ImageInfo info) {
        super(info, width, height, rawStride, reserved);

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
            // Only exactly three coefficients are accepted; when there are none the default
            // weights stay, and the table is built in both cases.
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
        // With the default weights the Cb divisor 2 - 2 × 0.114 is 1.772, giving factors of about
        // 0.1687, 0.3313 and 0.5; the Cr divisor 1.402 gives 0.5, about 0.4187 and about 0.0813.
        double redWeightCb = redWeight / (2.0 - 2 * blueWeight);
        double greenWeightCb = greenWeight / (2.0 - 2 * blueWeight);
        double blueWeightCb = (1.0 - blueWeight) / (2.0 - 2 * blueWeight);

        double redWeightCr = (1 - redWeight) / (2.0 - 2 * redWeight);
        double greenWeightCr = greenWeight / (2.0 - 2 * redWeight);
        double blueWeightCr = blueWeight / (2.0 - 2 * redWeight);

        // calc lut table
        lookupTable = new int[2304]; //256 * 9

        // The constant 8388608, which is 128 × 65536, is added only to the last entry of each
        // chroma triple, so it is counted once and centers Cb and Cr at 128. For white (255, 255,
        // 255) the Cb terms cancel and the sum is 128 << 16.
        for (int i = 0; i < 256; i++) {
            // to Y: Y = 0.299 R
            lookupTable[i + 0] = toFixedPoint(redWeight) * i;
            // to Y: Y += 0.587 G
            lookupTable[i + 256] = toFixedPoint(greenWeight) * i;
            // to Y: Y += 0.114 B
            lookupTable[i + 512] = toFixedPoint(blueWeight) * i;
            // to Cb: Cb = -0.299/(2-2*0.114) * R
            lookupTable[i + 1536] = -toFixedPoint(redWeightCb) * i;
            // to Cb: Cb += -0.587/(2-2*0.114) * G
            lookupTable[i + 1792] = -toFixedPoint(greenWeightCb) * i;
            // to Cb: Cb += (1-0.114)/(2-2*0.114) * B
            lookupTable[i + 2048] = toFixedPoint(blueWeightCb) * i + 8388608;
            // to Cr: Cr= (1-0.299)/(2-2*0.299) * R
            lookupTable[i + 768] = toFixedPoint(redWeightCr) * i;
            // to Cr += -0.587/(2-2*0.299) * G
            lookupTable[i + 1024] = -toFixedPoint(greenWeightCr) * i;
            // to Cr += -0.114/(2-2*0.299) * B
            lookupTable[i + 1280] = -toFixedPoint(blueWeightCr) * i + 8388608;
        }
    }

    private static int toFixedPoint(double value) {
        // Scales by 65536 and adds 0.5 before the int conversion so the fraction is rounded; 0.299
        // becomes about 19595.76 before that conversion.
        return TypeHelper.toInt32(value * (double) (1 << 16) + 0.5, 14);
    }
}
