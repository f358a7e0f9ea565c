package com.belvovio.watermark.internal.rtf.writer;

public class PositionTab extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    private boolean documentMode;
    private boolean footerOpen;
    private boolean readingChildShape;
    private boolean rowOpen;
    private boolean tableOpen;

    boolean isDocumentMode() {
        return documentMode;
    }

    boolean isFooterOpen() {
        return footerOpen;
    }

    boolean isRowOpen() {
        return rowOpen;
    }

    boolean isTableOpen() {
        return tableOpen;
    }

    public void setReadingChildShape(boolean value) {
        this.readingChildShape = value;
    }
}
