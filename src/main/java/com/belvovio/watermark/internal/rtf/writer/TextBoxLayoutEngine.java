package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.GroupNode;

/**
 * What lays out the text of a shape's text box for the text box renderer: the width it is given
 * (0 to take the text's own), the height it may take, the laid-out text and its size, and the text
 * drawn as page nodes.
 */
public interface TextBoxLayoutEngine
{
    /**
     * Whether the engine lays out the shape's text.
     */
    boolean canLayout(AutoShape shape);

    void setWidth(float width);

    void setMaxHeight(float height);

    /**
     * Lays out the shape's text; the size it takes is then getWidth by getHeight.
     */
    Object layout(AutoShape shape, TextLayoutSettings settings);

    float getWidth();

    float getHeight();

    /**
     * The laid-out text drawn over the size (a packed size), the height being the room it stands
     * in, on the background colour.
     */
    GroupNode render(Object layout, long size, float height, Color2 background) throws Exception;

    /**
     * Whether the text is laid out on a canvas of fixed size, so the shape does not grow to fit it.
     */
    boolean usesFixedCanvas();
}
