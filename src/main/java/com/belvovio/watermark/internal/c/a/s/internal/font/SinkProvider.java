/*
 * Exposes the DiagnosticSink that callers log messages and errors to.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface SinkProvider {

    /**
     * Returns diagnostic sink
     */
    DiagnosticSink getSink();
}
