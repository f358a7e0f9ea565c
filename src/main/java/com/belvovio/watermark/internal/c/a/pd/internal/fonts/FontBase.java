package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

/**
 * A font dictionary of a document (ISO 32000-1, 9.5, Table 110 and 9.6-9.7): its Subtype, its
 * BaseFont name, its FontDescriptor and the font program embedded there. The kinds (simple fonts,
 * composite fonts and their descendant CIDFonts) add their own entries; loading the font program
 * is the font engine's.
 */
public abstract class FontBase extends FontDescriptor {
    private static final String[] FONT_FILE_KEYS = {"FontFile", "FontFile2", "FontFile3"};

    private final PdfDictionary dictionary;
    private Boolean embedded;
    private Boolean subset;
    private boolean forceUnicode;

    protected FontBase(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    static PdfEntry resolve(PdfEntry entry) {
        return entry == null ? null : entry.resolve();
    }

    /** The font dictionary, which tells two fonts made of it as one. */
    @Override
    public Object getFontDescriptorKey() {
        return dictionary;
    }

    /** The font dictionary. */
    public PdfDictionary getDictionary() {
        return dictionary;
    }

    /** The same as getDictionary: the font's object. */
    public PdfDictionary getObject() {
        return dictionary;
    }

    /** The object number of the font dictionary (0 for a direct one). */
    public int getId() {
        return dictionary.getObjectNumber();
    }

    /** The document that holds the font dictionary. */
    public PdfStructure getDocument() {
        return dictionary.getRoot();
    }

    /** The font type: the Subtype entry as the name it is (Table 110), or null. */
    public PdfEntry getFontType() {
        return resolve(dictionary.get("Subtype"));
    }

    /** The Subtype entry (Type1, MMType1, TrueType, Type3, Type0, CIDFontType0/2), or null. */
    public String getSubtype() {
        PdfEntry entry = resolve(dictionary.get("Subtype"));
        return entry == null || entry.toName() == null ? null : entry.toName().getValue();
    }

    /** Whether the font is a descendant CIDFont (9.7.4). */
    public boolean isCidFont() {
        String subtype = getSubtype();
        return "CIDFontType0".equals(subtype) || "CIDFontType2".equals(subtype);
    }

    public boolean hasFontDescriptor() {
        PdfEntry entry = resolve(dictionary.get("FontDescriptor"));
        return entry != null && entry.isDictionary();
    }

    /**
     * The FontDescriptor entry (9.8); for a Type 0 font, which has none, its descendant CIDFont's
     * (Table 121); null without one (the standard 14 fonts may have none).
     */
    public FontDescriptorHolder getFontDescriptor() {
        PdfEntry entry = resolve(dictionary.get("FontDescriptor"));
        if ((entry == null || !entry.isDictionary()) && "Type0".equals(getSubtype())) {
            PdfDictionary descendant = descendantOf(dictionary);
            entry = descendant == null ? null : resolve(descendant.get("FontDescriptor"));
        }
        return entry == null || !entry.isDictionary() ? null : new FontDescriptorHolder(entry.getDictionary());
    }

    /** The same as getFontDescriptor. */
    public FontDescriptorHolder getDescriptor() {
        return getFontDescriptor();
    }

    /** The same as getFontName: the font's BaseFont name. */
    public String getName() {
        return getFontName();
    }

    /** The Flags of the font descriptor (Table 123); 0 without a descriptor. */
    public int getFontFlags() {
        FontDescriptorHolder descriptor = getFontDescriptor();
        return descriptor == null ? 0 : descriptor.getFlags();
    }

    /** Whether the font is a simple font (9.6): neither a Type0 font nor a descendant CIDFont. */
    public boolean isSimple() {
        return !"Type0".equals(getSubtype()) && !isCidFont();
    }

    /**
     * The maximum height above the baseline of the font's glyphs at fontSize, in text space (the
     * Ascent of the font descriptor, Table 122, in thousandths); 0 without a descriptor.
     */
    public double getAscent(double fontSize) {
        FontDescriptorHolder descriptor = getFontDescriptor();
        return descriptor == null ? 0 : descriptor.getAscent() / 1000.0 * fontSize;
    }

    /**
     * The maximum depth below the baseline of the font's glyphs at fontSize, in text space (the
     * Descent of the font descriptor, negative below the baseline); 0 without a descriptor.
     */
    public double getDescent(double fontSize) {
        FontDescriptorHolder descriptor = getFontDescriptor();
        return descriptor == null ? 0 : descriptor.getDescent() / 1000.0 * fontSize;
    }

    /**
     * The character codes of string as the font reads them (9.4.3): one byte each for a simple
     * font; two bytes each, high byte first, for a composite font (the Identity-H and Identity-V
     * CMaps of 9.7.5.2).
     */
    public int[] getCodes(PdfReference string) {
        String bytes = string == null ? "" : string.getValue();
        if (isSimple()) {
            int[] codes = new int[bytes.length()];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = bytes.charAt(i) & 0xFF;
            }
            return codes;
        }
        int[] codes = new int[bytes.length() / 2];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = ((bytes.charAt(2 * i) & 0xFF) << 8) | (bytes.charAt(2 * i + 1) & 0xFF);
        }
        return codes;
    }

    /**
     * The width of the glyph of code, in glyph space (thousandths of text space): for a simple
     * font its entry of Widths from FirstChar (Table 111), else the MissingWidth of the descriptor
     * (Table 122); for a composite font the W array of its descendant CIDFont, else its DW, 1000
     * without one (9.7.4.3).
     */
    public double getGlyphWidth(int code) {
        if (isSimple()) {
            PdfEntry widths = resolve(dictionary.get("Widths"));
            PdfEntry first = resolve(dictionary.get("FirstChar"));
            int firstChar = first != null && first.isNumber() ? first.getNumber().intValue() : 0;
            if (widths != null && widths.toArray() != null) {
                int index = code - firstChar;
                if (index >= 0 && index < widths.toArray().count()) {
                    PdfEntry width = resolve(widths.toArray().getAt(index));
                    if (width != null && width.isNumber()) {
                        return width.getNumber().doubleValue();
                    }
                }
            }
            FontDescriptorHolder descriptor = getFontDescriptor();
            PdfEntry missing = descriptor == null ? null : resolve(descriptor.getDictionary().get("MissingWidth"));
            return missing != null && missing.isNumber() ? missing.getNumber().doubleValue() : 0;
        }
        PdfDictionary cidFont = isCidFont() ? dictionary : descendantOf(dictionary);
        if (cidFont == null) {
            return 1000;
        }
        PdfEntry w = resolve(cidFont.get("W"));
        if (w != null && w.toArray() != null) {
            com.belvovio.watermark.internal.pdf.internal.objects.PdfArray array = w.toArray();
            int i = 0;
            while (i + 1 < array.count()) {
                PdfEntry firstEntry = resolve(array.getAt(i));
                PdfEntry next = resolve(array.getAt(i + 1));
                if (firstEntry == null || !firstEntry.isNumber() || next == null) {
                    break;
                }
                int firstCode = firstEntry.getNumber().intValue();
                if (next.toArray() != null) {
                    com.belvovio.watermark.internal.pdf.internal.objects.PdfArray run = next.toArray();
                    if (code >= firstCode && code < firstCode + run.count()) {
                        PdfEntry width = resolve(run.getAt(code - firstCode));
                        if (width != null && width.isNumber()) {
                            return width.getNumber().doubleValue();
                        }
                    }
                    i += 2;
                } else if (i + 2 < array.count()) {
                    PdfEntry widthEntry = resolve(array.getAt(i + 2));
                    int lastCode = next.isNumber() ? next.getNumber().intValue() : firstCode - 1;
                    if (code >= firstCode && code <= lastCode && widthEntry != null && widthEntry.isNumber()) {
                        return widthEntry.getNumber().doubleValue();
                    }
                    i += 3;
                } else {
                    break;
                }
            }
        }
        PdfEntry dw = resolve(cidFont.get("DW"));
        return dw != null && dw.isNumber() ? dw.getNumber().doubleValue() : 1000;
    }

    private static PdfDictionary descendantOf(PdfDictionary type0) {
        PdfEntry entry = resolve(type0.get("DescendantFonts"));
        com.belvovio.watermark.internal.pdf.internal.objects.PdfArray array = entry == null ? null : entry.toArray();
        if (array == null || array.count() == 0) {
            return null;
        }
        PdfEntry font = resolve(array.getAt(0));
        return font == null ? null : font.getDictionary();
    }

    /**
     * The width in text space of the glyphs of text from code index start to end, both included,
     * at fontSize (9.4.4: each glyph width over 1000, times the size).
     */
    public double getStringWidth(PdfReference text, int start, int end, float fontSize) {
        int[] codes = getCodes(text);
        double width = 0;
        for (int i = Math.max(0, start); i <= end && i < codes.length; i++) {
            width += getGlyphWidth(codes[i]);
        }
        return width / 1000.0 * fontSize;
    }

    /**
     * The metrics of the glyphs of text from code index from to to, both included, at fontSize,
     * into metrics[0]: each width in text space over an em of the font size.
     */
    public void getGlyphMetrics(PdfReference text, int from, int to, float fontSize,
            com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics[][] metrics) {
        int[] codes = getCodes(text);
        int count = Math.max(0, Math.min(to, codes.length - 1) - from + 1);
        com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics[] result =
                new com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics[count];
        for (int i = 0; i < count; i++) {
            result[i] = new com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics(
                    getGlyphWidth(codes[from + i]) / 1000.0 * fontSize, fontSize);
        }
        metrics[0] = result;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.encodings.FontEncodingBase codeEncoding;

    /**
     * The way the font's codes read, made once: one-byte codes for a simple font (9.6.6), the
     * Encoding CMap of a composite font (9.7.5).
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.encodings.FontEncodingBase getCodeEncoding() {
        if (codeEncoding == null) {
            codeEncoding = createCodeEncoding();
        }
        return codeEncoding;
    }

    protected com.belvovio.watermark.internal.c.a.pd.internal.encodings.FontEncodingBase createCodeEncoding() {
        return isSimple()
                ? new com.belvovio.watermark.internal.c.a.pd.internal.encodings.SingleByteEncoding(dictionary)
                : new com.belvovio.watermark.internal.c.a.pd.internal.encodings.CMapEncoding(dictionary);
    }

    /** The Encoding entry (a name or a dictionary, 9.6.6; a CMap for Type0), or null. */
    public PdfEntry getEncoding() {
        return resolve(dictionary.get("Encoding"));
    }

    /**
     * Encodes the text as the font's codes (9.6.6 for a simple font, the CMap for a composite
     * one), the string into the one-element array; false when a character has no code.
     */
    public abstract boolean tryEncode(String text, PdfReference[] encoded);

    /**
     * Encodes the text as tryEncode does, for callers that have found the font covers it: the
     * string goes into the one-element array.
     */
    public void encode(String text, PdfReference[] encoded) {
        tryEncode(text, encoded);
    }

    private com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program;

    /**
     * Loads the font program: for a font not embedded whose name is one of the standard 14
     * (9.6.2.2), their metrics; else the glyph widths the font dictionary gives (Widths, W, 9.2.4,
     * 9.7.4.3). Whether one was loaded.
     */
    @Override
    public boolean loadFontProgram() {
        if (program == null) {
            com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram standard =
                    isEmbedded() ? null : com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram.forName(getFontName());
            program = standard != null ? standard : new WidthsProgram(this);
        }
        return program != null;
    }

    /** The loaded font program, or null before loadFontProgram. */
    @Override
    public com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram getFontProgram() {
        return program;
    }

    /**
     * The font program of a font dictionary as far as its widths go: a text is measured by its
     * codes in the font and the widths of their glyphs (9.2.4: width over 1000 times the size).
     */
    private static final class WidthsProgram extends com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram {
        private final FontBase font;

        WidthsProgram(FontBase font) {
            this.font = font;
        }

        @Override
        public String getName() {
            return font.getFontName();
        }

        @Override
        public double measureString(String text, float fontSize) {
            PdfReference[] encoded = new PdfReference[1];
            if (text == null || !font.tryEncode(text, encoded) || encoded[0] == null) {
                return 0;
            }
            return font.getStringWidth(encoded[0], 0, Integer.MAX_VALUE - 1, fontSize);
        }

        /** The Ascent of the font descriptor (Table 122). */
        @Override
        public double getAscender() {
            return font.getAscent(1000);
        }

        /** The Descent of the font descriptor (Table 122). */
        @Override
        public double getDescender() {
            return font.getDescent(1000);
        }
    }

    /**
     * Whether glyphs can be added to the font's subset: not for a font read from a document,
     * whose file holds only the glyphs of its subset (9.6.4).
     */
    public boolean canExtendSubset() {
        return false;
    }

    /**
     * The width of the text at the size in text space: its codes in the font (9.4.4); where the
     * font has no codes for it, as its font program measures it.
     */
    public double getTextWidth(String text, double fontSize) {
        PdfReference[] encoded = new PdfReference[1];
        if (text != null && tryEncode(text, encoded) && encoded[0] != null) {
            return getEncodedWidth(encoded[0], fontSize);
        }
        return loadFontProgram() && getFontProgram() != null ? getFontProgram().measureString(text, fontSize) : 0;
    }

    /**
     * The width of a string of the font's codes at the size in text space: by the widths of the
     * dictionary; for a simple font without Widths (a standard 14 font may have none, 9.6.2.2), as
     * its program measures the text the codes stand for.
     */
    public double getEncodedWidth(PdfReference text, double fontSize) {
        if (isSimple() && resolve(dictionary.get("Widths")) == null && loadFontProgram() && getFontProgram() != null
                && !(getFontProgram() instanceof WidthsProgram)) {
            return getFontProgram().measureString(new FontCodeMap(dictionary).decode(text == null ? "" : text.getValue()), (float) fontSize);
        }
        return getStringWidth(text, 0, Integer.MAX_VALUE - 1, (float) fontSize);
    }

    /** The same as getEncodedWidth: the width of a string of the font's codes at the size. */
    public double measure(PdfReference text, double fontSize) {
        return getEncodedWidth(text, fontSize);
    }

    /** The same as getTextWidth: the width of the text at the size, in text space. */
    public double measureString(String text, double fontSize) {
        return getTextWidth(text, fontSize);
    }

    /**
     * The font program embedded for the font (its FontFile2, or its descendant CIDFont's for a
     * Type 0 font), as its bytes: none where nothing is embedded.
     */
    public com.belvovio.watermark.internal.pdf.internal.truetype.FontFile getFontData() {
        FontBase holder = this;
        if (this instanceof CompositeFont && ((CompositeFont) this).getDescendantFont() instanceof FontBase) {
            holder = (FontBase) ((CompositeFont) this).getDescendantFont();
        }
        PdfStream file = holder.getFontFile();
        return new com.belvovio.watermark.internal.pdf.internal.truetype.EmbeddedFontFile(
                file == null ? null : com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore.decode(file));
    }

    private FontBase embeddedFont;

    /** The font made and embedded in the font's place for text it could not show, or null. */
    public FontBase getEmbeddedFont() {
        return embeddedFont;
    }

    public void setEmbeddedFont(FontBase value) {
        embeddedFont = value;
    }

    /** The document that holds the font dictionary. */
    public com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument getOwnerDocument() {
        return dictionary.getRoot();
    }

    /** The codes of the font (its ToUnicode CMap, else its encoding), by which its strings read as text. */
    public FontCodeMap getFontSource() {
        return new FontCodeMap(dictionary);
    }

    /** Whether new text can be shown in the font: for a subset, where the subset can be extended. */
    public boolean isReady() {
        return !isSubset() || canExtendSubset();
    }

    /** Whether text is written through a Unicode encoding whatever the font's own. */
    public boolean isForceUnicode() {
        return forceUnicode;
    }

    public void setForceUnicode(boolean value) {
        this.forceUnicode = value;
    }

    /** Whether the descriptor's Flags say bold (ForceBold, bit 19, Table 123) or the name does. */
    public boolean isBold() {
        FontDescriptorHolder descriptor = getFontDescriptor();
        if (descriptor != null && (descriptor.getFlags() & (1 << 18)) != 0) {
            return true;
        }
        String name = getFontName();
        return name != null && name.toLowerCase().contains("bold");
    }

    @Override
    public PdfStream getFontFile() {
        FontDescriptorHolder descriptor = getFontDescriptor();
        if (descriptor == null) {
            return null;
        }
        for (String key : FONT_FILE_KEYS) {
            PdfEntry entry = resolve(descriptor.getDictionary().get(key));
            if (entry instanceof PdfStream) {
                return (PdfStream) entry;
            }
        }
        return null;
    }

    /** As set; until then, whether the descriptor holds a font file. */
    @Override
    public boolean isEmbedded() {
        return embedded != null ? embedded.booleanValue() : getFontFile() != null;
    }

    @Override
    public void setEmbedded(boolean value) {
        this.embedded = Boolean.valueOf(value);
    }

    /** The descriptor's FontName, else the BaseFont name, without a subset tag (9.6.4). */
    @Override
    public String getFontName() {
        FontDescriptorHolder descriptor = getFontDescriptor();
        String name = descriptor == null ? null : descriptor.getFontName();
        if (name == null && getBaseFont() != null) {
            name = getBaseFont().getValue();
        }
        if (name != null && hasSubsetTag(name)) {
            name = name.substring(7);
        }
        return name;
    }

    @Override
    public PdfBoolean getBaseFont() {
        PdfEntry entry = resolve(dictionary.get("BaseFont"));
        return entry == null ? null : entry.toName();
    }

    @Override
    public boolean usesActualBaseFont() {
        return false;
    }

    @Override
    public PdfBoolean getActualBaseFont() {
        return getBaseFont();
    }

    /** As made or removed; until then, whether the BaseFont name has a subset tag. */
    @Override
    public boolean isSubset() {
        return subset != null ? subset.booleanValue() : getSubsetPrefix() != null;
    }

    @Override
    public void makeSubset() {
        this.subset = Boolean.TRUE;
    }

    @Override
    public void removeSubset() {
        this.subset = Boolean.FALSE;
    }

    /** The tag of six upper-case letters before "+" in the BaseFont name (9.6.4), or null. */
    @Override
    public String getSubsetPrefix() {
        PdfBoolean baseFont = getBaseFont();
        String name = baseFont == null ? null : baseFont.getValue();
        return name != null && hasSubsetTag(name) ? name.substring(0, 6) : null;
    }

    private static boolean hasSubsetTag(String name) {
        if (name.length() < 7 || name.charAt(6) != '+') {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            char c = name.charAt(i);
            if (c < 'A' || c > 'Z') {
                return false;
            }
        }
        return true;
    }
}
