package com.belvovio.watermark.internal.rtf.writer;

public class IdRegistry {
    public int nextId() {
        return 0;
    }

    public int reserveId(int value) {
        return 0;
    }
}
