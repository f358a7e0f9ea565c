package com.belvovio.watermark.internal.cells.core.parsing.culture.settings;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date parts of a culture that a date parser reads: the order of day, month and year in its
 * short date pattern, the date separator, the decimal separator and the list separator.
 */
public class DateSettings {
    private final int dateOrder;
    private final char dateSeparator;
    private final char decimalSeparator;
    private final char listSeparator;

    public DateSettings(int dateOrder, char dateSeparator, char decimalSeparator, char listSeparator) {
        this.dateOrder = dateOrder;
        this.dateSeparator = dateSeparator;
        this.decimalSeparator = decimalSeparator;
        this.listSeparator = listSeparator;
    }

    /**
     * The settings of a locale, from the JDK's short date pattern and number symbols. The list
     * separator is ';' where the decimal separator is ',', else ','.
     */
    public static DateSettings fromLocale(Locale locale) {
        String pattern = "M/d/y";
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        if (format instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) format).toPattern();
        }
        int day = -1;
        int month = -1;
        int year = -1;
        char separator = '/';
        boolean quoted = false;
        boolean separatorFound = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
                continue;
            }
            if (quoted) {
                continue;
            }
            if (c == 'd' && day < 0) {
                day = i;
            } else if ((c == 'M' || c == 'L') && month < 0) {
                month = i;
            } else if ((c == 'y' || c == 'u') && year < 0) {
                year = i;
            } else if (!separatorFound && !Character.isLetter(c) && c != ' ' && (day >= 0 || month >= 0 || year >= 0)) {
                separator = c;
                separatorFound = true;
            }
        }
        char decimal = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
        return new DateSettings(toOrder(day, month, year), separator, decimal, decimal == ',' ? ';' : ',');
    }

    /**
     * The order code of the part positions: 2 month-day-year, 3 day-month-year, 4 year-month-day,
     * 5 year-day-month, 6 month-year-day, 7 day-year-month.
     */
    private static int toOrder(int day, int month, int year) {
        if (month < day && day < year) {
            return 2;
        }
        if (day < month && month < year) {
            return 3;
        }
        if (year < month && month < day) {
            return 4;
        }
        if (year < day && day < month) {
            return 5;
        }
        if (month < year && year < day) {
            return 6;
        }
        if (day < year && year < month) {
            return 7;
        }
        return 2;
    }

    public int getDateOrder() {
        return dateOrder;
    }

    public char getDateSeparator() {
        return dateSeparator;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public char getListSeparator() {
        return listSeparator;
    }
}
