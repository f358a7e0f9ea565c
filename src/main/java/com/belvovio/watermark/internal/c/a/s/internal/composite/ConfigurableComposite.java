/*
 * Composite whose blending is driven by a TransformRecord: its depth supplies a 0 to 255 weight
 * and its alpha mode picks one of two per-channel formulas. createContext returns an inner
 * BlendContext that reads the record through the outer instance on every compose, so later changes
 * to the record affect later compositions. compose visits every pixel in the overlap of source and
 * destination, unpacks both as ARGB, blends each channel and writes the packed result to dstOut.
 */
package com.belvovio.watermark.internal.c.a.s.internal.composite;

import com.belvovio.watermark.internal.c.a.s.internal.shapes.TransformRecord;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class ConfigurableComposite implements Composite {
    private TransformRecord record;

    public ConfigurableComposite(TransformRecord record) {
        this.record = record;
    }

    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        return new ConfigurableComposite.BlendContext(srcColorModel, dstColorModel, hints);
    }

    private class BlendContext implements CompositeContext {
        private ColorModel srcModel;
        private ColorModel dstModel;

        private BlendContext(ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
            this.srcModel = srcModel;
            this.dstModel = dstModel;
        }

        public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
            Rectangle bounds = src.getBounds().intersection(dstIn.getBounds());
            Object srcPixel = this.srcModel.getDataElements(0, (Object)null);
            Object dstPixel = this.dstModel.getDataElements(0, (Object)null);
            int maxX = bounds.x + bounds.width;
            int maxY = bounds.y + bounds.height;
            // Only the low byte of the depth is kept, so the weight is 0 to 255 and fixed for the
            // whole call.
            int weight = ConfigurableComposite.this.record.getDepth() & 255;

            for(int x = bounds.x; x < maxX; ++x) {
                for(int y = bounds.y; y < maxY; ++y) {
                    int srcRgb = this.srcModel.getRGB(src.getDataElements(x, y, srcPixel));
                    int alpha = srcRgb >> 24 & 255;
                    int red = srcRgb >> 16 & 255;
                    int green = srcRgb >> 8 & 255;
                    int blue = srcRgb >> 0 & 255;
                    int dstRgb = this.dstModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
                    int dstAlpha = dstRgb >> 24 & 255;
                    int dstRed = dstRgb >> 16 & 255;
                    int dstGreen = dstRgb >> 8 & 255;
                    int dstBlue = dstRgb >> 0 & 255;
                    // Alpha is updated last so the other channels use the original source alpha
                    if(ConfigurableComposite.this.record.getAlphaMode() == 0) {
                        // Mode 0 is a linear mix: weight 128, source 200 and destination 100 give
                        // 200*0.502 + 100*0.498 = 150 after truncation.
                        red = ConfigurableComposite.BlendContext.this.blend(red, dstRed, weight);
                        green = ConfigurableComposite.BlendContext.this.blend(green, dstGreen, weight);
                        blue = ConfigurableComposite.BlendContext.this.blend(blue, dstBlue, weight);
                        alpha = ConfigurableComposite.BlendContext.this.blend(alpha, dstAlpha, weight);
                    } else {
                        // Other modes scale the destination by one minus source alpha instead of
                        // one minus weight: weight 255, alpha 128, source 200 and destination 100
                        // give 200 + 49.8, truncated to 249.
                        red = ConfigurableComposite.BlendContext.this.blendWithSourceAlpha(red, dstRed, weight, alpha);
                        green = ConfigurableComposite.BlendContext.this.blendWithSourceAlpha(green, dstGreen, weight, alpha);
                        blue = ConfigurableComposite.BlendContext.this.blendWithSourceAlpha(blue, dstBlue, weight, alpha);
                        alpha = ConfigurableComposite.BlendContext.this.blendWithSourceAlpha(alpha, dstAlpha, weight, alpha);
                    }

                    // Each channel is already within 0 to 255, so adding the shifted values cannot
                    // carry into a neighbouring channel. Every pixel in bounds is written,
                    // including those with a transparent source.
                    dstOut.setDataElements(x, y, this.dstModel.getDataElements((alpha << 24) + (red << 16) + (green << 8) + (blue << 0), dstPixel));
                }
            }

        }

        /**
         * The cast truncates rather than rounds, and the result cannot go below zero because both
         * factors are non-negative.
         */
        private int blend(int srcValue, int dstValue, int weight) {
            int result = (int)((float)srcValue * ((float)weight / 255.0F) + (float)dstValue * (1.0F - (float)weight / 255.0F));
            if(result > 255) {
                result = 255;
            }

            return result;
        }

        /**
         * The two factors need not sum to one, so the sum can exceed 255: weight 255 and alpha 0
         * with values 200 and 100 give 300, clamped to 255.
         */
        private int blendWithSourceAlpha(int srcValue, int dstValue, int weight, int srcAlpha) {
            int result = (int)((float)srcValue * ((float)weight / 255.0F) + (float)dstValue * (1.0F - (float)srcAlpha / 255.0F));
            if(result > 255) {
                result = 255;
            }

            return result;
        }

        public void dispose() {
        }
    }
}
