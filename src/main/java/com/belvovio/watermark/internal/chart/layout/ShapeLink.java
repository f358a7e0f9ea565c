package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A font collection as a theme or a table style gives it (a:majorFont, a:minorFont, the a:font of
 * a:tcTxStyle; CT_FontCollection, ECMA-376 Part 1, 20.1.4.1.16): its Latin, East Asian and complex
 * script fonts and its supplemental fonts by script, over the presentation's font table. The
 * effective data (FormatSet) reads the three fonts as its fill, line and effect sets.
 */
final class ShapeLink implements IFontSet {
    /**
     * The scripts a supplemental font may name (@script, the ISO 15924 codes the schema's
     * examples and the theme's default fonts use), each with the attribute it is kept under.
     */
    static final GenericDictionary<String, Entry> attributeEntries = new GenericDictionary<String, Entry>();

    static {
        String[] scripts = {"Jpan", "Hang", "Hans", "Hant", "Arab", "Hebr", "Thai", "Ethi", "Beng", "Gujr",
                "Khmr", "Knda", "Guru", "Cans", "Cher", "Yiii", "Tibt", "Thaa", "Deva", "Telu", "Taml", "Syrc",
                "Orya", "Mlym", "Laoo", "Sinh", "Mong", "Viet", "Uigh", "Geor"};
        for (String script : scripts) {
            attributeEntries.addItem(script, new Entry(script));
        }
    }

    /**
     * A script of the table: the name of the attribute its typeface is kept under.
     */
    static final class Entry {
        final String attributeName;

        Entry(String attributeName) {
            this.attributeName = attributeName;
        }
    }

    private final FontCache fontSource;
    private FontDefinition latinFont;
    private FontDefinition eastAsianFont;
    private FontDefinition complexScriptFont;
    private final AttributeMap attributes = new AttributeMap();

    ShapeLink(FontCache fontSource) {
        this.fontSource = fontSource;
    }

    /** The latin typeface of the collection (a:latin), as the font lookups read it. */
    public final FontDefinition getFontDefinition() {
        return getLatinFont();
    }

    @Override
    public FontDefinition getLatinFont() {
        return latinFont;
    }

    @Override
    public FontDefinition getEastAsianFont() {
        return eastAsianFont;
    }

    @Override
    public FontDefinition getComplexScriptFont() {
        return complexScriptFont;
    }

    // The same three fonts, under the names the effective data reads them by.
    FontDefinition getFillSet() {
        return latinFont;
    }

    FontDefinition getLineSet() {
        return eastAsianFont;
    }

    FontDefinition getEffectSet() {
        return complexScriptFont;
    }

    AttributeMap getAttributes() {
        return attributes;
    }

    /**
     * Takes the other collection's fonts and supplemental fonts.
     */
    void copyFrom(ShapeLink other) {
        latinFont = other.latinFont;
        eastAsianFont = other.eastAsianFont;
        complexScriptFont = other.complexScriptFont;
        attributes.copyFrom(other.attributes);
    }
}
