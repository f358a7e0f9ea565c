package com.belvovio.watermark.internal.rtf.writer;

public class Chart {
    public Chart(com.belvovio.watermark.internal.rtf.writer.ShapeOptions p0) {
    }

}
