/*
 * A ScalarNode describing a grid by row and column counts plus a StyledGroup; the counts are plain
 * ints set independently, are not computed from the group and are not checked for sign or zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class GridInfo extends ScalarNode {
    private int rowCount;
    private int columnCount;
    private StyledGroup group;

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int value) {
        this.rowCount = value;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int value) {
        this.columnCount = value;
    }

    public final StyledGroup getGroup() {
        return this.group;
    }

    public final void setGroup(StyledGroup value) {
        this.group = value;
    }
}
