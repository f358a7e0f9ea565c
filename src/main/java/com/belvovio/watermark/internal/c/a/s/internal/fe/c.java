package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** String helpers (.NET String.StartsWith, String.Format). */
public final class c {
    private c() {
    }

    /** Whether the text starts with the prefix (ordinal). */
    public static boolean if__7(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    /** The format with {0} replaced by the argument. */
    public static String do__10(String format, Object arg) {
        return com.belvovio.watermark.internal.system.ErrorCodes.format(format, new Object[]{arg});
    }
}
