package com.belvovio.watermark.internal.rtf.writer;

public class ImageSource {
    public Object document;
    public Object fileName;
    public Object options;
    public Object stream;

}
