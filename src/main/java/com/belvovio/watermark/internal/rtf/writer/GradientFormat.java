package com.belvovio.watermark.internal.rtf.writer;

public class GradientFormat {
    public com.belvovio.watermark.internal.rtf.writer.PropertyBag noteProperties;

}
