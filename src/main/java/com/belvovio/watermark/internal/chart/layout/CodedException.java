/*
 * BaseException that also stores an integer error code beside its message; the no-argument
 * constructor leaves the code at zero.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;

class CodedException extends BaseException {
    public CodedException() {}
    private int errorCode;
    public CodedException(int code, String message) {
        super(message);
        errorCode = code;
    }

}
