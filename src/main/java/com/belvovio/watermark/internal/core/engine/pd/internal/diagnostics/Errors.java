package com.belvovio.watermark.internal.core.engine.pd.internal.diagnostics;

import org.mozilla.javascript.EvaluatorException;

/**
 * The errors of the script engine.
 */
public final class Errors {
    private Errors() {
    }

    /**
     * Raises an error of the script engine with the message.
     */
    public static void raise(String message) {
        throw new EvaluatorException(message);
    }
}
