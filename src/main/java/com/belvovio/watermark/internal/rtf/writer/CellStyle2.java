package com.belvovio.watermark.internal.rtf.writer;

/**
 * The style of a table cell in a layout: the borders of its sides (0 the side a row starts at,
 * 1 top, 2 bottom, 3 the side it ends at, as the merged-cell layout numbers them), or the shared
 * default style that sets none.
 */
final class CellStyle2 {
    private final ElementContext owner;
    private final boolean isDefault;
    private final BorderInfo[] borders = new BorderInfo[4];

    CellStyle2(ElementContext owner, boolean isDefault) {
        this.owner = owner;
        this.isDefault = isDefault;
    }

    boolean isDefault() {
        return isDefault;
    }

    /**
     * The border of the side, or null where none is set.
     */
    BorderInfo getSideBorder(int side) {
        return borders[side];
    }

    /**
     * The border of a side as a format gives it: inherited from the table where the style sets
     * none (and for the sides it does not keep: the inside and diagonal borders).
     */
    BorderFormat getBorder(int side) {
        BorderInfo border = side >= 0 && side < borders.length ? borders[side] : null;
        return border == null ? BorderFormat.INHERITED : new BorderFormat(border.deepClone(), false);
    }

    void setSideBorder(int side, BorderInfo value) {
        if (isDefault) {
            throw new IllegalStateException("The default cell style cannot be changed.");
        }
        borders[side] = value;
    }

    @Override
    public boolean equals(Object value) {
        if (value == this) {
            return true;
        }
        if (!(value instanceof CellStyle2)) {
            return false;
        }
        CellStyle2 other = (CellStyle2) value;
        for (int i = 0; i < borders.length; i++) {
            if (borders[i] == null ? other.borders[i] != null : !borders[i].equals(other.borders[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        for (BorderInfo border : borders) {
            hash = hash * 31 + (border == null ? 0 : border.hashCode());
        }
        return hash;
    }

    /**
     * The border of a side, as getBorder gives it.
     */
    BorderFormat getBorderAt(int side) {
        return getBorder(side);
    }
}
