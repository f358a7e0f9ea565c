package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of a presentation's slide cloner: the presentation the copies are made in.
 */
abstract class SlideCloneBase {
    final Document2 owner;

    SlideCloneBase(Presentation owner) {
        this.owner = owner;
    }

    /**
     * The presentation the copies are made in.
     */
    final Presentation getOwnerPresentation() {
        return (Presentation) owner;
    }

    /**
     * Copies the slide into the target (a slide container of the owner presentation) and gives the
     * copy.
     */
    public abstract SlideBase cloneInto(SlideBase slide, SlideBase target);
}
