package com.belvovio.watermark.internal.util;

/**
 * Receives the warnings of a rendering or parse pass: the source and kind codes, and a message in
 * .NET composite format ("{0}") with its arguments.
 */
public interface WarningSink {
    void warn(int source, int kind, String format, Object... args);
}
