package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide of the presentation (ECMA-376 PresentationML p:sld): its entry in the slide list, its
 * own data, whether it is shown in the slide show (@show), whether the shapes of its layout and
 * master are drawn on it (@showMasterSp), and the layout it follows.
 */
public class Slide extends SlideBase {
    private final SlideInfo slideInfo;
    private final SlideData slideData;
    private boolean hidden;
    private boolean showMasterShapes = true;
    private ShapeOptions layoutSlide;
    private final SlideRoundTripData roundTripData = new SlideRoundTripData();

    Slide(CellCollection parent) {
        super(parent);
        this.slideInfo = new SlideInfo(this.getSldIdValue());
        this.slideData = new SlideData();
    }

    @Override
    SlideInfo getSlideInfo() {
        return this.slideInfo;
    }

    @Override
    SlideData getSlideData() {
        return this.slideData;
    }

    /**
     * The slide's data, as the holder of its timing (= {@link #getSlideData()}).
     */
    SlideData getTimingHolder() {
        return this.slideData;
    }

    /**
     * True when the slide is left out of the slide show (p:sld @show="0").
     */
    boolean getHidden() {
        return this.hidden;
    }

    void setHidden(boolean value) {
        this.hidden = value;
    }

    @Override
    boolean getShowMasterShapes() {
        return this.showMasterShapes;
    }

    @Override
    public void setShowMasterShapes(boolean value) {
        this.showMasterShapes = value;
    }

    /**
     * The layout the slide follows (its slideLayout relationship).
     */
    ShapeOptions getLayoutSlide() {
        return this.layoutSlide;
    }

    void setLayoutSlide(ShapeOptions value) {
        this.layoutSlide = value;
    }

    /**
     * The master of the slide: its layout's master, or null while it follows no layout.
     */
    FrameShape getFrame() {
        return this.layoutSlide != null ? this.layoutSlide.getFrame() : null;
    }

    /**
     * Sets the layout the slide follows (= {@link #setLayoutSlide(ShapeOptions)}).
     */
    void setLayout(ShapeOptions value) {
        setLayoutSlide(value);
    }

    /**
     * The number the slide shows: its place among the presentation's slides, counted from the
     * presentation's first slide number (p:presentation @firstSlideNum).
     */
    int getSlideNumber() {
        Presentation presentation = this.getPresentation();
        return presentation.getSlides().indexOf(this) + presentation.getFirstSlideNumber();
    }

    /**
     * Takes the source slide's own properties: its name, whether it is shown in the slide show
     * and whether the master's shapes are drawn on it. Shapes, layout and master are copied by
     * the caller.
     */
    void copyFrom(Slide source) {
        this.setName(source.getName());
        this.hidden = source.hidden;
        this.showMasterShapes = source.showMasterShapes;
    }

    /**
     * The comments on the slide: those of the author given, or of every author where it is null;
     * author by author in the presentation's order, each author's in the order they were added.
     */
    Comment[] getComments(CommentAuthor author) {
        java.util.ArrayList<Comment> found = new java.util.ArrayList<Comment>();
        for (ICommentAuthor item : this.getPresentation().getCommentAuthors()) {
            if (author == null || item == author) {
                for (Comment comment : ((CommentAuthor) item).getComments()) {
                    if (comment.getSlide() == this) {
                        found.add(comment);
                    }
                }
            }
        }
        return found.toArray(new Comment[0]);
    }

    /**
     * The parts of the slide's p:sld kept as read to be written back.
     */
    SlideRoundTripData getRoundTripData() {
        return this.roundTripData;
    }
}
