package com.belvovio.watermark.internal.rtf.writer;

public class BinaryDocReader {
    private com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions;
    private Object object;
    private com.belvovio.watermark.internal.util.StructuredStream structuredStream;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public BinaryDocReader(com.belvovio.watermark.internal.util.StructuredStream structuredStream, Object object, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions) {
        this.structuredStream = structuredStream;
        this.object = object;
        this.wordDocument = wordDocument;
        this.loadOptions = loadOptions;
    }

}
