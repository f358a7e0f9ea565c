/*
 * Shifts the hue of every pixel of a bitmap toward a target hue. The shift is by a percentage, and
 * saturation, luminosity and alpha are left as they are. The two values given to the constructor
 * drive all paths: getEffect wraps them in a HueShiftEffect, transformPixels applies them pixel by
 * pixel, and describe adds them to the base description text.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * Color Hue Shift
 */
public class ColorHueShift extends EffectBase2 implements EffectProvider, FormatContainer<HueShiftEffect>, IColorHueShift {
    private float hue;
    private float amount;

    ColorHueShift(float hue, float amount, CellCollection parent) {
        super(parent);
        this.hue = hue;
        this.amount = amount;
    }

    @Override
    public final Effect getEffect() {
        return createColor();
    }

    private HueShiftEffect createColor() {
        return new HueShiftEffect(hue, amount);
    }

    final float getHue() {
        return hue;
    }

    final float getAmount() {
        return amount;
    }

    @Override
    Bitmap transformPixels(Bitmap bitmap, ColorContext themeContext, ArrowStyleState transformContext) {
        // amount is read as a percentage, so 50 gives a factor of 0.5.
        float factor = (float) amount / 100f;

        for (int i = 0; i < bitmap.getPixels().length; i++) {
            int color = bitmap.getPixels()[i];

            // Each pixel is packed ARGB with eight bits per channel: alpha in the top byte, then
            // red, green and blue.
            int a = (color >> 24) & 0xff;
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = (color) & 0xff;

            float _tempHue = 0;
            float _tempSaturation = 0;
            float _tempLuminosity = 0;
            float[] h = {_tempHue};
            float[] s = {_tempSaturation};
            float[] l = {_tempLuminosity};
            // Channels are scaled to 0..1 for the HSL conversion, which returns its results
            // through the one-element arrays.
            ColorFormat.convertToHsl(r / 255f, g / 255f, b / 255f, h, s, l);
            _tempHue = h[0];
            _tempSaturation = s[0];
            _tempLuminosity = l[0];

            float _hue = _tempHue;
            float _saturation = _tempSaturation;
            float _luminosity = _tempLuminosity;

            // shortest signed distance between the two hues
            float hueDifference = ((hue - _hue) % 360);

            // Brings the difference into -180..180. With a target of 350 and a pixel hue of 10,
            // the difference of 340 becomes -20, so the hue moves back through 0; a factor of 0.5
            // then gives 10 - 10 = 0.
            if (hueDifference < -180f)
                hueDifference += 360f;
            else if (hueDifference > 180f)
                hueDifference -= 360f;

            float resultingHue = (_hue + hueDifference * factor) % 360;
            float resultingSaturation = _saturation;
            float resultingLuminosity = _luminosity;

            ArrowStyleState hslTree = ColorFormat.fromRgb(resultingHue, resultingSaturation, resultingLuminosity);

            // Alpha is kept as it was. The new channels, in 0..1, are scaled back by 255 and
            // packed into the same ARGB layout.
            int newColor = (a << 24) + (TypeUtils.toUnsignedByteBits(hslTree.red * 255, 13) << 16) + (TypeUtils.toUnsignedByteBits(hslTree.green * 255, 13) << 8) + TypeUtils.toUnsignedByteBits(hslTree.blue * 255, 13);

            // Writes into the given bitmap's pixel array, so the bitmap that is returned is the
            // same object as the one passed in.
            bitmap.getPixels()[i] = newColor;
        }

        return bitmap;
    }

    @Override
    String describe(ColorContext themeContext2, ArrowStyleState transformContext) {
        // Appends hue and amount in invariant number formatting, with a single space between them,
        // after the base description.
        return StringHelper.concatObjects(super.describe(themeContext2, transformContext), FloatExtensions.toInvariantString(hue), ' ', FloatExtensions.toInvariantString(amount));
    }
}
