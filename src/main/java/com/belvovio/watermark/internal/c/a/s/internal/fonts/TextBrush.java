package com.belvovio.watermark.internal.c.a.s.internal.fonts;

/**
 * The font a text is painted with: its name, weight (100 to 900, 400 regular, 700 bold) and face.
 */
public class TextBrush {

    private final String name;
    private final int weight;
    private final TypeFace style;

    public TextBrush(String name, int weight, boolean italic) {
        this.name = name;
        this.weight = weight;
        this.style = new TypeFace(name, italic);
    }

    public final String getName() {
        return name;
    }

    public final int getWeight() {
        return weight;
    }

    public final TypeFace getStyle() {
        return style;
    }
}
