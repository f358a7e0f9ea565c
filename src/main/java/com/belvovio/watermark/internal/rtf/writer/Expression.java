package com.belvovio.watermark.internal.rtf.writer;

/**
 * An expression an Evaluator evaluates to a number.
 */
public interface Expression {
}
