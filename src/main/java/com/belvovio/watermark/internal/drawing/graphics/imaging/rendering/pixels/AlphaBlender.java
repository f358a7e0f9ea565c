/*
 * Renders one tile at a time. It reads the ARGB pixels of source over the tile, blends them
 * according to the blend record's alpha format and constant alpha, and writes the result into the
 * same rectangle of target. Target pixels are never read: each blend uses a fixed background of
 * 255 for every colour channel and 0 for alpha. Alpha format 0 weights all pixels by the constant
 * alpha. Format 1 uses each pixel's own alpha, first scaled by the constant alpha when that is not
 * 255. Any other format writes nothing.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.emf.emf.records.Border2;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.tiling.TileRenderer;

public class AlphaBlender implements TileRenderer
{
    /**
     * Tile pixels are read only from source and written only to target.
     */
    private final ImageSource source;
    private final ImageSource target;

    /**
     * Supplies the alpha format that picks the blend branch and the constant alpha that weights
     * it.
     */
    private final Border2 blendRecord;

    public AlphaBlender(ImageSource source, ImageSource target, Border2 blendRecord)
    {
        this.source = source;
        this.target = target;
        this.blendRecord = blendRecord;
    }

    @Override
    public void render(Rectangle2 bounds)
    {
        int[] outPixels = null;
        // The loops below read this array one entry at a time, with y outer and x inner, so it is
        // treated as row-major with width times height entries.
        int[] inPixel = source.loadArgbPixels(bounds.getRectangle());
        switch (blendRecord.getAlphaFormat())
        {
            // A constant alpha of 255 gives the source full weight, so the source array itself
            // becomes the output and no new buffer is allocated.
            case 0: // constant source alpha
                // Blend RGB
                // R = Rd x (1 - alpha/255) + Rs x (alpha/255)
                // G = Gd x (1 - alpha/255) + Gs x (alpha/255)
                // B = Bd x (1 - alpha/255) + Bs x (alpha/255)
                // Blend Alpha
                // A = Ad x (1 - alpha/255) + As x (alpha/255)
                if (TypeHelper.castToInt32(blendRecord.getSrcConstantAlpha(), 6) == 255)
                    outPixels = inPixel;
                else
                {
                    outPixels = new int[bounds.getWidth() * bounds.getHeight()];
                    // Example: a constant alpha of 128 gives alpha of about 0.502. A source red of
                    // 0 then becomes 0 x 0.502 + 255 x 0.498, about 127, and a source alpha of 255
                    // becomes about 128.
                    float alpha = (float) TypeHelper.castByteToInt32(blendRecord.getSrcConstantAlpha(), 6) / 255;
                    int index = 0;
                    for (int y = 0; y < bounds.getHeight(); y++)
                        for (int x = 0; x < bounds.getWidth(); x++)
                        {
                            // These constants stand in for the destination terms of the formulas
                            // above: white for colour and zero for alpha, rather than target
                            // pixels.
                            int bgColor = 255;
                            int bgAlpha = 0;
                            int color = inPixel[index];
                            // Each channel is masked after the shift, so the sign bit that the
                            // shift by 24 carries in does not end up in colorA.
                            int colorB = color & 255;
                            int colorG = (color >> 8) & 255;
                            int colorR = (color >> 16) & 255;
                            int colorA = (color >> 24) & 255;

                            colorR = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorR * alpha + bgColor * (1.0 - alpha)), 14), 6);
                            colorG = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorG * alpha + bgColor * (1.0 - alpha)), 14), 6);
                            colorB = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorB * alpha + bgColor * (1.0 - alpha)), 14), 6);
                            colorA = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorA * alpha + bgAlpha * (1.0 - alpha)), 14), 6);

                            // Repacks the channels in the same ARGB layout they were read from.
                            // index advances in step with the loops, so each output pixel lands at
                            // its input's position.
                            outPixels[index] = (colorA << 24) | (colorR << 16) | (colorG << 8) | colorB;
                            index++;
                        }
                }
                break;
            case 1: // per-pixel source alpha
                // Format 1 always allocates a new buffer, even when the constant alpha is 255.
                outPixels = new int[bounds.getWidth() * bounds.getHeight()];
                if (TypeHelper.castToInt32(blendRecord.getSrcConstantAlpha(), 6) == 255)
                {
                    // Blend RGB
                    // R = Rs + Rd x (1 - As/255)
                    // G = Gs + Gd x (1 - As/255)
                    // B = Bs + Bd x (1 - As/255)
                    // Blend Alpha
                    // A = As + Ad x (1 - As/255)
                    int index = 0;
                    for (int y = 0; y < bounds.getHeight(); y++)
                        for (int x = 0; x < bounds.getWidth(); x++)
                        {
                            int bgColor = 255;
                            int bgAlpha = 0;
                            int color = inPixel[index];
                            int colorB = color & 255;
                            int colorG = (color >> 8) & 255;
                            int colorR = (color >> 16) & 255;
                            int colorA = (color >> 24) & 255;

                            // The weight comes from the pixel's own alpha. Example: red 100 with
                            // alpha 128 gives 100 + 0.498 x 255, about 227, while alpha stays 128
                            // because the background alpha term is 0.
                            float alpha = (float) colorA / 255;

                            colorR = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorR + (1.0 - alpha) * bgColor), 14), 6);
                            colorG = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorG + (1.0 - alpha) * bgColor), 14), 6);
                            colorB = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorB + (1.0 - alpha) * bgColor), 14), 6);
                            colorA = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorA + (1.0 - alpha) * bgAlpha), 14), 6);

                            outPixels[index] = (colorA << 24) | (colorR << 16) | (colorG << 8) | colorB;
                            index++;
                        }
                }
                else
                {
                    // Scale source by the constant alpha
                    // Rs' = Rs x alpha/255, Gs' = Gs x alpha/255, Bs' = Bs x alpha/255, As' = As x alpha/255
                    // Blend RGB
                    // R = Rs' + Rd x (1 - As'/255)
                    // G = Gs' + Gd x (1 - As'/255)
                    // B = Bs' + Bd x (1 - As'/255)
                    // Blend Alpha
                    // A = As' + Ad x (1 - As'/255)
                    float alpha = (float) TypeHelper.castByteToInt32(blendRecord.getSrcConstantAlpha(), 6) / 255;
                    int index = 0;
                    for (int y = 0; y < bounds.getHeight(); y++)
                        for (int x = 0; x < bounds.getWidth(); x++)
                        {
                            int bgColor = 255;
                            int bgAlpha = 0;
                            int color = inPixel[index];
                            int colorB = color & 255;
                            int colorG = (color >> 8) & 255;
                            int colorR = (color >> 16) & 255;
                            int colorA = (color >> 24) & 255;

                            // This first pass scales all four channels, alpha included, by the
                            // constant alpha. Example with a constant of 128: red 200 and alpha
                            // 255 become about 100 and 128.
                            colorR = TypeHelper.castToInt32(TypeHelper.castToByte((float) (colorR * alpha), 13), 6);
                            colorG = TypeHelper.castToInt32(TypeHelper.castToByte((float) (colorG * alpha), 13), 6);
                            colorB = TypeHelper.castToInt32(TypeHelper.castToByte((float) (colorB * alpha), 13), 6);
                            colorA = TypeHelper.castToInt32(TypeHelper.castToByte((float) (colorA * alpha), 13), 6);

                            // The blend weight comes from the scaled alpha, so in the example
                            // above red becomes 100 + 0.498 x 255, about 227.
                            float pixelAlpha = (float) colorA / 255;

                            colorR = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorR + (1.0 - pixelAlpha) * bgColor), 14), 6);
                            colorG = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorG + (1.0 - pixelAlpha) * bgColor), 14), 6);
                            colorB = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorB + (1.0 - pixelAlpha) * bgColor), 14), 6);
                            colorA = TypeHelper.castToInt32(TypeHelper.castToByte((double) (colorA + (1.0 - pixelAlpha) * bgAlpha), 14), 6);

                            outPixels[index] = (colorA << 24) | (colorR << 16) | (colorG << 8) | colorB;
                            index++;
                        }
                }
                break;
        }
        // outPixels stays null only for an alpha format other than 0 or 1, and then target is left
        // untouched for this tile.
        if (outPixels != null)
            target.saveArgbPixels(bounds.getRectangle(), outPixels);
    }
}
