package com.belvovio.watermark.internal.rtf.writer;

/**
 * The graphic properties of a shape as an ODF automatic style gives them (ODF 1.2 Part 1, 17.21
 * style:graphic-properties), gathered from the shape's attributes before they are written: the
 * values of the attributes (strings as written, null where not given) and how many attributes
 * were taken (none: nothing is written).
 */
final class GraphicStyle
{
    int attributeCount;
    boolean filled = true;
    boolean stroked;
    boolean autoGrow;
    boolean rotateWithShape;
    boolean hasGradientAngle;
    String runThrough;
    String wrapOption;
    String wrap;
    String flowWithText;
    String strokeStyle;
    String strokeColor;
    String strokeWidth;
    String strokeOpacity;
    String lineCap;
    String dashName;
    DashStyle dash;
    String markerStart;
    String markerEnd;
    int markerStartType;
    int markerEndType;
    String markerStartWidth;
    String markerEndWidth;
    String fillType;
    String fillColor;
    String backgroundColor;
    String secondaryFillColor;
    String fillGradientName;
    String opacity;
    String backgroundTransparency;
    int gradientAngle;
    int gradientShape;
    final GradientFill gradient = new GradientFill();
    String shadow;
    String shadowColor;
    String shadowOpacity;
    String shadowOffsetX;
    String shadowOffsetY;
    String luminance;
    String contrast;
    String colorMode;
    double cropTop;
    double cropBottom;
    double cropLeft;
    double cropRight;
    String clipRect;
    String horizontalPos;
    String horizontalRel;
    String verticalPos;
    String verticalRel;
    int relativeLeft;
    int relativeTop;
    final ShapeBorders borders = new ShapeBorders();
}
