package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The alpha replace effect of a blip (a:alphaRepl, ECMA-376 Part 1, 20.1.8.8): every pixel takes
 * the one opacity (@a, thousandths of a percent, 100000 opaque).
 */
final class AlphaReplEffectImpl extends Effect implements AlphaReplEffect {
    private final int alpha;

    /** amount: the opacity, percent. */
    AlphaReplEffectImpl(float amount) {
        this.alpha = Math.round(amount * 1000);
    }

    int getAlpha() {
        return alpha;
    }

    @Override
    Bitmap applyAlpha(Bitmap bitmap) {
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f / 100000f)));
        int[] pixels = bitmap.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = a << 24 | pixels[i] & 0xFFFFFF;
        }
        return bitmap;
    }

    @Override
    String describe() {
        return super.describe() + alpha;
    }
}
