package com.belvovio.watermark.internal.chart.layout;

/**
 * Diagnostic switches of the text model: with either on, each change of run properties is also
 * reported to the listeners of the paragraph. Off in normal runs, where the run properties' version
 * records the change.
 */
final class DebugFlags {
    static boolean traceEnabled = false;

    static boolean checkEnabled = false;

    private DebugFlags() {
    }
}
