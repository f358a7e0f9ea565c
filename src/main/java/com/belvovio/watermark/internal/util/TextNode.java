package com.belvovio.watermark.internal.util;

/**
 * A run of text of the page node model: its baseline origin (packed floats), the glyph codes of its
 * font (null where only the characters are known), the characters, the font, the fill and outline
 * colours (Color.NONE for none) and the text transform its font may ask for.
 */
public class TextNode extends PageNode {
    private long location;
    private int[] glyphs;
    private String text;
    private FontInfo fontInfo;
    private Color fill = Color.NONE;
    private Color stroke = Color.NONE;
    private Matrix transform;

    public TextNode(long location, String text, int[] glyphs, FontInfo fontInfo) {
        this.location = location;
        this.text = text;
        this.glyphs = glyphs;
        this.fontInfo = fontInfo;
    }

    public long getLocation() {
        return location;
    }

    public int[] getGlyphs() {
        return glyphs;
    }

    public String getText() {
        return text;
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }

    public Color getFill() {
        return fill;
    }

    public void setFill(Color value) {
        this.fill = value;
    }

    public Color getStroke() {
        return stroke;
    }

    public void setStroke(Color value) {
        this.stroke = value;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        this.transform = value;
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.visit(this);
    }

    @Override
    public Node copyNode() {
        TextNode copy = new TextNode(location, text, glyphs, fontInfo);
        copyTo(copy);
        copy.fill = fill;
        copy.stroke = stroke;
        copy.transform = transform == null ? null : transform.copy();
        return copy;
    }
}
