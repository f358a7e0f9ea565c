package com.belvovio.watermark.internal.c.a.pd.internal.cmaps;

import com.belvovio.watermark.internal.c.a.pd.internal.cmap.ByteRangeMatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.cmap.CMapFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.cmap.CidMapping;
import com.belvovio.watermark.internal.c.a.pd.internal.cmap.PrimaryCMap;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.exceptions.CMapCreationException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The CMap of a composite font's Encoding (ISO 32000-1, 9.7.5): its codespace ranges split a
 * string into character codes (9.7.6.2) and its cidrange and cidchar mappings give each code its
 * CID. A predefined CMap whose data is not held here (other than Identity-H and Identity-V) splits
 * a string into two-byte codes, the Identity codespace, and maps none of them.
 */
public class CMap {
    /** Takes each code of a decoded string and the offset of its first byte in the string. */
    public interface CodeHandler {
        void onCode(long code, long offset);
    }

    private final PrimaryCMap ranges;

    public CMap(PrimaryCMap ranges) {
        this.ranges = ranges;
    }

    /** The CMap of an Encoding entry of a Type 0 font: a CMap name or an embedded CMap stream. */
    public static CMap of(PdfEntry encoding) {
        PdfEntry value = encoding == null ? null : encoding.getObject();
        try {
            if (value != null && value.isName()) {
                String name = value.getName().startsWith("/") ? value.getName().substring(1) : value.getName();
                return new CMap((PrimaryCMap) CMapFactory.createPredefined((byte) 0, name));
            }
            if (value != null && value.isStream()) {
                byte[] data = PdfCore.decode(value.toStream());
                if (data != null) {
                    return new CMap((PrimaryCMap) CMapFactory.createFromStream((byte) 0,
                            Stream.fromInputStream(new java.io.ByteArrayInputStream(data))));
                }
            }
        } catch (CMapCreationException e) {
            // a predefined CMap whose data is not held: two-byte codes, none mapped
        }
        return new CMap(null);
    }

    /**
     * Splits the bytes of a string (one character each) into codes (9.7.6.2): a byte more is read
     * while the bytes read match no codespace range of their length; bytes that match none of 1 to
     * 4 bytes make a code of the shortest range's length (9.7.6.3).
     */
    public void decode(String bytes, CodeHandler handler) {
        int offset = 0;
        byte[] code = new byte[4];
        while (offset < bytes.length()) {
            int length = 0;
            for (int n = 1; n <= 4 && offset + n <= bytes.length(); n++) {
                code[n - 1] = (byte) bytes.charAt(offset + n - 1);
                if (ranges == null ? n == 2 : ranges.matchesBytes(code, n)) {
                    length = n;
                    break;
                }
            }
            if (length == 0) {
                length = (int) Math.min(ranges == null ? 2 : ranges.getFirstLength(), bytes.length() - offset);
            }
            long value = 0;
            for (int k = 0; k < length; k++) {
                value = (value << 8) | (bytes.charAt(offset + k) & 0xFF);
            }
            handler.onCode(value, offset);
            offset += length;
        }
    }

    /**
     * Decodes a string written in hexadecimal (7.3.4.3): white space is passed over, and a last
     * digit alone is read as followed by 0.
     */
    public void decodeHex(String hex, CodeHandler handler) {
        StringBuilder bytes = new StringBuilder();
        int high = -1;
        for (int i = 0; i < hex.length(); i++) {
            int digit = Character.digit(hex.charAt(i), 16);
            if (digit < 0) {
                continue;
            }
            if (high < 0) {
                high = digit;
            } else {
                bytes.append((char) (high << 4 | digit));
                high = -1;
            }
        }
        if (high >= 0) {
            bytes.append((char) (high << 4));
        }
        decode(bytes.toString(), handler);
    }

    /** The CID of the code; 0 (the notdef glyph, 9.7.6.3) where the CMap maps none. */
    public int toCid(long code) {
        CidMapping mapping = ranges == null ? null : ranges.getCidMapping();
        return mapping == null ? 0 : mapping.getCid(code);
    }
}
