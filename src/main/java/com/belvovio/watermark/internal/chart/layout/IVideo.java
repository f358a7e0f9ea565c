package com.belvovio.watermark.internal.chart.layout;

/**
 * A video of a presentation (its data and content type), as VideoData implements it.
 */
public interface IVideo {

}
