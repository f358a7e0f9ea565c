/*
 * Holds a two-element int array and a two-by-two int grid, both allocated by the constructor,
 * behind package-private getters and setters that replace the arrays outright.
 */
package com.belvovio.watermark.internal.webp.lossless;

public class IntBuffers {
    private int[] row;
    private int[][] grid;

    IntBuffers() {
        setRow(new int[2]);
        setGrid(new int[2][]);
        for(int i = 0; i < 2; i++) {
            getGrid()[i] = new int[2];
        }
    }

    int[] getRow() {
        return row;
    }

    void setRow(int[] value) {
        row = value;
    }

    int[][] getGrid() {
        return grid;
    }

    void setGrid(int[][] value) {
        grid = value;
    }
}
