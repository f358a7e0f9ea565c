/*
 * Builds a histogram of pixel values for each of the red, green and blue channels. Values are
 * split into equal-width bins and scaled by the pixel count. Two such histograms are then scored
 * by histogram intersection, averaged over the three channels.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.aj;
import com.belvovio.watermark.internal.drawing.graphics.f;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.U;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.g_2;

/**
 Normalized per-channel (R, G, B) color histogram of an image.
*/
class ColorHistogram {
    private final double[][] histogram;

    ColorHistogram(aj image, byte binCount) {
        // Bin width comes from integer division. With 4 bins it is 255 / 4 = 63, so values 0..62
        // fall in bin 0, and 252..255 give index 4, which binIndex folds into bin 3.
        int binSize = 255 / TypeUtils.castToInt32(binCount, 6);
        histogram = new double[3][TypeUtils.castToInt32(binCount, 6)];
        f[] pixels = image.e(image.aZQ().baL());
        for (int i = 0; i < pixels.length; i++) {
            ++histogram[0][binIndex(TypeUtils.castToInt32(pixels[i].getR(), 6) / binSize, TypeUtils.castToInt32(binCount, 6))];
            ++histogram[1][binIndex(TypeUtils.castToInt32(pixels[i].getG(), 6) / binSize, TypeUtils.castToInt32(binCount, 6))];
            ++histogram[2][binIndex(TypeUtils.castToInt32(pixels[i].getB(), 6) / binSize, TypeUtils.castToInt32(binCount, 6))];
        }

        // Dividing each count by the pixel total makes every channel's row sum to 1, so images of
        // different sizes compare on equal terms.
        int valuesNumber = pixels.length;
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < TypeUtils.castToInt32(binCount, 6); i++) {
                histogram[c][i] = histogram[c][i] / valuesNumber;
            }
        }
    }

    private static int binIndex(int index, int binCount) {
        // Clamps the top of the range into the last bin, for values left over when 255 does not
        // divide evenly.
        return index < binCount ? index : binCount - 1;
    }

    /**
     Histogram intersection averaged over the three channels.
    */
    final double similarity(ColorHistogram other) {

        // The bin count is the second-dimension length of the array; histograms built with
        // different bin counts are rejected with U.
        int binCount = g_2.u(histogram, 2).getLength(1);
        if (binCount != g_2.u(other.histogram, 2).getLength(1)) {
            throw new U();
        }

        double intersectionSum = 0;
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < binCount; i++) {
                intersectionSum += MathHelper.min(histogram[c][i], other.histogram[c][i]);
            }
        }

        // Each channel's intersection lies between 0 and 1 because rows sum to 1, so the average
        // does too; identical histograms give 1.
        return intersectionSum / 3;
    }
}
