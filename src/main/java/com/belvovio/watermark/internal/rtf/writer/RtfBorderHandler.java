/*
 * Applies border keywords to every border the range context has collected, through the two hooks
 * that RtfAttributeHandler.handleToken tries in turn. applyAttribute handles width, color,
 * spacing, frame, shadow and art style. applyFallback handles \brdrnone and the line styles found
 * in BorderStyleMap, and it is reached only when automatic fallback is off. Both return false when
 * no borders are collected or when the keyword is not theirs, so the caller can pass the token on.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

import java.util.ArrayList;

final class RtfBorderHandler extends RtfAttributeHandler {
    /**
     * The position of a name in this index picks the switch case in applyAttribute, so the order
     * of these six names must match cases 0 to 5.
     */
    private static final AttributeNameIndex borderKeywords;
    static {
        borderKeywords = new AttributeNameIndex(
                "\\brdrw",
                "\\brdrcf",
                "\\brsp",
                "\\brdrframe",
                "\\brdrsh",
                "\\brdrart");
    }

    RtfBorderHandler(RangeContext context) {
        super(context);
    }

    @Override
    protected final boolean applyAttribute(RtfControlWord token) throws Exception {
        ArrayList<BorderInfo> borders = getContext().getBorders();
        if (borders.size() == 0) return false;
        String name = token.getName();
        for (BorderInfo border : borders) {
            // The lookup runs again for each border. An unknown keyword reaches default on the
            // first border and returns false before any border has been changed.
            switch (borderKeywords.indexOf(name)) {
                case 0: {
                    int bw = token.getParameter();
                    // A plain width is the parameter divided by 20, so 15 gives 0.75. An art
                    // border takes its width from RtfBorderArt instead.
                    double width;
                    if (border.isArt())
                        width = RtfBorderArt.getArtWidth(bw);
                    else
                        width = bw / 20.0;

                    border.setLineWidth(width);
                    // Inside the switch, continue acts on the for loop, so the same value is set
                    // on the next border.
                    continue;
                }
                case 1: {
                    border.setColor(getContext().getColorPalette().colorAt(token.getParameter()));
                    continue;
                }
                case 2: {
                    int dist = token.getParameter();
                    border.setSpacing(dist / 20.0);
                    continue;
                }
                case 3:
                    border.setFrame(true);
                    continue;
                case 4:
                    border.setShadow(true);
                    continue;
                case 5:
                    border.setLineStyle(RtfBorderArt.getArtStyle(token.getParameter()));
                    continue;
                default:
                    return false;
            }
        }

        // The result is true only after every collected border has taken the value.
        return true;
    }

    @Override
    protected final boolean applyFallback(RtfControlWord token) throws Exception {
        ArrayList<BorderInfo> borders;
        if ((borders = getContext().getBorders()).size() == 0) return false;
        String name = token.getName();
        for (BorderInfo border : (borders)) {
            // Both this branch and the style branch go on to the next border, so every collected
            // border is changed (after \box, all four).
            if ("\\brdrnone".equals(name)) {
                border.setNone(true);
                continue;
            }

            int borderStyle;
            if ((borderStyle = BorderStyleMap.getBorderStyle(name)) != Integer.MIN_VALUE) {
                // A style of 2 from the map is stored as 1. All other styles are stored as they
                // come.
                if (borderStyle == 2)
                    borderStyle = 1;

                border.setLineStyle(borderStyle);
                continue;
            }
            return false;
        }

        return true;
    }

}
