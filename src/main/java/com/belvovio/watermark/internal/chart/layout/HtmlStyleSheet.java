package com.belvovio.watermark.internal.chart.layout;

/**
 * The animation timeline of a slide (p:timing, ECMA-376 Part 1, 19.5.87): its main sequence, the
 * interactive sequences each started by a click on a shape, and the paragraph builds (p:bldLst).
 */
public class HtmlStyleSheet {
    private final SlideBase slide;
    private final TextContainer2 mainSequence = new TextContainer2();
    private final SequenceCollection sequences = new SequenceCollection();
    private final BuildParagraphCollection paragraphBuilds = new BuildParagraphCollection();

    HtmlStyleSheet(SlideBase slide) {
        this.slide = slide;
    }

    /** The slide the timeline belongs to. */
    final SlideBase getSlide() {
        return slide;
    }

    public final TextContainer2 getMainSequence() {
        return mainSequence;
    }

    /** The interactive sequences. */
    public final SequenceCollection getSequences() {
        return sequences;
    }

    public final SequenceCollection getInteractiveSequences() {
        return sequences;
    }

    public final BuildParagraphCollection getParagraphBuilds() {
        return paragraphBuilds;
    }
}
