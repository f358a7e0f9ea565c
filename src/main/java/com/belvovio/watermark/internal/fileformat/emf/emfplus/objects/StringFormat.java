package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * Holder for string-format properties. Setters store values with no range checks. Only LineAlign,
 * RangeCount, StringAlignment and TabstopCount can be read back here.
 */
public final class StringFormat extends EmfPlusObject {
    private short digitLanguage;
    private int digitSubstitution;
    private float firstTabOffset;
    private int hotkeyPrefix;
    private short language;
    private float leadingMargin;
    private int lineAlign;
    private int rangeCount;
    private int stringAlignment;
    private StringFormatData tabStops;
    /**
     * A long holds any unsigned 32-bit flag set without turning negative.
     */
    private long stringFormatFlags;
    private int tabstopCount;
    private float tracking;
    private float trailingMargin;
    private int trimming;

    /// <summary>
    ///     Sets DigitLanguage.
    /// </summary>
    public void setDigitLanguage(short value) {
        this.digitLanguage = value;
    }

    /// <summary>
    ///     Sets DigitSubstitution.
    /// </summary>
    public void setDigitSubstitution(int value) {
        this.digitSubstitution = value;
    }

    /// <summary>
    ///     Sets FirstTabOffset.
    /// </summary>
    public void setFirstTabOffset(float value) {
        this.firstTabOffset = value;
    }

    /// <summary>
    ///     Sets HotkeyPrefix.
    /// </summary>
    public void setHotkeyPrefix(int value) {
        this.hotkeyPrefix = value;
    }

    /// <summary>
    ///     Sets Language.
    /// </summary>
    public void setLanguage(short value) {
        this.language = value;
    }

    /// <summary>
    ///     Sets LeadingMargin.
    /// </summary>
    public void setLeadingMargin(float value) {
        this.leadingMargin = value;
    }

    /// <summary>
    /// Gets or sets LineAlign.
    /// </summary>
    public int getLineAlign() {
        return this.lineAlign;
    }

    public void setLineAlign(int value) {
        this.lineAlign = value;
    }

    /// <summary>
    /// Gets or sets RangeCount.
    /// </summary>
    public int getRangeCount() {
        return this.rangeCount;
    }

    /// <summary>
    ///     Sets RangeCount .
    /// </summary>
    public void setRangeCount(int value) {
        // Stored as given. Negative or oversized counts are not rejected.
        this.rangeCount = value;
    }

    /// <summary>
    /// Gets or sets StringAlignment.
    /// </summary>
    public int getStringAlignment() {
        return this.stringAlignment;
    }

    /// <summary>
    ///     Sets StringAlignment.
    /// </summary>
    public void setStringAlignment(int value) {
        this.stringAlignment = value;
    }

    /// <summary>
    ///     Sets TabStops.
    /// </summary>
    public void setTabStops(StringFormatData tabStops) {
        // Keeps the reference that is passed in, so later changes to that StringFormatData show
        // through here.
        this.tabStops = tabStops;
    }

    /// <summary>
    ///     Sets StringFormatFlags.
    /// </summary>
    public void setStringFormatFlags(long value) {
        this.stringFormatFlags = value;
    }

    public int getTabstopCount() {
        return this.tabstopCount;
    }

    /// <summary>
    ///     Sets TabstopCount.
    /// </summary>
    public void setTabstopCount(int value) {
        // Set independently of setTabStops. Nothing keeps this count in step with the tab stop
        // data.
        this.tabstopCount = value;
    }

    /// <summary>
    ///     Sets Tracking.
    /// </summary>
    public void setTracking(float value) {
        this.tracking = value;
    }

    /// <summary>
    ///     Sets TrailingMargin.
    /// </summary>
    public void setTrailingMargin(float value) {
        this.trailingMargin = value;
    }

    /// <summary>
    ///     Sets Trimming.
    /// </summary>
    public void setTrimming(int value) {
        this.trimming = value;
    }
}
