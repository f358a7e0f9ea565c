/*
 * Reads a six-edge border block from a record's byte buffer into a Group style. The flag pass sets
 * left and right from the first two bytes, and top, bottom and both diagonals from bits 0 to 3 of
 * the third byte, mapping a clear bit to 1 and a set bit to 2. The inherit pass reads an int at
 * offset 0x15 and, for each edge, hands applyInheritedValue the local field, the matching field of
 * a resolved ancestor group (or null), an edge index 0 to 5 and a mask bit from 1 to 0x20.
 */
package com.belvovio.watermark.internal.diagram.connector;

class BordersRecord extends GroupRecord {
    private Group style;
    private DataBlock source;
    private byte[] data;


    public BordersRecord(StyleContext context, Group style, DataBlock source) {
        // The base record gets the same byte buffer, the style's id and the type code 0x19.
        super(context, source.getData(), style.getId(), 0x19);
        this.style = style;
        this.source = source;
        data = source.getData();
    }


    @Override
    protected void applyBorderStyles() throws Exception {
        // The same subld value goes to all six calls, each paired with a different single-bit
        // mask.
        int subld = ByteReader.readInt(data, 0x15);
        Group group = resolveGroup();
        // When resolveGroup finds nothing, null is passed as the inherited field for every edge.
        applyInheritedValue(this.style.getLeft().getField(), group == null ? null : group.getLeft().getField(), 0, subld, 1);
        applyInheritedValue(this.style.getRight().getField(), group == null ? null : group.getRight().getField(), 1, subld, 2);
        applyInheritedValue(this.style.getTop().getField(), group == null ? null : group.getTop().getField(), 2, subld, 4);
        applyInheritedValue(this.style.getBottom().getField(), group == null ? null : group.getBottom().getField(), 3, subld, 8);
        applyInheritedValue(this.style.getDiagonalDown().getField(), group == null ? null : group.getDiagonalDown().getField(), 4, subld, 0x10);
        applyInheritedValue(this.style.getDiagonalUp().getField(), group == null ? null : group.getDiagonalUp().getField(), 5, subld, 0x20);
    }


    @Override
    protected void applyFlags() {
        readLeftBorder();
        readRightBorder();
        readTopBorder();
        readBottomBorder();
        readDiagonalDown();
        readDiagonalUp();
    }

    /**
     * Lookup order is the parent style first, then the context's current style, then its default
     * style; if none exists the result is null. A parent whose group is itself inherited sends the
     * search up its own parent chain instead.
     */
    private Group resolveGroup() {
        Group tmp = null;
        if (getParentStyle() != null) {
            if (getParentStyle().getGroup().isInherited()) {
                tmp = findGroup(getParentStyle().getParent());
            } else {
                tmp = getParentStyle().getGroup();
            }
        } else if (getContext().getCurrentStyle() != null) {
            tmp = findGroup(getContext().getCurrentStyle().getParent());
        } else if (getContext().getDefaultStyle() != null) {
            tmp = findGroup(getContext().getDefaultStyle().getParent());
        }
        return tmp;
    }

    /**
     * Walks up the chain and stops at the first group not marked inherited; if the chain ends
     * first, the last group seen (an inherited one) is returned, and a null start returns null.
     */
    private Group findGroup(StyleSheet style) {
        Group tmp = null;
        while (style != null) {
            tmp = style.getGroup();
            if (tmp.isInherited() == false)
                break;
            style = style.getParent();
        }
        return tmp;
    }


    private void readLeftBorder() {
        this.style.getLeft().setValue(data[0] & 0XFF);
    }


    private void readRightBorder() {
        this.style.getRight().setValue(data[1] & 0xFF);
    }


    private void readTopBorder() {
        int top = data[2] & 0xff;
        // Example: third byte 0x05 gives top 2, bottom 1, diagonal down 2, diagonal up 1.
        this.style.getTop().setValue(((top & 1) == 0) ? 1 : 2);
    }


    private void readBottomBorder() {
        int bottom = data[2] & 0xff;
        this.style.getBottom().setValue(((bottom & 2) == 0) ? 1 : 2);
    }


    private void readDiagonalDown() {
        int diagonalDown = data[2] & 0xff;
        this.style.getDiagonalDown().setValue(((diagonalDown & 4) == 0) ? 1 : 2);
    }


    private void readDiagonalUp() {
        int diagonalUp = data[2] & 0xff;
        this.style.getDiagonalUp().setValue(((diagonalUp & 8) == 0) ? 1 : 2);
    }
}
