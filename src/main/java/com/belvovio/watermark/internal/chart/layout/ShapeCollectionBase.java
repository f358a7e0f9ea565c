package com.belvovio.watermark.internal.chart.layout;

/**
 * The shapes of a slide, as the slide hands them out ({@code SlideBase.getShapeCollection()});
 * {@code ParentLayout} is one. Its callers only name it.
 */
public interface ShapeCollectionBase {
}
