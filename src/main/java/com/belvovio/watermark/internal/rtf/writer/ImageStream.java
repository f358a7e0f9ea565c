package com.belvovio.watermark.internal.rtf.writer;

public class ImageStream {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument parentDocument;

    public com.belvovio.watermark.internal.rtf.writer.ImageStream copy(boolean booleanValue, com.belvovio.watermark.internal.rtf.writer.CloneContext cloneContext) {
        return null;
    }

    public Object setParentDocument(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return null;
    }
}
