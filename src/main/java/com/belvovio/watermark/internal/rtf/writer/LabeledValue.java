package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

/**
 * A value of an axis with a label: the value written in its number format (a spreadsheet number
 * format code, ECMA-376 part 1, 18.8.31; a date format makes it a date, its value an OLE
 * Automation date) for the culture given.
 */
final class LabeledValue extends AxisValue {
    private final String format;
    private final Locale culture;

    LabeledValue(int index, double value, String format, Locale culture) {
        super(index, value, true);
        this.format = format == null || format.length() == 0 ? LabelFormat.GENERAL : format;
        this.culture = culture == null ? Locale.ROOT : culture;
    }

    String getFormat() {
        return format;
    }

    @Override
    int getValueType() {
        return isDate() ? 2 : 1;
    }

    @Override
    boolean isDate() {
        return DateUtil.isADateFormat(-1, format);
    }

    @Override
    String getStringValue() {
        return new DataFormatter(culture).formatRawCellContents(getValue(), -1, format);
    }
}
