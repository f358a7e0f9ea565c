package com.belvovio.watermark.internal.chart.layout;

/**
 * The common base of the immutable effect value holders (shadow, glow, brightness and contrast,
 * hue and amount, gradient stop pair, colour value). Its subclasses call only its default
 * constructor and take nothing else from it.
 */
public abstract class ShadowBase {
}
