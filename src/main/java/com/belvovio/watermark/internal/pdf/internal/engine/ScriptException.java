package com.belvovio.watermark.internal.pdf.internal.engine;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown where a script fails to run.
 */
public class ScriptException extends BaseException {
    public ScriptException(String message) {
        super(message);
    }
}
