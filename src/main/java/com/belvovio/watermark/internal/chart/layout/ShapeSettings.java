package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * The settings of a slide layout (p:sldLayout, ECMA-376 Part 1, 19.3.1.39) that its serializer
 * sets: its extension list (p:extLst), whether master animations show (@showMasterPhAnim), its
 * matching name (@matchingName), whether it is preserved (@preserve) and user drawn (@userDrawn).
 */
public interface ShapeSettings {
    void setExtLst(ExtensionListData value);

    void setShowMasterPhAnim(boolean value);

    void setMatchingName(String value);

    void setPreserve(boolean value);

    void setUserDrawn(boolean value);

    /** Which header and footer placeholders the layout shows (p:hf). */
    HeaderFooterFlags getHeaderFooter();
}
