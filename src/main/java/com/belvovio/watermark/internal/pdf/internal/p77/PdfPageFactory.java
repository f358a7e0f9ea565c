package com.belvovio.watermark.internal.pdf.internal.p77;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.SeedSource;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.resources.ResourceDictionary;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * Writes PDF objects in the syntax of ISO 32000-1, 7.3, as a content stream holds them.
 */
public final class PdfPageFactory {
    private static final PdfPageFactory INSTANCE = new PdfPageFactory();

    private PdfPageFactory() {
    }

    public static PdfPageFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the object; an indirect object within an array or dictionary is written as its
     * reference (7.3.10), the object itself in full.
     */
    public void write(ContentWriter writer, PdfEntry entry) {
        write(writer, entry, true);
    }

    private void write(ContentWriter writer, PdfEntry entry, boolean top) {
        if (entry == null || entry.isNull()) {
            writer.write("null");
        } else if (!top && entry.isIndirect()) {
            PdfIndirectReference r = entry.getReference();
            writer.write(r.getObjectNumber() + " " + r.getGenerationNumber() + " R");
        } else if (entry.toBoolean() != null) {
            writer.write(entry.toBoolean().getValue() ? "true" : "false");
        } else if (entry.isNumber()) {
            writer.write(formatNumber(entry.getNumber().doubleValue()));
        } else if (entry.isName()) {
            writer.write(formatName(entry.getName()));
        } else if (entry.isString()) {
            writeString(writer, entry.getString().getValue());
        } else if (entry.isArray()) {
            writer.write('[');
            boolean first = true;
            for (PdfEntry item : entry.getArray()) {
                if (!first) {
                    writer.write(' ');
                }
                write(writer, item, false);
                first = false;
            }
            writer.write(']');
        } else if (entry.isDictionary()) {
            PdfDictionary dict = entry.getDictionary();
            writer.write("<<");
            for (String key : dict.getKeys()) {
                writer.write(formatName(key));
                writer.write(' ');
                write(writer, dict.get(key), false);
            }
            writer.write(">>");
        } else {
            writer.write("null");
        }
    }

