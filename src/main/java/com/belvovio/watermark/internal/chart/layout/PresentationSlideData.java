package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * The data a slide master keeps beside its shapes: besides a slide's data, the extension list of
 * its text styles (ECMA-376 PresentationML p:txStyles/p:extLst), kept as read to be written back.
 */
class PresentationSlideData extends SlideData {
    private ExtensionListData textStyleExtensions;
    private final HeaderFooterFlags headerFooter = new HeaderFooterFlags();

    /** Which header and footer placeholders the master shows (p:hf). */
    final HeaderFooterFlags getHeaderFooter() {
        return headerFooter;
    }


    final void setExtensionList(ExtensionListData value) {
        textStyleExtensions = value;
    }

    final ExtensionListData getTextStyleExtensions() {
        return textStyleExtensions;
    }

    private ExtensionListData slideExtensions;

    /** The master's own extension list (p:sldMaster/p:extLst), kept as read to be written back. */
    final ExtensionListData getSlideExtensions() {
        return slideExtensions;
    }

    final void setSlideExtensions(ExtensionListData value) {
        slideExtensions = value;
    }
}
