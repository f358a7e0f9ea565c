package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

/**
 * The settings of a document conversion: the format converted to (its code), the options, and
 * whether the Private Use Area characters of the text are collected.
 */
public class ConversionSettings {
    private final int mode;
    private final ConversionOptions options;
    private final boolean collectPuaCharacters;

    public ConversionSettings(int mode, ConversionOptions options, boolean collectPuaCharacters) {
        this.mode = mode;
        this.options = options;
        this.collectPuaCharacters = collectPuaCharacters;
    }

    public int getMode() {
        return mode;
    }

    public ConversionOptions getOptions() {
        return options;
    }

    public boolean isCollectPuaCharacters() {
        return collectPuaCharacters;
    }
}
