package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

/**
 * A reader of one part of a drawing file: process reads the part and hands on what it found.
 */
public abstract class BaseReader {
    /**
     * Reads the part. A reader that reads its values on demand (a bit stream reader) has nothing
     * to do here.
     */
    public void process() {
    }
}
