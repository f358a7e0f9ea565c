package com.belvovio.watermark.internal.chart.layout;

/**
 * A part of a presentation that knows the component holding it, as ResourceCache2 implements it.
 */
public interface PresentationComponent {
    PresentationComponent getParentComponent();
}
