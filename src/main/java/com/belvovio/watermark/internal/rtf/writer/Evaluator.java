/*
 * Contract that reduces an Expression to an integer result.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface Evaluator {
    int evaluate(final Expression expression) throws Exception;
}
