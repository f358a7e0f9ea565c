package com.belvovio.watermark.internal.rtf.writer;

public interface BorderAttrSource {
    com.belvovio.watermark.internal.util.SortedDictionary getAttrDictionary();
}
