package com.belvovio.watermark.internal.rtf.writer;

public class ImageSource {
    public com.belvovio.watermark.internal.rtf.writer.Document document;
    public String fileName;
    public Object options;
    public Object stream;

    public ImageSource(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, com.belvovio.watermark.internal.io.DataStream p1, String fileName, com.belvovio.watermark.internal.rtf.writer.SaveOptions p3) {
        this.fileName = fileName;
    }

}
