package com.belvovio.watermark.internal.c.a.pd.internal.support;

/**
 * Text of a form control's value as it is shown: the characters as typed, its spaces and tabs
 * kept (a control's value is not collapsed as document text is, CSS 2.1 16.6), so each becomes a
 * no-break space that the white-space handling of the formatter keeps.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String value) {
        if (value == null) {
            return "";
        }
        return value.replace(' ', '\u00A0').replace('\t', '\u00A0');
    }
}
