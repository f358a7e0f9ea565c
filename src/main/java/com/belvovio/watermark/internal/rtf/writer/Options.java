package com.belvovio.watermark.internal.rtf.writer;

public class Options {
    private boolean trackChanges;

    public boolean isTrackChanges() {
        return trackChanges;
    }
}
