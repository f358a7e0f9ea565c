package com.belvovio.watermark.internal.diagram.connector;

/**
 * A Connect element of a page (MS-VSDX): the shape (FromSheet) whose cell (FromCell, with its
 * part FromPart) is glued to a cell (ToCell, ToPart) of another shape (ToSheet).
 */
class Connect {
    private int fromSheet;
    private String fromCell = "";
    private int fromPart;
    private int toSheet;
    private String toCell = "";
    private int toPart;

    int getFromSheet() {
        return fromSheet;
    }

    void setFromSheet(int value) {
        fromSheet = value;
    }

    String getFromCell() {
        return fromCell;
    }

    void setFromCell(String value) {
        fromCell = value;
    }

    int getFromPart() {
        return fromPart;
    }

    void setFromPart(int value) {
        fromPart = value;
    }

    int getToSheet() {
        return toSheet;
    }

    void setToSheet(int value) {
        toSheet = value;
    }

    String getToCell() {
        return toCell;
    }

    void setToCell(String value) {
        toCell = value;
    }

    int getToPart() {
        return toPart;
    }

    void setToPart(int value) {
        toPart = value;
    }
}
