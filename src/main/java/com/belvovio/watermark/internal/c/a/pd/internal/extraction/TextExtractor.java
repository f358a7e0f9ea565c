package com.belvovio.watermark.internal.c.a.pd.internal.extraction;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Slot;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap;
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
        FontCodeMap font = null;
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

    private final Map<String, FontCodeMap> fonts = new HashMap<String, FontCodeMap>();

    private FontCodeMap fontOf(String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        FontCodeMap font = fonts.get(name);
        if (font == null && !fonts.containsKey(name)) {
            PdfDictionary fontDictionary = dictionaryOf(dictionaryOf(resources == null ? null : resources.get("Font")) == null
                    ? null : dictionaryOf(resources.get("Font")).get(name));
            font = fontDictionary == null ? null : new FontCodeMap(fontDictionary);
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

    private static String decode(FontCodeMap font, Object value) {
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
}
