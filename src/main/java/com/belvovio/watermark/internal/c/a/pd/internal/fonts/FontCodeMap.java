/*
 * Reads a font dictionary's ToUnicode CMap and, for a font whose Subtype is not Type0, its
 * Encoding, and uses them to turn the byte codes of a shown string into Unicode text and to turn
 * text back into codes. The constructor does all the parsing, and after it the code maps are only
 * read, apart from the reverse map that encode builds on first use. Byte strings are carried as
 * Java strings with one char per byte (values 0 to 255), both for decode's input and for encode's
 * output. Code widths come from the CMap's codespace ranges; where no range fits, a code is 2
 * bytes for a Type0 font and 1 otherwise.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The way the codes of a font dictionary read as Unicode (ISO 32000-1, 9.10: its ToUnicode CMap,
 * else for a simple font the Differences and base encoding of its Encoding, 9.6.6) and back.
 */
public final class FontCodeMap {
    /**
     * True for a Type0 font, which skips Encoding, defaults to 2-byte codes and gets no
     * single-byte fallback in decode, toUnicode or encode.
     */
    private final boolean composite;
    /**
     * Code to text, from the bfchar and bfrange entries of the ToUnicode CMap.
     */
    private final Map<Integer, String> toUnicode = new HashMap<Integer, String>();
    /** The byte lengths of the codes, from the codespace ranges of the ToUnicode CMap. */
    private final List<int[]> codespaces = new ArrayList<int[]>();
    /**
     * Base encoding of a simple font, used for codes that neither map covers; it stays null for a
     * Type0 font, where it is never consulted.
     */
    private Charset charset;
    /**
     * Code to text, from the Differences array, for a simple font only.
     */
    private final Map<Integer, String> differences = new HashMap<Integer, String>();

    public FontCodeMap(PdfDictionary font) {
        PdfEntry subtype = font.get("Subtype");
        composite = subtype != null && subtype.getObject().isName() && "Type0".equals(subtype.getObject().getName());
        PdfEntry map = font.get("ToUnicode");
        if (map != null && map.getObject() != null && map.getObject().isStream()) {
            PdfStream stream = map.getObject().toStream();
            byte[] data = PdfCore.decode(stream);
            if (data != null) {
                // ISO-8859-1 turns each byte into the char of the same value, so the hex and
                // keyword tokens are found in the raw CMap bytes.
                parseCMap(new String(data, java.nio.charset.StandardCharsets.ISO_8859_1));
            }
        }
        if (!composite) {
            readEncoding(font.get("Encoding"));
        }
    }

    private void readEncoding(PdfEntry encoding) {
        PdfEntry value = encoding == null ? null : encoding.getObject();
        String base = null;
        if (value != null && value.isName()) {
            base = value.getName();
        } else if (value != null && value.isDictionary()) {
            PdfEntry baseEncoding = value.getDictionary().get("BaseEncoding");
            if (baseEncoding != null && baseEncoding.getObject().isName()) {
                base = baseEncoding.getObject().getName();
            }
            PdfEntry list = value.getDictionary().get("Differences");
            if (list != null && list.getObject() != null && list.getObject().isArray()) {
                // Differences is a run of numbers and names: each number sets the current code,
                // and each name takes that code and moves it on, so [65 /A /B] maps 65 and 66. A
                // name with no known Unicode still uses up its code.
                int code = 0;
                for (PdfEntry item : list.getObject().getArray()) {
                    if (item == null) {
                        continue;
                    }
                    if (item.isNumber()) {
                        code = item.getNumber().intValue();
                    } else if (item.isName()) {
                        String unicode = unicodeOfGlyph(item.getName());
                        if (unicode != null) {
                            differences.put(code, unicode);
                        }
                        code++;
                    }
                }
            }
        }
        // Any base name other than MacRomanEncoding, or no base at all, falls back to
        // windows-1252.
        charset = "MacRomanEncoding".equals(base) && Charset.isSupported("x-MacRoman")
                ? Charset.forName("x-MacRoman") : Charset.forName("windows-1252");
    }

