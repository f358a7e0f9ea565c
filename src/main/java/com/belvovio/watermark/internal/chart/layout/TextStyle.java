/*
 * Keeps text settings: weight, italic flag, a font-choice kind, a font set, fill and line colours,
 * baseline and extension data. The values -1 (weight, italic, colour type) and 0 (kind, baseline)
 * mean unset. mergeFrom takes only values that are set, while copyFrom takes all of them. Each
 * setter and both copy methods bump a private version counter through markChanged.
 */
package com.belvovio.watermark.internal.chart.layout;

class TextStyle implements CellCollection {
    private StyleInfo owner;
    private long version;
    private ExtensionHolder extension;
    private byte fontWeight;
    private byte fontStyle;
    private byte underlineStyle;
    private ShapeLink fontMeta;
    private ColorFormat fillFormat;
    private byte baseline;
    private ColorFormat lineFormat;

    /**
     * Weight and italic start unset at -1, and kind and baseline at 0. The font set takes its font
     * source from the owner's document settings, so that document must be a Presentation.
     */
    TextStyle(StyleInfo owner) {
        this.extension = new ExtensionHolder();
        this.fontWeight = -1;
        this.fontStyle = -1;
        this.underlineStyle = 0;
        this.baseline = 0;
        this.owner = owner;
        this.fontMeta = new ShapeLink(((Presentation) this.owner.getDocument()).getSettings().getFontSource());
        this.fillFormat = new ColorFormat(this);
        this.lineFormat = new ColorFormat(this);
    }

    public byte getFontWeight() {
        return this.fontWeight;
    }

    public void setFontWeight(byte fontWeight) {
        this.fontWeight = fontWeight;
        this.markChanged();
    }

    /**
     * The weight again (a:tcTxStyle/@b), under the name the table style presets set it by.
     */
    public void setType(byte fontWeight) {
        this.setFontWeight(fontWeight);
    }

    public byte getFontStyle() {
        return this.fontStyle;
    }

    public void setFontStyle(byte fontStyle) {
        this.fontStyle = fontStyle;
        this.markChanged();
    }

    /**
     * TextStyleReader uses this as the font-choice kind: 1 means a font element, 2 a fontRef
     * element and 0 neither.
     */
    public byte getUnderlineStyle() {
        return this.underlineStyle;
    }

    public void setUnderlineStyle(byte underlineStyle) {
        this.underlineStyle = underlineStyle;
        this.markChanged();
    }

    public IFontSet getFontMeta() {
        return this.fontMeta;
    }

    public IColorFormat getFillFormat() {
        return this.fillFormat;
    }

    public byte getBaseline() {
        return this.baseline;
    }

    public void setBaseline(byte baseline) {
        this.baseline = baseline;
        this.markChanged();
    }

    public IColorFormat getLineFormat() {
        return this.lineFormat;
    }

    /**
     * True when the kind, the line colour type, the weight, the italic flag or the extension is
     * set; the fill colour and the baseline take no part here.
     */
    public boolean hasFormatting() {
        return this.underlineStyle != 0 || this.lineFormat.getColorType() != -1 || this.fontWeight != -1 || this.fontStyle != -1 || this.getExtension().getValue() != null;
    }

    ExtensionHolder getExtension() {
        return this.extension;
    }

    /**
     * The part holding this one, as getOwner gives it.
     */
    @Override
    public CellCollection getParent() {
        return getOwner();
    }

    @Override
    public CellCollection getOwner() {
        return this.owner;
    }

    final void copyFrom(TextStyle other) {
        // A null source leaves every field and the version as they are.
        if (other != null) {
            this.fontWeight = other.getFontWeight();
            this.fontStyle = other.getFontStyle();
            this.fillFormat.assign(other.getFillFormat());
            this.lineFormat.assign(other.getLineFormat());
            this.underlineStyle = other.getUnderlineStyle();
            this.baseline = other.getBaseline();
            this.fontMeta.copyFrom((ShapeLink) other.getFontMeta());
            // Without an extension in the source, this style's own extension is kept rather than
            // cleared; a present one is copied.
            if (other.getExtension().getValue() != null) {
                this.extension.setValue(other.getExtension().getValue().copy());
            }
            this.markChanged();
        }
    }

    // Takes over only the values that are set in the other style
    final void mergeFrom(TextStyle other) {
        // For example, a source with weight 1 and italic -1 sets the weight to 1 and keeps this
        // style's italic value.
        if (other != null) {
            if (other.getFontWeight() != -1) {
                this.fontWeight = other.getFontWeight();
            }
            if (other.getFontStyle() != -1) {
                this.fontStyle = other.getFontStyle();
            }
            if (((ColorFormat) other.getFillFormat()).getColorType() != -1) {
                this.fillFormat.assign(other.getFillFormat());
            }
            if (((ColorFormat) other.getLineFormat()).getColorType() != -1) {
                this.lineFormat.assign(other.getLineFormat());
            }
            if (other.getUnderlineStyle() != 0) {
                this.underlineStyle = other.getUnderlineStyle();
            }
            if (other.getBaseline() != 0) {
                this.baseline = other.getBaseline();
            }
            // The font set is taken whole when any one of its Latin, East Asian or complex script
            // fonts is set.
            if (other.getFontMeta().getLatinFont() != null || other.getFontMeta().getEastAsianFont() != null ||
                other.getFontMeta().getComplexScriptFont() != null) {
                this.fontMeta.copyFrom((ShapeLink) other.getFontMeta());
            }
            if (other.getExtension().getValue() != null) {
                this.extension.setValue(other.getExtension().getValue().copy());
            }
            // The version is bumped even when the source had nothing set.
            this.markChanged();
        }
    }

    private void markChanged() {
        ++this.version;
    }
}
