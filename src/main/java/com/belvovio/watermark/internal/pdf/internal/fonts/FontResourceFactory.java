package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

import java.nio.charset.Charset;

/**
 * Makes the font dictionaries of font programs in a Font resource dictionary (ISO 32000-1, 7.8.3,
 * 9.6): a standard 14 font as a Type1 font of its name; another as a TrueType font not embedded,
 * which a reader finds by its name (9.6.3), with the widths of its codes 32 to 255 and a font
 * descriptor (9.8, Table 122) of the program's metrics. Both in WinAnsiEncoding (Symbol and
 * ZapfDingbats in their own).
 */
public final class FontResourceFactory {
    private static final int FIRST_CHAR = 32;
    private static final int LAST_CHAR = 255;

    private final PdfDictionary fonts;

    private FontResourceFactory(PdfDictionary fonts) {
        this.fonts = fonts;
    }

    /** The factory of the Font resource dictionary given. */
    public static FontResourceFactory forResources(PdfDictionary fonts) {
        return new FontResourceFactory(fonts);
    }

    /**
     * A font dictionary of the program, put in the Font dictionary under a new name (F1, F2, ...
     * the first free), which goes into key[0].
     */
    public GeneratedFontDescriptor createFont(PdfDictionary document, FontProgram program, boolean subset, String[] key) {
        String name = program.getName() == null ? "Helvetica" : program.getName().replace(" ", "");
        boolean standard = program instanceof StandardFontProgram;
        boolean symbolic = "Symbol".equals(name) || "ZapfDingbats".equals(name);
        PdfDictionary font = new PdfDictionary(fonts);
        font.put("Type", new PdfBoolean("Font"));
        font.put("Subtype", new PdfBoolean(standard ? "Type1" : "TrueType"));
        font.put("BaseFont", new PdfBoolean(name));
        if (!symbolic) {
            font.put("Encoding", new PdfBoolean("WinAnsiEncoding"));
        }
        if (!standard) {
            Charset winAnsi = Charset.forName("windows-1252");
            PdfEntry[] widths = new PdfEntry[LAST_CHAR - FIRST_CHAR + 1];
            for (int code = FIRST_CHAR; code <= LAST_CHAR; code++) {
                String character = new String(new byte[] {(byte) code}, winAnsi);
                widths[code - FIRST_CHAR] = PdfPageFactory.toNumber((int) Math.round(program.measureString(character, 1000f)));
            }
            font.put("FirstChar", PdfPageFactory.toNumber(FIRST_CHAR));
            font.put("LastChar", PdfPageFactory.toNumber(LAST_CHAR));
            font.put("Widths", new PdfArrayImpl(font, widths));
            font.put("FontDescriptor", descriptorOf(font, program, name));
        }
        int number = 1;
        while (fonts.containsKey("F" + number)) {
            number++;
        }
        key[0] = "F" + number;
        fonts.put(key[0], font);
        program.addReference();
        return new GeneratedFontDescriptor(font, program);
    }

