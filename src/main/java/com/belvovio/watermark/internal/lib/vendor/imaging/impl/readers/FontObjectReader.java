package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont;

import java.nio.charset.StandardCharsets;

/**
 * Reads a font object (MS-EMFPLUS 2.2.1.3 EmfPlusFont): the version, the em size, the size unit,
 * the style flags, a reserved value, the length of the family name in characters and the name in
 * UTF-16LE.
 */
public final class FontObjectReader {
    private FontObjectReader() {
    }

    public static EmfPlusFont read(AppearanceContext reader) {
        EmfPlusFont font = new EmfPlusFont();
        font.setVersion(reader.readInt32());
        font.setEmSize(reader.readFloat());
        font.setSizeUnit(reader.readInt32());
        font.setFontStyleFlags(reader.readInt32());
        // Reserved.
        reader.readInt32();
        int length = reader.readInt32();
        font.setFamilyName(new String(reader.readBytes(length * 2), StandardCharsets.UTF_16LE));
        return font;
    }
}
