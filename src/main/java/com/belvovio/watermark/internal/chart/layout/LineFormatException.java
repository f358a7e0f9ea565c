/*
 * Declares the exception type for line-format errors in chart layout.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;

public class LineFormatException extends BaseException {
}
