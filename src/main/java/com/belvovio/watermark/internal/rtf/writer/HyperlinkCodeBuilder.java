package com.belvovio.watermark.internal.rtf.writer;

/**
 * The instructions of a HYPERLINK field (ECMA-376 part 1, 17.16.5.25) of an address, a location
 * in it (\l), a screen tip (\o) and a target frame (\t); each part only where it is given.
 */
public class HyperlinkCodeBuilder {
    private String string;
    private String string2;
    private String string3;
    private String string4;

    public HyperlinkCodeBuilder(String string, String string2, String string3, String string4) {
        this.string = string;
        this.string2 = string2;
        this.string3 = string3;
        this.string4 = string4;
    }

    /** HYPERLINK "address" \l "location" \o "tip" \t "frame", the texts quoted (17.16.1). */
    @Override
    public String toString() {
        StringBuilder code = new StringBuilder("HYPERLINK");
        if (string != null && string.length() != 0) {
            code.append(' ').append(quote(string));
        }
        appendSwitch(code, "\\l", string2);
        appendSwitch(code, "\\o", string3);
        appendSwitch(code, "\\t", string4);
        return code.toString();
    }

    private static void appendSwitch(StringBuilder code, String name, String value) {
        if (value != null && value.length() != 0) {
            code.append(' ').append(name).append(' ').append(quote(value));
        }
    }

    /** The text in quotes, a backslash or quote in it after a backslash. */
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
