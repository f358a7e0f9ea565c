package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import java.util.ArrayList;
import java.util.List;

/**
 * A figure of a render path: its points, each with its kind (0 move to, 1 line to, 3 cubic
 * Bézier control or end point, as the segments of ISO 32000-1 8.5.2.1 m, l, c), and whether it
 * is closed (h).
 */
public class PathCommand {
    public static final int MOVE_TO = 0;
    public static final int LINE_TO = 1;
    public static final int CURVE_TO = 3;

    private final List<PageSize> points = new ArrayList<PageSize>();
    private final List<Integer> kinds = new ArrayList<Integer>();
    private boolean closed;

    public void addPoint(PageSize point, int kind) {
        points.add(point);
        kinds.add(Integer.valueOf(kind));
    }

    /** Adds the rectangle as a closed figure: its four corners from (x, y), as re does (8.5.2.1). */
    public void addRectangle(LayoutResult rect) {
        addPoint(new PageSize(rect.getX(), rect.getY()), MOVE_TO);
        addPoint(new PageSize(rect.getX() + rect.getWidth(), rect.getY()), LINE_TO);
        addPoint(new PageSize(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()), LINE_TO);
        addPoint(new PageSize(rect.getX(), rect.getY() + rect.getHeight()), LINE_TO);
        closed = true;
    }

    public int getPointCount() {
        return points.size();
    }

    public PageSize getPoint(int index) {
        return points.get(index);
    }

    public int getKind(int index) {
        return kinds.get(index).intValue();
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }
}