    /**
     * A Type 0 font of a TrueType program read from its file (ISO 32000-1, 9.7): Identity-H codes
     * that are the program's glyph indexes (a CIDFontType2 with CIDToGIDMap Identity), the
     * widths of the glyphs of every character the program shows (W), a ToUnicode CMap of those
     * characters (9.10.3, by which text is encoded in the font) and the program embedded whole
     * (FontFile2, 9.9); put in the Font dictionary under a new name, which goes into key[0]. A
     * program without a file gets a simple font (createFont).
     */
    /** The programs embedded in each document (by its objects): the FontFile2 and ToUnicode streams, by program. */
    private static final java.util.Map<Object, java.util.Map<String, java.util.List<java.lang.ref.WeakReference<PdfStream>>>> EMBEDDED =
            new java.util.WeakHashMap<Object, java.util.Map<String, java.util.List<java.lang.ref.WeakReference<PdfStream>>>>();

    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary createCompositeFont(PdfDictionary document,
            FontProgram program, String[] key) {
        byte[] file = program instanceof StandardFontProgram ? null : program.getFontData().getFaces()[0].getBytes();
        com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure root = fonts.getRoot();
        if (file == null || root == null) {
            return createFont(document, program, false, key);
        }
        String name = program.getName() == null ? "Font" : program.getName().replace(" ", "");
        java.util.TreeMap<Integer, Integer> glyphs = new java.util.TreeMap<Integer, Integer>();
        java.util.TreeMap<Integer, Integer> widths = new java.util.TreeMap<Integer, Integer>();
        java.util.Set<Integer> shown = new java.util.HashSet<Integer>();
        com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.CharMap map = program.getCharMap();
        for (int c = 0x20; c <= 0xFFFD; c++) {
            if (c >= 0xD800 && c <= 0xDFFF) {
                continue;
            }
            com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.Base glyphName = map.getGlyphName((char) c);
            if (glyphName == null || com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.Base.areEqual(glyphName,
                    com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.MissingGlyphName.VALUE)) {
                continue;
            }
            int gid = program.getGlyphIndex((char) c);
            if (gid <= 0 || gid > 0xFFFF || !shown.add(gid)) {
                continue;
            }
            glyphs.put(c, gid);
            widths.put(gid, (int) Math.round(program.getGlyphMetrics(
                    new com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph(gid, (char) c)).getWidth()));
        }
        PdfDictionary font = new PdfDictionary(fonts);
        font.put("Type", new PdfBoolean("Font"));
        font.put("Subtype", new PdfBoolean("Type0"));
        font.put("BaseFont", new PdfBoolean(name));
        font.put("Encoding", new PdfBoolean("Identity-H"));
        PdfDictionary cidFont = new PdfDictionary(font);
        cidFont.put("Type", new PdfBoolean("Font"));
        cidFont.put("Subtype", new PdfBoolean("CIDFontType2"));
        cidFont.put("BaseFont", new PdfBoolean(name));
        PdfDictionary systemInfo = new PdfDictionary(cidFont);
        systemInfo.put("Registry", new PdfReference(systemInfo, "Adobe"));
        systemInfo.put("Ordering", new PdfReference(systemInfo, "Identity"));
        systemInfo.put("Supplement", PdfPageFactory.toNumber(0));
        cidFont.put("CIDSystemInfo", systemInfo);
        cidFont.put("CIDToGIDMap", new PdfBoolean("Identity"));
        cidFont.put("DW", PdfPageFactory.toNumber(1000));
        java.util.List<PdfEntry> w = new java.util.ArrayList<PdfEntry>();
        for (java.util.Map.Entry<Integer, Integer> width : widths.entrySet()) {
            w.add(PdfPageFactory.toNumber(width.getKey()));
            w.add(new PdfArrayImpl(cidFont, new PdfEntry[] {PdfPageFactory.toNumber(width.getValue())}));
        }
        cidFont.put("W", new PdfArrayImpl(cidFont, w.toArray(new PdfEntry[0])));
        PdfDictionary descriptor = descriptorOf(cidFont, program, name);
        // A program is embedded once in a document, with its ToUnicode CMap (both follow from the
        // program alone): a font made for it again (on another page, in another form) takes them.
        String programKey = name + "/" + file.length + "/" + java.util.Arrays.hashCode(file);
        PdfStream[] embedded;
        synchronized (EMBEDDED) {
            java.util.Map<String, java.util.List<java.lang.ref.WeakReference<PdfStream>>> programs = EMBEDDED.get(root);
            if (programs == null) {
                programs = new java.util.HashMap<String, java.util.List<java.lang.ref.WeakReference<PdfStream>>>();
                EMBEDDED.put(root, programs);
            }
            java.util.List<java.lang.ref.WeakReference<PdfStream>> held = programs.get(programKey);
            embedded = held == null ? null : new PdfStream[] {held.get(0).get(), held.get(1).get()};
            if (embedded == null || embedded[0] == null || embedded[1] == null) {
                PdfStream fontFile = PdfPageFactory.createStream(root, 2, file);
                fontFile.put("Length1", PdfPageFactory.toNumber(file.length));
                PdfPageFactory.createIndirectStream(root, root.nextObjectNumber(), 0, fontFile);
                PdfStream toUnicode = PdfPageFactory.createStream(root, 2, toUnicodeOf(glyphs).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                PdfPageFactory.createIndirectStream(root, root.nextObjectNumber(), 0, toUnicode);
                embedded = new PdfStream[] {fontFile, toUnicode};
                // Held weakly: the streams belong to the document (its objects keep them), and
                // mustn't keep the document in the map.
                programs.put(programKey, java.util.Arrays.asList(new java.lang.ref.WeakReference<PdfStream>(fontFile),
                        new java.lang.ref.WeakReference<PdfStream>(toUnicode)));
            }
        }
        descriptor.put("FontFile2", embedded[0]);
        cidFont.put("FontDescriptor", descriptor);
        font.put("DescendantFonts", new PdfArrayImpl(font, new PdfEntry[] {cidFont}));
        font.put("ToUnicode", embedded[1]);
        int number = 1;
        while (fonts.containsKey("F" + number)) {
            number++;
        }
        key[0] = "F" + number;
        fonts.put(key[0], font);
        program.addReference();
        return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.LoadedType0Font(font);
    }

    /** A ToUnicode CMap (9.10.3) of two-byte codes, the glyph indexes, to their characters. */
    private static String toUnicodeOf(java.util.Map<Integer, Integer> glyphs) {
        StringBuilder cmap = new StringBuilder();
        cmap.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n")
                .append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n")
                .append("/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n")
                .append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
        java.util.List<java.util.Map.Entry<Integer, Integer>> entries =
                new java.util.ArrayList<java.util.Map.Entry<Integer, Integer>>(glyphs.entrySet());
        for (int start = 0; start < entries.size(); start += 100) {
            int end = Math.min(entries.size(), start + 100);
            cmap.append(end - start).append(" beginbfchar\n");
            for (int i = start; i < end; i++) {
                cmap.append(String.format("<%04X> <%04X>\n", entries.get(i).getValue(), entries.get(i).getKey()));
            }
            cmap.append("endbfchar\n");
        }
        cmap.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");
        return cmap.toString();
    }

    /**
     * The font descriptor of the program (Table 122): its name, flags (nonsymbolic, 32; italic,
     * 64), ascent and descent, and the values it does not give as a reader estimates them (the
     * bounding box from the ascent and descent and the widest of the printable codes, the cap
     * height as the ascent, no italic angle, a stem width of 80).
     */
    private static PdfDictionary descriptorOf(PdfDictionary owner, FontProgram program, String name) {
        PdfDictionary descriptor = new PdfDictionary(owner);
        int flags = 32 | ((program.getStyleFlags() & 4) != 0 ? 64 : 0);
        int ascent = (int) Math.round(program.getAscender());
        int descent = (int) Math.round(program.getDescender());
        int width = (int) Math.round(program.measureString("W", 1000f));
        descriptor.put("Type", new PdfBoolean("FontDescriptor"));
        descriptor.put("FontName", new PdfBoolean(name));
        descriptor.put("Flags", PdfPageFactory.toNumber(flags));
        descriptor.put("FontBBox", new PdfArrayImpl(descriptor, new PdfEntry[] {PdfPageFactory.toNumber(0),
                PdfPageFactory.toNumber(descent), PdfPageFactory.toNumber(width), PdfPageFactory.toNumber(ascent)}));
        descriptor.put("ItalicAngle", PdfPageFactory.toNumber(0));
        descriptor.put("Ascent", PdfPageFactory.toNumber(ascent));
        descriptor.put("Descent", PdfPageFactory.toNumber(descent));
        descriptor.put("CapHeight", PdfPageFactory.toNumber(ascent));
        descriptor.put("StemV", PdfPageFactory.toNumber(80));
        return descriptor;
    }
}
