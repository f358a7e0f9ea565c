package com.belvovio.watermark.internal.common.formats.pd.internal.ms.System.IO;

/**
 * Where text is written to (.NET TextWriter): characters and strings, and a flush once the writing
 * is done.
 */
public abstract class ImageData {
    public abstract void writeChar(char value);

    public void writeString(String value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                writeChar(value.charAt(i));
            }
        }
    }

    public void flushOutput() {
    }
}
