package com.belvovio.watermark.internal.cells;

/**
 * The fill of a shape: its kind (0 none set, 1 no fill, 2 solid, 3 gradient, 4 picture,
 * 5 pattern, 6 group fill, as the ECMA-376 fill properties). A change of kind is reported to the
 * shape properties as event 0.
 */
class FillFormat {
    private final ShapeProperties owner;
    private int fillType;
    private final ContentCell pictureFill = new ContentCell();

    FillFormat(ShapeProperties owner) {
        this.owner = owner;
    }

    int getFillType() {
        return fillType;
    }

    void setFillType(int value) {
        fillType = value;
        owner.notifyPropertyChanged(0, this);
    }

    void copyFrom(FillFormat source, CopyOptions options) {
        setFillType(source.fillType);
    }

    /**
     * The picture of a picture fill (fill type 4).
     */
    ContentCell getPictureFill() {
        return pictureFill;
    }
}
