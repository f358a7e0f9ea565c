/*
 * Brightness and contrast image effect that holds two percentages. createEffect passes them to a
 * BrightnessContrastEffect bound to a cell collection. applyTo rewrites each pixel of a bitmap in
 * place using the two values and returns the same bitmap.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class BrightnessContrastEffect2 extends Effect implements BrightnessContrastInterface, LuminanceElement
{
    private float brightness;
    private float contrast;

    BrightnessContrastEffect2(float brightness, float contrast)
    {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    @Override
    public float getBrightness()
    {
        return this.brightness;
    }

    @Override
    public float getContrast()
    {
        return this.contrast;
    }

    @Override
    EffectProvider createEffect(CellCollection effCollection)
    {
        return new BrightnessContrastEffect(this.brightness, this.contrast, effCollection);
    }

    @Override
    Bitmap applyTo(Bitmap bitmap)
    {
        // Both percentages become fractions. The brightness term (b/2 - 0.5)*255 and the shift
        // (that term + 255) make each channel (c + term)*k + term + 255. So 0 and 0 leave c
        // unchanged, 100 brightness gives c + 255 and -100 gives c - 255.
        float brightness = this.brightness / 100f;
        float contrast = this.contrast / 100f;

        brightness = (brightness / 2 - 0.5f) * 255;
        float shift = brightness + 255;

        // tan((contrast + 1) * pi / 4) maps contrast -1, 0, 1 to 0, 1, infinity
        contrast = (float) MathUtils.tan((contrast + 1) * Math.PI / 4);

        int pl = bitmap.getPixels().length;
        for (int i = 0; i < pl; i++) {
            int pixel = bitmap.getPixels()[i];

            // Alpha is taken apart only to be put back unchanged.
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = (pixel >> 0) & 0xFF;

            // Each colour channel is rounded half to even and converted to int here, then clamped
            // to 0 to 255 when the pixel is rebuilt.
            int newRed = TypeUtils.toIntScaled(MathUtils.roundToEven((red + brightness) * contrast + shift), 14);
            int newGreen = TypeUtils.toIntScaled(MathUtils.roundToEven((green + brightness) * contrast + shift), 14);
            int newBlue = TypeUtils.toIntScaled(MathUtils.roundToEven((blue + brightness) * contrast + shift), 14);

            bitmap.getPixels()[i] = (alpha << 24) | ((CoreUtils.clampInt(newRed, 0, 255) << 16) + (CoreUtils.clampInt(newGreen, 0, 255) << 8) + CoreUtils.clampInt(newBlue, 0, 255));
        }
        return bitmap;
    }

    @Override
    String describe()
    {
        // The base description is followed by the brightness, a space and then the contrast.
        return StringHelper.concatObjects(super.describe(), FloatExtensions.toStringFloat(this.brightness), TypeUtils.charToString(' '), FloatExtensions.toStringFloat(this.contrast));
    }
}
