package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.system.drawing.Font;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.util.ArrayList;

/**
 * The text of a shape as a painter draws it: the shape, its type, position and size, rotation and
 * flips (and how the painter is to apply them), the text's and the shape's bounds, the text with
 * its font, runs, margins, alignment, orientation and wrapping, the shape's fill and line, and a
 * preset text warp.
 */
class ShapeText {
    Shape shape;
    boolean useFlipTransform;
    boolean useCenterRotation;
    /**
     * 1 none, 2 vertical, 3 both, 4 horizontal.
     */
    int flipMode = 1;
    TextGeometry textGeometry;
    int indentLevel;
    boolean shrinkDisabled;
    FontSettings fontSettings = new FontSettings();
    private int shapeType;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private int rotation;
    private float left;
    private float top;
    private float width;
    private float height;
    private boolean sizeSwapped;
    private boolean centerSwapped;
    private boolean shapeText;
    private boolean stretched;
    private FloatRectangle textBounds = new FloatRectangle();
    private FloatRectangle shapeBounds = new FloatRectangle();
    private GraphicsPath clipPath;
    private LineInfo line = new LineInfo();
    private FillInfo fill = new FillInfo();
    private String text = "";
    private Object textOptions;
    private Font font = new Font("Calibri", 11, 0);
    private final Margins margins = new Margins();
    private int textOrientation = 2;
    private Object textFormat;
    private int horizontalAlignment;
    private int verticalAlignment;
    private int wrapMode;
    private float textRotation;
    private final ArrayList<TextRun> runs = new ArrayList<TextRun>();

    int getShapeType() {
        return shapeType;
    }

    void setShapeType(int value) {
        shapeType = value;
    }

    boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    void setFlippedHorizontally(boolean value) {
        flippedHorizontally = value;
    }

    boolean isFlippedVertically() {
        return flippedVertically;
    }

    void setFlippedVertically(boolean value) {
        flippedVertically = value;
    }

    /**
     * The rotation in whole degrees, clockwise.
     */
    int getRotation() {
        return rotation;
    }

    void setRotation(int value) {
        rotation = value;
    }

    float getLeft() {
        return left;
    }

    float getTop() {
        return top;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    void setBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Whether the shape's width and height are exchanged on the page (a rotation near 90 or 270
     * degrees).
     */
    boolean isSizeSwapped() {
        return sizeSwapped;
    }

    void setSizeSwapped(boolean value) {
        sizeSwapped = value;
    }

    /**
     * Whether the rotation centre is taken with the exchanged size as well.
     */
    boolean isCenterSwapped() {
        return centerSwapped;
    }

    void setCenterSwapped(boolean value) {
        centerSwapped = value;
    }

    /**
     * Whether the text belongs to a shape (rather than standing as a text box of its own).
     */
    boolean isShapeText() {
        return shapeText;
    }

    void setShapeText(boolean value) {
        shapeText = value;
    }

    /**
     * Whether the text is stretched to its box (WordArt).
     */
    boolean isStretched() {
        return stretched;
    }

    void setStretched(boolean value) {
        stretched = value;
    }

    FloatRectangle getTextBounds() {
        return textBounds;
    }

    void setTextBounds(FloatRectangle value) {
        textBounds = value;
    }

    FloatRectangle getShapeBounds() {
        return shapeBounds;
    }

    void setShapeBounds(FloatRectangle value) {
        shapeBounds = value;
    }

    GraphicsPath getClipPath() {
        return clipPath;
    }

    void setClipPath(GraphicsPath value) {
        clipPath = value;
    }

    LineInfo getLine() {
        return line;
    }

    void setLine(LineInfo value) {
        line = value;
    }

    FillInfo getFill() {
        return fill;
    }

    void setFill(FillInfo value) {
        fill = value;
    }

    String getText() {
        return text;
    }

    void setText(String value) {
        text = value;
    }

    Object getTextOptions() {
        return textOptions;
    }

    void setTextOptions(Object value) {
        textOptions = value;
    }

    Font getFont() {
        return font;
    }

    void setFont(Font value) {
        font = value;
    }

    Margins getMargins() {
        return margins;
    }

    /**
     * The text's orientation: 0 rotated 90 degrees anticlockwise, 1 rotated 90 degrees clockwise,
     * 2 horizontal, 3 stacked.
     */
    int getTextOrientation() {
        return textOrientation;
    }

    void setTextOrientation(int value) {
        textOrientation = value;
    }

    Object getTextFormat() {
        return textFormat;
    }

    void setTextFormat(Object value) {
        textFormat = value;
    }

    /**
     * 0 left, 1 centre, 2 right, 3 justified.
     */
    int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    void setHorizontalAlignment(int value) {
        horizontalAlignment = value;
    }

    /**
     * 0 top, 1 centre, 2 bottom.
     */
    int getVerticalAlignment() {
        return verticalAlignment;
    }

    void setVerticalAlignment(int value) {
        verticalAlignment = value;
    }

    /**
     * 0 wraps at the box's width, 1 doesn't wrap.
     */
    int getWrapMode() {
        return wrapMode;
    }

    void setWrapMode(int value) {
        wrapMode = value;
    }

    float getTextRotation() {
        return textRotation;
    }

    void setTextRotation(float value) {
        textRotation = value;
    }

    ArrayList<TextRun> getRuns() {
        return runs;
    }
}
