package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** String helpers (.NET String). */
public final class c {
    /** The empty string (String.Empty). */
    public static final String do__2 = "";

    private c() {
    }

    /** The text with every occurrence of one string replaced by another (Replace). */
    public static String do__9(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /** The part of the text of the length from the start (Substring). */
    public static String if__17(String text, int start, int length) {
        return text.substring(start, start + length);
    }

    /** The two strings joined (Concat). */
    public static String do__31(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** The three strings joined (Concat). */
    public static String do__31(String first, String second, String third) {
        return do__31(do__31(first, second), third);
    }

    /** The text without the character at its start (TrimStart). */
    public static String for__2(String text, char trimmed) {
        int k = 0;
        while (k < text.length() && text.charAt(k) == trimmed) {
            k++;
        }
        return text.substring(k);
    }

    /** Whether the text starts with the prefix (ordinal). */
    public static boolean if__7(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    /**
     * The format with its items {0} replaced by the argument (String.Format); an integer item
     * {0:Dn} is padded with zeros to n digits.
     */
    public static String do__10(String format, Object arg) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{0(?::[dD](\\d+))?\\}").matcher(format);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = String.valueOf(arg);
            if (m.group(1) != null && arg instanceof Number) {
                long number = ((Number) arg).longValue();
                StringBuilder digits = new StringBuilder(Long.toString(Math.abs(number)));
                while (digits.length() < Integer.parseInt(m.group(1))) {
                    digits.insert(0, '0');
                }
                value = (number < 0 ? "-" : "") + digits;
            }
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
