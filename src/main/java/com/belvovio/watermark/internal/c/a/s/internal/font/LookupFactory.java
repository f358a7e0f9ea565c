package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Builds lookup matchers for a font on demand from its GSUB and GPOS tables, where feature type 0
 * selects substitution and 1 selects positioning. createMatcher reads the lookup at the given
 * index and picks a matcher class by its lookup type, throwing for types it does not map.
 * getCachedLookup keeps one FeatureTableVisitor per table, built on first request and reused after
 * that. Each visitor and some matchers receive this factory, so they can create further matchers
 * through it.
 */
public class LookupFactory implements MatcherFactory {
	private TtfFont context;
	private FeatureTableVisitor gsubCache = null;
	private FeatureTableVisitor gposCache = null;

	public LookupFactory(TtfFont context) {
		this.context = context;
	}

	@Override
	public final LimitedMatcher createMatcher(int featType, int index) {
		switch (featType) {
		case 0:
			return createGsubLookup(index, featType);

		case 1:
			return createGposLookup(index, featType);

		}
		// Any feature type other than 0 or 1 is rejected here.
		throw new ArgumentOutOfRangeException("FeatType", Integer.valueOf(featType), null);
	}

	public final CharStringListener getCachedLookup(int featType) {
		switch (featType) {
		case 0:
			FeatureTableVisitor gsub;
			// Built on the first call and cached in the field, so later calls return the same
			// visitor over the same feature list.
			if ((gsub = this.gsubCache) == null) {
				gsub = this.gsubCache = new FeatureTableVisitor(context.getFontData().getGsub().getFeatures(), featType,
						this);
			}
			return gsub;

		case 1:
			FeatureTableVisitor gpos;
			if ((gpos = this.gposCache) == null) {
				gpos = this.gposCache = new FeatureTableVisitor(context.getFontData().getGpos().getFeatures(), featType,
						this);
			}
			return gpos;

		}
		throw new ArgumentOutOfRangeException("featType", Integer.valueOf(featType), null);
	}

	private LimitedMatcher createGsubLookup(int index, int featType) {
		LookupRecord gsubLookup = (LookupRecord) context.getFontData().getGsub().getLookups().getLookup(index);

		// Only GSUB lookup types 1, 2, 4 and 8 are mapped, and type 8 also receives this factory.
		// Any other type, for example 3, throws UnsupportedLookupException.
		switch (gsubLookup.getLookupType()) {
		case 1:
			return new FormatContext(gsubLookup, featType);
		case 2:
			return new MultipleSubstitution(gsubLookup, featType);
		case 4:
			return new AlternateSubstitution(gsubLookup, featType);
		case 8:
			return new LookupSubtableArray(gsubLookup, featType, this);
		default:
			throw new UnsupportedLookupException(
					StringHelper.format("Unsupported lookup type: {0}", gsubLookup.getLookupType()));
		}
	}

	private LimitedMatcher createGposLookup(int index, int featType) {
		Visitor gposLookup = (Visitor) context.getFontData().getGpos().getLookups().getLookup(index);

		// Only GPOS lookup types 1, 3, 4, 5 and 6 are mapped, and types 5 and 6 receive this
		// factory. Any other type throws UnsupportedLookupException.
		switch (gposLookup.getLookupType()) {
		case 1:
			return new FormatType25(gposLookup, featType);
		case 3:
			return new FormatType30(gposLookup, featType);
		case 4:
			return new MarkToBase(gposLookup, featType);
		case 5:
			return new ContextPosition(gposLookup, featType, this);
		case 6:
			return new ChainContextPosition(gposLookup, featType, this);
		default:
			throw new UnsupportedLookupException(
					StringHelper.format("Unsupported lookup type: {0}", gposLookup.getLookupType()));
		}
	}

	/**
	 * The feature visitor of a table: platform 1 selects GSUB, any other value GPOS.
	 */
	public final CharStringListener getListener(int platformId) {
		// Platform 1 maps to feature type 0 and every other id, including 0, maps to type 1. So
		// this call never reaches the out-of-range throw.
		return getCachedLookup(platformId == 1 ? 0 : 1);
	}
}
