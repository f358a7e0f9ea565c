package com.belvovio.watermark.internal.cells;

/**
 * An embedded or linked OLE object: its ProgID, storage, picture flags and source cell.
 */
class OleObjectShape extends Shape {
    OleObjectShape() {
    }

    OleObjectShape(ShapeCollection collection) {
        super(collection, 24);
    }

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

    private int imageId;
    private int oleId;

    /**
     * The one-based index of the object's picture in the blip store, 0 for none.
     */
    int getImageId() {
        return imageId;
    }

    void setImageId(int value) {
        imageId = value;
    }

    /**
     * The number of the object among the workbook's embedded objects.
     */
    int getOleId() {
        return oleId;
    }

    void setOleId(int value) {
        oleId = value;
    }
}
