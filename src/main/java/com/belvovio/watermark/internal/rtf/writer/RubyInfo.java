package com.belvovio.watermark.internal.rtf.writer;

public class RubyInfo {
    public Object alignment;
    public Object baseFontSize;
    public Object fontSize;
    public Object languageId;
    public Object raise;
    private com.belvovio.watermark.internal.rtf.writer.RubyRunList rubyBase;
    private com.belvovio.watermark.internal.rtf.writer.RubyRunList rubyText;

    public com.belvovio.watermark.internal.rtf.writer.RubyRunList getRubyBase() {
        return rubyBase;
    }

    public com.belvovio.watermark.internal.rtf.writer.RubyRunList getRubyText() {
        return rubyText;
    }
}
