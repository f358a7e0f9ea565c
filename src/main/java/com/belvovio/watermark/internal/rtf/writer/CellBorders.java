package com.belvovio.watermark.internal.rtf.writer;

public class CellBorders {
    private com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2;

    public CellBorders(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2) {
        this.tableCell2 = tableCell2;
    }


    /**
     * The areas of the floating objects laid out in a cell or on a page that text and table rows
     * make room for, each with how text wraps around it (RTF \shpwr numbers: 1 top and bottom,
     * 2 around, 3 none, 4 tight, 5 through).
     */
    private final java.util.ArrayList<com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2> areas =
            new java.util.ArrayList<com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2>();
    private final java.util.ArrayList<Integer> wrapTypes = new java.util.ArrayList<Integer>();

    /**
     * The areas of a page's floating objects (a page has no cell).
     */
    CellBorders() {
    }

    /**
     * Adds the area of a floating object. Objects that text runs over or through (3, 5) take no
     * room.
     */
    void add(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 area, int wrapType) {
        if (wrapType == 3 || wrapType == 5) {
            return;
        }
        areas.add(area);
        wrapTypes.add(wrapType);
    }

    /**
     * The room a band of the container (the rectangle: the content's left edge and width, the
     * band's top and height) leaves beside the floating objects it meets: the widest stretch of its
     * width that none of them covers (none where an object wraps top and bottom), from the band's
     * top down to where the first of them ends. A band that meets none gives its own x and width
     * with a height of 1073741823 (no limit).
     */
    com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 adjust(
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 band) {
        int left = band.getX();
        int right = band.getRight();
        int bottom = Integer.MAX_VALUE;
        java.util.ArrayList<int[]> taken = new java.util.ArrayList<int[]>();
        for (int i = 0; i < areas.size(); i++) {
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 area = areas.get(i);
            boolean meetsBand = area.getY() < band.getBottom() && area.getBottom() > band.getY();
            if (!meetsBand) {
                continue;
            }
            if (wrapTypes.get(i) == 1) {
                taken.add(new int[] {left, right});
            } else if (area.getX() < right && area.getRight() > left) {
                taken.add(new int[] {area.getX(), area.getRight()});
            } else {
                continue;
            }
            bottom = Math.min(bottom, area.getBottom());
        }
        if (taken.isEmpty()) {
            return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(left, band.getY(), band.getWidth(), 1073741823);
        }
        java.util.Collections.sort(taken, new java.util.Comparator<int[]>() {
            public int compare(int[] a, int[] b) {
                return Integer.compare(a[0], b[0]);
            }
        });
        int bestX = left;
        int bestWidth = 0;
        int x = left;
        for (int[] span : taken) {
            if (span[0] - x > bestWidth) {
                bestX = x;
                bestWidth = span[0] - x;
            }
            x = Math.max(x, span[1]);
        }
        if (right - x > bestWidth) {
            bestX = x;
            bestWidth = right - x;
        }
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(bestX, band.getY(), Math.max(bestWidth, 0), bottom - band.getY());
    }
}
