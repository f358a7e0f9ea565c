/*
 * Keeps the one string that a save result is constructed with.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class SaveResult {
    private String string;

    public SaveResult(String string) {
        this.string = string;
    }

}
