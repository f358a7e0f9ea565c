package com.belvovio.watermark.internal.rtf.writer;

public class ChartShapeBase extends com.belvovio.watermark.internal.rtf.writer.ExtensibleElement {
    private String alternativeText;
    private boolean aspectRatioLocked;
    private com.belvovio.watermark.internal.rtf.writer.Fill fill;
    private int kind;
    private com.belvovio.watermark.internal.rtf.writer.LineFormat line;
    private String name;

    public String getAlternativeText() {
        return alternativeText;
    }

    boolean getAspectRatioLocked() {
        return aspectRatioLocked;
    }

    public com.belvovio.watermark.internal.rtf.writer.Fill getFill() {
        return fill;
    }

    int getKind() {
        return kind;
    }

    public com.belvovio.watermark.internal.rtf.writer.LineFormat getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public void setAlternativeText(String value) {
        this.alternativeText = value;
    }

    void setAspectRatioLocked(boolean value) {
        this.aspectRatioLocked = value;
    }

    public void setFill(com.belvovio.watermark.internal.rtf.writer.Fill value) {
        this.fill = value;
    }

    public void setLine(com.belvovio.watermark.internal.rtf.writer.LineFormat value) {
        this.line = value;
    }

    public void setName(String value) {
        this.name = value;
    }
}
