package com.belvovio.watermark.internal.c.a.s.internal.hints;

import java.awt.RenderingHints;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the GDI character sets of a LOGFONT (lfCharSet) to the code pages that decode the ANSI text
 * and face names of a metafile. A renderer takes the registry given as the rendering hint
 * {@link #registryKey}, else {@link #defaultRegistry}.
 */
public class FontRegistry {

    public static final RenderingHints.Key registryKey = new RegistryKey();

    public static final FontRegistry defaultRegistry = new FontRegistry();

    private final Map<Integer, FontEncoding> encodings = new HashMap<Integer, FontEncoding>();

    /**
     * The code page of each GDI character set, as Windows assigns them; DEFAULT_CHARSET (1) and
     * unknown sets use the ANSI page 1252, SYMBOL_CHARSET (2) keeps each byte as its own code.
     */
    public FontEncoding getEncoding(int charset) {
        synchronized (encodings) {
            FontEncoding encoding = encodings.get(charset);
            if (encoding == null) {
                encoding = createEncoding(charset);
                encodings.put(charset, encoding);
            }
            return encoding;
        }
    }

    private static FontEncoding createEncoding(int charset) {
        switch (charset) {
            case 2: // SYMBOL_CHARSET
                return new FontEncoding("ISO-8859-1", 1);
            case 77: // MAC_CHARSET
                return new FontEncoding("x-MacRoman", 1);
            case 128: // SHIFTJIS_CHARSET
                return new FontEncoding("windows-31j", 2);
            case 129: // HANGUL_CHARSET
                return new FontEncoding("x-windows-949", 2);
            case 130: // JOHAB_CHARSET
                return new FontEncoding("x-Johab", 2);
            case 134: // GB2312_CHARSET
                return new FontEncoding("GBK", 2);
            case 136: // CHINESEBIG5_CHARSET
                return new FontEncoding("x-windows-950", 2);
            case 161: // GREEK_CHARSET
                return new FontEncoding("windows-1253", 1);
            case 162: // TURKISH_CHARSET
                return new FontEncoding("windows-1254", 1);
            case 163: // VIETNAMESE_CHARSET
                return new FontEncoding("windows-1258", 1);
            case 177: // HEBREW_CHARSET
                return new FontEncoding("windows-1255", 1);
            case 178: // ARABIC_CHARSET
                return new FontEncoding("windows-1256", 1);
            case 186: // BALTIC_CHARSET
                return new FontEncoding("windows-1257", 1);
            case 204: // RUSSIAN_CHARSET
                return new FontEncoding("windows-1251", 1);
            case 222: // THAI_CHARSET
                return new FontEncoding("x-windows-874", 1);
            case 238: // EASTEUROPE_CHARSET
                return new FontEncoding("windows-1250", 1);
            case 255: // OEM_CHARSET
                return new FontEncoding("IBM437", 1);
            default: // ANSI_CHARSET, DEFAULT_CHARSET
                return new FontEncoding("windows-1252", 1);
        }
    }

    /**
     * One code page: decodes byte strings, which end at the first zero byte as GDI strings do.
     * The char width is the byte count that a character of a double-byte set takes in the
     * per-byte advance arrays of the text records.
     */
    public static class FontEncoding {
        private final Charset charset;
        private final int charWidth;

        FontEncoding(String name, int charWidth) {
            Charset cs;
            try {
                cs = Charset.forName(name);
            } catch (RuntimeException e) {
                cs = Charset.forName("ISO-8859-1");
            }
            this.charset = cs;
            this.charWidth = charWidth;
        }

        public String decode(byte[] data) {
            if (data == null) {
                return null;
            }
            int length = 0;
            while (length < data.length && data[length] != 0) {
                length++;
            }
            return new String(data, 0, length, charset);
        }

        public int getCharWidth() {
            return charWidth;
        }
    }

    private static final class RegistryKey extends RenderingHints.Key {
        RegistryKey() {
            super(1);
        }

        @Override
        public boolean isCompatibleValue(Object value) {
            return value instanceof FontRegistry;
        }
    }
}
