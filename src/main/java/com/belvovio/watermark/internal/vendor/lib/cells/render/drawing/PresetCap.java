package com.belvovio.watermark.internal.vendor.lib.cells.render.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.CapPath;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.LineCap;

import java.awt.BasicStroke;

/**
 * A line end of ECMA-376 (ST_LineEndType: 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 arrow;
 * 0 none), with its width and length in line widths (ST_LineEndWidth/ST_LineEndLength: 2 small,
 * 3 medium, 5 large). Its paths have the tip at the origin and the body towards negative y.
 */
public class PresetCap extends LineCap {
    private static final int OVAL_POINTS = 16;

    private final int type;
    private final float width;
    private final float length;

    public PresetCap(int type, float width, float length) {
        super(BasicStroke.JOIN_MITER, BasicStroke.CAP_BUTT, 0);
        this.type = type;
        this.width = width;
        this.length = length;
    }

    /**
     * The cap's filled outline; null for an open arrow or no cap.
     */
    public CapPath getStartPath() {
        float w = width / 2;
        PointF[] points;
        switch (type) {
            case 1:
                points = new PointF[]{new PointF(-w, -length), new PointF(w, -length), new PointF(0, 0)};
                break;
            case 2:
                points = new PointF[]{new PointF(-w, -length), new PointF(0, -length / 2), new PointF(w, -length),
                        new PointF(0, 0)};
                break;
            case 3:
                points = new PointF[]{new PointF(0, length / 2), new PointF(-w, 0), new PointF(0, -length / 2),
                        new PointF(w, 0)};
                break;
            case 4:
                points = new PointF[OVAL_POINTS];
                for (int i = 0; i < OVAL_POINTS; i++) {
                    double angle = 2 * Math.PI * i / OVAL_POINTS;
                    points[i] = new PointF((float) (w * Math.cos(angle)), (float) (length / 2 * Math.sin(angle)));
                }
                break;
            default:
                return null;
        }
        CapPath path = new CapPath();
        path.setPoints(points);
        return path;
    }

    /**
     * The strokes of an open arrow, from its base corners to its tip; null for other caps.
     */
    public CapPath getEndPath() {
        if (type != 5) {
            return null;
        }
        CapPath path = new CapPath();
        path.addLine(new PointF(width / 2, -length), new PointF(0, 0));
        path.addLine(new PointF(-width / 2, -length), new PointF(0, 0));
        return path;
    }
}
