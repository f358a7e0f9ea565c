package com.belvovio.watermark.internal.rtf.writer;

public class ConnectorTypeConverter extends com.belvovio.watermark.internal.rtf.writer.LineFormatProvider {
    public ConnectorTypeConverter(com.belvovio.watermark.internal.rtf.writer.AutoShape p0) {
    }

}
