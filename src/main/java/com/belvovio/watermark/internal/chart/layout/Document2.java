package com.belvovio.watermark.internal.chart.layout;

/**
 * A presentation (p:presentation, ECMA-376 Part 1, 19.2.1.26), as Presentation implements it: what
 * holds it, the number of its first slide (@firstSlideNum) and the format it was loaded from.
 */
public interface Document2 {
    CellCollection getOwner();

    int getFirstSlideNumber();

    void setFirstSlideNumber(int value);

    int getSourceFormat();

    ExtendedDocumentProperties getDocumentProperties();

    IVideoCollection getVideos();

    IViewProperties getViewProperties();
}
