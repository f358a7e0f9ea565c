package com.belvovio.watermark.internal.c.a.s.internal.na;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;

/** The trace of exceptions a reader recovers from. */
public final class ax {
    private ax() {
    }

    /** Writes the exception to the trace, as Trace.traceException does. */
    public static void do__20(Throwable exception) {
        Trace.traceException(exception);
    }
}
