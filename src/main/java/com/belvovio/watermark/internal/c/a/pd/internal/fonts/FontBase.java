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

    /** The FontDescriptor entry (9.8), or null (the standard 14 fonts may have none). */
    public FontDescriptorHolder getFontDescriptor() {
        PdfEntry entry = resolve(dictionary.get("FontDescriptor"));
        return entry == null || !entry.isDictionary() ? null : new FontDescriptorHolder(entry.getDictionary());
    }

    /** The same as getFontDescriptor. */
    public FontDescriptorHolder getDescriptor() {
        return getFontDescriptor();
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
