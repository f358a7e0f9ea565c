/*
 * Stores a row and column pair as a Node2 node; values are kept as given, with no bounds or sign
 * check.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class Cell extends Node2 {
    private int row;
    private int column;

    public final int getRow() {
        return this.row;
    }

    public final void setRow(int value) {
        this.row = value;
    }

    public final int getColumn() {
        return this.column;
    }

    public final void setColumn(int value) {
        this.column = value;
    }
}
