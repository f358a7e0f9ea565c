package com.belvovio.watermark.internal.chart.layout;

/**
 * The animation settings of a slide, made for the slide on first use
 * ({@code SlideBase.getAnimationSettings()}). Its callers only make it and hand it out.
 */
class AnimationSettings implements AnimationSettingsBase {
    private final SlideBase slide;

    AnimationSettings(SlideBase slide) {
        this.slide = slide;
    }
}
