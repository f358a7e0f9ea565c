/*
 * Static helpers for moving values between text attributes and field codes on one side and
 * internal numeric properties on the other. They parse and format lengths that end in a two-letter
 * unit suffix, converting them to twips, points or centimetres. They convert integers scaled by
 * 65536 to and from percentages and angles, turn hex colour strings into Color2 and back, and
 * blend pattern fills. They also pull switch values out of field-code text and map tab, border and
 * arrowhead settings. The shared state is fieldCodeKeywords, an index of keywords whose positions
 * drive the switch cases in unit parsing, numbering switches and arrowheads, plus three regexes.
 * No method writes to any static field, so calls need no particular order.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.io.DeflateStream;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.MathUtils;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.common.Numbers;
import com.belvovio.watermark.internal.shared.StreamStorage;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.util.UriUtils;

import java.util.Iterator;

/**
 * Every member is static, and the keyword index and regex fields are only read after class
 * initialisation.
 */
final class FieldCodeConverter {
	/**
	 * Category 2 is accepted without further checks; any other category falls back to
	 * ColorUtils.isFieldTypeSupported.
	 */
	static boolean isRecognizedFieldType(int i) {
		if (DocumentUtils.getFieldCategory(i) != 2) {
			if (ColorUtils.isFieldTypeSupported(i)) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns null unless the stream exists, holds at least 32 bytes and the storage reports that
	 * it contains the entry.
	 */
	static CompressedStream readCrFromStream(StreamStorage streamStorage) throws Exception {
		CompressedStream rtfParaFieldReader = null;
		MemoryStream stream = streamStorage.getStream("");
		if (stream != null && stream.getLength() >= 32) {
			if (streamStorage.contains("")) {
				// A second getStream call supplies the stream that is wrapped for decompression;
				// the first stream is used only for the length check.
				rtfParaFieldReader = new CompressedStream(new DeflateStream(streamStorage.getStream("")));
			}
		}
		return rtfParaFieldReader;
	}

	/**
	 * Needs at least two space-separated tokens, since token [1] is read directly. For example, "x
	 * 2mm y" takes "2mm", which gives 113 twips (greater than 0), so the result is true.
	 */
	static boolean hasNonNoneBorder(String str) {
		if (!"none".equals(str) && parseLengthToTwips(StringHelper.splitChar(str, ' ')[1]) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Removes every occurrence of the prefix, not only a leading one.
	 */
	static String stripFileUriPrefix(String str) {
		return str.replace("file:///", "");
	}

	/**
	 * Gives the position of an absolute tab relative to its alignment base. Alignment 0 always
	 * returns 0. Alignment 1 centres in the cell content or in one text column, and alignment 2
	 * uses the page width. The indent offset is added to the result only for tab kind 0.
	 */
	static double computeTabStopOffset(ParaHost paraHost, AbsoluteTab positionalTab) {
		double dtabStop = 0.0d;
		ParaHost provider = paraHost;
		AbsoluteTab tab = positionalTab;
		ParagraphProperties2 properties = provider.getParagraphProperties();
		// The indent values are divided by 20, so the offset is in twentieths of the stored indent
		// units.
		if (tab.getKind() == 0) {
			int indentThreshold = properties.getIndentThreshold();
			if (properties.getLeftIndent() > indentThreshold) {
				dtabStop = (double) ((properties.getLeftIndent() - indentThreshold)) / 20.0D;
			}
			// This assigns rather than adds, so a first-line indent above the threshold replaces
			// any left-indent offset computed just before.
			if (Math.abs(properties.getFirstLineIndent()) > indentThreshold) {
				dtabStop = (double) ((Math.abs(properties.getFirstLineIndent()) - indentThreshold)) / 20.0D;
			}
			// Right-aligned tabs also add the right indent on top of whichever indent offset was
			// chosen.
			if (tab.getAlignment() == 2) {
				dtabStop += (double) (properties.getRightIndent()) / 20.0D;
			}
		}
		Section section = provider.getSection();
		double dalignOffset = dtabStop;
		// The switch reads the alignment from positionalTab, the same object as tab.
		switch (positionalTab.getAlignment()) {
			case 0:
				// Left alignment returns 0 before the offset is used, so indents never affect it.
				return 0.0;
			case 1:
				// Inside a cell, the centre is half the cell width minus both paddings. For
				// example, a width of 100 with paddings of 5 and 5 gives 45 plus the offset.
				if (provider.isInCell() && provider.getCell() != null) {
					CellFormat contentHolder = provider.getCell().getCellFormat();
					return (((contentHolder.getWidth() - contentHolder.getLeftPadding()) - contentHolder.getRightPadding()) / 2.0D) + dalignOffset;
				}
				TextColumnCollection columns = section.getTextColumns();
				double pageW = section.getPage().getWidth();
				// Column spacing is divided by 20 but the page width is not. For example, page
				// width 600, two columns and spacing 720 give 600 - 36 = 564, so each column is
				// 282 wide and the centre is 141 plus the offset.
				double actualWidth1 = pageW - ((columns.getSpacing()) / 20.0D * (columns.getColumnsCount() - 1));
				double dalignLength1 = actualWidth1 / columns.getColumnsCount();
				return dalignLength1 / 2 + dalignOffset;
			case 2:
				// Right alignment places the stop at the full page width plus the offset.
				return section.getPage().getWidth() + dalignOffset;
			default:
				throw new IllegalStateException("Unexpected alignment value.");
		}
	}

	/**
	 * This is a fixed lookup (0→1, 1→2, 2→5, 3→0, 4→3); any other input throws
	 * IllegalStateException.
	 */
	static int mapLeaderCharacter(int leader) {
		switch (leader) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 5;
			case 3:
				return 0;
			case 4:
				return 3;
			default:
				throw new IllegalStateException("Unexpected leader character value.");
		}
	}

	/**
	 * Values 0 to 2 pass through unchanged; the switch exists to reject any other value with an
	 * exception.
	 */
	static int mapAlignment(int alignment) {
		switch (alignment) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				throw new IllegalStateException("Unexpected alignment value.");
		}
	}

	// True when every child node is of node type 17 or 18.
	static boolean hasOnlyMarkerNodes(ParaHost paraHost) {
		// A paragraph with no children yields true, because the loop never runs.
		Iterator iterator = paraHost.getChildNodes().iterator();
		while (iterator.hasNext()) {
			RtfNode node = (RtfNode) iterator.next();
			if (node.getNodeType() != 18 && node.getNodeType() != 17) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This is a linear scan; with duplicate keys the first entry in iteration order wins, and null
	 * means the key is absent.
	 */
	static String lookupMappedValue(OdfContext context, String key) {
		Iterator iterator = context.getMappingEntries().iterator();
		while (iterator.hasNext()) {
			MappingEntry entry = (MappingEntry) iterator.next();
			if (StringHelper.equals(entry.key, key)) {
				return entry.value;
			}
		}
		return null;
	}

	private static char[] noSeparatorChars = new char[]{};

	static String getFileNameFormatSwitch(String str) {
		if (str.indexOf("") != -1) {
			return "full";
		}
		return "name-and-extension";
	}

	/**
	 * Only "path" or "full" produce the formatted switch form; any other value, including null,
	 * returns the bare "FILENAME".
	 */
	static String buildFileNameSwitch(String str) {
		String fsw;
		if ("path".equals(str) || "full".equals(str)) {
			fsw = "";
		} else {
			fsw = null;
		}
		if (fsw == null) {
			return "FILENAME";
		} else {
			return StringHelper.format("FILENAME \\* \\{0} \\*", fsw);
		}
	}

	/**
	 * Returns the last two characters, for example "2.5mm" gives "mm". The string must be at least
	 * two characters long.
	 */
	static String getUnitSuffix(String str) {
		return str.substring(str.length() - 2, str.length() - 2 + 2);
	}

	/**
	 * Leading backslashes and slashes are stripped from a relative href before it is combined with
	 * the document location in resolveFileUri.
	 */
	private static char[] uriSeparatorChars = new char[]{'\\', '/'};

	/**
	 * firstCharMap is applied to the first character alone and restCharMap to the remainder, both
	 * in escapeFieldNameChars; unicodeEscapeMap drives decodeUnderscoreEscapes.
	 */
	private static Regex firstCharMap = new Regex("");

	private static Regex restCharMap = new Regex("");

	private static Regex unicodeEscapeMap = new Regex("");

	/**
	 * The value divided by 65536 goes through ColorMath.toLinear, then 0.5 is subtracted and the
	 * result doubled. For example, a linear result of 0.75 gives 0.25, then 0.5, then "50%".
	 */
	static String formatCenteredPercent(int value) {
		double dresult = ColorMath.toLinear((double) value / 65536) - 0.5D;
		return formatPercentValue(dresult * 2);
	}

	/**
	 * This reverses formatCenteredPercent. For example, "50%" gives 0.5, halved to 0.25, plus 0.5
	 * to 0.75, which goes through fromLinear and then to the 65536 scale.
	 */
	static int parseCenteredPercentToInt(String value) {
		double dpercent = parsePercentValue(value);
		dpercent /= 2;
		dpercent += 0.5D;
		double number = ColorMath.fromLinear(dpercent);
		return ColorUtils.toFixedPoint(number);
	}

	/**
	 * Doubles before scaling. For example, 32768 shifted left once gives 65536, which is 1.0 and
	 * formats as "100%".
	 */
	static String formatDoubledPercent(int value) {
		double dresult = (double) (value << 1) / 65536;
		return formatPercentValue(dresult);
	}

	/**
	 * This is the inverse of formatDoubledPercent. For example, "100%" gives 1.0, halved to 0.5,
	 * before toFixedPoint.
	 */
	static int parseHalfPercentToInt(String value) {
		double dpercent = parsePercentValue(value);
		dpercent /= 2;
		return ColorUtils.toFixedPoint(dpercent);
	}

	/**
	 * For example, 16384 / 65536 = 0.25, which formats as "25%".
	 */
	static String formatPercent(int value) {
		double dresult = (double) (value) / 65536;
		return formatPercentValue(dresult);
	}

	static int parsePercentToInt(String value) {
		double dresult = parsePercentValue(value);
		return ColorUtils.toFixedPoint(dresult);
	}

	/**
	 * Rounds to a whole percent. For example, 0.126 becomes 12.6, rounds to 13 and gives "13%".
	 */
	private static String formatPercentValue(double dvalue) {
		return Numbers.formatNumber(MathUtils.round(dvalue * 100)) + "%";
	}

	/**
	 * Every '%' is removed, so "50" and "50%" both parse to 0.5.
	 */
	private static double parsePercentValue(String str) {
		str = str.replace("%", "");
		return Numbers.parseDouble(str) / 100;
	}

	/**
	 * One inch (2.54 cm) is 1440 twips. For example, 1 cm gives 566.93, which rounds to 567.
	 */
	static int cmToTwips(double value) {
		double dresult = value * 1440 / 2.54D;
		return FloatUtil.roundToInt(dresult);
	}

	/**
	 * The value must be an Integer, or the cast fails. For example, 1440 twips gives 2.54, which
	 * is formatted with a "cm" suffix.
	 */
	static String formatTwipsAsCm(Object value) {
		double dval = twipsToCm((Integer) value);
		return formatCm(dval);
	}

	/**
	 * Drops the two-character suffix and parses the rest. For example, "12.5mm" gives 12.5.
	 */
	private static double getNumericPart(String str) {
		str = str.substring(0, 0 + (str.length() - 2));
		return Numbers.parseDouble(str);
	}

	/**
	 * Null or blank input, or fewer than three characters, returns false, so at least one digit
	 * must precede the two-letter suffix. Only suffixes at keyword indices 11 to 16 count.
	 */
	static boolean hasKnownUnitSuffix(String str) {
		if (!StringUtil.hasText(str)) {
			return false;
		}
		if (str.length() < 3) {
			return false;
		}
		str = str.substring(str.length() - 2, str.length() - 2 + 2);
		// The suffix is looked up exactly in fieldCodeKeywords; "mm" sits at index 13.
		switch (fieldCodeKeywords.getIndex(str)) {
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				return true;
		}
		return false;
	}

	/**
	 * Unknown or missing suffixes yield 0 rather than an exception.
	 */
	static int parseLengthToTwips(String str) {
		if (!hasKnownUnitSuffix(str)) {
			return 0;
		}
		final int INCH_TO_TWIPS = 1440;
		final double PX_TO_PT_FACTOR = 0.75;
		final int cmDefaultFactor = 10;
		double dres = getNumericPart(str);
		str = getUnitSuffix(str);
		// Index 12 is multiplied by 1440, the twips per inch. Indices 15 and 16 are scaled to
		// points (x12 and x0.75) before pointsToTwips.
		switch (fieldCodeKeywords.getIndex(str)) {
			case 11:
				return cmToTwips(dres);
			case 12:
				return FloatUtil.roundToInt(dres * INCH_TO_TWIPS);
			case 14:
				return ColorUtils.pointsToTwips(dres);
			case 15:
				return ColorUtils.pointsToTwips(dres * 12.0);
			case 16:
				return ColorUtils.pointsToTwips(dres * PX_TO_PT_FACTOR);
			default:
				// Index 13 has no case here and lands in this default, which treats the number as
				// tenths of a centimetre. For example, "2mm" gives 0.2 cm, which is 113 twips.
				return cmToTwips(dres / cmDefaultFactor);
		}
	}

	/**
	 * Integer.MIN_VALUE is the result when there is no trailing '*'.
	 */
	static int parseStarValue(String str) {
		if (!str.endsWith("*")) {
			return Integer.MIN_VALUE;
		}
		// For example, "3*" has '*' trimmed and parses to 3.
		return Numbers.parseInt(StringHelper.trimChar(str, '*'));
	}

	/**
	 * Like parseLengthToTwips, this returns 0 for an unrecognised suffix, and index 13 falls into
	 * the default division by 10. For example, "25mm" gives 2.5.
	 */
	static double parseLengthToCm(String str) {
		if (!hasKnownUnitSuffix(str)) {
			return 0.0d;
		}
		final double ptToCm = 0.0352777777777778;
		final int pcToPtFactor = 12;
		final double pxToPtFactor = 0.75;
		final int cmDefaultFactor = 10;
		double dres = getNumericPart(str);
		str = getUnitSuffix(str);
		// 0.0352777… is 2.54 / 72, the centimetres per point; indices 15 and 16 first convert to
		// points with x12 and x0.75.
		switch (fieldCodeKeywords.getIndex(str)) {
			case 11:
				return dres;
			case 12:
				return dres * 2.54D;
			case 14:
				return dres * ptToCm;
			case 15:
				return dres * ptToCm * pcToPtFactor;
			case 16:
				return dres * ptToCm * pxToPtFactor;
			default:
				return dres / cmDefaultFactor;
		}
	}

	/**
	 * For example, 72 points gives 2.54 cm; the result is rounded to 3 decimals.
	 */
	static double pointsToCm(double pointsValue) {
		double dresult = pointsValue * 2.54D / 72;
		return MathUtils.roundTo(dresult, 3);
	}

	/**
	 * For example, 567 twips gives 1.00013, which rounds to 1.0.
	 */
	static double twipsToCm(int twipsValue) {
		final int twipsPerInch = 1440;
		double dresult = twipsValue * 2.54D / twipsPerInch;
		return MathUtils.roundTo(dresult, 3);
	}

	/**
	 * Unlike the twips and cm parsers, index 13 has its own case here and index 11 goes to the
	 * default, which treats the number as centimetres.
	 */
	static double parseLengthToPoints(String str) {
		if (!hasKnownUnitSuffix(str)) {
			return 0.0d;
		}
		final double pxToPtFactor = 0.75;
		final int ptToPcFactor = 12;
		final double mmToPtFactor = 2.834645669291339;
		double dres = getNumericPart(str);
		str = getUnitSuffix(str);
		// 2.8346… is 72 / 25.4, the points per millimetre. For example, "10mm" gives 28.35.
		switch (fieldCodeKeywords.getIndex(str)) {
			case 12:
				return dres * 72.0;
			case 13:
				return dres * mmToPtFactor;
			case 14:
				return dres;
			case 15:
				return dres * ptToPcFactor;
			case 16:
				return dres * pxToPtFactor;
			default:
				// Index 11 and any other matched suffix fall here and are converted as
				// centimetres.
				return cmToPoints(dres);
		}
	}

	/**
	 * Returns 0 when the suffix is unrecognised.
	 */
	static int parseLengthToPointsInt(String str) {
		double dvalue;
		if (Numbers.isNumber(str)) {
			str = StringHelper.format("", str);
		}
		if (!hasKnownUnitSuffix(str)) {
			return 0;
		}
		final double pxToPtFactor = 0.75;
		final int ptToPcFactor = 12;
		final int cmDefaultFactor = 10;
		double dres = getNumericPart(str);
		str = getUnitSuffix(str);
		// Here index 13 again falls into the default. For example, "10mm" is treated as 1 cm,
		// which gives 28.35 points.
		switch (fieldCodeKeywords.getIndex(str)) {
			case 11:
				dvalue = cmToPoints(dres);
				break;
			case 12:
				dvalue = dres * 72.0;
				break;
			case 14:
				dvalue = dres;
				break;
			case 15:
				dvalue = dres * ptToPcFactor;
				break;
			case 16:
				dvalue = dres * pxToPtFactor;
				break;
			default:
				dvalue = cmToPoints(dres / cmDefaultFactor);
				break;
		}
		// The point value is passed to ColorUtils.pointsToIntValue for the integer result.
		return ColorUtils.pointsToIntValue(dvalue);
	}

	/**
	 * For example, 72 points gives 2.54, formatted to 3 digits with a "cm" suffix.
	 */
	static String formatCmFromPoints(double value) {
		double dvalue1 = value * 2.54D;
		double dvalue = dvalue1 / 72;
		return StringHelper.format("{0}cm", Numbers.roundDigits(dvalue, 3));
	}

	// Indices 0-6: index field types, 7-10: numbering formats, 11-16: length units, 17 and up: arrow styles.
	private static final AttributeNameIndex fieldCodeKeywords = new AttributeNameIndex("table-of-content", "alphabetical-index",
			"illustration-index", "table-index", "object-index", "user-index", "bibliography", "", "", "", "", "", "", "mm", "", "",
			"", "ArrowShortNarrow", "ArrowMediumNarrow", "ArrowLongNarrow", "ArrowShortMedium", "ArrowMediumMedium", "ArrowLongMedium",
			"ArrowShortWide", "ArrowMediumWide", "ArrowLongWide", "DiamondShortMedium", "DiamondMediumMedium", "DiamondLongNarrow",
			"DiamondShortNarrow", "DiamondMediumNarrow", "DiamondMediumWide", "DiamondShortWide", "DiamondLongMedium", "DiamondLongWide",
			"OpenShortMedium", "OpenMediumMedium", "OpenLongNarrow", "OpenShortNarrow", "OpenMediumNarrow", "OpenMediumWide",
			"OpenShortWide", "OpenLongMedium", "OpenLongWide", "OvalShortMedium", "OvalMediumMedium", "OvalLongNarrow", "OvalShortNarrow",
			"OvalMediumNarrow", "OvalMediumWide", "OvalShortWide", "OvalLongMedium", "OvalLongWide", "BlockShortMedium",
			"BlockMediumMedium", "BlockLongNarrow", "BlockShortNarrow", "BlockMediumNarrow", "BlockMediumWide", "BlockShortWide",
			"BlockLongMedium", "BlockLongWide");

	/**
	 * Only field types 8 and 13 match.
	 */
	static boolean isDateOrTimeField(CharacterNode source) {
		if (source.getFieldType() == 8 || source.getFieldType() == 13) {
			return true;
		}
		return false;
	}

	/**
	 * Matches only the seven exact keywords at indices 0 to 6, from "table-of-content" to
	 * "bibliography".
	 */
	static boolean isPageNumberFormat(String str) {
		switch (fieldCodeKeywords.getIndex(str)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return true;
		}
		return false;
	}

	/**
	 * The cast truncates toward zero. For example, 10 x 0.55 = 5.5 gives 5.
	 */
	static int scaleToInt(int i, double factor) {
		int res = (int) (i * factor);
		return res;
	}

	/**
	 * Returns 1 unless both sizes are positive and at least one is below 500000.
	 */
	static double computeDpiScale(int a, int b) {
		double res = 1;
		if ((a > 0 && b > 0 && (a < 500000 || b < 500000)) == true) {
			int min = a < b ? a : b;
			if (min == 0) {
				res = 1;
			} else {
				// Integer division happens before widening to double. For example, a=300 and b=400
				// give 1000000 / 300 = 3333, not 3333.33.
				res = 1000000 / min;
			}
		} else {
			res = 1;
		}
		return res;
	}

	/**
	 * The value is divided by 65536, shifted, reduced modulo 360 and multiplied by 10.
	 */
	static String formatRotation(int value) {
		double dres = (double) (value) / 65536;
		if (value < 0) {
			// Negative inputs get 180 added rather than 360. For example, -90 becomes 90, giving
			// "900".
			dres += 180;
		}
		// Java's % keeps the sign of the dividend, so -270 + 180 = -90 stays -90 and becomes -900.
		double modRes = dres % (double) 360;
		modRes *= 10;
		return Numbers.toInvariantString(modRes);
	}

	/**
	 * For example, 98304 / 65536 = 1.5, which is printed in invariant form.
	 */
	static String formatFixedPoint(int value) {
		double dres = (double) (value) / 65536;
		return Numbers.toInvariantString(dres);
	}

	/**
	 * The plain number is parsed and scaled by toFixedPoint, with no unit handling.
	 */
	static int parseAngleToInt(String value) {
		double dres = Numbers.parseDouble(value);
		return ColorUtils.toFixedPoint(dres);
	}

	/**
	 * Strips the unit before parsing, then scales the number according to the suffix.
	 */
	static int parseRotationToInt(String value) {
		double dres = Numbers.parseDouble(value.replace("grad", "").replace("", "").replace("", ""));
		// A "grad" suffix is scaled by 0.9, since 400 grad make 360 degrees. For example,
		// "100grad" gives 90.
		if (value.endsWith("grad")) {
			dres *= 0.9D;
		} else if (value.endsWith("")) {
			// Multiplying by 180 / π converts radians to degrees.
			dres = dres * 180.0 / Math.PI;
		} else {
			dres = Numbers.parseDouble(value.replace("grad", "").replace("", "").replace("", ""));
		}
		return ColorUtils.toFixedPoint(dres);
	}

	/**
	 * Rule 2 treats the value as a fraction of 240. Any other rule formats the value as twips in
	 * centimetres.
	 */
	static String formatPercentFromRule(LineSpacing source) {
		if (source.getRule() == 2) {
			// For example, 360 / 240 x 100 = 150, giving "150%".
			return StringHelper.format("{0}%", Numbers.formatNumber(MathUtils.round((double) source.getValue() / 240 * 100)));
		} else {
			return formatTwipsAsCm(source.getValue());
		}
	}

	/**
	 * Returns "" when the code is blank or the switch does not occur. The match is a plain
	 * substring, so the first occurrence anywhere wins.
	 */
	static String extractSwitchValue(String fieldCode, String switchName) {
		if (!StringUtil.hasText(fieldCode)) {
			return "";
		}
		int startIndex = fieldCode.indexOf(switchName);
		if (startIndex == -1) {
			return "";
		}
		int switchSize = switchName.length();
		startIndex += switchSize;
		// The value runs to the next backslash or to the end. For example, `TOC \o "1-3" \h` with
		// switch `\o` gives `"1-3"`, with its quotes kept.
		int endIndex = fieldCode.indexOf("\\", startIndex);
		if (endIndex == -1) {
			endIndex = fieldCode.length();
		}
		String switchData = fieldCode.substring(startIndex, startIndex + (endIndex - startIndex));
		return StringHelper.trimChar(switchData, ' ');
	}

	/**
	 * Returns the text between the first pair of quotes after "\@". For example, `DATE \@
	 * "dd.MM.yyyy"` gives dd.MM.yyyy.
	 */
	static String extractQuotedSwitchValue(String fieldCode) {
		int beginIndex = fieldCode.indexOf("\\@");
		if (beginIndex == -1) {
			return null;
		}
		beginIndex += 2;
		int start = fieldCode.indexOf("\"", beginIndex) + 1;
		if (start == -1) {
			return null;
		}
		// Without a closing quote the result is null.
		int end = fieldCode.indexOf("\"", start);
		if (end != -1) {
			return fieldCode.substring(start, start + (end - start));
		}
		return null;
	}

	/**
	 * Returns "" when the code is blank or contains no "SET ".
	 */
	static String extractSetName(String fieldCode) {
		if (!StringUtil.hasText(fieldCode)) {
			return "";
		}
		String setText = "SET ";
		int beginIndex = fieldCode.indexOf(setText);
		if (beginIndex == -1) {
			return "";
		}
		String str = fieldCode.substring(beginIndex + setText.length());
		str = StringHelper.trimChar(str, ' ');
		// Cuts at the first quote, otherwise at the first space. For example, `SET name "value"`
		// gives "name", and `SET total 5` gives "total".
		int endIndex = str.indexOf("\"");
		if (endIndex == -1) {
			endIndex = str.indexOf(" ");
		}
		str = str.substring(0, 0 + (endIndex != -1 ? endIndex : str.length()));
		str = StringHelper.trimChar(str, ' ');
		str = StringHelper.trimChar(str, '"');
		return str;
	}

	/**
	 * Returns the token after the switch, bounded by quotes or spaces, or "" when the code is
	 * blank, the switch is missing or no separator follows.
	 */
	static String extractSwitchToken(String fieldCode, String switchName) {
		if (!StringUtil.hasText(fieldCode)) {
			return "";
		}
		int sizeIndex = fieldCode.indexOf(switchName);
		if (sizeIndex == -1) {
			return "";
		}
		int beginIndex = sizeIndex + switchName.length();
		int startIndex = fieldCode.indexOf("\"", beginIndex);
		// If any quote follows the switch, the token begins after the quote. For example,
		// `HYPERLINK \l "bm1"` with `\l` gives bm1; otherwise it begins after the next space.
		String separator = startIndex != -1 ? "\"" : " ";
		int start = fieldCode.indexOf(separator, beginIndex);
		if (start == -1) {
			return "";
		}
		start += 1;
		int end = fieldCode.indexOf("\"", start);
		// An unquoted token ends at the next space or at the end. For example, `X \s 12 \y` with
		// `\s` gives "12".
		if (end == -1) {
			end = fieldCode.indexOf(" ", start);
		}
		end = end != -1 ? end : fieldCode.length();
		return fieldCode.substring(start, start + (end - start));
	}

	/**
	 * Returns null unless "\*" is present.
	 */
	static String parseNumberingSwitch(String fieldCode) {
		if (fieldCode.indexOf("\\*") == -1) {
			return null;
		}
		// The four checks are case-sensitive and run in a fixed order, so the first word found
		// decides the result; null means none was found.
		if (fieldCode.indexOf("ROMAN") != -1) {
			return "";
		}
		if (fieldCode.indexOf("roman") != -1) {
			return "";
		}
		if (fieldCode.indexOf("ALPHABETIC") != -1) {
			return "";
		}
		if (fieldCode.indexOf("alphabetic") != -1) {
			return "";
		}
		return null;
	}

	/**
	 * Only keyword indices 7 to 10 produce a switch; every other format gives null.
	 */
	static String buildNumberingSwitch(String format) {
		switch (fieldCodeKeywords.getIndex(format)) {
			case 7:
				return " \\* ROMAN";
			case 8:
				return " \\* roman";
			case 9:
				return " \\* ALPHABETIC";
			case 10:
				return " \\* alphabetic";
			default:
				return null;
		}
	}

	static int parseRatioNormal(String value) {
		return parseRatio(value, false);
	}

	static int parseRatioInverted(String value) {
		return parseRatio(value, true);
	}

	/**
	 * A trailing '%' divides the number by 100. For example, "25%" and "0.25" both give 0.25, or
	 * 0.75 when inverted, before toFixedPoint.
	 */
	private static int parseRatio(String value, boolean invert) {
		double dval;
		if (value.endsWith("%")) {
			value = value.replace("%", "");
			dval = Numbers.parseDouble(value) / 100;
		} else {
			dval = Numbers.parseDouble(value);
		}
		if (invert) {
			dval = 1 - dval;
		}
		return ColorUtils.toFixedPoint(dval);
	}

	static String formatAlphaPercent(int source) {
		return formatAlphaPercentValue(source, false);
	}

	static String formatInvertedAlphaPercent(int source) {
		return formatAlphaPercentValue(source, true);
	}

	/**
	 * Rounds to a whole percent before inverting. For example, 16384 gives 25, so the output is
	 * "25%" or, inverted, "75%".
	 */
	private static String formatAlphaPercentValue(int source, boolean invert) {
		double dval = MathUtils.round((double) source / 65536 * 100);
		if (invert) {
			dval = 100 - dval;
		}
		return StringHelper.format("{0}%", Numbers.formatNumber(dval));
	}

	/**
	 * Returns null when the pattern is solid or absent and the background is empty or transparent.
	 */
	static String buildPatternFill(BorderBox box) {
		Color2 foreColor = box.getForeground();
		Color2 backColor = box.getBackground();
		// A texture that is not an Integer is treated as pattern 0.
		int pattern = box.getTexture() instanceof Integer ? (Integer) box.getTexture() : 0;
		// Patterns 0 and 65535 use the background colour alone, with no blending.
		if (pattern == 0 || pattern == 65535) {
			if (backColor.isEmpty() || Color2.areEqual(backColor, Color2.TRANSPARENT)) {
				return null;
			}
			return colorToHexDefault(backColor);
		}
		double percent = ShapeUtils.getTexturePercent(pattern);
		// The alpha channel is written only when the foreground alpha is neither 255 nor 0, giving
		// #AARRGGBB instead of #RRGGBB.
		boolean foreAlphaOpaque = foreColor.getAlpha() == 255 || foreColor.getAlpha() == 0;
		String a = foreAlphaOpaque ? "" : blendColorChannel(foreColor, backColor, foreColor.getAlpha(), backColor.getAlpha(), percent);
		String r = blendColorChannel(foreColor, backColor, foreColor.getRed(), backColor.getRed(), percent);
		String g = blendColorChannel(foreColor, backColor, foreColor.getGreen(), backColor.getGreen(), percent);
		String b = blendColorChannel(foreColor, backColor, foreColor.getBlue(), backColor.getBlue(), percent);
		return StringHelper.format("#{0}{1}{2}{3}", a, r, g, b);
	}

	/**
	 * Mixes one colour channel from the pattern percentage and returns two hex digits.
	 */
	private static String blendColorChannel(Color2 forecolor, Color2 backcolor, int forechVal, int backChVal, double percent) {
		int result = 0;
		// A percentage close to 1 takes the foreground channel, or the background channel when the
		// foreground colour is empty.
		if (FloatUtil.areClose(percent, 1)) {
			if (forecolor.isEmpty()) {
				return Numbers.toHexByte(backChVal);
			} else {
				return Numbers.toHexByte(forechVal);
			}
		} else if (forechVal == 0 && backChVal == 0) {
			if (forecolor.isEmpty() && (backcolor.isEmpty() == false)) {
				result = (byte) (backChVal - backChVal * percent) & 0xFF;
				return Numbers.toHexByte(result);
			} else {
				// For example, with both channels 0 and percent 0.25, 255 - 63.75 = 191.25 is
				// narrowed to 191, giving "BF".
				result = (byte) (255 - (255 * percent)) & 0xFF;
				return Numbers.toHexByte(result);
			}
		} else if (forechVal == 255) {
			return Numbers.toHexByte(backChVal);
		} else {
			// For example, fore 100, back 200 and percent 0.5 give 200 - 50 = 150, giving "96".
			// The byte cast masked with 0xFF keeps the result in 0 to 255.
			result = (byte) (Math.max(forechVal, backChVal) - Math.abs(forechVal - backChVal) * percent) & 0xFF;
			return Numbers.toHexByte(result);
		}
	}

	static String chooseStringByFlag(AttrMarker marker, RunAttrReader reader, int property, String trueValue) {
		return chooseStringByFlagOrDefault(marker, reader, property, trueValue, null);
	}

	/**
	 * Returns null when the marker has no value for the property. The stored value must be a
	 * Boolean, or the cast fails.
	 */
	static String chooseStringByFlagOrDefault(AttrMarker marker, RunAttrReader reader, int property, String trueValue, String falsVal) {
		Boolean boolVal = (Boolean) marker.getValue(reader, property);
		if (boolVal != null) {
			return boolVal ? trueValue : falsVal;
		} else {
			return null;
		}
	}

	/**
	 * Blank or null input is returned unchanged.
	 */
	static String decodeUnderscoreEscapes(String str) {
		if (!StringUtil.hasText(str)) {
			return str;
		}
		String newValue = str;
		Iterator iterator = unicodeEscapeMap.lookup(str).iterator();
		while (iterator.hasNext()) {
			Match entry = (Match) iterator.next();
			String key = entry.getValue();
			if (StringUtil.hasText(key)) {
				// Underscores are trimmed from each match and the rest is parsed as hex. For
				// example, a match "_41_" becomes 'A'.
				char ch = (char) Numbers.parseHex(StringHelper.trimChar(key, '_'));
				// replace substitutes every occurrence of that match at once, so repeated matches
				// need no further work.
				newValue = newValue.replace(key, Character.toString(ch));
			}
		}
		return newValue;
	}

	/**
	 * Blank or null input is returned unchanged. Otherwise matched characters are rewritten as
	 * their hex code wrapped in underscores, which decodeUnderscoreEscapes reverses.
	 */
	static String escapeFieldNameChars(String str) {
		if (!StringUtil.hasText(str)) {
			return str;
		}
		String result = str;
		// The first character is tested on its own against firstCharMap, so a different rule can
		// apply to the start of the name.
		String firstChar = str.substring(0, 1);
		MatchCollection firstCharTokens = firstCharMap.lookup(firstChar);
		if (firstCharTokens.getCount() > 0) {
			char code = firstCharTokens.get(0).getValue().charAt(0);
			String replacement = Numbers.charToHex(code);
			replacement = StringHelper.format("_{0}_", replacement);
			result = StringHelper.format("{0}{1}", replacement, str.substring(1));
		}
		String rest = str.substring(1);
		// The remainder is scanned from the original str, not from the partly escaped result.
		Iterator iterator = restCharMap.lookup(rest).iterator();
		while (iterator.hasNext()) {
			Match token = (Match) iterator.next();
			char code = token.getValue().charAt(0);
			String replacement = Numbers.charToHex(code);
			replacement = StringHelper.format("_{0}_", replacement);
			// The replacement runs over the whole result string and covers every occurrence of the
			// matched text.
			result = result.replace(token.getValue(), replacement);
		}
		return result;
	}

	/**
	 * Returns absolute hrefs unchanged. Otherwise it builds a file URI, or returns "" when the
	 * href is blank or the indexOfAny check finds a separator character.
	 */
	static String resolveFileUri(String source, String documentUrl, boolean isPlainHref) {
		String href = isPlainHref ? source : HyperlinkParser.parse(source).getHRef();
		if (UriUtils.isAbsolute(href)) {
			return href;
		}
		boolean noSeparators = StringUtil.hasText(href) && (StringHelper.indexOfAny(href, noSeparatorChars) == -1);
		if (noSeparators == false) {
			return "";
		}
		String result = "";
		if (UriUtils.isRooted(href) == false) {
			String path = UriUtils.combine(documentUrl, StringHelper.trimLeftChars(href, uriSeparatorChars));
			result = StringHelper.format("file:///{0}", path);
		} else {
			result = UriUtils.toFileUri(href);
		}
		// Backslashes become forward slashes in both branches.
		return result.replace("\\", "/");
	}

	/**
	 * For example, 1.23456 is rounded to 3 digits, 1.235, with a "cm" suffix.
	 */
	static String formatCm(double cmValue) {
		return StringHelper.format("{0}cm", Numbers.roundDigits(cmValue, 3));
	}

	static int parseLengthToPointsRounded(String source) {
		double dfactor = parseLengthToPoints(source);
		return ColorUtils.pointsToRoundedValue(dfactor);
	}

	/**
	 * There are 12700 EMU per point. For example, 914400 gives 72 points, which formats as
	 * "2.54cm".
	 */
	static String formatEmuAsCm(int emu) {
		double dpoints = emu / 12700d;
		return formatCmFromPoints(dpoints);
	}

	/**
	 * A null or invisible border gives "none", or null when omitDefault is set. Otherwise the
	 * result is colour, width in cm and style name.
	 */
	static String formatBorderStyle(BorderInfo source, boolean omitDefault) {
		if ((source == null) || (source.isVisible() == false)) {
			if (omitDefault) return null;
			return "none";
		}
		Color2 colorFG = source.getColor();
		colorFG = colorFG.isEmpty() ? Color2.EMPTY_COLOR : colorFG;
		String theColor = colorToHex(colorFG, true);
		// A space follows the colour only when colorToHex returned text.
		theColor = StringHelper.format("{0}{1}", colorToHex(colorFG, true), "".equals(theColor) ? "" : " ");
		String borderWidth = formatCmFromPoints(getBorderWidthFactor(source.getLineStyle(), source.getWidth()));
		// A hidden border keeps its colour and style but drops the width text.
		borderWidth = source.isHidden() ? "" : borderWidth;
		return StringHelper.format("{0}{1} {2}", theColor, borderWidth, ShapeUtils.getLineStyleName(source.getLineStyle()));
	}

	static String formatHalfIntValue(Object halfValue) {
		return StringHelper.format("", Numbers.formatNumber((double) (int) halfValue / 2));
	}

	/**
	 * Size is in eighths of a point, multiplied per line style; any unlisted style uses x1. For
	 * example, size 4 with style 3 gives 0.5 x 3 = 1.5 points.
	 */
	static double getBorderWidthFactor(int part, int size) {
		double dWidth = size / 8.0;
		switch (part) {
			case 10:
				return dWidth * 5;
			case 3:
				return dWidth * 3;
			case 11:
			case 12:
				return dWidth * 2.5D;
			case 13:
				return dWidth * 1.5D;
			case 14:
			case 15:
				return dWidth * 2;
			case 16:
				return dWidth * 3;
			case 17:
			case 18:
				return dWidth * 3.25D;
			case 19:
				return dWidth * 3;
			case 21:
				return dWidth * 5;
			case 20:
				return dWidth * 3;
			case 24:
			case 25:
				return dWidth * 1.5D;
		}
		return dWidth;
	}

	/**
	 * Reverses getBorderWidthFactor. It divides a cm width by the style multiplier, converts to
	 * points and returns eighths of a point.
	 */
	static int widthToBorderUnits(BorderInfo borderInfo, double value) {
		switch (borderInfo.getLineStyle()) {
			case 3:
				value /= 3;
				break;
			case 10:
				value /= 5;
				break;
			case 11:
			case 12:
				value /= 2.5;
				break;
			case 13:
				value /= 1.5;
				break;
			case 14:
			case 15:
				value /= 2;
				break;
			case 16:
				value /= 3;
				break;
			case 17:
			case 18:
				value /= 3.25;
				break;
			case 19:
				value /= 3;
				break;
			case 21:
				value /= 5;
				break;
			case 20:
				value /= 3;
				break;
			case 24:
			case 25:
				value /= 1.5;
				break;
		}
		// For example, 0.053 cm with style 3 gives 0.01767 cm, which is 0.5008 points; x8 that is
		// 4.006, rounded to 4.
		double dres = cmToPoints(value);
		int pointsVal = FloatUtil.roundToInt(dres * 8);
		// A positive width that rounds to 0 becomes 1, so a thin border does not vanish. For
		// example, 0.001 cm gives 0.23, rounded to 0, returned as 1.
		if (pointsVal == 0) {
			if (dres > 0) {
				pointsVal = 1;
			}
		}
		return pointsVal;
	}

	/**
	 * Creates a new box when none is given. Here "transparent" maps to DEFAULT_COLOR, not to the
	 * TRANSPARENT that parseColor would return.
	 */
	static BorderBox applyBackgroundColor(String value, BorderBox box) {
		if (box == null) {
			box = new BorderBox();
		}
		box.setBackground("transparent".equals(value) ? Color2.DEFAULT_COLOR : parseColor(value));
		return box;
	}

	/**
	 * The source must be non-empty, since charAt(0) is read before any length check.
	 */
	static Color2 parseColor(String source) {
		if ("transparent".equals(source)) {
			return Color2.TRANSPARENT;
		} else if (source.charAt(0) != '#') {
			return Color2.DEFAULT_COLOR;
		}
		source = StringHelper.trimLeadingChar(source, '#');
		int len = source.length();
		// Six hex digits are read as RRGGBB. For example, "#FF8000" gives 255, 128, 0.
		if (len == 6) {
			int r = Numbers.parseHex(source.substring(0, 2));
			int g = Numbers.parseHex(source.substring(2, 2 + 2));
			int b = Numbers.parseHex(source.substring(2 + 2, 2 + 2 + 2));
			return new Color2(r, g, b);
		} else if (len == 8) {
			int a = Numbers.parseHex(source.substring(0, 2));
			int r = Numbers.parseHex(source.substring(2, 2 + 2));
			int g = Numbers.parseHex(source.substring(2 + 2, 2 + 2 + 2));
			int b = Numbers.parseHex(source.substring(2 + 2 + 2, 2 + 2 + 2 + 2));
			return new Color2(a, r, g, b);
		}
		return Color2.DEFAULT_COLOR;
	}

	/**
	 * Gives "transparent", "" or a '#'-prefixed hex string.
	 */
	static String colorToHex(Color2 color, boolean nonEmptyValues) {
		// With nonEmptyValues, an empty colour is replaced by EMPTY_COLOR and skips the
		// transparent and empty checks.
		if (nonEmptyValues && color.isEmpty()) {
			color = Color2.EMPTY_COLOR;
		} else if (Color2.areEqual(color, Color2.TRANSPARENT)) {
			return "transparent";
		} else if (color.isEmpty()) {
			return "";
		}
		if (Color2.areEqual(color, new Color2(239, 240, 2, 0))) {
			return "";
		}
		// An alpha byte is prefixed only when this alpha test passes; otherwise the output is
		// #RRGGBB.
		String a = 0 != color.getAlpha() && (byte) 255 != color.getAlpha() ? Numbers.toHexByte(color.getAlpha()) : "";
		String r = Numbers.toHexByte(color.getRed());
		String g = Numbers.toHexByte(color.getGreen());
		String b = Numbers.toHexByte(color.getBlue());
		String result = StringHelper.format("#{0}{1}{2}{3}", a, r, g, b);
		return result;
	}

	static String colorToHexDefault(Color2 color) {
		return colorToHex(color, true);
	}

	/**
	 * For example, 2.54 cm gives 72 points.
	 */
	static double cmToPoints(double value) {
		return value * 72 / 2.54D;
	}

	/**
	 * Converts to twips first, then passes the rounded twips through ColorUtils.convertFromTwips.
	 */
	static int cmToTwipsRounded(double value) {
		int dres = cmToTwips(value);
		return ColorUtils.convertFromTwips(dres);
	}

	static int parseLineHeight(String value) {
		if (Numbers.isNumber(value)) {
			return ColorUtils.pointsToTwips(1.0 * 12.0);
		}
		// A percentage scales a 12-point base. For example, "150%" gives 18 points, converted by
		// pointsToTwips.
		if (value.endsWith("%")) {
			double percent = Numbers.parseDouble(value.replace("%", "")) / 100.0;
			return ColorUtils.pointsToTwips(percent * 12.0);
		}
		return parseLengthToTwips(value);
	}

	private static ArrowHead createArrowHead(String name, String displayName, String group, String style) {
		ArrowHead head = new ArrowHead();
		head.setName(name);
		head.setDisplayName(displayName);
		head.setGroup(group);
		head.setStyle(style);
		return head;
	}

	/**
	 * Builds an arrowhead definition from the line's arrow style and size.
	 */
	static ArrowHead getArrowHeadDefinition(CharacterProperties properties, int lineWidthIndex, boolean isFirst) {
		int boundSizePropId = 469;
		int boundPropId = 467;
		// Property 467 holds the size for the first end and 469 for the other end.
		int arrowHeadCode = boundPropId;
		if (isFirst == false) {
			arrowHeadCode = boundSizePropId;
		}
		// When the property is absent the size defaults to 1.
		int shapeSize = 1;
		if (properties.contains(arrowHeadCode)) {
			shapeSize = (Integer) properties.getProperty(arrowHeadCode);
		}
		// The style name with the size appended is the lookup key in fieldCodeKeywords.
		String shapeCode = StringHelper.format("{0}{1}", ShapeUtils.getArrowStyleName(lineWidthIndex), shapeSize);
		// Indices 17 to 61 fall in runs of nine, ordered as End, Diamond, Open, Oval and then
		// Stealth names; the Block keywords map to the Stealth names.
		switch (fieldCodeKeywords.getIndex(shapeCode)) {
			case 17:
				return createArrowHead("msArrowEnd_20_1", "msArrowEnd 1", "", "");
			case 18:
				return createArrowHead("msArrowEnd_20_2", "msArrowEnd 2", "", "");
			case 19:
				return createArrowHead("msArrowEnd_20_3", "msArrowEnd 3", "", "");
			case 20:
				return createArrowHead("msArrowEnd_20_4", "msArrowEnd 4", "", "");
			case 21:
				return createArrowHead("msArrowEnd_20_5", "msArrowEnd 5", "", "");
			case 22:
				return createArrowHead("msArrowEnd_20_6", "msArrowEnd 6", "", "");
			case 23:
				return createArrowHead("msArrowEnd_20_7", "msArrowEnd 7", "", "");
			case 24:
				return createArrowHead("msArrowEnd_20_8", "msArrowEnd 8", "", "");
			case 25:
				return createArrowHead("msArrowEnd_20_9", "msArrowEnd 9", "", "");
			case 35:
				return createArrowHead("msArrowOpenEnd_20_1", "msArrowOpenEnd 1", "", "");
			case 36:
				return createArrowHead("msArrowOpenEnd_20_2", "msArrowOpenEnd 2", "", "");
			case 37:
				return createArrowHead("msArrowOpenEnd_20_3", "msArrowOpenEnd 3", "", "");
			case 38:
				return createArrowHead("msArrowOpenEnd_20_4", "msArrowOpenEnd 4", "", "");
			case 39:
				return createArrowHead("msArrowOpenEnd_20_5", "msArrowOpenEnd 5", "", "");
			case 40:
				return createArrowHead("msArrowOpenEnd_20_6", "msArrowOpenEnd 6", "", "");
			case 41:
				return createArrowHead("msArrowOpenEnd_20_7", "msArrowOpenEnd 7", "", "");
			case 42:
				return createArrowHead("msArrowOpenEnd_20_8", "msArrowOpenEnd 8", "", "");
			case 43:
				return createArrowHead("msArrowOpenEnd_20_9", "msArrowOpenEnd 9", "", "");
			case 44:
				return createArrowHead("msArrowOvalEnd_20_1", "msArrowOvalEnd 1", "", "");
			case 45:
				return createArrowHead("msArrowOvalEnd_20_2", "msArrowOvalEnd 2", "", "");
			case 46:
				return createArrowHead("msArrowOvalEnd_20_3", "msArrowOvalEnd 3", "", "");
			case 47:
				return createArrowHead("msArrowOvalEnd_20_4", "msArrowOvalEnd 4", "", "");
			case 48:
				return createArrowHead("msArrowOvalEnd_20_5", "msArrowOvalEnd 5", "", "");
			case 49:
				return createArrowHead("msArrowOvalEnd_20_6", "msArrowOvalEnd 6", "", "");
			case 50:
				return createArrowHead("msArrowOvalEnd_20_7", "msArrowOvalEnd 7", "", "");
			case 51:
				return createArrowHead("msArrowOvalEnd_20_8", "msArrowOvalEnd 8", "", "");
			case 52:
				return createArrowHead("msArrowOvalEnd_20_9", "msArrowOvalEnd 9", "", "");
			case 26:
				return createArrowHead("msArrowDiamondEnd_20_1", "msArrowDiamondEnd 1", "", "");
			case 27:
				return createArrowHead("msArrowDiamondEnd_20_2", "msArrowDiamondEnd 2", "", "");
			case 28:
				return createArrowHead("msArrowDiamondEnd_20_3", "msArrowDiamondEnd 3", "", "");
			case 29:
				return createArrowHead("msArrowDiamondEnd_20_4", "msArrowDiamondEnd 4", "", "");
			case 30:
				return createArrowHead("msArrowDiamondEnd_20_5", "msArrowDiamondEnd 5", "", "");
			case 31:
				return createArrowHead("msArrowDiamondEnd_20_6", "msArrowDiamondEnd 6", "", "");
			case 32:
				return createArrowHead("msArrowDiamondEnd_20_7", "msArrowDiamondEnd 7", "", "");
			case 33:
				return createArrowHead("msArrowDiamondEnd_20_8", "msArrowDiamondEnd 8", "", "");
			case 34:
				return createArrowHead("msArrowDiamondEnd_20_9", "msArrowDiamondEnd 9", "", "");
			case 53:
				return createArrowHead("msArrowStealthEnd_20_1", "msArrowStealthEnd 1", "", "");
			case 54:
				return createArrowHead("msArrowStealthEnd_20_2", "msArrowStealthEnd 2", "", "");
			case 55:
				return createArrowHead("msArrowStealthEnd_20_3", "msArrowStealthEnd 3", "", "");
			case 56:
				return createArrowHead("msArrowStealthEnd_20_4", "msArrowStealthEnd 4", "", "");
			case 57:
				return createArrowHead("msArrowStealthEnd_20_5", "msArrowStealthEnd 5", "", "");
			case 58:
				return createArrowHead("msArrowStealthEnd_20_6", "msArrowStealthEnd 6", "", "");
			case 59:
				return createArrowHead("msArrowStealthEnd_20_7", "msArrowStealthEnd 7", "", "");
			case 60:
				return createArrowHead("msArrowStealthEnd_20_8", "msArrowStealthEnd 8", "", "");
			case 61:
				return createArrowHead("msArrowStealthEnd_20_9", "msArrowStealthEnd 9", "", "");
			default:
				// Any key that is not found yields the size-5 plain end arrowhead.
				return createArrowHead("msArrowEnd_20_5", "msArrowEnd 5", "", "");
		}
	}

	/**
	 * A percentage is stored unscaled, so "50%" sets 50, not 0.5. Other values go through
	 * parseLengthToPointsInt into propID.
	 */
	static void applyPercentOrDimension(String odfValue, WidthTarget target, CharacterProperties strategy, int propID) {
		if (odfValue.endsWith("%")) {
			double resultValue = Numbers.parseDouble(odfValue.replace("%", ""));
			target.setPercent(resultValue);
		} else {
			strategy.setValue(propID, parseLengthToPointsInt(odfValue));
		}
	}

	static AttrMarker parseFontStyle(String value) {
		if ("italic".equals(value)) {
			return AttrMarker.TRUE;
		}
		return AttrMarker.FALSE;
	}

	/**
	 * "normal" is false and "bold" is true. Any other weight is also treated as bold, after a
	 * warning with code 256.
	 */
	static AttrMarker parseFontWeight(OdfContext context, String value) {
		if ("normal".equals(value)) {
			return AttrMarker.FALSE;
		}
		if (!"bold".equals(value)) {
			context.warnUnsupportedAttribute(256, "style:text-properties", "fo:font-weight", value);
		}
		return AttrMarker.TRUE;
	}

	// Percentage of value relative to total, clamped to +/-100.
	static String formatPercentRatio(Object value, Object total) {
		// Both arguments must be Integer. For example, 3 of 4 gives 75, so the result is "75%
		// 100%".
		int percent = FloatUtil.roundToInt(((Integer) value).intValue() * 100.0 / ((Integer) total).intValue());
		// Results beyond 100 keep their sign and clamp. For example, 5 of 2 gives 250, which
		// becomes 100.
		if (Math.abs(percent) > 100) {
			percent = Integer.signum(percent) * 100;
		}
		return StringHelper.format("{0}% 100%", Numbers.formatNumber(percent));
	}

	/**
	 * Values starting with "super" or "sub", or without '%', give 0. The percentage is rounded
	 * before it is applied: "33.4%" of 200 gives 33, then 66.
	 */
	static int parsePercentOfValue(String value, int base) {
		int percentIndex = value.indexOf("%");
		if (!value.startsWith("super") && !value.startsWith("sub") && percentIndex != -1) {
			int percent = FloatUtil.roundToInt(Numbers.parseDouble(value.substring(0, percentIndex + 0)));
			return FloatUtil.roundToInt(percent * base / 100.0);
		}
		return 0;
	}
}
