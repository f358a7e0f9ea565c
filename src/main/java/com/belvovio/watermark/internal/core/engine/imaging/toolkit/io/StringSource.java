package com.belvovio.watermark.internal.core.engine.imaging.toolkit.io;

import java.io.StringReader;

/**
 * A reader of the characters of a string.
 */
public class StringSource extends StringReader {
    public StringSource(String text) {
        super(text);
    }
}
