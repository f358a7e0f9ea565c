package com.belvovio.watermark.internal.system;

/** The string helpers of {@link Strings}, under the name this code calls them by. */
public final class StringExtensions extends Strings {
    private StringExtensions() {
    }
}
