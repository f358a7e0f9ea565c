package com.belvovio.watermark.internal.chart.layout;

/**
 * A copier of slides, as SlideCloner implements it.
 */
public interface ISlideCloner {

}
