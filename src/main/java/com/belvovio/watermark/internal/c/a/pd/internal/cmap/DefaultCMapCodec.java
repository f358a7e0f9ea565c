/*
 * parse reads the whole stream, splits it into PostScript tokens and walks them with one index:
 * each begin block consumes pairs or triples up to its end marker, and other tokens are matched
 * with the token after them as keys and values. Codespace ranges go to the CMap through addRange,
 * CID mappings through its engine, and the CIDSystemInfo and name through setters, with updateKind
 * called last. serialize writes the same syntax back from the CMap's ranges and, for the two CMap
 * classes that expose one, its CID mapping. loadPredefined builds its CMap in code, reading no
 * data.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.c.a.pd.exceptions.CMapCreationException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.ms.System.ByteConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CMap program syntax of Adobe Technical Note #5014 for CID-keyed CMaps: the CIDSystemInfo
 * dictionary, /CMapName, the codespace ranges and the cidrange and cidchar mappings (at most 100
 * entries a block). Unicode mappings (bfchar, bfrange) and usecmap are not CID mappings and are
 * passed over. Of the predefined CMaps only Identity-H and Identity-V, which need no data, can be
 * loaded.
 */
public class DefaultCMapCodec implements CMapCodec {

    /**
     * For any other ByteRangeMatcher the result is null and serialize writes no cidchar blocks.
     */
    private static CidMapping mappingOf(ByteRangeMatcher cmap) {
        if (cmap instanceof PrimaryCMap) {
            return ((PrimaryCMap) cmap).getCidMapping();
        }
        if (cmap instanceof SecondaryCMap) {
            return ((SecondaryCMap) cmap).getCidMapping();
        }
        return null;
    }

    /**
     * The stream is read until read returns zero or less; ISO-8859-1 turns each byte into one
     * char, so the text keeps every byte as it was.
     */
    public void parse(ByteRangeMatcher cmap, Stream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        List<String> tokens = tokenize(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
        String registry = null;
        String ordering = null;
        // -1 marks a supplement not seen; it is raised to 0 when the CIDSystemInfo is set.
        int supplement = -1;
        RangeEngine engine = cmap.getEngine();
        // The blocks move i themselves and stop on their end marker, which the loop's own i++ then
        // steps over. The count before each begin word, as 2 in "2 begincodespacerange", falls to
        // the key branch and matches no key.
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            if ("begincodespacerange".equals(token)) {
                i++;
                while (i + 1 < tokens.size() && !"endcodespacerange".equals(tokens.get(i))) {
                    cmap.addRange(hex(tokens.get(i)), hex(tokens.get(i + 1)));
                    i += 2;
                }
            } else if ("begincidrange".equals(token)) {
                i++;
                // Each entry is low, high and first CID: <0020> <0022> 100 maps 0x20 to 100, 0x21
                // to 101 and 0x22 to 102.
                while (i + 2 < tokens.size() && !"endcidrange".equals(tokens.get(i))) {
                    long low = code(hex(tokens.get(i)));
                    long high = code(hex(tokens.get(i + 1)));
                    int cid = Integer.parseInt(tokens.get(i + 2));
                    for (long c = low; c <= high; c++) {
                        engine.mapCode(c, cid + (int) (c - low));
                    }
                    i += 3;
                }
            } else if ("begincidchar".equals(token)) {
                i++;
                while (i + 1 < tokens.size() && !"endcidchar".equals(tokens.get(i))) {
                    engine.mapCode(code(hex(tokens.get(i))), Integer.parseInt(tokens.get(i + 1)));
                    i += 2;
                }
            } else if (i + 1 < tokens.size()) {
                String next = tokens.get(i + 1);
                if ("/CMapName".equals(token) && next.startsWith("/")) {
                    cmap.setName(next.substring(1));
                } else if ("/Registry".equals(token) && next.startsWith("(")) {
                    registry = next.substring(1);
                } else if ("/Ordering".equals(token) && next.startsWith("(")) {
                    ordering = next.substring(1);
                } else if ("/Supplement".equals(token)) {
                    supplement = Integer.parseInt(next);
                }
            }
        }
        // The CIDSystemInfo is set only when both registry and ordering were found; a missing
        // supplement becomes 0.
        if (registry != null && ordering != null) {
            cmap.setParent(new RangeOwner(registry, ordering, Math.max(supplement, 0)));
        }
        // Called once, after every range and mapping of the program is in.
        cmap.updateKind();
    }

    /**
     * Any other name throws CMapCreationException. One two-byte codespace range, 0000 to FFFF, is
     * added and each of the 65536 codes maps to itself, so 0x1234 gives CID 4660.
     */
    public void loadPredefined(ByteRangeMatcher cmap, String name) {
        if (!"Identity-H".equals(name) && !"Identity-V".equals(name)) {
            throw new CMapCreationException("The data of the predefined CMap " + name + " is not available");
        }
        cmap.setName(name);
        cmap.setParent(new RangeOwner("Adobe", "Identity", 0));
        cmap.addRange(new byte[]{0, 0}, new byte[]{(byte) 0xFF, (byte) 0xFF});
        RangeEngine engine = cmap.getEngine();
        for (long code = 0; code <= 0xFFFF; code++) {
            engine.mapCode(code, (int) code);
        }
        cmap.updateKind();
    }

