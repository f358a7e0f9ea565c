/*
 * Bi-level effect that turns each pixel of a bitmap black or white by comparing its weighted
 * luminance with a threshold, given as a percentage of 255, while keeping the pixel's alpha.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class ThresholdFilter extends Effect implements ImageSize, BiLevelEffect {
    private final float threshold;

    ThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public float getThreshold() {
        return threshold;
    }

	@Override
	Bitmap applyThreshold(Bitmap input) {
		// Threshold 50 gives f = 127.5, so a grey of 200,200,200 (luminance about 199.98) turns
		// white and one of 100,100,100 turns black. A pixel exactly at f turns black, because the
		// test is strictly greater.
		float f = 255f * threshold / 100f;
		// The input bitmap is rewritten in place and then returned, not copied.
		for (int i = 0; i < input.getPixels().length; i++) {
			int pixel = input.getPixels()[i];
			//get component values
			int alpha = (pixel >> 24) & 0xff;
			int r = (pixel >> 16) & 0xff;
			int g = (pixel >> 8) & 0xff;
			int b = (pixel) & 0xff;
			double luminance = 0.2126 * r + 0.7151 * g + 0.0722 * b;
			//set new pixel color to output bitmap
			input.getPixels()[i] = (alpha << 24) + (luminance > f ? 0xffffff : 0x0);
		}

		return input;
	}

	@Override
	EffectProvider createState(CellCollection composerV) {
		return new ThresholdProvider(threshold, composerV);
	}


	@Override
	String getDescription() {
		// The threshold is appended straight after the base description with no separator,
		// formatted independently of the locale.
		return StringHelper.concatAll(super.getDescription(),
				FloatExtensions.toStringInvariant(threshold));
	}
}
