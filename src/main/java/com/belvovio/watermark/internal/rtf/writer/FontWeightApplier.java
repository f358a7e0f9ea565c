package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * A font-weight (CSS 2.1, 15.6) as a run's bold: bold, bolder and weights of 600 or more are bold,
 * normal, lighter and lighter weights are not.
 */
final class FontWeightApplier
{
	void apply(CssValue weight, FontFormat format)
	{
		if (weight == null || format == null)
		{
			return;
		}
		String w = weight.toString().toLowerCase(Locale.ROOT);
		if ("bold".equals(w) || "bolder".equals(w))
			format.setBold(true);
		else if ("normal".equals(w) || "lighter".equals(w))
			format.setBold(false);
		else if (w.matches("[1-9]00"))
			format.setBold(Integer.parseInt(w) >= 600);
	}
}
