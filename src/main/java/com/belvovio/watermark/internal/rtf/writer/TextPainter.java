package com.belvovio.watermark.internal.rtf.writer;

public class TextPainter {
    private boolean booleanValue;
    private com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder;
    private com.belvovio.watermark.internal.rtf.writer.OutputSink outputSink;
    private com.belvovio.watermark.internal.rtf.writer.TextSettings textSettings;

    public TextPainter(com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder, com.belvovio.watermark.internal.rtf.writer.OutputSink outputSink, com.belvovio.watermark.internal.rtf.writer.TextSettings textSettings, boolean booleanValue) {
        this.cellStyleBuilder = cellStyleBuilder;
        this.outputSink = outputSink;
        this.textSettings = textSettings;
        this.booleanValue = booleanValue;
    }

}
