package com.belvovio.watermark.internal.diagram.connector;

/**
 * A style of a diagram (MS-VSDX StyleSheet): its id, name, the style it inherits from and its
 * group of side values.
 */
class StyleSheet {
    private long id;
    private String name;
    private StyleSheet parent;
    private final Group group = new Group();

    long getID() {
        return id;
    }

    void setID(long value) {
        id = value;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    StyleSheet getParent() {
        return parent;
    }

    void setParent(StyleSheet value) {
        parent = value;
    }

    Group getGroup() {
        return group;
    }

    private String nameU;
    private final Fill fill = new Fill();
    private StyleSheet fillStyle;

    /** The style's universal name (NameU). */
    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value;
    }

    /** The style's Fill Format section. */
    Fill aEd() {
        return fill;
    }

    /** The style the fill of this style comes from (FillStyle); null where none is named. */
    StyleSheet ayh() {
        return fillStyle;
    }

    void setFillStyle(StyleSheet value) {
        fillStyle = value;
    }

    private final Line line = new Line();
    private StyleSheet lineStyle;

    /** The style's Line Format section. */
    Line getLine() {
        return line;
    }

    /** The style the line of this style comes from (LineStyle); null where none is named. */
    StyleSheet getLineStyle() {
        return lineStyle;
    }

    void setLineStyle(StyleSheet value) {
        lineStyle = value;
    }

    private final TextBlock textBlock = new TextBlock();
    private final CharCollection characters = new CharCollection();
    private StyleSheet textStyle;

    /** The style's Text Block Format section. */
    TextBlock getTextBlock() {
        return textBlock;
    }

    /** The rows of the style's Character section. */
    CharCollection getCharacters() {
        return characters;
    }

    /** The style the text of this style comes from (TextStyle); null where none is named. */
    StyleSheet getTextStyle() {
        return textStyle;
    }

    void setTextStyle(StyleSheet value) {
        textStyle = value;
    }
}
