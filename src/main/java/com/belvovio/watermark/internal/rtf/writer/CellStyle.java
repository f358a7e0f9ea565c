package com.belvovio.watermark.internal.rtf.writer;

public class CellStyle extends com.belvovio.watermark.internal.rtf.writer.CharacterStyle {
    private int charPitch;
    private int gridType;
    private int lineNumberCountBy;
    private int lineNumberRestartMode;
    private int lineStartingNumber;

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

    public int getLineStartingNumber() {
        return lineStartingNumber;
    }
}
