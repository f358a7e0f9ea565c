package com.belvovio.watermark.internal.rtf.writer;

public class ImageSource {
    public com.belvovio.watermark.internal.rtf.writer.Document document;
    public String fileName;
    public Object options;
    public Object stream;
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private com.belvovio.watermark.internal.rtf.writer.SaveOptions saveOptions;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public ImageSource(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.io.DataStream dataStream, String fileName, com.belvovio.watermark.internal.rtf.writer.SaveOptions saveOptions) {
        this.wordDocument = wordDocument;
        this.dataStream = dataStream;
        this.fileName = fileName;
        this.saveOptions = saveOptions;
    }

}
