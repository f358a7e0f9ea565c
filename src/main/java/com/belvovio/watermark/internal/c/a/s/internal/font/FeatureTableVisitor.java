/*
 * Applies a feature to a glyph run. handle finds the record for the tag and stores it as the run's
 * state. Then, for each of its indices in order, it asks lookupList for a matcher built from the
 * stored index and the low 16 bits of that index, and runs the matcher over the run.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

public class FeatureTableVisitor implements CharStringListener
{
	private final FeatureList featureList;
	private final MatcherFactory lookupList;
	private final int index;

	public FeatureTableVisitor(FeatureList featureList, int index, MatcherFactory lookupList)
	{
		if (featureList == null)
		{
			throw new ArgumentNullException("FeatureList");
		}

		this.featureList = featureList;
		this.index = index;
		this.lookupList = lookupList;
	}

	@Override
	public final void handle(int tag, GlyphRun run)
	{
		applyFeature(this.featureList.getFeature(tag), run);
	}

	private void applyFeature(FeatureRecord feature, GlyphRun glyphRun)
	{
		if (feature == null)
		{
			// Thrown when getFeature returns null for the tag, before the run's state is touched.
			throw new ArgumentNullException("Feature");
		}

		glyphRun.setState(feature);
		for (int i : feature.getIndices())
		{
			try
			{
				// The mask keeps the low 16 bits, so 65537 becomes 1.
				this.lookupList.createMatcher(this.index, i & 0xffff).matches(glyphRun);
			}
			catch (RuntimeException re)
			{
				// A lookup that fails is skipped.
			}
		}
	}
}
