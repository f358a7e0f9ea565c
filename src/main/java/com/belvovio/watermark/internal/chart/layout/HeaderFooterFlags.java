package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * Which header and footer placeholders a slide master or layout shows (p:hf, ECMA-376 Part 1,
 * 19.3.1.25: the slide number, header, footer and date, each shown where its attribute is
 * absent), with whether the master or layout gives them at all and the element's extension list,
 * so that it is written again as it was read.
 */
public final class HeaderFooterFlags {
    private boolean defined;
    private boolean slideNumber = true;
    private boolean header = true;
    private boolean footer = true;
    private boolean dateTime = true;
    private ExtensionListData extensions;

    /** Whether the master or layout has a p:hf. */
    public boolean isDefined() {
        return defined;
    }

    public void setDefined(boolean value) {
        defined = value;
    }

    public boolean isSlideNumberVisible() {
        return slideNumber;
    }

    public void setSlideNumberVisible(boolean value) {
        slideNumber = value;
    }

    public boolean isHeaderVisible() {
        return header;
    }

    public void setHeaderVisible(boolean value) {
        header = value;
    }

    public boolean isFooterVisible() {
        return footer;
    }

    public void setFooterVisible(boolean value) {
        footer = value;
    }

    public boolean isDateTimeVisible() {
        return dateTime;
    }

    public void setDateTimeVisible(boolean value) {
        dateTime = value;
    }

    /** The element's extension list as read, null where it has none. */
    public ExtensionListData getExtensions() {
        return extensions;
    }

    public void setExtensions(ExtensionListData value) {
        extensions = value;
    }
}
