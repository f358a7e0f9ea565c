package com.belvovio.watermark.internal.chart.layout;

/**
 * A presentation (p:presentation, ECMA-376 Part 1, 19.2.1.26), as Presentation implements it: what
 * holds it, the number of its first slide (@firstSlideNum), the format it was loaded from, its
 * slides (p:sldIdLst), masters (p:sldMasterIdLst), notes page size (p:notesSz) and slide size
 * (p:sldSz); it is disposed when no longer used.
 */
public interface Document2 {
    CellCollection getOwner();

    int getFirstSlideNumber();

    void setFirstSlideNumber(int value);

    int getSourceFormat();

    ExtendedDocumentProperties getDocumentProperties();

    IVideoCollection getVideos();

    IViewProperties getViewProperties();

    RegistryAccess getRegistry();

    ShapeAccess getShapes();

    FormatType20 getMasterSlide();

    ISlideSize getSlideSize();

    ISlideCloner getSlideCloner();

    Document2 getDocument();

    void dispose();

    /** The default paragraph properties of the presentation's text (p:defaultTextStyle). */
    ParagraphFormatView getFrameHolder();

    /** The presentation's part data as read. */
    SlideData getSlideData();

    /** The authors of the presentation's comments (p:cmAuthorLst). */
    CommentAuthorCollection getCommentAuthors();

    /** The sections of the presentation (p14:sectionLst). */
    SectionRegistry getSectionRegistry();

    /** The slides of the presentation (= {@link #getRegistry()}). */
    RegistryAccess getSlides();

    /** The default text style of the presentation (p:defaultTextStyle), as its part is read and written. */
    ParagraphList getDefaultTextStyle();

    /** The slide masters of the presentation (= {@link #getShapes()}). */
    default ShapeAccess getSlideMasters() {
        return getShapes();
    }
}
