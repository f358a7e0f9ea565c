/*
 * Holds text layout settings as plain ints, including alignments, trimming, hotkey prefix, digit
 * substitution and a bit field of format flags, plus optional character ranges and tab stops.
 * After dispose, every getter that calls checkNotDisposed throws ArgumentException, and so do the
 * setters that use it and any code built on those getters, such as the flag queries, toString and
 * the copy constructor. setMargins, setTabStops, getTabStops and setRanges skip that check.
 * deepClone makes a field-by-field copy and then replaces the array fields so the clone does not
 * share them.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumHelper;

public final class StringFormat implements DeepCloneable, Disposable, Cloneable
{
    // Data members
    private IntPoint[] ranges;
    /**
     * The int settings below hold small enum values that their setters range-check; formatFlags is
     * a bit mask whose bits are named in StringFormatFlags.
     */
    private int trimming;
    private int hotkeyPrefix;
    private int alignment;
    private int lineAlignment;
    private int digitSubstitutionLanguage;
    private int formatFlags;
    private int rightMargin;
    private int leftMargin;
    private int digitSubstitution;
    /**
     * Stored by applyTabStops and returned by getTabStops only when tabStops is non-null.
     */
    private float firstTabOffset;       // First tab stop offset
    private float[] tabStops;
    /**
     * No setter exists; only createGenericTypographic and the copy constructor set it to true.
     */
    private boolean genericTypographic = false;
    private boolean disposed = false;

    public StringFormat()
    {
        this(0, 0);
    }

    /**
     * Constructor for constructing a StringFormat object given the format flags
     *
     * @param formatFlags - flags
     */
    public StringFormat(int formatFlags)
    {
        this(formatFlags, 0);
    }

    /**
     * Constructor for constructing a StringFormat object given the format flags
     * and the language ID of the formatted text.
     *
     * @param formatFlags - flags
     * @param language    - ignored
     */
    public StringFormat(int formatFlags, int language)
    {
        // lineAlignment and digitSubstitutionLanguage keep their default of 0, and
        // digitSubstitution starts at 1 while createGenericTypographic overrides it with 0.
        this.trimming = 0;
        this.leftMargin = 0;
        this.rightMargin = 0;
        this.formatFlags = formatFlags;
        this.alignment = 0;
        this.hotkeyPrefix = 0;
        this.digitSubstitution = 1;
    }

    /**
     * Copy constructor
     */
    public StringFormat(StringFormat format)
    {
        // Every value is read through the source's getters, so a disposed source throws
        // ArgumentException here. Ranges, tab stops, first tab offset and digit substitution
        // language are not copied.
        if (format == null)
            throw new ArgumentNullException("format");

        this.trimming = format.getTrimming();
        this.leftMargin = format.getLeftMargin();
        this.rightMargin = format.getRightMargin();
        this.formatFlags = format.getFormatFlags();
        this.alignment = format.getAlignment();
        this.lineAlignment = format.getLineAlignment();
        this.hotkeyPrefix = format.getHotkeyPrefix();
        this.digitSubstitution = format.getDigitSubstitution();
        this.genericTypographic = format.isGenericTypographic();
    }

    /**
     * Check if this StringFormat object has been disposed
     *
     * @throws ArgumentException
     */
    private void checkNotDisposed()
    {
        if (this.disposed)
            throw new ArgumentException("Already disposed");
    }

    @Override
    public void dispose()
    {
        this.disposed = true;
    }

    public int getTrimming()
    {
        checkNotDisposed();
        return this.trimming;
    }

    public void setTrimming(int value)
    {
        // The range check comes before the disposal check, so setTrimming(3) on a disposed object
        // reports InvalidEnumArgumentException rather than ArgumentException.
        if (value < 0 || value > 2)
            throw new InvalidEnumArgumentException("value");

        checkNotDisposed();
        this.trimming = value;
    }

    public int getHotkeyPrefix()
    {
        checkNotDisposed();
        return this.hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value)
    {
        if (value < 0 || value > 2)
            throw new InvalidEnumArgumentException("value");

        checkNotDisposed();
        this.hotkeyPrefix = value;
    }

    public int getFormatFlags()
    {
        checkNotDisposed();
        return this.formatFlags;
    }

    public void setFormatFlags(int value)
    {
        // No range check, so any int bit pattern is accepted and the is... queries below test its
        // individual bits.
        checkNotDisposed();
        this.formatFlags = value;
    }

    public int getAlignment()
    {
        checkNotDisposed();
        return this.alignment;
    }

    public void setAlignment(int value)
    {
        if (value < 0 || value > 2)
            throw new InvalidEnumArgumentException("value");

        checkNotDisposed();
        this.alignment = value;
    }

    /**
     * The vertical alignment of the lines in the layout box: 0 near, 1 center, 2 far.
     */
    public int getLineAlignment()
    {
        checkNotDisposed();
        return this.lineAlignment;
    }

    public void setLineAlignment(int value)
    {
        if (value < 0 || value > 2)
            throw new InvalidEnumArgumentException("value");

        checkNotDisposed();
        this.lineAlignment = value;
    }

    /**
     * The digit substitution method: 0 user, 1 none, 2 national, 3 traditional.
     */
    public int getDigitSubstitutionMethod()
    {
        // Reads the same field as getDigitSubstitution, so both give the same value and both throw
        // after dispose.
        return getDigitSubstitution();
    }

    /**
     * The language whose digits are substituted; 0 for the neutral language.
     */
    public int getDigitSubstitutionLanguage()
    {
        checkNotDisposed();
        return this.digitSubstitutionLanguage;
    }

    /**
     * Gets the digit substution methods and the language of the digits
     * to be substituted
     *
     * @return digit substitution methods and the language of the digits
     */
    public int getDigitSubstitution()
    {
        checkNotDisposed();
        return this.digitSubstitution;
    }

    /**
     * Set digit substitution methods and the language of the digits to
     * be substituted
     *
     * @param value - digit substitution methods and the language of the digits
     *              to be substituted
     */
    public void setDigitSubstitution(int value)
    {
        // Accepts 0 through 5; for example 6 or -1 throws InvalidEnumArgumentException.
        if (value < 0 || value > 5)
            throw new InvalidEnumArgumentException("value");

        checkNotDisposed();
        this.digitSubstitution = value;
    }

    public int getLeftMargin()
    {
        checkNotDisposed();
        return this.leftMargin;
    }

    public int getRightMargin()
    {
        checkNotDisposed();
        return this.rightMargin;
    }

    /**
     * Creates a StringFormat object
     */
    public static StringFormat create()
    {
        return new StringFormat();
    }

    /**
     * Creates a GenericTypographic StringFormat object
     */
    public static StringFormat createGenericTypographic()
    {
        // FitBlackBox | LineLimit | NoClip
        StringFormat format = new StringFormat(0x6004, 0);
        format.setDigitSubstitution(0);
        // Set on the field directly because the class has no setter for it.
        format.genericTypographic = true;
        return format;
    }

    public boolean isNoWrap()
    {
        // Each query masks one bit of getFormatFlags, for example 0x1000 equals the 4096
        // registered as NoWrap, and it throws after dispose because getFormatFlags does.
        return (getFormatFlags() & 0x1000) != 0;
    }

    public boolean isDirectionVertical()
    {
        return (getFormatFlags() & 0x2) != 0;
    }

    public boolean isMeasureTrailingSpaces()
    {
        return (getFormatFlags() & 0x800) != 0;
    }

    public boolean isLineLimit()
    {
        return (getFormatFlags() & 0x2000) != 0;
    }

    public boolean isNoClip()
    {
        return (getFormatFlags() & 0x4000) != 0;
    }

    public boolean isDirectionRightToLeft()
    {
        return (getFormatFlags() & 0x1) != 0;
    }

    public boolean isGenericTypographic()
    {
        return this.genericTypographic;
    }

    /**
     * Sets array of character ranges
     *
     * @param ranges - character ranges
     */
    public void setRanges(IntPoint[] ranges)
    {
        // A null array throws NullReferenceException and more than 32 entries throws
        // OverflowException. An empty array returns early, so ranges set before stay in place.
        if (ranges == null)
            throw new NullReferenceException("Value of 'range' cannot be null");
        if (ranges.length > 32)
            throw new OverflowException("Value of 'range.length' should be less than 32");
        if (ranges.length == 0)
            return;
        // The array is cloned so later changes to the caller's array do not alter this format, but
        // the IntPoint elements are shared because array clone is shallow.
        this.ranges = ranges.clone();
    }

    @Override
    public Object deepClone()
    {
        // Object.clone copies every field, including disposed and genericTypographic, so the
        // arrays must be replaced below to stop the clone sharing them.
        StringFormat clone = (StringFormat)this.cloneObject();

        if (this.ranges != null)
            clone.ranges = this.ranges.clone();
        if (this.tabStops != null)
            clone.tabStops = this.tabStops.clone();

        return clone;
    }

    @Override
    public String toString()
    {
        // Goes through getFormatFlags, so printing a disposed format throws ArgumentException.
        return "[StringFormat, FormatFlags=" + EnumHelper.getName(StringFormatFlags.class, this.getFormatFlags()) + "]";
    }

    private void applyTabStops(
        float firstTabOffset,
        float[] tabStops)
    {
        // Clears old stops first so that an empty input leaves none. getTabStops then reports a
        // single zero stop even though the offset below is still stored.
        this.tabStops = null;

        this.firstTabOffset = tabStops.length >= 0 ? firstTabOffset : 0.0f;

        if (tabStops.length <= 0)
        {
            this.tabStops = null;
            return;
        }

        this.tabStops = new float[tabStops.length];
        if (this.tabStops == null)
            throw new OutOfMemoryException();

        // Copies element by element, so later changes to the caller's array do not reach this
        // format.
        for (int i = 0; i < tabStops.length; i++)
            this.tabStops[i] = tabStops[i];
    }
    public void setTabStops(float firstTabOffset, float[] tabStops)
    {
        // Validates before storing: a null array throws NullReferenceException and a negative
        // first offset throws ArgumentException, while the stop values themselves are not checked.
        if (tabStops == null)
            throw new NullReferenceException("Value of 'tabStops' cannot be null");

        if (firstTabOffset < 0.0f )
            throw new ArgumentException("Value of 'firstTabOffset' is invalid");

        this.applyTabStops(firstTabOffset, tabStops);
    }

    public void setMargins( int left, int right )
    {
        // No disposal or range check; the values are stored as given and read back by
        // getLeftMargin and getRightMargin.
        this.rightMargin = right;
        this.leftMargin = left;
    }

    /**
     * firstTabOffset is an output parameter whose first element receives the offset, so it needs
     * at least one element. With no stops set, the result is {0} and the offset written is 0.
     * Otherwise the result is a fresh copy, so changing it does not alter this format.
     */
    public float[] getTabStops(float[] firstTabOffset)
    {
        if (firstTabOffset == null)
            throw new ArgumentNullException("Value of 'firstTabOffset' cannot be null");

        if (this.tabStops == null)
        {
            float[] floats = new float[1];
            floats[0] = 0.0f;
            firstTabOffset[0] = 0.0f;
            return floats;
        }

        firstTabOffset[0] = this.firstTabOffset;
        float[] array = new float[this.tabStops.length];
        for (int i = 0; i < this.tabStops.length; i++)
            array[i] = this.tabStops[i];

        return array;
    }

    protected Object cloneObject()
    {
        try
        {
            // The class implements Cloneable, so Object.clone is expected to succeed. The checked
            // exception is wrapped in IllegalStateException so callers need not declare it.
            return super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

}
