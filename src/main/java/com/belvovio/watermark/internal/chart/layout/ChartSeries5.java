package com.belvovio.watermark.internal.chart.layout;

/**
 * An animation effect as a sequence lists it (the effects of a p:seq, ECMA-376 Part 1, 19.5.65,
 * each a preset p:par, 19.5.53). Its callers only list it, pass it on and cast it to the effect
 * itself, so it has no members of its own.
 */
public interface ChartSeries5 {
}
