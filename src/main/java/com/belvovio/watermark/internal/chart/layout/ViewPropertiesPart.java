package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ViewPropertiesElementData;

/**
 * The view properties part of the presentation (/ppt/viewProps.xml, ECMA-376 Part 1, 13.3.13) as
 * the presentation keeps it between load and save: its p:viewPr element.
 */
class ViewPropertiesPart {
    private ViewPropertiesElementData elementData;

    /** The part's p:viewPr element, or null while none is set. */
    final ViewPropertiesElementData getElementData() {
        return elementData;
    }

    final void setElementData(ViewPropertiesElementData value) {
        elementData = value;
    }
}
