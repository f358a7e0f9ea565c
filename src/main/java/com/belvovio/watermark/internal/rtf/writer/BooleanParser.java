package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.CultureInfo;
import org.apache.poi.util.LocaleID;

/**
 * Parses and formats the simple values of WordprocessingML attributes.
 */
final class BooleanParser
{
	private BooleanParser()
	{
	}

	/**
	 * A Windows language identifier as its language tag ("en-US" for 1033); null for 0 or an
	 * identifier that the locale table does not know.
	 */
	static String format(int lid, boolean documentMode)
	{
		if (lid == 0)
		{
			return null;
		}
		LocaleID id = LocaleID.lookupByLcid(lid);
		return id == null ? null : id.getLanguageTag();
	}

	/**
	 * A language tag as its Windows language identifier; 0 where there is none.
	 */
	static int parse(String value, boolean documentMode)
	{
		return value == null ? 0 : CultureInfo.getCultureInfo(value).getLcid();
	}

	private static final String[] RUBY_ALIGN_NAMES = {"center", "distributeLetter", "distributeSpace", "left", "right", "rightVertical"};

	/**
	 * The ST_RubyAlign name of an alignment; null for one it does not name.
	 */
	static String formatRubyAlign(int value)
	{
		return value >= 0 && value < RUBY_ALIGN_NAMES.length ? RUBY_ALIGN_NAMES[value] : null;
	}

	static String formatLanguageId(int lid, boolean documentMode)
	{
		return format(lid, documentMode);
	}
}
