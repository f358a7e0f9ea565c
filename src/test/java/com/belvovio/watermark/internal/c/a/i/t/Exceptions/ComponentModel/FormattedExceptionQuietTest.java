/*
 * Points System.out at an in-memory buffer while FormattedException(14) builds its message, then
 * puts the old stream back. It checks both the message text and that nothing was printed.
 */
package com.belvovio.watermark.internal.c.a.i.t.Exceptions.ComponentModel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The message of an exception is formatted without writing to the console.
 */
class FormattedExceptionQuietTest {
    @Test
    void messageIsFormattedWithoutConsoleOutput() {
        PrintStream saved = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured));
        String message;
        try {
            message = new FormattedException(14).getMessage();
        } finally {
            // Restoring in finally keeps a throwing constructor from leaving System.out redirected
            // for later tests.
            System.setOut(saved);
        }
        assertEquals("Not enough memory resources are available to complete this operation.", message);
        assertEquals("", captured.toString());
    }
}
