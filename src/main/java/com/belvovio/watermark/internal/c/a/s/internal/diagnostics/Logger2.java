/*
 * Routes each trace message straight through Trace.write into the debug log.
 */
package com.belvovio.watermark.internal.c.a.s.internal.diagnostics;

public class Logger2 {
    public static void trace(String message) {
        Trace.write(message);
    }
}
