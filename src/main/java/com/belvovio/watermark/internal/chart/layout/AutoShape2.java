package com.belvovio.watermark.internal.chart.layout;

/**
 * A shape whose text body can resize it (a:bodyPr a:spAutoFit, ECMA-376 Part 1, 21.1.2.1.4), as
 * AutofitShape implements it.
 */
public interface AutoShape2 {
    TextFrame getTextShape();

    /** The text body again, under the name the slide exporters read. */
    default TextFrame getTextFrame() {
        return getTextShape();
    }

    boolean getUseBackgroundFill();

    void setUseBackgroundFill(boolean value);

    TextFrame setText(String text);

    /** The shape's locks. */
    IShapeLocks getFrame();

    /**
     * The shape's position and size in points, as the slide exporters place and grow a body that
     * they split over notes pages (the shape's own frame, as every drawing object gives it).
     */
    float getX();

    void setX(float value);

    float getY();

    void setY(float value);

    float getWidth();

    void setWidth(float value);

    float getHeight();

    void setHeight(float value);
}
