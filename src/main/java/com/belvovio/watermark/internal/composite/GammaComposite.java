/*
 * Wraps another Composite. Its context fills scratch rasters with source and destination pixels,
 * gamma-decoding those under a non-opaque source pixel, then lets the delegate compose them into
 * dstOut. Afterwards it re-encodes the pixels that were decoded. GammaTable supplies two shared
 * 256-entry lookup tables, one decoding with exponent 2.2 and one encoding with its reciprocal.
 * Positions of opaque source pixels are kept in a map so the encode pass can skip them.
 */
package com.belvovio.watermark.internal.composite;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Composite that applies gamma correction around a delegate composite.
 *
 * Pixels whose source is not fully opaque are gamma decoded before the
 * delegate composes them, and the composed result is gamma encoded again.
 * Opaque source pixels are passed through unchanged.
 */
public class GammaComposite implements java.awt.Composite
{
    private java.awt.Composite delegate;

    public GammaComposite(Composite delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        // Each context wraps a delegate context created from the same color models and hints.
        return new GammaCompositeContext(delegate.createContext(srcColorModel, dstColorModel, hints), srcColorModel, dstColorModel, hints);

    }

    static private class GammaCompositeContext implements CompositeContext
    {
        private CompositeContext delegate;
        private ColorModel srcColorModel;
        private ColorModel dstColorModel;
        private RenderingHints hints;

        public GammaCompositeContext(CompositeContext delegate,
                                     ColorModel srcColorModel,
                                     ColorModel dstColorModel,
                                     RenderingHints hints)
        {
            this.delegate = delegate;
            this.srcColorModel = srcColorModel;
            this.dstColorModel = dstColorModel;
            this.hints = hints;
        }

        @Override
        public void dispose()
        {
        }

        @Override
        public void compose(Raster src, Raster dstIn, WritableRaster dstOut)
        {
            // Copy source and destination, apply decoding gamma and delegate
            WritableRaster srcSafe = src.createCompatibleWritableRaster();
            // Both scratch rasters share the layout of their originals; only the overlap of their
            // bounds is processed.
            WritableRaster dstSafe = dstIn.createCompatibleWritableRaster();
            Rectangle roi = srcSafe.getBounds().intersection(dstSafe.getBounds());

            // Pixel buffers are created once and reused for every read and write in both loops.
            Object srcPixel = srcColorModel.getDataElements(0, null);
            Object dstInPixel = dstColorModel.getDataElements(0, null);
            int maxx = roi.x + roi.width;
            int maxy = roi.y + roi.height;
            int width = maxx - roi.x;
            int height = maxy - roi.y;
            // Holds only true values, so its size equals the number of opaque source pixels found.
            Map<Integer,Boolean> opaques = new HashMap<>();

            // Keep track of opaque pixels
            for (int x = roi.x; x < maxx; x++) {
                for (int y = roi.y; y < maxy; y++) {
                    // getRGB yields a packed ARGB int, with alpha in the top byte, which the alpha
                    // extraction below reads.
                    int srcRgb = srcColorModel.getRGB(src.getDataElements(x, y, srcPixel));
                    int dstRgb = dstColorModel.getRGB(dstIn.getDataElements(x, y, dstInPixel));

                    int srcAlpha = (srcRgb >> 24) & 255;
                    int dstAlpha = (dstRgb >> 24) & 255;

                    if (srcAlpha == 255) {
                        opaques.put(x + y * width, true);
                    } else {
                        // Only done where the source pixel is not fully opaque
                        srcRgb = GammaTable.decodeGamma.applyGamma(srcRgb);
                        dstRgb = GammaTable.decodeGamma.applyGamma(dstRgb);
                    }

                    // Writes every processed pixel, decoded or not, so the delegate sees the whole
                    // overlap.
                    srcSafe.setDataElements(x, y, srcColorModel.getDataElements(srcRgb, srcPixel));
                    dstSafe.setDataElements(x, y, dstColorModel.getDataElements(dstRgb, dstInPixel));
                }
            }

            // Delegate composition to the underlying implementation
            delegate.compose(srcSafe, dstSafe, dstOut);

            // If every pixel is opaque, we don't have to encode anything
            if (opaques.size() == width * height) {
                // With no decoded pixels, dstOut already holds the final result from the delegate.
                return;
            }

            // Apply encode gamma
            for (int x = roi.x; x < maxx; x++) {
                for (int y = roi.y; y < maxy; y++) {
                    // Only positions decoded in the first pass are encoded, so opaque pixels are
                    // not encoded a second time.
                    if (!opaques.containsKey(x + y * width)) {
                        int rgb = dstColorModel.getRGB(dstOut.getDataElements(x, y, dstInPixel));
                        int gammaApplied = GammaTable.encodeGamma.applyGamma(rgb);
                        dstOut.setDataElements(x, y, dstColorModel.getDataElements(gammaApplied, dstInPixel));
                    }
                }
            }
        }
    }


    static public class GammaTable
    {
        /**
         * For example, channel value 128 decodes to round(255 × (128/255)^2.2) = 56.
         */
        static private final GammaTable decodeGamma = new GammaTable(2.2);
        /**
         * The reciprocal of 2.2, so 56 encodes back to round(255 × (56/255)^0.4545) = 128.
         */
        static private final GammaTable encodeGamma = new GammaTable(0.45454545454545453);

        private int[] table;

        private GammaTable(double gamma)
        {

            table = buildTable(gamma);
        }

        private int[] buildTable(double gamma)
        {
            int size = 256;
            double maxIn = 255.0;
            double maxOut = 255.0;

            int[] result = new int[size];
            for (int i = 0; i < result.length; i++) {
                double in = i / maxIn;
                // Rounding to the nearest integer keeps 0 at 0 and 255 at 255 in both tables.
                result[i] = (int) Math.round(maxOut * Math.pow(in, gamma));
            }

            return result;
        }

        public int applyGamma(int rgb)
        {
            // Alpha is copied unchanged; only the three color bytes go through the table.
            int alpha = (rgb >> 24) & 255;
            int r = table[(rgb >> 16) & 255];
            int g = table[(rgb >> 8) & 255];
            int b = table[(rgb >> 0) & 255];

            return (alpha << 24) | (r << 16) | (g << 8) | (b << 0);
        }
    }
}
