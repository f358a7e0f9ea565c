package com.belvovio.watermark.internal.c.a.pd.internal.extraction;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Slot;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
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
 * The text a sequence of content operators shows (ISO 32000-1, 9.4), in the order shown, as
 * Unicode (9.10.2): through the ToUnicode CMap of the font where it has one (9.10.3), else through
 * the encoding of a simple font (WinAnsiEncoding, MacRomanEncoding, a Differences array naming
 * glyphs uniXXXX or uXXXX, 9.6.6). A move to another line (T*, ', ", a Td or TD or Tm that changes
 * the line) starts a new line; a TJ adjustment of a quarter em or more reads as a space.
 */
public class TextExtractor {
    private final Iterable<?> operators;
    private final PdfDictionary resources;
    private String phrase = "";
    private boolean regularExpression;

    /** The text of a form XObject (8.10): its content and its resources. */
    public TextExtractor(Appearance form) {
        this(form.getContents(), form.getResources() == null ? null : form.getResources().getDictionary());
    }

    /** The text of the operators given, whose fonts are those of the page's resources. */
    public TextExtractor(Page page, Iterable<ContentOperator> operators) {
        this(operators, page.getResources() == null ? null : page.getResources().getDictionary());
    }

    private TextExtractor(Iterable<?> operators, PdfDictionary resources) {
        this.operators = operators;
        this.resources = resources;
    }

    /**
     * What getText gives: with an empty phrase all the text; else each occurrence of the phrase
     * in it, one a line, the phrase taken as a regular expression where regularExpression is set.
     */
    public void configure(String phrase, boolean regularExpression) {
        this.phrase = phrase == null ? "" : phrase;
        this.regularExpression = regularExpression;
    }