    /**
     * An integer as it stands; a real without an exponent (7.3.3), rounded to five decimal places.
     */
    public static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal d = BigDecimal.valueOf(value).setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();
        if (d.signum() == 0) {
            return "0";
        }
        return d.toPlainString();
    }

    /**
     * A name object (7.3.5): a solidus, and each byte of the UTF-8 form outside ! to ~ or among
     * the delimiters written as #xx.
     */
    public static String formatName(String name) {
        StringBuilder sb = new StringBuilder("/");
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c < 0x21 || c > 0x7E || "#()<>[]{}/%".indexOf(c) >= 0) {
                sb.append('#').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 0xF, 16));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /**
     * A literal string (7.3.4.2): each character's low byte, with parentheses, backslashes and
     * line ends escaped.
     */
    private static void writeString(ContentWriter writer, String text) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < text.length(); i++) {
            char c = (char) (text.charAt(i) & 0xFF);
            switch (c) {
                case '(':
                case ')':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        writer.write(sb.append(')').toString());
    }

    /** A new, empty dictionary belonging to owner. */
    /**
     * A writer of content stream bytes into the stream given.
     */
    public static ContentWriter createWriter(Stream output) {
        return new ContentWriter(output);
    }

    /**
     * The font data of a resource dictionary: a view of the dictionary through which its /Font
     * resources are found.
     */
    public static AttributeIndex createFontData(PdfDictionary resources) {
        return new AttributeIndex(resources);
    }

    /**
     * The seed of a new document's random generator: the JDK's strong random seed bytes.
     */
    public static SeedSource createSeedSource() {
        final long seed = java.nio.ByteBuffer.wrap(new java.security.SecureRandom().generateSeed(8)).getLong();
        return new SeedSource() {
            public long getSeed() {
                return seed;
            }
        };
    }

    /**
     * A new empty /Font dictionary (ISO 32000-1, 7.8.3) for the resources that own it.
     */
    public static PdfDictionary createFontDictionary(PdfOwner owner) {
        return new PdfDictionary(owner);
    }

    public static PdfDictionary createDictionary(PdfOwner owner) {
        return new PdfDictionary(owner);
    }

    /** A name object (7.3.5). */
    public static PdfBoolean createNameValue(String name) {
        return new PdfBoolean(name);
    }

    /** The same as createNameValue. */
    public static PdfBoolean createName(String name) {
        return createNameValue(name);
    }

    /**
     * An array object (7.3.6) of the numbers given, held by owner.
     */
    public static PdfArrayImpl createArray(PdfOwner owner, double[] numbers) {
        PdfArrayImpl array = new PdfArrayImpl(owner);
        for (double number : numbers) {
            array.add(createNumber(number));
        }
        return array;
    }

    /**
     * The rectangle an array of four numbers gives (7.9.5: any two diagonally opposite corners),
     * normalized, its corners rounded to whole units: x and y the lower-left corner.
     */
    public static Rectangle toRectangle(PdfArray array) {
        double llx = array.get(0).getObject().getNumber().doubleValue();
        double lly = array.get(1).getObject().getNumber().doubleValue();
        double urx = array.get(2).getObject().getNumber().doubleValue();
        double ury = array.get(3).getObject().getNumber().doubleValue();
        int x = (int) Math.round(Math.min(llx, urx));
        int y = (int) Math.round(Math.min(lly, ury));
        return new Rectangle(x, y, (int) Math.round(Math.max(llx, urx)) - x, (int) Math.round(Math.max(lly, ury)) - y);
    }

    /** The resource dictionary (7.8.3) that a dictionary holds. */
    public static ResourceDictionary toResources(PdfDictionary dictionary) {
        return new ResourceDictionary(dictionary);
    }

    /** A number object (7.3.3). */
    public static PdfNameValue createNumber(double value) {
        return new PdfNameValue(value);
    }

    /**
     * Makes entry the indirect object objectNumber generation of document (ISO 32000-1, 7.3.10),
     * held in the document's objects where it is a document structure, and returns it.
     */
    /**
     * The font of a font dictionary (ISO 32000-1, 9.5, Table 110), by its Subtype: a Type 0 font
     * with its descendant, a CIDFont, or a simple font; null where the entry is no dictionary.
     */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase createFont(PdfEntry entry) {
        PdfEntry value = entry == null ? null : entry.getObject();
        PdfDictionary dictionary = value == null || !value.isDictionary() ? null : value.getDictionary();
        if (dictionary == null) {
            return null;
        }
        PdfEntry subtype = dictionary.get("Subtype");
        String name = subtype == null || subtype.getObject() == null || !subtype.getObject().isName()
                ? null : subtype.getObject().getName();
        if ("Type0".equals(name)) {
            return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.LoadedType0Font(dictionary);
        }
        if ("CIDFontType0".equals(name) || "CIDFontType2".equals(name)) {
            return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.LoadedCidFont(dictionary, null);
        }
        return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.LoadedSimpleFont(dictionary);
    }

    /** The font of a font dictionary entry (the same as createFont: each kind is a font dictionary). */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary toFont(PdfEntry entry) {
        return (com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary) createFont(entry);
    }

    /** The fonts of a resource dictionary as the font search sees them. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources createFontResources(PdfDictionary resources) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources(resources);
    }

    /** The same as createFontResources, for the rules of a choice field. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceContext createResourceContext(PdfDictionary resources) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceContext(resources);
    }

    /** The BaseFont form of a font name (the same as normalizeFontName). */
    public static String getFontKey(String fontName) {
        return normalizeFontName(fontName);
    }

    /**
     * A font of the document for the font program (a font dictionary of its own, named in no
     * resources yet: a text element names it where it shows text in it); null without a program.
     */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase createFont(PdfOwner document,
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program) {
        if (program == null) {
            return null;
        }
        PdfDictionary holder = new PdfDictionary(document);
        String[] key = new String[1];
        com.belvovio.watermark.internal.pdf.internal.fonts.GeneratedFontDescriptor font =
                com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory.forResources(holder)
                        .createFont(holder, program, false, key);
        holder.remove(key[0]);
        return font;
    }

    /** The font of a font dictionary entry (the same as createFont). */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase createFontDescriptor(PdfEntry entry) {
        return createFont(entry);
    }

    /** The font of the font dictionary an object holds (the same as loadFont). */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase createFontDescriptor(
            com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource object) {
        return loadFont(object);
    }

    /** The font of the font dictionary an object of a document holds, as createFont makes it. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase loadFont(
            com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource object) {
        PdfDictionary dictionary = object == null ? null : object.getDictionary();
        return dictionary == null ? null : createFont(dictionary);
    }

    /**
     * The object an entry of the resources stands for, from the document's objects: the document
     * holds each indirect object as the object itself, so it is the entry's object.
     */
    public static PdfEntry resolveObject(com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources resources,
            com.belvovio.watermark.internal.pdf.internal.objects.IndirectObjects objects, int generation, PdfEntry entry) {
        return entry == null ? null : entry.getObject();
    }

    /**
     * The PDF/A converter of a format code (PdfDocument2.getPdfaFormat: part 1 A 0, B 1; part 2 A
     * 2, B 4, U 5; part 3 A 3, B 6, U 7). No concrete compliance check of a PDF/A part compiles
     * yet, so its converter holds none and establishes no compliance.
     */
    public static com.belvovio.watermark.internal.c.a.pd.internal.conversion.PdfaConverter getPdfaConverter(int format) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.conversion.PdfaConverter(null);
    }

    /** The font program of a font the registry knows, read from its file; null where it can't be read. */
    public static com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram toFontProgram(
            com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 font) {
        if (font == null) {
            return null;
        }
        try {
            return com.belvovio.watermark.internal.pdf.internal.fontprograms.FontLoader.load(font);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The font program of a font a request was answered with, read from its file; null where it can't be read. */
    public static com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram createFont(
            com.belvovio.watermark.internal.pdf.internal.fontsources.FontSource source) {
        return source == null ? null : toFontProgram(source.getValue());
    }

    /** The name a font of the registry is known by: its full name, else its family name. */
    public static String nameOf(com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 font) {
        if (font == null) {
            return "";
        }
        String name = font.getFullName() != null && font.getFullName().length() > 0 ? font.getFullName() : font.getFamilyName();
        return name == null ? "" : name;
    }

    /** A string object of the text, owned by owner (ISO 32000-1, 7.3.4). */
    public static com.belvovio.watermark.internal.pdf.internal.objects.PdfReference create(String text, PdfOwner owner) {
        return new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(owner, text);
    }

    public static PdfEntry create(PdfOwner document, int objectNumber, int generation, PdfEntry entry) {
        entry.setReference(new PdfIndirectReference(objectNumber, generation));
        if (document instanceof PdfStructure) {
            ((PdfStructure) document).putObject(objectNumber, entry);
        } else if (document instanceof com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument
                && ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) document).getDocument() != null) {
            // A document's objects are held by its structure: the number is taken there, so the
            // next object made gets another.
            ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) document).getDocument().putObject(objectNumber, entry);
        }
        return entry;
    }

    /** The same as create. */
    public static PdfEntry createIndirect(PdfOwner document, int objectNumber, int generation, PdfEntry entry) {
        return create(document, objectNumber, generation, entry);
    }

    /** The same as create. */
    public static PdfEntry createIndirectObject(PdfOwner document, int objectNumber, int generation, PdfEntry entry) {
        return create(document, objectNumber, generation, entry);
    }

    /** The same as create, for a page's content stream. */
    public static PdfEntry createPage(PdfOwner document, int objectNumber, int generation, PdfEntry entry) {
        return create(document, objectNumber, generation, entry);
    }

    /** An integer number object (ISO 32000-1, 7.3.3). */
    public static PdfNameValue toNumber(int value) {
        return new PdfNameValue(value);
    }

    /**
     * A stream of document holding data encoded by the filter of number filter (the numbers of
     * FilterFactory: 0 and 2 FlateDecode, 1 ASCIIHexDecode), which its Filter entry names.
     */
    public static PdfStream createStream(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, int filter, byte[] data) {
        PdfStream stream = new PdfStream(document);
        stream.setData(com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoderFactory.create(filter).encode(data));
        stream.put("Filter", new PdfBoolean(com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory.create(filter).getName()));
        return stream;
    }

    /** The same as create, for a stream. */
    public static PdfEntry createIndirectStream(PdfOwner document, int objectNumber, int generation, PdfStream stream) {
        return create(document, objectNumber, generation, stream);
    }

    /** The same as create. */
    public static PdfEntry createIndirectEntry(PdfOwner document, int objectNumber, int generation, PdfEntry entry) {
        return create(document, objectNumber, generation, entry);
    }

    /**
     * Makes value an indirect object of root (ISO 32000-1, 7.3.10) under the next free object
     * number (the Size of trailer, 7.5.5) and the generation given, and returns it.
     */
    public static PdfEntry createObject(PdfStructure root, PdfDictionary trailer, int generation, PdfDictionary value) {
        return create(root, root.nextObjectNumber(), generation, value);
    }

    /**
     * A font name as fonts are matched by: without the subset tag (six capitals and a plus sign,
     * 9.6.4) and without spaces, as PostScript names have none.
     */
    public static String normalizeFontName(String name) {
        if (name == null) {
            return null;
        }
        String result = name;
        if (result.length() > 7 && result.charAt(6) == '+') {
            boolean tag = true;
            for (int i = 0; i < 6; i++) {
                char c = result.charAt(i);
                tag &= c >= 'A' && c <= 'Z';
            }
            if (tag) {
                result = result.substring(7);
            }
        }
        return result.replace(" ", "");
    }

    /** An array of owner holding the entries given, in order (ISO 32000-1, 7.3.6). */
    public static PdfArrayImpl createArray(PdfOwner owner, PdfEntry[] entries) {
        return new PdfArrayImpl(owner, entries);
    }

    /** The same as createArray, for the entries of a list. */
    public static PdfArrayImpl createArrayOf(PdfOwner owner, Iterable<PdfEntry> entries) {
        java.util.List<PdfEntry> list = new java.util.ArrayList<PdfEntry>();
        for (PdfEntry entry : entries) {
            list.add(entry);
        }
        return new PdfArrayImpl(owner, list.toArray(new PdfEntry[0]));
    }
}
