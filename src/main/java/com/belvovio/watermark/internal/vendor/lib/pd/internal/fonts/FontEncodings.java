package com.belvovio.watermark.internal.vendor.lib.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;

/**
 * The encodings of font dictionaries: how text goes into their codes.
 */
public final class FontEncodings {
    private static final FontEncodings INSTANCE = new FontEncodings();

    private FontEncodings() {
    }

    public static FontEncodings getInstance() {
        return INSTANCE;
    }

    /** The codes of the font (its ToUnicode CMap, else its encoding). */
    public FontCodeMap getEncoding(FontDictionary font) {
        return new FontCodeMap(font.getDictionary());
    }
}