    public String getText() {
        String text = extract();
        if (phrase.length() == 0) {
            return text;
        }
        Pattern pattern = regularExpression ? Pattern.compile(phrase) : Pattern.compile(Pattern.quote(phrase));
        StringBuilder found = new StringBuilder();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            if (found.length() > 0) {
                found.append('\n');
            }
            found.append(matcher.group());
        }
        return found.toString();
    }

    private String extract() {
        StringBuilder text = new StringBuilder();
        FontDecoder font = null;
        double lineY = 0;
        boolean lineStarted = false;
        for (Object item : operators) {
            if (!(item instanceof ContentOperator)) {
                continue;
            }
            ContentOperator op = (ContentOperator) item;
            String name = op.getOperator();
            List<Slot> operands = op.getParameters();
            if ("Tf".equals(name) && operands.size() > 0) {
                font = fontOf(nameOf(operands.get(0).getValue()));
            } else if ("BT".equals(name)) {
                lineY = 0;
            } else if ("T*".equals(name)) {
                newLine(text);
            } else if (("Td".equals(name) || "TD".equals(name)) && operands.size() > 1) {
                if (operands.get(1).getDoubleValue() != 0) {
                    newLine(text);
                }
            } else if ("Tm".equals(name) && operands.size() > 5) {
                double y = operands.get(5).getDoubleValue();
                if (lineStarted && Math.abs(y - lineY) > 0.001) {
                    newLine(text);
                }
                lineY = y;
            } else if ("Tj".equals(name) && operands.size() > 0) {
                text.append(decode(font, operands.get(0).getValue()));
                lineStarted = true;
            } else if (("'".equals(name) || "\"".equals(name)) && operands.size() > 0) {
                newLine(text);
                text.append(decode(font, operands.get(operands.size() - 1).getValue()));
                lineStarted = true;
            } else if ("TJ".equals(name) && operands.size() > 0) {
                Object array = operands.get(0).getValue();
                if (array instanceof PdfArray) {
                    for (PdfEntry element : (PdfArray) array) {
                        if (element != null && element.isNumber()) {
                            if (element.getNumber().doubleValue() <= -250) {
                                text.append(' ');
                            }
                        } else {
                            text.append(decode(font, element));
                        }
                    }
                }
                lineStarted = true;
            }
        }
        return text.toString();
    }

    private static void newLine(StringBuilder text) {
        if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
            text.append('\n');
        }
    }

    private static String nameOf(Object value) {
        if (value instanceof PdfEntry && ((PdfEntry) value).isName()) {
            return ((PdfEntry) value).getName();
        }
        return value == null ? null : value.toString();
    }

    private final Map<String, FontDecoder> fonts = new HashMap<String, FontDecoder>();

    private FontDecoder fontOf(String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        FontDecoder font = fonts.get(name);
        if (font == null && !fonts.containsKey(name)) {
            PdfDictionary fontDictionary = dictionaryOf(dictionaryOf(resources == null ? null : resources.get("Font")) == null
                    ? null : dictionaryOf(resources.get("Font")).get(name));
            font = fontDictionary == null ? null : new FontDecoder(fontDictionary);
            fonts.put(name, font);
        }
        return font;
    }

    private static PdfDictionary dictionaryOf(PdfEntry entry) {
        if (entry == null) {
            return null;
        }
        PdfEntry object = entry.getObject();
        return object == null ? null : object.getDictionary();
    }

    private static String decode(FontDecoder font, Object value) {
        String bytes;
        if (value instanceof PdfEntry && ((PdfEntry) value).isString()) {
            bytes = ((PdfEntry) value).getString().getValue();
        } else if (value instanceof String) {
            bytes = (String) value;
        } else {
            return "";
        }
        return font == null ? bytes : font.decode(bytes);
    }

    /** The way a font's codes read as Unicode. */
    private static final class FontDecoder {
        private final boolean composite;
        private final Map<Integer, String> toUnicode = new HashMap<Integer, String>();
        /** The byte lengths of the codes, from the codespace ranges of the ToUnicode CMap. */
        private final List<int[]> codespaces = new ArrayList<int[]>();
        private Charset charset;
        private final Map<Integer, String> differences = new HashMap<Integer, String>();

        FontDecoder(PdfDictionary font) {
            PdfEntry subtype = font.get("Subtype");
            composite = subtype != null && subtype.getObject().isName() && "Type0".equals(subtype.getObject().getName());
            PdfEntry map = font.get("ToUnicode");
            if (map != null && map.getObject() != null && map.getObject().isStream()) {
                PdfStream stream = map.getObject().toStream();
                byte[] data = PdfCore.decode(stream);
                if (data != null) {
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
            charset = "MacRomanEncoding".equals(base) && Charset.isSupported("x-MacRoman")
                    ? Charset.forName("x-MacRoman") : Charset.forName("windows-1252");
        }

        /** The Unicode of a glyph named uniXXXX (one or more UTF-16 units) or uXXXX[XX], else null. */
        private static String unicodeOfGlyph(String glyph) {
            String name = glyph.startsWith("/") ? glyph.substring(1) : glyph;
            int dot = name.indexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            try {
                if (name.startsWith("uni") && name.length() >= 7 && (name.length() - 3) % 4 == 0) {
                    StringBuilder text = new StringBuilder();
                    for (int i = 3; i < name.length(); i += 4) {
                        text.append((char) Integer.parseInt(name.substring(i, i + 4), 16));
                    }
                    return text.toString();
                }
                if (name.startsWith("u") && name.length() >= 5 && name.length() <= 7) {
                    return new String(Character.toChars(Integer.parseInt(name.substring(1), 16)));
                }
            } catch (IllegalArgumentException e) {
                return null;
            }
            return name.length() == 1 ? name : null;
        }

        String decode(String bytes) {
            StringBuilder text = new StringBuilder();
            int i = 0;
            while (i < bytes.length()) {
                int length = codeLength(bytes, i);
                int code = 0;
                for (int k = 0; k < length && i + k < bytes.length(); k++) {
                    code = (code << 8) | (bytes.charAt(i + k) & 0xFF);
                }
                i += length;
                String unicode = toUnicode.get(code);
                if (unicode == null && !composite) {
                    unicode = differences.get(code);
                    if (unicode == null) {
                        unicode = new String(new byte[]{(byte) code}, charset);
                    }
                }
                if (unicode != null) {
                    text.append(unicode);
                } else {
                    text.append('\uFFFD');
                }
            }
            return text.toString();
        }

        /** The byte length of the code at i: by the codespace ranges; else 2 for a Type0 font, 1 otherwise. */
        private int codeLength(String bytes, int i) {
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

        private static final Pattern TOKEN = Pattern.compile("<([0-9A-Fa-f\\s]*)>|\\[|\\]|(begincodespacerange|endcodespacerange|beginbfchar|endbfchar|beginbfrange|endbfrange)");

        /** Reads the codespacerange, bfchar and bfrange sections of a CMap (9.10.3). */
        private void parseCMap(String cmap) {
            Matcher matcher = TOKEN.matcher(cmap);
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
            return hex.substring(0, hex.length() - 2) + String.format("%02X", last & 0xFF);
        }

        /** The text of a hex string of UTF-16BE units. */
        private static String utf16(String hex) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i + 4 <= hex.length(); i += 4) {
                text.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
            }
            if (hex.length() % 4 == 2) {
                text.append((char) Integer.parseInt(hex.substring(hex.length() - 2), 16));
            }
            return text.toString();
        }
    }
}
