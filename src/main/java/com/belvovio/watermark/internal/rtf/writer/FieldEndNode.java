package com.belvovio.watermark.internal.rtf.writer;

public class FieldEndNode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private String string;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public FieldEndNode(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, String string) {
        this.wordDocument = wordDocument;
        this.string = string;
    }

}
