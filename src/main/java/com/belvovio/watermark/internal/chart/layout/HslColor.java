/*
 * Applies a hue shift and saturation and luminance scaling to every pixel of a bitmap by
 * converting each pixel to HSL and back. The same three values are also handed to a provider and
 * appended to the description text. The alpha channel passes through unchanged.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class HslColor extends Effect implements FormatType24, HslElement {

    /**
     * Hue is an offset in degrees. Saturation and luminance are percentages, where 100 leaves a
     * pixel unchanged.
     */
    private float hue;
    private float saturation;
    private float luminance;

    HslColor(float hue, float saturation, float luminance) {
        this.hue = hue;
        this.saturation = saturation;
        this.luminance = luminance;
    }

    @Override
    public float getHue() {
        return this.hue;
    }

    @Override
    public float getSaturation() {
        return this.saturation;
    }

    @Override
    public float getLuminance() {
        return this.luminance;
    }

    @Override
    Bitmap apply(Bitmap image) {
        // Percentages become multipliers. For example, saturation 150 gives 1.5, so a pixel
        // saturation of 0.4 becomes 0.6. A value of 0 drives the channel to 0.
        float satMod = this.saturation / 100.0f;
        float lumMod = this.luminance / 100.0f;

        for (int i = 0; i < image.getPixels().length; i++) {
            int pix = image.getPixels()[i];
            // Unpacks the pixel as alpha, red, green and blue bytes, from the highest byte to the
            // lowest. Alpha is later written back as read.
            int a = ((pix >> 24) & 0xff);
            int r = ((pix >> 16) & 0xff);
            int g = ((pix >> 8) & 0xff);
            int b = (pix & 0xff);

            float hue2;
            float sat2;
            float lum2;
            float hue = 0, sat = 0, lum = 0;
            // These single-element arrays serve as out-parameters for convertToHsl, and their
            // results are copied back right after the call.
            float[] _tempVar_hue = new float[]{hue};
            float[] _tempVar_sat = new float[]{sat};
            float[] _tempVar_lum = new float[]{lum};
            // The 0..255 channels are normalised to 0..1 before conversion.
            ColorFormat.convertToHsl(((float) ((r / 255.0f))), ((float) ((g / 255.0f))), ((float) ((b / 255.0f))), _tempVar_hue, _tempVar_sat, _tempVar_lum);
            hue = _tempVar_hue[0];
            sat = _tempVar_sat[0];
            lum = _tempVar_lum[0];

            // Java's % keeps the sign of its operand, so a shift of -30 stays -30. A pixel hue of
            // 10 then gives -20, which the check below raises to 340.
            hue2 = hue + (this.hue % 360.0f);

            if (hue2 < 0) {
                hue2 += 360.0f;
            }

            // The multipliers can push values past 1, so both results are clamped to 0..1 before
            // converting back to RGB.
            sat2 = (float) CoreUtils.clampFloat(((float) (sat * satMod)), 0.0f, 1.0f);
            lum2 = (float) CoreUtils.clampFloat(((float) (lum * lumMod)), 0.0f, 1.0f);

            ArrowStyleState res = ColorFormat.fromRgb(hue2, sat2, lum2);

            r = TypeUtils.roundToInt((res.red * 255.0f), 13);
            g = TypeUtils.roundToInt((res.green * 255.0f), 13);
            b = TypeUtils.roundToInt((res.blue * 255.0f), 13);

            // Repacks the channels in the same byte order they were read and stores the result at
            // the same index.
            image.getPixels()[i] = (a << 24) + (r << 16) + (g << 8) + b;
        }

        return image;
    }

    @Override
    EffectProvider createProvider(CellCollection data) {
        return new Platform(this.hue, this.saturation, this.luminance, data);
    }

    @Override
    String describe() {
        // The result is the base description followed by hue, saturation and luminance, separated
        // by single spaces.
        return StringHelper.concatObjects(super.describe(), FloatExtensions.floatToString(this.hue), TypeUtils.charToString(' '), FloatExtensions.floatToString(this.saturation), TypeUtils.charToString(' '), FloatExtensions.floatToString(this.luminance));
    }
}
