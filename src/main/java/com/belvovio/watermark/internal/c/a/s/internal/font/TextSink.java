/*
 * Accepts text through append or write and reports whether it is empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface TextSink {
    boolean isEmpty();

    void append(String text);

    void write(String text);
}
