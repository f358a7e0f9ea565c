/*
 * Adjusts the brightness and contrast of a bitmap in place, one packed ARGB pixel at a time, and
 * also gives its two settings out as a BrightnessContrastEffect2 data object. applyEffect offsets
 * each colour channel by the brightness and stretches or squeezes it around 128 by the contrast.
 * It then clamps the channel to 0..255 and writes the pixel back with its alpha unchanged.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class BrightnessContrastEffect extends EffectBase2 implements EffectProvider, FormatContainer<BrightnessContrastEffect2>, EffectInterface {
    private float brightness;
    private float contrast;

    BrightnessContrastEffect(float brightness, float contrast, CellCollection owner) {
        super(owner);
        this.brightness = brightness;
        this.contrast = contrast;
    }


    /**
     * Builds a new data object from the current values on every call.
     */
    @Override
    public final Effect getEffect() {
        return this.toDataObject();
    }

    private BrightnessContrastEffect2 toDataObject() {
        return new BrightnessContrastEffect2((float) this.brightness, (float) this.contrast);
    }

    final float getBrightness() {
        return this.brightness;
    }

    final float getContrast() {
        return this.contrast;
    }

    @Override
    Bitmap applyEffect(Bitmap bitmap, ColorContext colorContext, ArrowStyleState shapeContext){
        int pixelsLength = bitmap.getPixels().length;
        // Brightness is scaled into channel units, so a brightness of 50 gives 128 * 50 / 100 =
        // 64.
        int fixedBrightness = TypeUtils.toInt(128.0f * this.brightness / 100.0f, 13);
        int fixedContrast = TypeUtils.toInt(this.contrast, 13);
        // With these three values, 128 maps to itself in both contrast branches: for contrast -50,
        // (128 * 50 + 6400) / 100 = 128; for contrast 50, (128 * 100 - 6400) / 50 = 128.
        int LinearBaseline = 128 * fixedContrast;
        int ContrastInvFactor = 100 - fixedContrast;
        int ContrastFactor = 100 + fixedContrast;
        for(long index = 0; TypeUtils.toUInt32(index, 10) < pixelsLength; ++index) {
            int argb = bitmap.getPixels()[(int) index];
            // Alpha is taken from the top byte and put back unchanged when the pixel is rebuilt.
            byte alfa = (byte)(argb >> 24 & 0xff);
            int red = (argb >> 16 & 0xff) + fixedBrightness;
            int green = (argb >> 8 & 0xff) + fixedBrightness;
            int blue = (argb & 0xff) + fixedBrightness;
            // Negative contrast pulls channels toward 128: with contrast -50, a channel of 200
            // becomes (200 * 50 + 6400) / 100 = 164.
            if (this.contrast < 0.0f) {
                red = (red * ContrastFactor - LinearBaseline) / 100;
                green = (green * ContrastFactor - LinearBaseline) / 100;
                blue = (blue * ContrastFactor - LinearBaseline) / 100;
            }

            // Positive contrast pushes channels away from 128: with contrast 50, a channel of 200
            // becomes (200 * 100 - 6400) / 50 = 272, which the clamp below cuts to 255.
            if (this.contrast > 0.0f) {
                if (ContrastInvFactor != 0) {
                    red = (red * 100 - LinearBaseline) / ContrastInvFactor;
                    green = (green * 100 - LinearBaseline) / ContrastInvFactor;
                    blue = (blue * 100 - LinearBaseline) / ContrastInvFactor;
                } else {
                    red = (red * 100 - LinearBaseline) * 256;
                    green = (green * 100 - LinearBaseline) * 256;
                    blue = (blue * 100 - LinearBaseline) * 256;
                }
            }

            red = CoreUtils.clampInt(red + fixedBrightness, 0, 255);
            green = CoreUtils.clampInt(green + fixedBrightness, 0, 255);
            blue = CoreUtils.clampInt(blue + fixedBrightness, 0, 255);
            // After the clamp each channel is at most 255, so adding the shifted parts packs them
            // without overlap.
            bitmap.getPixels()[(int) index] = (TypeUtils.toInt(alfa, 6) << 24) + (red << 16) + (green << 8) + blue;
        }

        return bitmap;
    }

    @Override
    String describe(ColorContext colorContext, ArrowStyleState shapeContext) {
        return StringHelper.concatObjects(super.describe(colorContext, shapeContext), FloatExtensions.toInvariantString(this.brightness), ' ', FloatExtensions.toInvariantString(this.contrast));
    }
}
