package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The alpha modulate fixed effect of a blip (a:alphaModFix, ECMA-376 Part 1, 20.1.8.6): every
 * pixel's alpha is multiplied by the amount (@amt, percent, 100 by default).
 */
final class AlphaModFixEffect extends Effect implements AlphaModFixElement {
    private final float amount;

    AlphaModFixEffect(float amount) {
        this.amount = amount;
    }

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    Bitmap applyAlpha(Bitmap bitmap) {
        int[] pixels = bitmap.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            int scaled = Math.max(0, Math.min(255, Math.round(alpha * amount / 100f)));
            pixels[i] = scaled << 24 | pixels[i] & 0xFFFFFF;
        }
        return bitmap;
    }

    @Override
    String describe() {
        return super.describe() + amount;
    }
}
