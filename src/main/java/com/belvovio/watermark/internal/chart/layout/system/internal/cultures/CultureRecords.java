package com.belvovio.watermark.internal.chart.layout.system.internal.cultures;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import org.apache.poi.util.LocaleID;

/**
 * The culture records, by LCID. The LCID names a culture through the Windows locale table
 * (Apache POI's LocaleID); the culture's settings come from the JDK's locale data for it. The
 * .NET pattern numbers are read from the JDK's number, currency and percent patterns.
 */
public final class CultureRecords {
    /** .NET's currency negative patterns, with $ for the symbol and n for the number. */
    private static final String[] CURRENCY_NEGATIVE = { "($n)", "-$n", "$-n", "$n-", "(n$)", "-n$", "n-$", "n$-",
        "-n $", "-$ n", "n $-", "$ n-", "$ -n", "n- $", "($ n)", "(n $)" };
    /** .NET's currency positive patterns. */
    private static final String[] CURRENCY_POSITIVE = { "$n", "n$", "$ n", "n $" };
    /** .NET's percent negative patterns, with % for the symbol. */
    private static final String[] PERCENT_NEGATIVE = { "-n %", "-n%", "-%n", "%-n", "%n-", "n-%", "n%-", "-% n",
        "n %-", "% n-", "% -n", "n- %" };
    /** .NET's percent positive patterns. */
    private static final String[] PERCENT_POSITIVE = { "n %", "n%", "%n", "% n" };
    /** .NET's number negative patterns. */
    private static final String[] NUMBER_NEGATIVE = { "(n)", "-n", "- n", "n-", "n -" };

    private static final HashMap<Integer, CultureRecord> RECORDS = new HashMap<Integer, CultureRecord>();

    private CultureRecords() {
    }

    /** The record of the culture with that LCID, or null where the locale table has none. */
    public static synchronized CultureRecord find(int lcid) {
        CultureRecord record = RECORDS.get(lcid);
        if (record == null && !RECORDS.containsKey(lcid)) {
            LocaleID id = LocaleID.lookupByLcid(lcid);
            if (id != null && id.getLanguageTag() != null && id.getLanguageTag().length() > 0) {
                Locale locale = Locale.forLanguageTag(id.getLanguageTag());
                record = new CultureRecord(lcid, id.getLanguageTag(), locale.getCountry().length() == 0, numberFormat(locale));
            }
            RECORDS.put(lcid, record);
        }
        return record;
    }

    private static CultureRecord.NumberFormatRecord numberFormat(Locale locale) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        CultureRecord.NumberFormatRecord record = new CultureRecord.NumberFormatRecord();

        NumberFormat number = NumberFormat.getNumberInstance(locale);
        record.numberDecimalDigits = 2;
        record.numberDecimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        record.numberGroupSeparator = String.valueOf(symbols.getGroupingSeparator());
        record.numberGroupSizes = groupSizes(number);
        record.numberNegativePattern = pattern(NUMBER_NEGATIVE, negative(number, symbols, null), 1);

        NumberFormat currency = NumberFormat.getCurrencyInstance(locale);
        Currency unit = symbols.getCurrency();
        record.currencySymbol = symbols.getCurrencySymbol();
        record.currencyDecimalDigits = unit != null && unit.getDefaultFractionDigits() >= 0
            ? unit.getDefaultFractionDigits() : currency.getMinimumFractionDigits();
        record.currencyDecimalSeparator = String.valueOf(symbols.getMonetaryDecimalSeparator());
        record.currencyGroupSeparator = String.valueOf(symbols.getMonetaryGroupingSeparator());
        record.currencyGroupSizes = groupSizes(currency);
        record.currencyPositivePattern = pattern(CURRENCY_POSITIVE, positive(currency, symbols.getCurrencySymbol(), "$"), 0);
        record.currencyNegativePattern = pattern(CURRENCY_NEGATIVE, negative(currency, symbols, new String[] { symbols.getCurrencySymbol(), "$" }), 1);

        NumberFormat percent = NumberFormat.getPercentInstance(locale);
        record.percentDecimalDigits = percent.getMaximumFractionDigits();
        record.percentDecimalSeparator = record.numberDecimalSeparator;
        record.percentGroupSeparator = record.numberGroupSeparator;
        record.percentGroupSizes = groupSizes(percent);
        String percentSign = String.valueOf(symbols.getPercent());
        record.percentPositivePattern = pattern(PERCENT_POSITIVE, positive(percent, percentSign, "%"), 0);
        record.percentNegativePattern = pattern(PERCENT_NEGATIVE, negative(percent, symbols, new String[] { percentSign, "%" }), 0);
        record.percentSymbol = percentSign;
        record.perMilleSymbol = String.valueOf(symbols.getPerMill());

        record.nanSymbol = symbols.getNaN();
        record.positiveInfinitySymbol = symbols.getInfinity();
        record.negativeSign = String.valueOf(symbols.getMinusSign());
        record.negativeInfinitySymbol = record.negativeSign + symbols.getInfinity();
        record.positiveSign = "+";
        record.nativeDigits = new String[10];
        for (int i = 0; i < 10; i++) {
            record.nativeDigits[i] = String.valueOf((char) (symbols.getZeroDigit() + i));
        }
        return record;
    }

    private static int[] groupSizes(NumberFormat format) {
        if (format instanceof DecimalFormat && ((DecimalFormat) format).getGroupingSize() > 0) {
            return new int[] { ((DecimalFormat) format).getGroupingSize() };
        }
        return new int[] { 3 };
    }

    /** The positive form of the format as a pattern: n for the number, marker for the sign. */
    private static String positive(NumberFormat format, String sign, String marker) {
        if (!(format instanceof DecimalFormat)) {
            return null;
        }
        DecimalFormat decimal = (DecimalFormat) format;
        return normalize(decimal.getPositivePrefix() + "n" + decimal.getPositiveSuffix(), sign, marker);
    }

    /** The negative form of the format as a pattern: n for the number, - for the minus sign. */
    private static String negative(NumberFormat format, DecimalFormatSymbols symbols, String[] sign) {
        if (!(format instanceof DecimalFormat)) {
            return null;
        }
        DecimalFormat decimal = (DecimalFormat) format;
        String text = decimal.getNegativePrefix() + "n" + decimal.getNegativeSuffix();
        text = text.replace(String.valueOf(symbols.getMinusSign()), "-");
        return sign == null ? normalize(text, null, null) : normalize(text, sign[0], sign[1]);
    }

    private static String normalize(String text, String sign, String marker) {
        if (sign != null && sign.length() > 0) {
            text = text.replace(sign, marker);
        }
        // No-break and narrow no-break spaces separate as a space does; bidirectional marks
        // place nothing.
        return text.replace('\u00a0', ' ').replace('\u202f', ' ').replace("\u200e", "").replace("\u200f", "")
            .replace("\u061c", "");
    }

    private static int pattern(String[] patterns, String text, int otherwise) {
        int index = text == null ? -1 : Arrays.asList(patterns).indexOf(text);
        return index < 0 ? otherwise : index;
    }
}
