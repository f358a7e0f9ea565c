package com.belvovio.watermark.internal.rtf.writer;

public class GradientFormat extends com.belvovio.watermark.internal.rtf.writer.DocumentSettings {
    public com.belvovio.watermark.internal.rtf.writer.PropertyBag noteProperties;

}
