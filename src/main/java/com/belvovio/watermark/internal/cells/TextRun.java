package com.belvovio.watermark.internal.cells;

/**
 * A run of a text shape's text: its WordArt effect, text and font.
 */
class TextRun {
    /**
     * The run's own font settings, null where it takes the text's.
     */
    FontSettings font;
    private TextShape shape;
    private int textEffect;
    private String text;
    private String fontName;
    private int fontSize;
    private boolean fontBold;
    private boolean fontItalic;

    /**
     * A run added to the shape's runs.
     */
    TextRun(TextShape shape) {
        this.shape = shape;
        shape.getRuns().add(this);
    }

    TextShape getShape() {
        return shape;
    }

    int getTextEffect() {
        return textEffect;
    }

    void setTextEffect(int value) {
        this.textEffect = value;
    }

    String getText() {
        return text;
    }

    void setText(String value) {
        this.text = value;
    }

    String getFontName() {
        return fontName;
    }

    void setFontName(String value) {
        this.fontName = value;
    }

    int getFontSize() {
        return fontSize;
    }

    void setFontSize(int value) {
        this.fontSize = value;
    }

    boolean isFontBold() {
        return fontBold;
    }

    void setFontBold(boolean value) {
        this.fontBold = value;
    }

    boolean isFontItalic() {
        return fontItalic;
    }

    void setFontItalic(boolean value) {
        this.fontItalic = value;
    }
}
