package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HeaderFooter2;

/**
 * Reads and writes the header and footer settings of a slide master or layout (p:hf, ECMA-376
 * Part 1, 19.3.1.25).
 */
final class HeaderFooterSerializer {
    private HeaderFooterSerializer() {
    }

    /** Takes the element's settings; a master or layout without p:hf gives none. */
    static void applyHeaderFooter(HeaderFooterFlags target, HeaderFooter2 element) {
        target.setDefined(element != null);
        if (element == null) {
            return;
        }
        target.setSlideNumberVisible(element.getShowSlideNumber());
        target.setHeaderVisible(element.getShowHeader());
        target.setFooterVisible(element.getShowFooter());
        target.setDateTimeVisible(element.getShowDateTime());
        target.setExtensions(element.getExtLst());
    }

    /** Writes the settings as a p:hf where the master or layout gives them. */
    static void applyHeaderFooter(HeaderFooterFlags source, HeaderFooter2.HeaderFooterFactory factory) {
        if (!source.isDefined()) {
            return;
        }
        HeaderFooter2 element = factory.createHeaderFooter();
        element.setShowSlideNumber(source.isSlideNumberVisible());
        element.setShowHeader(source.isHeaderVisible());
        element.setShowFooter(source.isFooterVisible());
        element.setShowDateTime(source.isDateTimeVisible());
        if (source.getExtensions() != null) {
            element.getSetExtLstFactory().applyExtLst(source.getExtensions());
        }
    }
}
