package com.belvovio.watermark.internal.chart.layout;

/**
 * A walk over the parts of a presentation, as ItemTraversal implements it.
 */
public interface PresentationTraversal {

}
