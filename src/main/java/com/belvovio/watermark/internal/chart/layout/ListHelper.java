package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextListItem;

/**
 Helper class for list building.
 */
public class ListHelper {
    /**
     Build list in text frame.

     @param textFrame Text frame to  build list output.
     @param styleInfo Style names of the frame.
     @param listElementData List to build.
     @param listStyle List style.
     @param listLevel List level.
     @param context Geometry context.
     @param options Build options.
     */
    public static void buildList(ParagraphListener textFrame, FrameStyleNames styleInfo, ListElement listElementData,
                                 ListStyle listStyle, int listLevel, GeometryContext context, ParagraphContext options) {
        // Only the frame and the list are required. The style info, list style and context are
        // passed to ListItemBuilder as given.
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (listElementData == null) {
            throw new ArgumentNullException("listElementData");
        }
        // Items are built in document order at the same list level. A list with no items adds
        // nothing.
        for (TextListItem listItem : listElementData.getItems()) {
            ListItemBuilder.buildListItem(textFrame, styleInfo, listItem, listStyle, listLevel, context, options);
        }
    }
}
