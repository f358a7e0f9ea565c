package com.belvovio.watermark.internal.rtf.writer;

public class SourceLists {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride getListByListId(int value) {
        return null;
    }
}
