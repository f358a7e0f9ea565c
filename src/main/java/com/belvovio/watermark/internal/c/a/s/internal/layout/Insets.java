/*
 * Stores left and right int values as given; no sign or ordering check is made.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class Insets extends ParameterBase {
    private int left;
    private int right;

    public final void setLeft(int value) {
        this.left = value;
    }

    public final void setRight(int value) {
        this.right = value;
    }
}
