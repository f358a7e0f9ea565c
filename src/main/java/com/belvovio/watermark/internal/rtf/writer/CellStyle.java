package com.belvovio.watermark.internal.rtf.writer;

/**
 * The section format a section's text columns are laid out by, as far as the lines need it: the
 * document grid (ECMA-376 17.6.5 docGrid: its type and character pitch) and the line numbering
 * (17.6.8 lnNumType: count by, restart, start).
 */
final class CellStyle {
    private int gridType;
    private int charPitch;
    private int lineNumberCountBy;
    private int lineNumberRestartMode;
    private int lineStartingNumber = 1;

    /**
     * The type of the document grid: 0 none, 1 lines and characters, 2 lines only, 3 snap to
     * characters.
     */
    int getGridType() {
        return gridType;
    }

    void setGridType(int value) {
        gridType = value;
    }

    /**
     * The extra pitch of the character grid in 4096ths of a point (w:charSpace).
     */
    int getCharPitch() {
        return charPitch;
    }

    void setCharPitch(int value) {
        charPitch = value;
    }

    /**
     * Every how many lines a number shows; 0 for no line numbers.
     */
    int getLineNumberCountBy() {
        return lineNumberCountBy;
    }

    void setLineNumberCountBy(int value) {
        lineNumberCountBy = value;
    }

    /**
     * When numbering starts again: 0 each page, 1 each section, 2 never.
     */
    int getLineNumberRestartMode() {
        return lineNumberRestartMode;
    }

    void setLineNumberRestartMode(int value) {
        lineNumberRestartMode = value;
    }

    int getLineStartingNumber() {
        return lineStartingNumber;
    }

    void setLineStartingNumber(int value) {
        lineStartingNumber = value;
    }
}