    /** The Unicode of a glyph named uniXXXX (one or more UTF-16 units) or uXXXX[XX], else null. */
    private static String unicodeOfGlyph(String glyph) {
        // Strips a leading slash and any suffix after the first dot, so "/uni0041.alt" becomes
        // "uni0041".
        String name = glyph.startsWith("/") ? glyph.substring(1) : glyph;
        int dot = name.indexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        try {
            // The length must be 3 plus a multiple of four, so "uni00410042" gives "AB"; a non-hex
            // group throws NumberFormatException, an IllegalArgumentException, and the result is
            // null.
            if (name.startsWith("uni") && name.length() >= 7 && (name.length() - 3) % 4 == 0) {
                StringBuilder text = new StringBuilder();
                for (int i = 3; i < name.length(); i += 4) {
                    text.append((char) Integer.parseInt(name.substring(i, i + 4), 16));
                }
                return text.toString();
            }
            if (name.startsWith("u") && name.length() >= 5 && name.length() <= 7) {
                // "u1F600" parses to 0x1F600, and Character.toChars gives its surrogate pair; a
                // value beyond the Unicode range makes toChars throw, which also gives null.
                return new String(Character.toChars(Integer.parseInt(name.substring(1), 16)));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        // A one-character name such as "A" is its own text; other names such as "space" stay
        // unmapped.
        return name.length() == 1 ? name : null;
    }

    /** The text of the codes of a string shown in the font (9.10.2). */
    public String decode(String bytes) {
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < bytes.length()) {
            // With the codespace <0000> <FFFF>, for example, the bytes 0x00 0x41 form code 0x0041.
            int length = codeLength(bytes, i);
            int code = 0;
            // A code cut short by the end of the string is built from the bytes that remain.
            for (int k = 0; k < length && i + k < bytes.length(); k++) {
                code = (code << 8) | (bytes.charAt(i + k) & 0xFF);
            }
            i += length;
            String unicode = toUnicode.get(code);
            if (unicode == null && !composite) {
                unicode = differences.get(code);
                if (unicode == null) {
                    // The last resort for a simple font: the single byte decoded in the base
                    // charset.
                    unicode = new String(new byte[]{(byte) code}, charset);
                }
            }
            if (unicode != null) {
                text.append(unicode);
            } else {
                // Only a Type0 font's code that the CMap lacks ends here, as U+FFFD.
                text.append('\uFFFD');
            }
        }
        return text.toString();
    }

    /**
     * The text of one code of the font (9.10.2): by its ToUnicode CMap, else for a simple font by
     * its Differences and base encoding; null where none of them maps the code.
     */
    public String toUnicode(int code) {
        String unicode = toUnicode.get(code);
        // Differences and the base encoding apply only to single-byte codes of a simple font.
        if (unicode == null && !composite && code >= 0 && code < 256) {
            unicode = differences.get(code);
            if (unicode == null) {
                String decoded = new String(new byte[]{(byte) code}, charset);
                // A byte the charset cannot decode comes back as U+FFFD, and that is reported as
                // null rather than as text.
                unicode = "\uFFFD".equals(decoded) ? null : decoded;
            }
        }
        return unicode;
    }

    /** The byte length of the code at i: by the codespace ranges; else 2 for a Type0 font, 1 otherwise. */
    private int codeLength(String bytes, int i) {
        // Ranges are tried in CMap order. The first whose byte length fits in what remains, and
        // whose bounds contain the value read, wins.
        for (int[] range : codespaces) {
            int length = range[0];
            if (i + length > bytes.length()) {
                continue;
            }
            int code = 0;
            for (int k = 0; k < length; k++) {
                code = (code << 8) | (bytes.charAt(i + k) & 0xFF);
            }
            if (code >= range[1] && code <= range[2]) {
                return length;
            }
        }
        return composite ? 2 : 1;
    }

    /**
     * Group 1 is a hex string with its whitespace and group 2 a section keyword; brackets mark
     * bfrange arrays, and everything else in the CMap is skipped.
     */
    private static final Pattern TOKEN = Pattern.compile("<([0-9A-Fa-f\\s]*)>|\\[|\\]|(begincodespacerange|endcodespacerange|beginbfchar|endbfchar|beginbfrange|endbfrange)");

    /** Reads the codespacerange, bfchar and bfrange sections of a CMap (9.10.3). */
    private void parseCMap(String cmap) {
        Matcher matcher = TOKEN.matcher(cmap);
        // section holds the current begin keyword, values the hex operands gathered for the
        // current entry, and array the hex strings of an open bracket list.
        String section = null;
        List<String> values = new ArrayList<String>();
        List<String> array = null;
        while (matcher.find()) {
            if (matcher.group(2) != null) {
                String keyword = matcher.group(2);
                if (keyword.startsWith("begin")) {
                    section = keyword;
                    values.clear();
                } else {
                    section = null;
                }
            } else if ("[".equals(matcher.group())) {
                array = new ArrayList<String>();
            } else if ("]".equals(matcher.group())) {
                // The array form of bfrange, "<0003> <0005> [<0041> <0042> <0043>]", maps low plus
                // each element's index, so 3, 4 and 5 map to "A", "B" and "C".
                if (array != null && "beginbfrange".equals(section) && values.size() == 2) {
                    int low = Integer.parseInt(values.get(0), 16);
                    for (int k = 0; k < array.size(); k++) {
                        toUnicode.put(low + k, utf16(array.get(k)));
                    }
                    values.clear();
                }
                array = null;
            } else if (section != null) {
                String hex = matcher.group(1).replaceAll("\\s", "");
                if (array != null) {
                    array.add(hex);
                    continue;
                }
                values.add(hex);
                if ("begincodespacerange".equals(section) && values.size() == 2) {
                    // The byte length is half the hex digits of the low bound: <00> <FF> gives {1,
                    // 0, 255} and <0000> <FFFF> gives {2, 0, 65535}.
                    codespaces.add(new int[]{Math.max(1, values.get(0).length() / 2),
                            (int) Long.parseLong(values.get(0), 16), (int) Long.parseLong(values.get(1), 16)});
                    values.clear();
                } else if ("beginbfchar".equals(section) && values.size() == 2) {
                    toUnicode.put((int) Long.parseLong(values.get(0), 16), utf16(values.get(1)));
                    values.clear();
                } else if ("beginbfrange".equals(section) && values.size() == 3) {
                    int low = (int) Long.parseLong(values.get(0), 16);
                    int high = (int) Long.parseLong(values.get(1), 16);
                    String start = values.get(2);
                    // "<0003> <0005> <0041>" maps 3, 4 and 5 to "A", "B" and "C" by raising the
                    // destination's last byte.
                    for (int code = low; code <= high; code++) {
                        toUnicode.put(code, utf16(increment(start, code - low)));
                    }
                    values.clear();
                }
            }
        }
    }

    /** The hex string with its last byte increased by n (9.10.3: only the last byte varies). */
    private static String increment(String hex, int n) {
        if (hex.length() < 2) {
            return hex;
        }
        int last = Integer.parseInt(hex.substring(hex.length() - 2), 16) + n;
        // The carry does not reach earlier bytes, so "00FF" plus 1 gives "0000".
        return hex.substring(0, hex.length() - 2) + String.format("%02X", last & 0xFF);
    }

    /** The text of a hex string of UTF-16BE units. */
    private static String utf16(String hex) {
        StringBuilder text = new StringBuilder();
        // Each four digits form one UTF-16 unit, so "D83DDE00" yields a surrogate pair for one
        // code point; a two-digit tail such as "41" adds 'A'.
        for (int i = 0; i + 4 <= hex.length(); i += 4) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
        }
        if (hex.length() % 4 == 2) {
            text.append((char) Integer.parseInt(hex.substring(hex.length() - 2), 16));
        }
        return text.toString();
    }
    /**
     * The codes of the text in the font, as the bytes of a string (one character each), or null
     * where a character has no code: through the ToUnicode CMap read backwards (9.10.3), and for a
     * simple font its Differences and then its base encoding (9.6.6).
     */
    public String encode(String text) {
        // Built once: Differences go in first, then ToUnicode entries only for text not already
        // present, so a Differences code is preferred for the same text.
        if (reverse == null) {
            reverse = new HashMap<String, Integer>();
            for (Map.Entry<Integer, String> entry : differences.entrySet()) {
                reverse.put(entry.getValue(), entry.getKey());
            }
            for (Map.Entry<Integer, String> entry : toUnicode.entrySet()) {
                if (!reverse.containsKey(entry.getValue())) {
                    reverse.put(entry.getValue(), entry.getKey());
                }
            }
        }
        StringBuilder bytes = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // Lookup goes one code point at a time, so a ToUnicode entry whose text has several
            // code points, such as a ligature "fi", is never matched here.
            int length = Character.charCount(text.codePointAt(i));
            String unit = text.substring(i, i + length);
            Integer code = reverse.get(unit);
            int size;
            if (code != null) {
                // The output is big-endian, so code 0x0102 with size 2 gives the chars 0x01 and
                // 0x02; for a simple font only the code's low byte is written.
                size = composite ? codeBytes(code) : 1;
            } else if (!composite && length == 1 && charset.newEncoder().canEncode(unit.charAt(0))) {
                byte[] encoded = unit.getBytes(charset);
                // The byte must not be one that Differences reassigns, since that code shows
                // another glyph: with windows-1252, 'é' is 0xE9 and is refused where Differences
                // maps 233.
                if (encoded.length != 1 || differences.containsKey(encoded[0] & 0xFF)) {
                    return null;
                }
                code = encoded[0] & 0xFF;
                size = 1;
            } else {
                return null;
            }
            for (int k = size - 1; k >= 0; k--) {
                bytes.append((char) ((code >> (8 * k)) & 0xFF));
            }
            i += length;
        }
        return bytes.toString();
    }

    /**
     * Text to code, built by encode on first use from maps that do not change after the
     * constructor.
     */
    private Map<String, Integer> reverse;

    /** The byte length of a code of a composite font: by the codespace ranges, else 2. */
    private int codeBytes(int code) {
        // Mirrors codeLength for a known code: the first range that contains it gives its width.
        for (int[] range : codespaces) {
            if (code >= range[1] && code <= range[2]) {
                return range[0];
            }
        }
        return 2;
    }

    /** Whether every character of the text has a code in the font. */
    public boolean canEncode(String text) {
        // Null counts as empty text, which encodes to an empty string, so the result is true.
        return encode(text == null ? "" : text) != null;
    }
}
