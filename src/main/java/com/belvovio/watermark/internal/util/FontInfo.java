package com.belvovio.watermark.internal.util;

/**
 * The font of a text node: family, size in points (the scale), style, the ascent in points, the
 * font file's descriptor, and the advance of each glyph in points where the run gives them.
 */
public class FontInfo {
    private final String familyName;
    private final float scale;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean strikeout;
    private boolean transformed;
    private float ascentPoints;
    private FontDescriptor descriptor;
    private final java.util.HashMap<Integer, Float> glyphAdvances = new java.util.HashMap<Integer, Float>();

    public FontInfo(String familyName, float scale) {
        this.familyName = familyName;
        this.scale = scale;
        this.descriptor = new FontDescriptor(familyName, false);
    }

    public String getFamilyName() {
        return familyName;
    }

    public float getScale() {
        return scale;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean value) {
        this.bold = value;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean value) {
        this.italic = value;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean value) {
        this.underline = value;
    }

    public boolean isStrikeout() {
        return strikeout;
    }

    public void setStrikeout(boolean value) {
        this.strikeout = value;
    }

    /** True when the text node's own transform applies to the glyphs. */
    public boolean isTransformed() {
        return transformed;
    }

    public void setTransformed(boolean value) {
        this.transformed = value;
    }

    public float getAscentPoints() {
        return ascentPoints;
    }

    public void setAscentPoints(float value) {
        this.ascentPoints = value;
    }

    public FontDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(FontDescriptor value) {
        this.descriptor = value;
    }

    public void setGlyphAdvance(int glyph, float advance) {
        glyphAdvances.put(glyph, advance);
    }

    /** The glyph's advance in points; 0 for a glyph the run gives none for. */
    public float getGlyphAdvance(int glyph) {
        Float advance = glyphAdvances.get(glyph);
        return advance == null ? 0 : advance;
    }

    /**
     * The width of the text in points in this font (its family, size and style), as the JDK's
     * font of that family lays it out.
     */
    public double getTextWidth(String text) {
        int style = (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0);
        java.awt.Font font = new java.awt.Font(familyName, style, 1).deriveFont(scale);
        return font.getStringBounds(text, new java.awt.font.FontRenderContext(null, true, true)).getWidth();
    }

    /** The JDK's font of the family and style at the scale. */
    private java.awt.Font toAwtFont() {
        int style = (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0);
        return new java.awt.Font(familyName, style, 1).deriveFont(scale);
    }

    /** The text's width and line height, packed as Emf.packFloats packs them (width low, height high). */
    public long measure(String text) {
        java.awt.Font font = toAwtFont();
        java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(null, true, true);
        java.awt.font.LineMetrics metrics = font.getLineMetrics(text == null || text.isEmpty() ? " " : text, frc);
        float width = text == null || text.isEmpty() ? 0f : (float) font.getStringBounds(text, frc).getWidth();
        return Emf.packFloats(width, metrics.getAscent() + metrics.getDescent());
    }

    /** The descent below the baseline at the scale. */
    public float getDescentPoints() {
        return toAwtFont().getLineMetrics(" ", new java.awt.font.FontRenderContext(null, true, true)).getDescent();
    }

    /** The width of the text in points in this font (getTextWidth). */
    public double measureWidth(String text) {
        return getTextWidth(text);
    }
}
