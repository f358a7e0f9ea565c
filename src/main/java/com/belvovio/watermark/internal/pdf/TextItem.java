package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A run of text a drawing places on a page: a text segment with a text state of its own (font,
 * size, colour, matrix, the spacing after single characters), at the origin of its baseline.
 */
public class TextItem extends PageItemRef {
    private int[] glyphIds;

    public TextItem(String text) {
        super(text);
        setTextState(new Padding(this));
    }

    /**
     * The text is shown in the font, whose glyphs for it are those given (the glyphs it was shaped
     * to): it is shown through the font's encoding, which gives these glyphs for a text that is not
     * reshaped.
     */
    public void setGlyphs(PdfFont font, String text, int[] glyphIds) {
        getTextState().setFont(font);
        this.glyphIds = glyphIds == null ? null : glyphIds.clone();
    }

    /** The glyphs the text was shaped to, or null where none were given. */
    public int[] getGlyphIds() {
        return glyphIds == null ? null : glyphIds.clone();
    }

    /**
     * The box of the text: from the origin of its baseline, as wide as the text measures in its
     * font at its size with the spacing after its characters, as high as the font size.
     */
    public Rectangle2 getRectangle() {
        Padding state = getTextState();
        double x = getPosition() != null ? getPosition().getXIndent() : 0;
        double y = getPosition() != null ? getPosition().getYIndent() : 0;
        float size = state.getFontSize();
        double width = state.getFont() != null ? state.getFont().measureString(getText(), size) : 0;
        GenericDictionary<Integer, Double> spacing = state.hasCharOffsets() ? state.getCharOffsets() : null;
        if (spacing != null) {
            for (Integer key : spacing.keys()) {
                Double value = spacing.get_Item(key);
                width += value == null ? 0 : value.doubleValue();
            }
        }
        return new Rectangle2(x, y, x + width, y + size);
    }
}
