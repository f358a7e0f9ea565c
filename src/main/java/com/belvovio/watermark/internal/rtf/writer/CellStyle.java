package com.belvovio.watermark.internal.rtf.writer;

public class CellStyle {
    private int charPitch;
    private int gridType;
    private int lineNumberCountBy;
    private int lineNumberRestartMode;
    private Object lineStartingNumber;

    public int getCharPitch() {
        return charPitch;
    }

    public int getGridType() {
        return gridType;
    }

    public int getLineNumberCountBy() {
        return lineNumberCountBy;
    }

    public int getLineNumberRestartMode() {
        return lineNumberRestartMode;
    }

    public Object getLineStartingNumber() {
        return lineStartingNumber;
    }
}
