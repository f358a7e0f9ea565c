/*
 * Creates one ErrorLogger at construction and returns that same instance from each getSink call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class LoggerProvider implements SinkProvider {
    private ErrorLogger logger;

    public LoggerProvider() {
        logger = new ErrorLogger();
    }

    @Override
    public final DiagnosticSink getSink() {
        return logger;
    }
}
