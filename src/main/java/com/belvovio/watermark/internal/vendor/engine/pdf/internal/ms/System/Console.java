package com.belvovio.watermark.internal.vendor.engine.pdf.internal.ms.System;

/**
 * The .NET Console: lines written to the standard output.
 */
public final class Console {
    private Console() {
    }

    /** Console.WriteLine: the text and a line end. */
    public static void writeLine(String value) {
        System.out.println(value);
    }
}
