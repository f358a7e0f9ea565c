package com.belvovio.watermark.internal.cells;

/**
 * An embedded or linked OLE object: its ProgID, storage, picture flags and source cell.
 */
class OleObjectShape extends Shape {
    boolean oleData;
    boolean link;
    int sourceRow = -1;
    int sourceColumn = -1;
    String progID = "";
    int pictureFlags;
    int storageId;

    boolean hasOleData() {
        return oleData;
    }

    boolean isLink() {
        return link;
    }

    int getSourceRow() {
        return sourceRow;
    }

    int getSourceColumn() {
        return sourceColumn;
    }

    String getProgID() {
        return progID;
    }

    int getPictureFlags() {
        return pictureFlags;
    }

    int getStorageId() {
        return storageId;
    }
}
