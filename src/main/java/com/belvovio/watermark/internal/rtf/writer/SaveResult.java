package com.belvovio.watermark.internal.rtf.writer;

public class SaveResult {
    public SaveResult(String p0) {
    }

}
