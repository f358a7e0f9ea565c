/*
 * Plain holder of culture-specific number formatting settings: digit counts, separators, group
 * sizes, pattern indices and symbols for currency, numbers, percent, NaN, infinities, signs and
 * native digits. Callers set and read the public fields directly, and nothing validates them.
 */
package com.belvovio.watermark.internal.ms.core.numberformat;

public final class NumberFormatInfo
{
    public int CurrencyDecimalDigits;
    public String CurrencyDecimalSeparator;
    public String CurrencyGroupSeparator;
    /**
     * The array reference itself is stored, so later changes to a shared array show through here.
     */
    public int[] CurrencyGroupSizes;
    public int CurrencyNegativePattern;
    public int CurrencyPositivePattern;
    public String CurrencySymbol;
    public String NaNSymbol;
    public String[] NativeDigits;
    public String NegativeInfinitySymbol;
    public String NegativeSign;
    public int NumberDecimalDigits;
    public String NumberDecimalSeparator;
    public String NumberGroupSeparator;
    public int[] NumberGroupSizes;
    public int NumberNegativePattern;
    public int PercentDecimalDigits;
    public String PercentDecimalSeparator;
    public String PercentGroupSeparator;
    public int[] PercentGroupSizes;
    public int PercentNegativePattern;
    public int PercentPositivePattern;
    public String PercentSymbol;
    public String PerMilleSymbol;
    public String PositiveInfinitySymbol;
    public String PositiveSign;
}
