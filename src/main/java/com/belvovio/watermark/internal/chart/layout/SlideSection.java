package com.belvovio.watermark.internal.chart.layout;

/**
 * A section of a presentation (p14:section): its name, the slide it starts at, and its slides.
 */
public final class SlideSection {
    private final SectionRegistry registry;
    private final String name;
    private final ColorContext firstSlide;
    private final SectionDocument slides;

    SlideSection(SectionRegistry registry, String name, ColorContext firstSlide) {
        this.registry = registry;
        this.name = name;
        this.firstSlide = firstSlide;
        this.slides = new SectionDocument(this);
    }

    SectionRegistry getRegistry() {
        return registry;
    }

    public String getName() {
        return name;
    }

    /** The slide the section starts at, null for a section without slides. */
    ColorContext getFirstSlide() {
        return firstSlide;
    }

    /** The section's slides. */
    public SectionDocument getSlides() {
        return slides;
    }

    /** The section's slides (= {@link #getSlides()}), as the presentation updates them after a load. */
    SectionDocument getDocument() {
        return slides;
    }
}
