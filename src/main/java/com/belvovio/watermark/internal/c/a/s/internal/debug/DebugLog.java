package com.belvovio.watermark.internal.c.a.s.internal.debug;

/**
 * The debug output that diagnostics.Trace writes to. Its lines and exceptions are debug output
 * only, which a release build does not keep, so both writers do nothing.
 */
public final class DebugLog {
    /**
     * A receiver of debug output; Trace holds one with no members of its own.
     */
    public interface TraceListener {
    }

    private DebugLog() {
    }

    public static void writeLine(String message) {
    }

    public static void writeException(String message, Throwable e) {
    }
}
