package com.belvovio.watermark.internal.chart.layout;

/**
 * The animation settings of a slide, as the slide hands them out
 * ({@code SlideBase.getAnimationSettings()}). Its callers only name it.
 */
public interface AnimationSettingsBase {
}
