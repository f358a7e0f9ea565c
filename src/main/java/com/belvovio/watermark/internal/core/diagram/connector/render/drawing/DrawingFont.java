package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

/**
 * The font a Visio text run is drawn in: its family name, its size and style (the style bits of
 * .NET FontStyle: 1 bold, 2 italic, 4 underline, 8 strikeout), and whether it is set as a
 * subscript or a superscript.
 */
public class DrawingFont {
    private final String name;
    private final float size;
    private final int style;
    private boolean subscript;
    private boolean superscript;

    DrawingFont(String name, float size, int style) {
        this.name = name;
        this.size = size;
        this.style = style;
    }

    /** Sets the text as a subscript; a subscript is no superscript. */
    public void setSubscript(boolean value) {
        subscript = value;
        if (value) {
            superscript = false;
        }
    }

    /** Sets the text as a superscript; a superscript is no subscript. */
    public void setSuperscript(boolean value) {
        superscript = value;
        if (value) {
            subscript = false;
        }
    }
}
