package com.belvovio.watermark.internal.rtf.writer;

public class ConnectorTypeConverter extends com.belvovio.watermark.internal.rtf.writer.LineFormatProvider {
    private com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape;

    public ConnectorTypeConverter(com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape) {
        this.autoShape = autoShape;
    }

}
