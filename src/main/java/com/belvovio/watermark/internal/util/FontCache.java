package com.belvovio.watermark.internal.util;

/**
 * The font settings shared by passes that are given none of their own.
 */
public final class FontCache implements FontSource {
    private static final FontCache instance = new FontCache();

    private FontCache() {
    }

    public static FontCache getInstance() {
        return instance;
    }
}
