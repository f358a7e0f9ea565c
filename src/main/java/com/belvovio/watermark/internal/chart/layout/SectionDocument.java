package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The slides of a section: those of the presentation from the section's first slide up to, not
 * including, the next slide that starts a section, in the presentation's order.
 */
public final class SectionDocument {
    private final SlideSection section;
    private final ResizableList<Object> slides = new ResizableList<Object>();

    SectionDocument(SlideSection section) {
        this.section = section;
    }

    /** Takes the section's slides from the presentation's slides as they stand now. */
    void updateSlides() {
        slides.clear();
        if (section.getFirstSlide() == null) {
            return;
        }
        boolean inside = false;
        Iterator all = section.getRegistry().getPresentation().getRegistry().getEnumerator();
        while (all.hasNext()) {
            Object slide = all.next();
            if (slide == section.getFirstSlide()) {
                inside = true;
            } else if (inside && section.getRegistry().startsSection(slide)) {
                break;
            }
            if (inside) {
                slides.addItem(slide);
            }
        }
    }

    public int size() {
        updateSlides();
        return slides.size();
    }

    /** The slides, in order, as they stand now. */
    public Iterator getGenericEnumerator() {
        updateSlides();
        return slides.iterator();
    }
}
