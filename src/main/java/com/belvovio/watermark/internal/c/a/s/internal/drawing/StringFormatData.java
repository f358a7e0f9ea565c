/*
 * Holds a string format record's layout settings: languages, digit substitution, alignments,
 * margins, tab and range counts, tracking, trimming, flags and nested range data. These sit on top
 * of whatever Versioned contributes. Each value method first defers to Versioned: isEqualTo calls
 * super.isEqualTo, hashCode starts from super.hashCode, and toString puts super.toString first.
 * Most settings are write-only here; only the range count and tab stop count have getters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.HotkeyPrefix;
import com.belvovio.watermark.internal.c.a.s.internal.constants.LanguageIdentifier;
import com.belvovio.watermark.internal.gdiplus.constants.StringAlignment;
import com.belvovio.watermark.internal.gdiplus.constants.StringDigitSubstitution;
import com.belvovio.watermark.internal.gdiplus.constants.StringFormatFlags;
import com.belvovio.watermark.internal.gdiplus.constants.StringTrimming;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class StringFormatData extends Versioned	{
	/**
	 * Stored as a short, so in hashCode it widens to int with its sign; a negative value is XORed
	 * in as a negative int. The language field is handled the same way.
	 */
	private short digitLanguageField;

	public final void setDigitLanguage(short value) {
		this.digitLanguageField = value;
	}

	private long digitSubstitutionField;

	public final void setDigitSubstitution(long value) {
		this.digitSubstitutionField = value;
	}

	private float firstTabOffsetField;

	public final void setFirstTabOffset(float value) {
		this.firstTabOffsetField = value;
	}

	private int hotkeyPrefixField;

	public final void setHotkeyPrefix(int value) {
		this.hotkeyPrefixField = value;
	}

	private short languageField;

	public final void setLanguage(short value) {
		this.languageField = value;
	}

	private float leadingMarginField;

	public final void setLeadingMargin(float value) {
		this.leadingMarginField = value;
	}

	/**
	 * toString shows it by a StringAlignment name, the same enum used for the string alignment
	 * field.
	 */
	private long lineAlignField;

	public final void setLineAlign(long value) {
		this.lineAlignField = value;
	}

	/**
	 * A plain count, set and read separately from the nested range data in formatDataField.
	 */
	private int rangeCountField;

	public final int getRangeCount() {
		return this.rangeCountField;
	}

	public final void setRangeCount(int value) {
		this.rangeCountField = value;
	}

	private long stringAlignmentField;

	public final void setStringAlignment(long value) {
		this.stringAlignmentField = value;
	}

	/**
	 * Nested tab stops and character ranges; it may be null, which equality and hashing both
	 * handle.
	 */
	private TextRangeData formatDataField;

	public final void setFormatData(TextRangeData value) {
		this.formatDataField = value;
	}

	private long formatFlagsField;

	public final void setFormatFlags(long value) {
		this.formatFlagsField = value;
	}

	private int tabstopCountField;

	public final int getTabstopCount() {
		return this.tabstopCountField;
	}

	public final void setTabstopCount(int value) {
		this.tabstopCountField = value;
	}

	private float trackingField;

	public final void setTracking(float value) {
		this.trackingField = value;
	}

	private float trailingMarginField;

	public final void setTrailingMargin(float value) {
		this.trailingMarginField = value;
	}

	private int trimmingField;

	/**
	 * toString shows it by a StringTrimming name, just as the hotkey prefix goes through
	 * HotkeyPrefix.
	 */
	public final void setTrimming(int value) {
		this.trimmingField = value;
	}

	protected final boolean isEqualTo(StringFormatData other)
	{
		// The Versioned part is checked first, then the fields in declaration order: floats
		// through FloatExtensions.isEqual and the nested data through equalsNullSafe. The first
		// mismatch ends the && chain.
		return super.isEqualTo(other) && this.digitLanguageField == other.digitLanguageField && this.digitSubstitutionField == other.digitSubstitutionField && FloatExtensions.isEqual(this.firstTabOffsetField, other.firstTabOffsetField) && this.hotkeyPrefixField == other.hotkeyPrefixField && this.languageField == other.languageField && FloatExtensions.isEqual(this.leadingMarginField, other.leadingMarginField) && this.lineAlignField == other.lineAlignField && this.rangeCountField == other.rangeCountField && this.stringAlignmentField == other.stringAlignmentField && ObjectHelper.equalsNullSafe( this.formatDataField, other.formatDataField) && this.formatFlagsField == other.formatFlagsField && this.tabstopCountField == other.tabstopCountField && FloatExtensions.isEqual(this.trackingField, other.trackingField) && FloatExtensions.isEqual(this.trailingMarginField, other.trailingMarginField) && this.trimmingField == other.trimmingField;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		// Returns false on a type mismatch, before the cast below.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return this.isEqualTo((StringFormatData) obj);
	}

	@Override
	public int hashCode()
	{
		// Starts from super.hashCode. For each of the fifteen fields it multiplies by 397 and XORs
		// that field in: long fields add only their low 32 bits, floats add their
		// FloatExtensions.floatHash, and a null formatDataField adds 0.
		return ((((((((((((((super.hashCode() * 397 ^ this.digitLanguageField) * 397 ^ (int) this.digitSubstitutionField) * 397 ^ FloatExtensions.floatHash(this.firstTabOffsetField)) * 397 ^ this.hotkeyPrefixField) * 397 ^ this.languageField) * 397 ^ FloatExtensions.floatHash(this.leadingMarginField)) * 397 ^ (int) this.lineAlignField) * 397 ^ this.rangeCountField) * 397 ^ (int) this.stringAlignmentField) * 397 ^ (this.formatDataField != null ? this.formatDataField.hashCode() : 0)) * 397 ^ (int) this.formatFlagsField) * 397 ^ this.tabstopCountField) * 397 ^ FloatExtensions.floatHash(this.trackingField)) * 397 ^ FloatExtensions.floatHash(this.trailingMarginField)) * 397 ^ this.trimmingField;
	}

	@Override
	public String toString()
	{
		// Placeholder {0} holds the Versioned text. Enum-backed fields appear by name, with both
		// language fields going through LanguageIdentifier; floats and counts print as numbers,
		// and the nested range data prints through its own toString.
		return StringHelper.format("[{0}, DigitLanguage: {1}, DigitSubstitution: {2}, FirstTabOffset: {3}, HotkeyPrefix: {4}, Language: {5}, LeadingMargin: {6}, LineAlign: {7}, RangeCount: {8}, StringAlignment: {9}, StringFormatData: {10}, StringFormatFlags: {11}, TabstopCount: {12}, Tracking: {13}, TrailingMargin: {14}, Trimming: {15}]", super.toString(), EnumHelper.getName(LanguageIdentifier.class, this.digitLanguageField), EnumHelper.getName(StringDigitSubstitution.class, this.digitSubstitutionField), this.firstTabOffsetField, EnumHelper.getName(HotkeyPrefix.class, this.hotkeyPrefixField), EnumHelper.getName(LanguageIdentifier.class, this.languageField), this.leadingMarginField, EnumHelper.getName(StringAlignment.class, this.lineAlignField), this.rangeCountField, EnumHelper.getName(StringAlignment.class, this.stringAlignmentField), this.formatDataField, EnumHelper.getName(StringFormatFlags.class, this.formatFlagsField), this.tabstopCountField, this.trackingField, this.trailingMarginField, EnumHelper.getName(StringTrimming.class, this.trimmingField));
	}
}
