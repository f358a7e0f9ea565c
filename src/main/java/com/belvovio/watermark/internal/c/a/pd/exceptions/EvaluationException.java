package com.belvovio.watermark.internal.c.a.pd.exceptions;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown when an operation goes beyond what the evaluation allows.
 */
public class EvaluationException extends BaseException {
    public EvaluationException(String message) {
        super(message);
    }
}
