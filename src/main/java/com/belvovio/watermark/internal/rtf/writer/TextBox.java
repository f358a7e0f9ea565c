package com.belvovio.watermark.internal.rtf.writer;

public class TextBox {
    private com.belvovio.watermark.internal.rtf.writer.ShapeOptions owner;

    public void setOwner(com.belvovio.watermark.internal.rtf.writer.ShapeOptions value) {
        this.owner = value;
    }
}
