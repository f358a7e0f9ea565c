package com.belvovio.watermark.internal.rtf.writer;

public class Document2 {
    private Object charset;
    private Object encrypted;
    private Object loadFormat;

    public Object getCharset() {
        return charset;
    }

    public Object getLoadFormat() {
        return loadFormat;
    }

    public Object isEncrypted() {
        return encrypted;
    }
}
