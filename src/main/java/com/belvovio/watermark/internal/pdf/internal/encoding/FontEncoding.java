package com.belvovio.watermark.internal.pdf.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple-font encoding (ISO 32000-1, 9.6.6 and Annex D): the one-byte code of each Unicode
 * character the encoding holds. WinAnsiEncoding is Windows code page 1252 and MacRomanEncoding the
 * Mac OS Roman code page, as the JDK's charsets give them; the codes below 32 carry no glyph.
 */
public final class FontEncoding {

    private static final Map<String, FontEncoding> CACHE = new HashMap<String, FontEncoding>();

    private final String name;
    private final char[] codes = new char[65536];

    private FontEncoding(String name, Charset charset) {
        this.name = name;
        byte[] single = new byte[1];
        for (int code = 32; code < 256; code++) {
            single[0] = (byte) code;
            String s = new String(single, charset);
            if (s.length() != 1) {
                continue;
            }
            char c = s.charAt(0);
            // Codes the code page leaves unassigned decode to the replacement character.
            if (c == '\uFFFD' || codes[c] != 0) {
                continue;
            }
            codes[c] = (char) code;
        }
    }

    public static synchronized FontEncoding forName(String name) {
        FontEncoding encoding = CACHE.get(name);
        if (encoding == null) {
            String charset;
            if ("WinAnsiEncoding".equals(name)) {
                charset = "windows-1252";
            } else if ("MacRomanEncoding".equals(name)) {
                charset = "x-MacRoman";
            } else {
                throw new ArgumentException("Unknown font encoding: " + name, "name");
            }
            encoding = new FontEncoding(name, Charset.forName(charset));
            CACHE.put(name, encoding);
        }
        return encoding;
    }

    public String getName() {
        return name;
    }

    /**
     * The code of c in this encoding, or '\0' when the encoding has no code for it.
     */
    public char encode(char c) {
        return codes[c];
    }
}
