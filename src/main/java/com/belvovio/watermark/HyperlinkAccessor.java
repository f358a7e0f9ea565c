package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.hI;

/**
 * Reads and writes the hyperlinks of presentation shapes for the action types of
 * {@link SlidesHyperlinkActionType}.
 */
final class HyperlinkAccessor
{
    private HyperlinkAccessor()
    {
    }

    /**
     * Gets the url of the shape's hyperlink for the action; null when there is none.
     */
    static String getHyperlink(hI shape, int actionType)
    {
        return shape.getHyperlink(toShapeAction(actionType));
    }

    /**
     * Sets the url of the shape's hyperlink for the action; null or empty removes the hyperlink.
     */
    static void setHyperlink(hI shape, String url, int actionType)
    {
        shape.setHyperlink(toShapeAction(actionType), url);
    }

    private static int toShapeAction(int actionType)
    {
        switch (actionType)
        {
            case SlidesHyperlinkActionType.MouseClick:
                return hI.ACTION_MOUSE_CLICK;
            case SlidesHyperlinkActionType.MouseOver:
                return hI.ACTION_MOUSE_OVER;
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("actionType");
        }
    }
}
