/*
 * Holds one culture's number, currency and percent formatting symbols, digit counts, group sizes
 * and pattern codes. The constructor fills them either from fixed invariant values for culture id
 * 127 or from the CultureRecord that CultureRecords.find returns, refusing neutral cultures.
 * getInstance resolves a format provider to an instance, falling back to the current culture's
 * format marked read-only. Public getters for array fields hand out clones, while the
 * package-level Internal accessors return the stored arrays; deepClone builds a writable copy
 * through memberwiseCopy, which clones every array field.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.chart.layout.system.internal.cultures.CultureRecord;
import com.belvovio.watermark.internal.chart.layout.system.internal.cultures.CultureRecords;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.Arrays;
import com.belvovio.watermark.internal.system.CultureInfo;

public final class NumberFormatInfo implements DeepCloneable, IFormatProvider, Cloneable {

    /**
     * Culture id the instance was built for; memberwiseCopy rebuilds from it, and equals and
     * hashCode both include it.
     */
    private int cultureId;
    /**
     * Set to true by getReadOnlyInstance; deepClone and memberwiseCopy give their copies false.
     */
    private boolean readOnly;

    // Number
    private int numberDecimalDigits;
    private String numberDecimalSeparator;
    private String numberGroupSeparator;
    /**
     * For a culture record this is the record's own array, assigned by reference, so the public
     * getter returns a clone and only package code sees the stored array.
     */
    private int[] numberGroupSizes;
    /**
     * Pattern codes are kept as plain ints and returned unchanged; this class gives them no range
     * check or meaning.
     */
    private int numberNegativePattern;

    // Percent
    private int percentDecimalDigits;

    // Currency
    private String currencySymbol;

    // Misc
    private String nanSymbol;
    private String negativeInfinitySymbol;
    private String negativeSign;

    // Currency
    private int currencyDecimalDigits;
    private String currencyDecimalSeparator;
    private String currencyGroupSeparator;
    /**
     * Shares the record's array in the same way as numberGroupSizes, and its public getter clones
     * it too.
     */
    private int[] currencyGroupSizes;
    private int currencyNegativePattern;
    private int currencyPositivePattern;

    // Percent
    private String percentDecimalSeparator;
    private String percentGroupSeparator;
    /**
     * Shares the record's array in the same way as numberGroupSizes, and its public getter clones
     * it too.
     */
    private int[] percentGroupSizes;
    private int percentNegativePattern;
    private int percentPositivePattern;
    private String percentSymbol;
    private String perMilleSymbol;

    // Misc
    private String positiveInfinitySymbol;
    private String positiveSign;

    /**
     * Filled by the constructor for the invariant culture or from a found record; otherwise it
     * stays null.
     */
    private String[] nativeDigits = null;
    /**
     * Starts at 1 for every instance and changes only through setDigitSubstitution; equals and
     * hashCode both include it.
     */
    private int digitSubstitution = 1;

    /**
     * Culture id 127 gets literal values; any other id is looked up, and when the lookup returns
     * null every format field keeps its Java default, zero for ints and null for strings and
     * arrays.
     */
    NumberFormatInfo(int culture, boolean read_only) {
        cultureId = culture;
        readOnly = read_only;

        // 127 is the invariant culture
        if (culture == 127) {
            numberDecimalDigits = 2;
            numberDecimalSeparator = ".";
            numberGroupSeparator = ",";
            // Each invariant instance gets fresh one-element group-size arrays here, so two
            // invariant instances never share them.
            numberGroupSizes = new int[]{3};
            numberNegativePattern = 0;
            percentDecimalDigits = 0;
            currencySymbol = "\u00a4"; // generic currency sign
            nanSymbol = "NaN";
            negativeInfinitySymbol = "-Infinity";
            negativeSign = "-";
            currencyDecimalDigits = 2;
            currencyDecimalSeparator = ".";
            currencyGroupSeparator = ",";
            currencyGroupSizes = new int[]{3};
            currencyNegativePattern = 1;
            currencyPositivePattern = 2;
            percentDecimalSeparator = ".";
            percentGroupSeparator = ",";
            percentGroupSizes = new int[]{3};
            percentNegativePattern = 0;
            percentPositivePattern = 0;
            percentSymbol = "%";
            perMilleSymbol = "\u2030";
            positiveInfinitySymbol = "Infinity";
            positiveSign = "+";
            // Digit strings 0 through 9 in order, so index n holds the text for digit n.
            nativeDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        } else {
            CultureRecord ci = CultureRecords.find(culture);
            if (ci != null) {
                // A neutral record is rejected with InvalidOperationException before any field is
                // copied from it.
                if (ci.neutral)
                    throw new InvalidOperationException(StringHelper.format("Culture '{0}' is a neutral culture. It cannot be used in formatting and parsing and therefore cannot be set as the thread's current ", ci.name));
                // Strings, the three group-size arrays and nativeDigits are taken straight from
                // the record's numberFormat, so this instance shares those arrays with the record
                // until memberwiseCopy clones them.
                numberDecimalDigits = ci.numberFormat.numberDecimalDigits;
                numberDecimalSeparator = ci.numberFormat.numberDecimalSeparator;
                numberGroupSeparator = ci.numberFormat.numberGroupSeparator;
                numberGroupSizes = ci.numberFormat.numberGroupSizes;
                numberNegativePattern = ci.numberFormat.numberNegativePattern;
                percentDecimalDigits = ci.numberFormat.percentDecimalDigits;
                currencySymbol = ci.numberFormat.currencySymbol;
                nanSymbol = ci.numberFormat.nanSymbol;
                negativeInfinitySymbol = ci.numberFormat.negativeInfinitySymbol;
                negativeSign = ci.numberFormat.negativeSign;
                currencyDecimalDigits = ci.numberFormat.currencyDecimalDigits;
                currencyDecimalSeparator = ci.numberFormat.currencyDecimalSeparator;
                currencyGroupSeparator = ci.numberFormat.currencyGroupSeparator;
                currencyGroupSizes = ci.numberFormat.currencyGroupSizes;
                currencyNegativePattern = ci.numberFormat.currencyNegativePattern;
                currencyPositivePattern = ci.numberFormat.currencyPositivePattern;
                percentDecimalSeparator = ci.numberFormat.percentDecimalSeparator;
                percentGroupSeparator = ci.numberFormat.percentGroupSeparator;
                percentGroupSizes = ci.numberFormat.percentGroupSizes;
                percentNegativePattern = ci.numberFormat.percentNegativePattern;
                percentPositivePattern = ci.numberFormat.percentPositivePattern;
                percentSymbol = ci.numberFormat.percentSymbol;
                perMilleSymbol = ci.numberFormat.perMilleSymbol;
                positiveInfinitySymbol = ci.numberFormat.positiveInfinitySymbol;
                positiveSign = ci.numberFormat.positiveSign;
                nativeDigits = ci.numberFormat.nativeDigits;
            }
        }
    }

    /**
     * Builds the invariant culture with the chosen read-only flag; the public no-argument
     * constructor passes false.
     */
    NumberFormatInfo(boolean read_only) {
        this(127, read_only);
    }


    public NumberFormatInfo() {
        this(false);
    }

    public int getCultureId() {
        return cultureId;
    }

    public int getNumberDecimalDigits() {
        return numberDecimalDigits;
    }

    public String getNumberDecimalSeparator() {
        return numberDecimalSeparator;
    }

    public String getNumberGroupSeparator() {
        return numberGroupSeparator;
    }

    /**
     * Returns a clone, so changing the returned array leaves this instance untouched; package code
     * reads the stored array through getNumberGroupSizesInternal instead.
     */
    public int[] getNumberGroupSizes() {
        return getNumberGroupSizesInternal().clone();
    }

    int[] getNumberGroupSizesInternal() {
        return numberGroupSizes;
    }

    public int getNumberNegativePattern() {
        return numberNegativePattern;
    }

    public int getPercentDecimalDigits() {
        return percentDecimalDigits;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Asks the current culture for its number format and sets readOnly on that same object before
     * returning it, so the flag stays on whatever instance the culture handed out.
     */
    public static NumberFormatInfo getReadOnlyInstance() {
        CultureInfo ci = CultureInfo.getCurrentCulture();
        NumberFormatInfo nf = ci.getNumberFormat();
        nf.readOnly = true;
        return nf;
    }

    // really creates an invariant
    public static NumberFormatInfo createInvariant() {
        // The boolean constructor uses id 127, so the result is a writable invariant instance
        // whatever the current culture is.
        return new NumberFormatInfo(false);
    }

    public String getNaNSymbol() {
        return nanSymbol;
    }

    public String[] getNativeDigits() {
        // Returns a clone of the digit strings, so callers can't alter the stored array.
        return nativeDigits.clone();
    }

    public int getDigitSubstitution() {
        return digitSubstitution;
    }

    public void setDigitSubstitution(int value) {
        digitSubstitution = value;
    }

    public String getNegativeInfinitySymbol() {
        return negativeInfinitySymbol;
    }

    public String getNegativeSign() {
        return negativeSign;
    }

    public int getCurrencyDecimalDigits() {
        return currencyDecimalDigits;
    }

    public String getCurrencyDecimalSeparator() {
        return currencyDecimalSeparator;
    }

    public String getCurrencyGroupSeparator() {
        return currencyGroupSeparator;
    }

    public int[] getCurrencyGroupSizes() {
        // Clones the stored array, like getNumberGroupSizes.
        return getCurrencyGroupSizesInternal().clone();
    }

    int[] getCurrencyGroupSizesInternal() {
        return currencyGroupSizes;
    }

    public int getCurrencyNegativePattern() {
        return currencyNegativePattern;
    }

    public int getCurrencyPositivePattern() {
        return currencyPositivePattern;
    }

    public String getPercentDecimalSeparator() {
        return percentDecimalSeparator;
    }

    public String getPercentGroupSeparator() {
        return percentGroupSeparator;
    }

    public int[] getPercentGroupSizes() {
        // Clones the stored array, like getNumberGroupSizes.
        return getPercentGroupSizesInternal().clone();
    }

    int[] getPercentGroupSizesInternal() {
        return percentGroupSizes;
    }

    public int getPercentNegativePattern() {
        return percentNegativePattern;
    }

    public int getPercentPositivePattern() {
        return percentPositivePattern;
    }

    public String getPercentSymbol() {
        return percentSymbol;
    }

    public String getPerMilleSymbol() {
        return perMilleSymbol;
    }

    public String getPositiveInfinitySymbol() {
        return positiveInfinitySymbol;
    }

    public String getPositiveSign() {
        return positiveSign;
    }

    @Override
    public Object getFormat(Type type) {
        // Answers only a request whose Java class is exactly NumberFormatInfo, returning this; any
        // other type gets null.
        return type.getJavaClass().equals(NumberFormatInfo.class) ? this : null;
    }

    @Override
    public Object deepClone() {
        // The copy owns fresh clones of every array field and is writable whatever this instance's
        // readOnly flag is.
        NumberFormatInfo copy = (NumberFormatInfo) this.memberwiseCopy();
        copy.readOnly = false;

        return copy;
    }

    public static NumberFormatInfo getInstance(IFormatProvider provider) {
        // Resolution order: a CultureInfo yields its number format, a NumberFormatInfo is returned
        // as it is, and null or any other provider falls back to getReadOnlyInstance for the
        // current culture.
        if (provider != null) {
            if (provider instanceof CultureInfo) return ((CultureInfo) provider).getNumberFormat();
            if (provider instanceof NumberFormatInfo) return (NumberFormatInfo) provider;
        }

        return getReadOnlyInstance();
    }

    protected Object memberwiseCopy() {
        // Constructing with the same culture id first loads the invariant values or the culture
        // record again; each field is then overwritten from this instance, so the copy matches
        // this instance rather than the record.
        NumberFormatInfo tmp = new NumberFormatInfo(this.getCultureId(), false);

        tmp.numberDecimalDigits = this.numberDecimalDigits;
        tmp.numberDecimalSeparator = this.numberDecimalSeparator;
        tmp.numberGroupSeparator = this.numberGroupSeparator;
        // Array fields are cloned so the copy and the original never share a group-size or digit
        // array.
        tmp.numberGroupSizes = this.numberGroupSizes.clone();
        tmp.numberNegativePattern = this.numberNegativePattern;
        tmp.percentDecimalDigits = this.percentDecimalDigits;
        tmp.currencySymbol = this.currencySymbol;
        tmp.nanSymbol = this.nanSymbol;
        tmp.negativeInfinitySymbol = this.negativeInfinitySymbol;
        tmp.negativeSign = this.negativeSign;
        tmp.currencyDecimalDigits = this.currencyDecimalDigits;
        tmp.currencyDecimalSeparator = this.currencyDecimalSeparator;
        tmp.currencyGroupSeparator = this.currencyGroupSeparator;
        tmp.currencyGroupSizes = this.currencyGroupSizes.clone();
        tmp.currencyNegativePattern = this.currencyNegativePattern;
        tmp.currencyPositivePattern = this.currencyPositivePattern;
        tmp.percentDecimalSeparator = this.percentDecimalSeparator;
        tmp.percentGroupSeparator = this.percentGroupSeparator;
        tmp.percentGroupSizes = this.percentGroupSizes.clone();
        tmp.percentNegativePattern = this.percentNegativePattern;
        tmp.percentPositivePattern = this.percentPositivePattern;
        tmp.percentSymbol = this.percentSymbol;
        tmp.perMilleSymbol = this.perMilleSymbol;
        tmp.positiveInfinitySymbol = this.positiveInfinitySymbol;
        tmp.positiveSign = this.positiveSign;
        tmp.nativeDigits = this.nativeDigits.clone();

        return tmp;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares culture id, every format field through its getter and digitSubstitution; array
        // getters return clones, which Arrays.equals and Arrays.deepEquals compare by content.
        if (obj == null || !(obj instanceof NumberFormatInfo)) return false;
        NumberFormatInfo other = (NumberFormatInfo) obj;
        return (other.getCultureId() == this.getCultureId()
                && other.getNumberDecimalDigits() == this.getNumberDecimalDigits()
                && StringHelper.equals(other.getNumberDecimalSeparator(), this.getNumberDecimalSeparator())
                && StringHelper.equals(other.getNumberGroupSeparator(), this.getNumberGroupSeparator())
                && Arrays.equals(other.getNumberGroupSizes(), this.getNumberGroupSizes())
                && other.getNumberNegativePattern() == this.getNumberNegativePattern()
                && other.getPercentDecimalDigits() == this.getPercentDecimalDigits()
                && StringHelper.equals(other.getCurrencySymbol(), this.getCurrencySymbol())
                && StringHelper.equals(other.getNaNSymbol(), this.getNaNSymbol())
                && StringHelper.equals(other.getNegativeInfinitySymbol(), this.getNegativeInfinitySymbol())
                && StringHelper.equals(other.getNegativeSign(), this.getNegativeSign())
                && other.getCurrencyDecimalDigits() == this.getCurrencyDecimalDigits()
                && StringHelper.equals(other.getCurrencyDecimalSeparator(), this.getCurrencyDecimalSeparator())
                && StringHelper.equals(other.getCurrencyGroupSeparator(), this.getCurrencyGroupSeparator())
                && Arrays.equals(other.getCurrencyGroupSizes(), this.getCurrencyGroupSizes())
                && other.getCurrencyNegativePattern() == this.getCurrencyNegativePattern()
                && other.getCurrencyPositivePattern() == this.getCurrencyPositivePattern()
                && StringHelper.equals(other.getPercentDecimalSeparator(), this.getPercentDecimalSeparator())
                && StringHelper.equals(other.getPercentGroupSeparator(), this.getPercentGroupSeparator())
                && Arrays.equals(other.getPercentGroupSizes(), this.getPercentGroupSizes())
                && other.getPercentNegativePattern() == this.getPercentNegativePattern()
                && other.getPercentPositivePattern() == this.getPercentPositivePattern()
                && StringHelper.equals(other.getPercentSymbol(), this.getPercentSymbol())
                && StringHelper.equals(other.getPerMilleSymbol(), this.getPerMilleSymbol())
                && StringHelper.equals(other.getPositiveInfinitySymbol(), this.getPositiveInfinitySymbol())
                && StringHelper.equals(other.getPositiveSign(), this.getPositiveSign())
                && Arrays.deepEquals(other.getNativeDigits(), this.getNativeDigits())
                && other.getDigitSubstitution() == this.getDigitSubstitution());
    }

    @Override
    public int hashCode() {
        // Uses a chain that multiplies by 31 and adds each field, seeded with 1 or 0 from
        // readOnly, where a null string or array adds 0 and arrays hash by content; for example a
        // seed of 1 followed by numberDecimalDigits 2 gives 31 * 1 + 2 = 33 before the next field.
        int result = (readOnly ? 1 : 0);
        result = 31 * result + numberDecimalDigits;
        result = 31 * result + (numberDecimalSeparator != null ? numberDecimalSeparator.hashCode() : 0);
        result = 31 * result + (numberGroupSeparator != null ? numberGroupSeparator.hashCode() : 0);
        result = 31 * result + (numberGroupSizes != null ? Arrays.hashCode(numberGroupSizes) : 0);
        result = 31 * result + numberNegativePattern;
        result = 31 * result + percentDecimalDigits;
        result = 31 * result + (currencySymbol != null ? currencySymbol.hashCode() : 0);
        result = 31 * result + (nanSymbol != null ? nanSymbol.hashCode() : 0);
        result = 31 * result + (negativeInfinitySymbol != null ? negativeInfinitySymbol.hashCode() : 0);
        result = 31 * result + (negativeSign != null ? negativeSign.hashCode() : 0);
        result = 31 * result + currencyDecimalDigits;
        result = 31 * result + (currencyDecimalSeparator != null ? currencyDecimalSeparator.hashCode() : 0);
        result = 31 * result + (currencyGroupSeparator != null ? currencyGroupSeparator.hashCode() : 0);
        result = 31 * result + (currencyGroupSizes != null ? Arrays.hashCode(currencyGroupSizes) : 0);
        result = 31 * result + currencyNegativePattern;
        result = 31 * result + currencyPositivePattern;
        result = 31 * result + (percentDecimalSeparator != null ? percentDecimalSeparator.hashCode() : 0);
        result = 31 * result + (percentGroupSeparator != null ? percentGroupSeparator.hashCode() : 0);
        result = 31 * result + (percentGroupSizes != null ? Arrays.hashCode(percentGroupSizes) : 0);
        result = 31 * result + percentNegativePattern;
        result = 31 * result + percentPositivePattern;
        result = 31 * result + (percentSymbol != null ? percentSymbol.hashCode() : 0);
        result = 31 * result + (perMilleSymbol != null ? perMilleSymbol.hashCode() : 0);
        result = 31 * result + (positiveInfinitySymbol != null ? positiveInfinitySymbol.hashCode() : 0);
        result = 31 * result + (positiveSign != null ? positiveSign.hashCode() : 0);
        result = 31 * result + (nativeDigits != null ? Arrays.hashCode(nativeDigits) : 0);
        result = 31 * result + digitSubstitution;
        result = 31 * result + cultureId;
        return result;
    }
}
