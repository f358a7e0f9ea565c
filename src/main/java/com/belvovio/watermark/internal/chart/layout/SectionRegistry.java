package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The sections of a presentation (p14:sectionLst, MS-PPTX 2.3.x), in order: each a name and the
 * run of the presentation's slides from its first slide up to the next section's first slide.
 */
public final class SectionRegistry {
    private final Document2 presentation;
    private final ResizableList<SlideSection> sections = new ResizableList<SlideSection>();

    SectionRegistry(Document2 presentation) {
        this.presentation = presentation;
    }

    /** The presentation whose slides the sections divide. */
    Document2 getPresentation() {
        return presentation;
    }

    public int size() {
        return sections.size();
    }

    /** The sections, in order. */
    public Iterator<SlideSection> getGenericEnumerator() {
        return sections.iterator();
    }

    /** The sections, in order (= {@link #getGenericEnumerator()}). */
    public Iterator<SlideSection> getEnumerator() {
        return getGenericEnumerator();
    }

    /**
     * Appends a section of that name starting at the slide given (null for a section without
     * slides).
     */
    public SlideSection addSlideRef(String name, ColorContext firstSlide) {
        SlideSection section = new SlideSection(this, name, firstSlide);
        sections.addItem(section);
        section.getSlides().updateSlides();
        return section;
    }

    /** Whether the slide is the first slide of one of the sections. */
    boolean startsSection(Object slide) {
        for (SlideSection section : sections) {
            if (section.getFirstSlide() != null && section.getFirstSlide() == slide) {
                return true;
            }
        }
        return false;
    }
}
