package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

/**
 * A slide, layout or master as the binary writer converts it (MS-PPT 2.5.1 SlideContainer,
 * 2.5.3 MainMasterContainer): the slide of the model it is made from, the record container it is
 * written into with its drawing, and the shape ids of that drawing.
 */
interface PresentationContext {
    /** The context of the whole conversion. */
    ConversionContext getConversionContext();

    /** The slide of the model that is converted. */
    SlideBase getSourceSlide();

    /** The SlideContainer or MainMasterContainer the slide is written into. */
    ContainerBase getDocumentContainer();

    /**
     * The next shape id of the slide's drawing (MS-ODRAW 2.2.49, OfficeArtFDG spidCur), as the
     * conversion hands out the ids of the drawing it writes; counted in the drawing's shape count
     * when the flag is set.
     */
    default long allocateShapeId(boolean countShape) {
        return getConversionContext().allocateDrawingId(countShape);
    }

    /** Whether the legacy bullet styles of the master apply; no value until it is decided. */
    ValueHolder<Boolean> getLegacyBulletsFlag();

    void setLegacyBulletsFlag(ValueHolder<Boolean> value);

    /** The kind of the document the slide is (a slide, a layout, a master, notes or handout). */
    int getDocumentKind();

    /** The master the slide follows, by index. */
    PresentationContext getMasterContext(int index);
}
