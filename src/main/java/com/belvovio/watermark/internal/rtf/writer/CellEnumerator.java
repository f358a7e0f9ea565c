package com.belvovio.watermark.internal.rtf.writer;

/**
 * The parts of a table cell as laid out (one a page it runs over), in order.
 */
final class CellEnumerator {
    private final LayoutElement[] parts;
    private int index = -1;

    private CellEnumerator(LayoutElement[] parts) {
        this.parts = parts;
    }

    static CellEnumerator create(Cell cell) {
        return new CellEnumerator(cell == null ? new LayoutElement[0] : cell.collectParts(null, null));
    }

    boolean moveNext() {
        if (index + 1 < parts.length) {
            index++;
            return true;
        }
        index = parts.length;
        return false;
    }

    LayoutElement getCurrent() {
        return index >= 0 && index < parts.length ? parts[index] : null;
    }
}