    public byte[] serialize(ByteRangeMatcher cmap) {
        StringBuilder text = new StringBuilder();
        text.append("%!PS-Adobe-3.0 Resource-CMap\n");
        text.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n");
        RangeOwner owner = cmap.getParent();
        if (owner != null) {
            text.append("/CIDSystemInfo 3 dict dup begin\n");
            text.append("/Registry (").append(owner.getRegistry()).append(") def\n");
            text.append("/Ordering (").append(owner.getOrdering()).append(") def\n");
            text.append("/Supplement ").append(owner.getSupplement()).append(" def\nend def\n");
        }
        if (cmap.getName() != null) {
            text.append("/CMapName /").append(cmap.getName()).append(" def\n");
        }
        text.append("/CMapType 1 def\n");
        RangeMatcher[] ranges = cmap.getAllRanges();
        // Ranges go in blocks of at most 100, each after its count: 250 ranges give blocks of 100,
        // 100 and 50.
        for (int start = 0; start < ranges.length; start += 100) {
            int count = Math.min(100, ranges.length - start);
            text.append(count).append(" begincodespacerange\n");
            for (int i = start; i < start + count; i++) {
                byte[] low = new byte[ranges[i].length()];
                byte[] high = new byte[ranges[i].length()];
                ranges[i].getBounds(low, high);
                text.append(hex(low)).append(' ').append(hex(high)).append('\n');
            }
            text.append("endcodespacerange\n");
        }
        // Mappings are written only as cidchar lines, so a range read from a cidrange block comes
        // out as one line for each of its codes.
        CidMapping mapping = mappingOf(cmap);
        if (mapping != null) {
            GenericList<Long> all = mapping.getAllCodes();
            List<Long> codes = new ArrayList<Long>(all);
            // Sorted so the lines come in ascending code order, whatever the order of the
            // mapping's list.
            Collections.sort(codes);
            for (int start = 0; start < codes.size(); start += 100) {
                int count = Math.min(100, codes.size() - start);
                text.append(count).append(" begincidchar\n");
                for (int i = start; i < start + count; i++) {
                    long code = codes.get(i);
                    text.append(hex(codeBytes(cmap, code))).append(' ').append(mapping.getCid(code)).append('\n');
                }
                text.append("endcidchar\n");
            }
        }
        text.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");
        return text.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The bytes of a code, as long as the CMap's shortest codes if it needs no more. */
    private static byte[] codeBytes(ByteRangeMatcher cmap, long code) {
        // The code's bytes are right-aligned and zero-padded on the left: if toBytes gives the
        // single byte 41 and getFirstLength is 2, the result is 00 41; a code with more bytes
        // keeps them all.
        byte[] minimal = ByteConverter.toBytes(code);
        int length = (int) Math.max(minimal.length, cmap.getFirstLength());
        byte[] result = new byte[length];
        System.arraycopy(minimal, 0, result, length - minimal.length, minimal.length);
        return result;
    }

    /**
     * Two uppercase hex digits for each byte inside angle brackets: 0A and FF give <0AFF>.
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder("<");
        for (byte b : bytes) {
            text.append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16)));
            text.append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
        }
        return text.append('>').toString();
    }

    /**
     * The first and last chars, the brackets, are dropped with any whitespace; an odd digit count
     * takes a trailing 0, so <ABC> reads as AB C0.
     */
    private static byte[] hex(String token) {
        String digits = token.substring(1, token.length() - 1).replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            digits = digits + "0";
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Big-endian: <0102> gives 258.
     */
    private static long code(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * PostScript tokens: hex strings kept with their brackets, literal strings as "(" and their
     * text, names with their slash, and the other words; comments are dropped.
     */
    private static List<String> tokenize(String text) {
        List<String> tokens = new ArrayList<String>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '%') {
                while (i < text.length() && text.charAt(i) != '\n' && text.charAt(i) != '\r') {
                    i++;
                }
            } else if (c == '<' && i + 1 < text.length() && text.charAt(i + 1) == '<') {
                tokens.add("<<");
                i += 2;
            } else if (c == '>' && i + 1 < text.length() && text.charAt(i + 1) == '>') {
                tokens.add(">>");
                i += 2;
            } else if (c == '<') {
                // A hex string with no closing bracket runs to the end of the text.
                int end = text.indexOf('>', i);
                if (end < 0) {
                    end = text.length() - 1;
                }
                tokens.add(text.substring(i, end + 1));
                i = end + 1;
            } else if (c == '(') {
                // A backslash keeps the next char as it is, without translating escapes such as
                // \n, and balanced inner parentheses stay in the text; the closing parenthesis is
                // dropped.
                StringBuilder value = new StringBuilder("(");
                int depth = 1;
                i++;
                while (i < text.length() && depth > 0) {
                    char d = text.charAt(i++);
                    if (d == '\\' && i < text.length()) {
                        value.append(text.charAt(i++));
                    } else if (d == '(') {
                        depth++;
                        value.append(d);
                    } else if (d == ')') {
                        depth--;
                        if (depth > 0) {
                            value.append(d);
                        }
                    } else {
                        value.append(d);
                    }
                }
                tokens.add(value.toString());
            } else if (c == '[' || c == ']' || c == '{' || c == '}') {
                tokens.add(String.valueOf(c));
                i++;
            } else {
                // A word ends at whitespace or a delimiter, so "/Registry(Adobe)" gives /Registry
                // and then (Adobe.
                int start = i;
                i++;
                while (i < text.length() && !Character.isWhitespace(text.charAt(i))
                        && "()<>[]{}/%".indexOf(text.charAt(i)) < 0) {
                    i++;
                }
                tokens.add(text.substring(start, i));
            }
        }
        return tokens;
    }
}
