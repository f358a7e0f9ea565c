package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * One glyph of a font: its outline data, horizontal metrics (advance width, side bearings),
 * bounding box and load status, with the movable points of its path and the naming properties of
 * the font it was taken from. FontTable extends it for a composite glyph built from entries.
 */
public class FontModel {
    /**
     * The outline data; FontTable fills it on first use.
     */
    FontData fontData;

    private final Movables movables = new Movables();
    private double width;
    private double leftSideBearing;
    private double topSideBearing;
    private double yOffset;
    private double minY;
    private FontBBox boundingBox = new FontBBox();
    private int status;
    private int unitsPerEm;
    private String familyName;
    private String styleName;
    private String versionInfo;
    private int weight;
    private boolean italic;
    private double lineHeight;

    public FontModel() {
    }

    FontData getFontData() {
        return fontData;
    }

    void setFontData(FontData value) {
        fontData = value;
    }

    /**
     * The glyph's outline as read from the font (OpenType glyf); held as its outline data.
     */
    public final void setOutline(GlyphOutline value) {
        setFontData(value);
    }

    /**
     * The outline data; a glyph made in memory gets an empty one, which its path is added to.
     */
    public final FontData getOutline() {
        if (getFontData() == null) {
            setFontData(new FontData());
        }
        return getFontData();
    }

    /**
     * The outline, whose elements are the glyph's path.
     */
    public final FontData getPath() {
        return getOutline();
    }

    public final FontData getGlyphOutline() {
        return getOutline();
    }

    /**
     * The outline data, which holds the glyph's points and instructions.
     */
    final FontData glyph() {
        return getFontData();
    }

    private Descriptor descriptor = Descriptor.NONE;

    /**
     * Where the glyph was read from: its font, its id there and its raw glyph data.
     */
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    public final void setDescriptor(Descriptor value) {
        descriptor = value;
    }

    public final Movables getMovables() {
        return movables;
    }

    /**
     * The advance width in font units.
     */
    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    /**
     * The advance width (OpenType hmtx advanceWidth); the same value as getWidth.
     */
    public final void setAdvanceWidth(double value) {
        width = value;
    }

    public final double getLeftSideBearing() {
        return leftSideBearing;
    }

    public final void setLeftSideBearing(double value) {
        leftSideBearing = value;
    }

    /**
     * The left side bearing; the same value as getLeftSideBearing.
     */
    public final double getLeftBearing() {
        return leftSideBearing;
    }

    /**
     * The vertical position of the glyph's origin (the y of a Type 1 sbw side bearing point).
     */
    public final double getYOffset() {
        return yOffset;
    }

    public final void setYOffset(double value) {
        yOffset = value;
    }

    public final void setTopSideBearing(double value) {
        topSideBearing = value;
    }

    public final void setMinY(double value) {
        minY = value;
    }

    public final FontBBox getBoundingBox() {
        return boundingBox;
    }

    public final void setBoundingBox(FontBBox value) {
        boundingBox = value;
    }

    /**
     * The font's design units per em (OpenType head unitsPerEm), the unit of the metrics above.
     */
    public final void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    /**
     * 0 for a glyph read whole; GlyphLoader sets 1 when reading failed or components nested too
     * deep.
     */
    public final int getStatus() {
        return status;
    }

    public final void setStatus(int value) {
        status = value;
    }

    public final String getFamilyName() {
        return familyName;
    }

    public final void setFamilyName(String value) {
        familyName = value;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final String getVersionInfo() {
        return versionInfo;
    }

    public final void setVersionInfo(String value) {
        versionInfo = value;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    public final boolean getItalic() {
        return italic;
    }

    public final void setItalic(boolean value) {
        italic = value;
    }

    public final double getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(double value) {
        lineHeight = value;
    }

    /**
     * The movable items (points and segments) of the glyph's path.
     */
    public static final class Movables {
        private final MovableCollection items = new MovableCollection();

        public MovableCollection getItems() {
            return items;
        }
    }

    /**
     * The origin of a glyph read from a font: the font's source, the glyph's key and its raw
     * data in that font. NONE marks a glyph made in memory.
     */
    public static final class Descriptor {
        public static final Descriptor NONE = new Descriptor(null, null, null);

        private final FontProgram font;
        private final FontValue format;
        private final byte[] data;

        public Descriptor(FontProgram font, FontValue format, byte[] data) {
            this.font = font;
            this.format = format;
            this.data = data;
        }

        public FontProgram getFont() {
            return font;
        }

        public FontValue getFormat() {
            return format;
        }

        public byte[] getData() {
            return data;
        }
    }
}
