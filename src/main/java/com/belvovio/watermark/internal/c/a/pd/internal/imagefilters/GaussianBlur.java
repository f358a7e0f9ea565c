package com.belvovio.watermark.internal.c.a.pd.internal.imagefilters;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterData;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Use this class for Gaussian blur.
 */
public class GaussianBlur {
    /**
     * Generates matrix for Gaussian kernel.
     *
     * @param size   Gaussian kernel size.
     * @param sigma  Gaussian kernel deviation.
     * @return Square symmetric Gaussian kernel cell matrix.
     */
    public static double[][] createGaussianKernel(int size, double sigma) {
        // generate the Gauss Matrix
        double[][] kernel;
        // size should be odd: i + radius runs from 0 to 2 * radius, which covers every row and
        // column exactly when size is 2 * radius + 1.
        int radius = size / 2;
        kernel = new double[size][size];
        double norm = 0;
        double sum = 0;
        int i, j;
        // norm scales every cell by the same amount, so the normalization below cancels it.
        norm = 1 / (2 * 3.1415926535897932384626433832795028841971d * MathHelper.pow(sigma, 2));
        for (i = -radius; i <= radius; i++)
            for (j = -radius; j <= radius; j++) {
                kernel[i + radius][j + radius] = (norm * MathHelper.exp(-(double) (j * j + i * i) / (2 * (sigma * sigma))));
                sum += kernel[i + radius][j + radius];
            }

        //normalization
        for (i = 0; i < size; ++i)
            for (j = 0; j < size; ++j)
                kernel[i][j] *= 1 / sum;

        // After dividing by sum the cells add up to 1, so a flat area keeps its brightness; for
        // size 3 and sigma 1 the center is about 0.204, edges 0.124 and corners 0.075.
        return kernel;
    }

    /**
     * Applies the Gaussian blur or custom kernel to the image.
     *
     * @param image     Input bitmap.
     * @param matrix    A 2D cell matrix which will be used for image processing with a Gaussian blur.
     *                  The matrix must be square symmetric matrix.
     *                  To get Gaussian kernel you can use {@link #createGaussianKernel(int, double)}.
     * @param alpha     Alpha factor correction.
     * @param factor    Kernel`s matrix value factor.
     *                  Can be used to change brightness.
     * @param bias      Offset.
     * @return The bitmap with the Gaussian blur or custom kernel applied.
     */
    public static Bitmap applyKernel(Bitmap image, double[][] matrix, float alpha, double factor, int bias) {
        Bitmap dbm = null;

        int y, x, filterX, filterY;
        double b, g, r, a;
        double mb, mg, mr, ma;
        mb = 0;
        mg = 0;
        mr = 0;
        ma = 0;
        // The pixels are copied out and the bitmap unlocked before filtering, so every output
        // pixel is computed from the unchanged source bytes.
        RasterData data = image.lock(new Rectangle(0, 0, image.getWidth(), image.getHeight()), 1, 2498570);
        byte[] pixelInivate = new byte[data.getStride() *
                data.getHeight()];
        // Starts all zero; pixels closer than filterOffset to any edge are never written and stay
        // zero in the result.
        byte[] pixelTerminate = new byte[data.getStride() *
                data.getHeight()];

        ArrayHelper.copyToArray(data.getPixels(), pixelInivate, 0, pixelInivate.length);
        image.unlock(data);

        // The kernel radius comes from its column count: a 3 x 3 matrix gives 1, a 5 x 5 matrix
        // gives 2.
        int filterOffset = (SystemArray.wrapRank(matrix, 2).getLength(1) - 1) / 2;
        SystemArray.wrapRank(matrix, 2).getLength(0);
        int calcOffset = 0;
        int byteOffset = 0;

        // process each pixel within the selected range
        for (y = filterOffset; y < image.getHeight() - filterOffset; y++)
            for (x = filterOffset; x < image.getWidth() - filterOffset; x++) {
                mb = 0;
                mg = 0;
                mr = 0;
                ma = 0;
                // Four bytes per pixel, with rows stride bytes apart.
                byteOffset = y * data.getStride() +
                        x * 4;
                for (filterY = -filterOffset; filterY <= filterOffset; filterY++) {
                    for (filterX = -filterOffset; filterX <= filterOffset; filterX++) {
                        calcOffset = byteOffset + (int) (filterX * 4) + filterY * data.getStride();
                        // Byte offsets 0, 1, 2 and 3 of a pixel are accumulated as blue, green,
                        // red and alpha.
                        mb += ((double)
                                TypeConverter.unsignedToDouble(pixelInivate[calcOffset], 6)) * matrix[filterY + filterOffset][filterX + filterOffset];
                        mg += ((double)
                                TypeConverter.unsignedToDouble(pixelInivate[calcOffset + 1], 6)) * matrix[filterY + filterOffset][filterX + filterOffset];
                        mr += ((double)
                                TypeConverter.unsignedToDouble(pixelInivate[calcOffset + 2], 6)) * matrix[filterY + filterOffset][filterX + filterOffset];
                        ma += ((double)
                                TypeConverter.unsignedToDouble(pixelInivate[calcOffset + 3], 6)) * matrix[filterY + filterOffset][filterX + filterOffset];
                    }
                }

                b = factor * mb + bias;
                g = factor * mg + bias;
                r = factor * mr + bias;
                a = factor * ma + bias;
                // Each channel is clamped to the range 0 to 255 before it is converted to a byte.
                if (r > 255)
                    r = 255;
                else if (r < 0)
                    r = 0;

                if (g > 255)
                    g = 255;
                else if (g < 0)
                    g = 0;

                if (b > 255)
                    b = 255;
                else if (b < 0)
                    b = 0;

                if (a > 255)
                    a = 255;
                else if (a < 0)
                    a = 0;

                pixelTerminate[byteOffset] = TypeConverter.toByte(Double.valueOf(b), 14);
                pixelTerminate[byteOffset + 1] = TypeConverter.toByte(Double.valueOf(g), 14);
                pixelTerminate[byteOffset + 2] = TypeConverter.toByte(Double.valueOf(r), 14);
                // alpha scales the alpha channel after it has been clamped.
                pixelTerminate[byteOffset + 3] = TypeConverter.toByte(Double.valueOf(a * alpha), 14);
            }

        // The result goes into a new bitmap; nothing is written back to image.
        dbm = new Bitmap(image.getWidth(), image.getHeight());
        RasterData bmInivate = dbm.lock(new Rectangle(0, 0, dbm.getWidth(), dbm.getHeight()), 2, 2498570);
        ArrayHelper.copyFromArray(pixelTerminate, 0, bmInivate.getPixels(), pixelTerminate.length);
        dbm.unlock(bmInivate);
        return dbm;
    }
}
