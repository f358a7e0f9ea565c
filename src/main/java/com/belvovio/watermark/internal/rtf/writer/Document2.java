package com.belvovio.watermark.internal.rtf.writer;

public class Document2 {
    private com.belvovio.watermark.internal.util.Charset charset;
    private boolean encrypted;
    private int loadFormat;

    public com.belvovio.watermark.internal.util.Charset getCharset() {
        return charset;
    }

    public int getLoadFormat() {
        return loadFormat;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
