/*
 * Collects written characters in a text builder: each writeChar appends one character, toString
 * returns the builder's whole text, and dispose releases nothing, so the builder stays readable
 * after disposal.
 */
package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.common.formats.pd.internal.ms.System.IO.ImageData;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A writer into a text builder (.NET StringWriter).
 */
public class StringWriter extends ImageData implements Disposable {
    private TextBuilder builder;

    /**
     * Keeps the caller's builder object itself, so the caller sees every character written here.
     */
    public StringWriter(TextBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void writeChar(char value) {
        builder.append(value);
    }

    /**
     * The text written.
     */
    @Override
    public String toString() {
        return builder.toString();
    }

    @Override
    public void dispose() {
    }
}
