package com.belvovio.watermark.internal.rtf.writer;

public class FetchAttribute {
    private boolean set;

    public boolean isSet() {
        return set;
    }
}
