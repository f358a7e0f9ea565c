package com.belvovio.watermark.internal.chart.layout.system.internal.cultures;

/**
 * The data of one culture: its LCID, name, whether it is neutral (a language with no region),
 * and its number formatting settings.
 */
public final class CultureRecord {
    public final int lcid;
    public final String name;
    public final boolean neutral;
    public final NumberFormatRecord numberFormat;

    CultureRecord(int lcid, String name, boolean neutral, NumberFormatRecord numberFormat) {
        this.lcid = lcid;
        this.name = name;
        this.neutral = neutral;
        this.numberFormat = numberFormat;
    }

    /**
     * Number, currency and percent settings, named as .NET's NumberFormatInfo names them; the
     * patterns are .NET's pattern numbers.
     */
    public static final class NumberFormatRecord {
        public int numberDecimalDigits;
        public String numberDecimalSeparator;
        public String numberGroupSeparator;
        public int[] numberGroupSizes;
        public int numberNegativePattern;
        public int percentDecimalDigits;
        public String currencySymbol;
        public String nanSymbol;
        public String negativeInfinitySymbol;
        public String negativeSign;
        public int currencyDecimalDigits;
        public String currencyDecimalSeparator;
        public String currencyGroupSeparator;
        public int[] currencyGroupSizes;
        public int currencyNegativePattern;
        public int currencyPositivePattern;
        public String percentDecimalSeparator;
        public String percentGroupSeparator;
        public int[] percentGroupSizes;
        public int percentNegativePattern;
        public int percentPositivePattern;
        public String percentSymbol;
        public String perMilleSymbol;
        public String positiveInfinitySymbol;
        public String positiveSign;
        public String[] nativeDigits;
    }
}
