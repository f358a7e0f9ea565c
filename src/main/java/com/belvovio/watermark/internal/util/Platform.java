package com.belvovio.watermark.internal.util;

/** The operating system the program runs on, and the text test the path code uses beside it. */
public final class Platform {
    private Platform() {
    }

    /** True for a string that is neither null nor empty. */
    public static boolean isNotEmpty(String value) {
        return StringUtil.isNotEmpty(value);
    }

    /** True when the program runs on Windows. */
    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
