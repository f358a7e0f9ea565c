package com.belvovio.watermark.internal.c.a.s.internal.console;

import java.io.PrintStream;

/**
 * The console that diagnostic lines are written to.
 */
public final class ConsoleLog {
    public static final PrintStream out = System.out;

    private ConsoleLog() {
    }
}
