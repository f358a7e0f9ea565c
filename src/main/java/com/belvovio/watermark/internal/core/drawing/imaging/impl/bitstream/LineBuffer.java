package com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a fax decoder fills with runs of white and black, from its first row on; the pixels of
 * the area asked for go into the buffer as ARGB. Each row starts white (colour 0). A row's runs,
 * white and black in turn starting with white, are its changes, the reference of the next row in
 * 2D coding.
 */
public class LineBuffer {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final int width;
    private final int whiteArgb;
    private final int blackArgb;
    private final Rectangle2 area = new Rectangle2();
    private int[] buffer;
    private int row;
    private int column;
    private int color;
    private final List<Integer> runs = new ArrayList<Integer>();

    /**
     * @param area        the area whose pixels are kept
     * @param width       the width of a row, in pixels
     * @param firstRow    the row decoding starts at
     * @param whiteIsZero whether white runs (0 bits) show white (photometric 0), else black
     */
    public LineBuffer(Rectangle2 area, int width, int firstRow, boolean whiteIsZero) {
        area.copyTo(this.area);
        this.width = width;
        this.row = firstRow;
        this.whiteArgb = whiteIsZero ? WHITE : BLACK;
        this.blackArgb = whiteIsZero ? BLACK : WHITE;
    }

    /** The buffer the area's pixels go into, rows area.getWidth() apart. */
    public void fillRow(int[] buffer, Rectangle2 area) {
        this.buffer = buffer;
        area.copyTo(this.area);
    }

    /** Whether rows of the area are still to decode. */
    public boolean hasMore() {
        if (row >= area.getBottom()) {
            return false;
        }
        return !(row == area.getBottom() - 1 && column >= width);
    }

    /** Whether the current row is complete, so the next one is due. */
    public boolean hasChangeHere() {
        return column >= width;
    }

    /** Moves to the start of the next row. */
    public void advance() {
        runs.clear();
        row++;
        column = 0;
        color = 0;
    }

    public boolean isRowStart() {
        return column == 0;
    }

    /**
     * The runs of the current row, complete before {@link #advance} (an even count: the last black
     * run may be 0); an all-white row where none was decoded.
     */
    public int[] getChanges() {
        return runs.isEmpty() ? new int[]{width, 0} : toChanges();
    }

    /** The current row. */
    public int getPosition() {
        return row;
    }

    public int getColor() {
        return color;
    }

    public void toggleColor() {
        color ^= 1;
    }

    /** Adds a run of the current colour: its pixels within the row and the area are set. */
    public void addRun(int length) {
        if (length < 0) {
            return;
        }
        int argb = color == 0 ? whiteArgb : blackArgb;
        int end = Math.min(column + length, width);
        if (buffer != null && row >= area.getTop() && row < area.getBottom()) {
            int from = Math.max(column, area.getLeft());
            int to = Math.min(end, area.getRight());
            int rowOffset = (row - area.getTop()) * area.getWidth() - area.getLeft();
            for (int x = from; x < to; x++) {
                buffer[rowOffset + x] = argb;
            }
        }
        recordRun(length);
        column += length;
    }

    /**
     * Fills the rest of the current row, and the rows up to the given one, with the colour, and
     * goes on at the start of that row (with an all-white reference).
     */
    public void setPositionWithColor(int position, int argb) {
        int target = Math.min(position, area.getBottom());
        while (row < target) {
            if (buffer != null && row >= area.getTop()) {
                int from = Math.max(column, area.getLeft());
                int rowOffset = (row - area.getTop()) * area.getWidth() - area.getLeft();
                for (int x = from; x < area.getRight(); x++) {
                    buffer[rowOffset + x] = argb;
                }
            }
            row++;
            column = 0;
        }
        if (position >= area.getBottom()) {
            row = Math.max(row, area.getBottom());
        }
        runs.clear();
        color = 0;
    }

    private void recordRun(int length) {
        int expected = runs.size() % 2;
        if (expected == color) {
            runs.add(length);
        } else if (runs.isEmpty()) {
            runs.add(0);
            runs.add(length);
        } else {
            runs.set(runs.size() - 1, runs.get(runs.size() - 1) + length);
        }
    }

    private int[] toChanges() {
        int count = runs.size() + (runs.size() % 2);
        int[] result = new int[count];
        for (int i = 0; i < runs.size(); i++) {
            result[i] = runs.get(i);
        }
        return result;
    }
}
