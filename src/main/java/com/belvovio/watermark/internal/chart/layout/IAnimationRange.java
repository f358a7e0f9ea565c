package com.belvovio.watermark.internal.chart.layout;

/**
 * A behaviour that animates a number from one value to another or by an amount (ECMA-376 Part 1,
 * 19.5.4 p:animRot: from, to, by).
 */
public interface IAnimationRange
{
}
