package com.belvovio.watermark.internal.chart.layout;

/**
 * A live brightness and contrast effect (ECMA-376 Part 1, 20.1.8, a:lum taken as brightness and
 * contrast).
 */
interface EffectInterface
{
}
