package com.belvovio.watermark.internal.cells;

/**
 * The text frame of a shape (ECMA-376 21.1.2.1.1 bodyPr): wrapping, insets in EMUs, anchoring,
 * rotation and vertical text. Until it is first read, it is kept as the bodyPr XML it came in
 * (source).
 */
class TextFrameFormat {
    private final ShapeProperties owner;
    Object source;
    String wrap = "square";
    long leftInset = 91440;
    long topInset = 45720;
    long rightInset = 91440;
    long bottomInset = 45720;
    String anchor = "t";
    int rotation;
    String vertical = "horz";

    TextFrameFormat(ShapeProperties owner) {
        this.owner = owner;
    }

    void copyFrom(TextFrameFormat other, CopyOptions options) {
        source = other.source;
        wrap = other.wrap;
        leftInset = other.leftInset;
        topInset = other.topInset;
        rightInset = other.rightInset;
        bottomInset = other.bottomInset;
        anchor = other.anchor;
        rotation = other.rotation;
        vertical = other.vertical;
    }
}
