/*
 * Effect that makes each pixel either fully transparent or fully opaque by comparing its alpha
 * with a threshold given as a percentage. Color bits stay untouched, and the bitmap is changed in
 * place and returned.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class ThresholdEffect extends Effect implements ThresholdSource, AlphaBiLevelEffect {
	private final float threshold;

	/**
	 * @return The percent value of threshold in range [0 .. 100].
	 */
	@Override
	public float getThreshold() {
		return threshold;
	}

	/**
	 * Initializes a new instance of the {@link ThresholdEffect} class.
	 * 
	 * @param value
	 *            The percent value of threshold in range [0 .. 100].
	 */
	ThresholdEffect(float value) {
		threshold = value;
	}

	@Override
	Bitmap apply(Bitmap image) {
		// Scales the percentage onto the 0..255 alpha range before rounding: a threshold of 50
		// gives 2.55 * 50 = 127.5.
		int level = TypeUtils.convert(MathUtils.roundToEven(2.55 * threshold), 14);
		for (int i = 0; i < image.getPixels().length; i++) {
			// The top byte holds alpha: below level it becomes 0, otherwise 255, while the mask
			// 16777215 keeps the low 24 bits.
			int alpha = (image.getPixels()[i] >> 24 & 255) < level ? 0 : 255;
			image.getPixels()[i] = alpha << 24 | (image.getPixels()[i] & 16777215);
		}
		return image;
	}

	@Override
	EffectProvider createProvider(CellCollection build) {
		return new AppearanceContext(threshold, build);
	}

	@Override
	String describe() {
		return StringHelper.concat(super.describe(), FloatExtensions.format(threshold));
	}
}
