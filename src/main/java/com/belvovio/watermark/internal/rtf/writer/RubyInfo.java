package com.belvovio.watermark.internal.rtf.writer;

public class RubyInfo {
    public Object alignment;
    public Object baseFontSize;
    public Object fontSize;
    public Object languageId;
    public Object raise;

}
