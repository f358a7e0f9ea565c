package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Settings shared by the font readers. The error mode says what a truncated font does: 0 (the
 * default) throws, 1 keeps what was read. The platform id is the platform whose name records the
 * name loader reads; Windows (3) by default.
 */
public final class FontSettings
{
    private static final FontSettings INSTANCE = new FontSettings();

    private volatile int errorMode;
    private volatile byte platformId = 3;

    private FontSettings()
    {
    }

    /**
     * The glyph names by which the characters of the ZapfDingbats font are looked up: the font's
     * own names (a1 to a206) after the ITC Zapf Dingbats Glyph List.
     */
    static GlyphNameMap getZapfDingbatsEncoding()
    {
        return GlyphNameMaps.createZapfDingbats();
    }

    public static FontSettings getInstance()
    {
        return INSTANCE;
    }

    public int getErrorMode()
    {
        return errorMode;
    }

    public void setErrorMode(int value)
    {
        errorMode = value;
    }

    public byte getPlatformId()
    {
        return platformId;
    }

    public void setPlatformId(byte value)
    {
        platformId = value;
    }
}
