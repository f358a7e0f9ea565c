/*
 * Base for records holding points with a parallel array of per-point type bytes. toPath replays
 * them as a GeneralPath, and the default process draws that path.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public abstract class ObjectList extends Record {
    protected Rectangle bounds;
    protected byte[] pointTypes;
    protected Point[] points;

    public GeneralPath toPath() {
        GeneralPath path = new GeneralPath();
        // u advances by as many points as each type consumes, not always by one, so the loop has
        // no increment clause.
        for (int u = 0; u < pointTypes.length; ) {
            byte type = pointTypes[u];
            // point type without the close-figure bit
            switch (type & 6) {
                case 2: // line to
                    path.lineTo(points[u].x, points[u].y);
                    u++;
                    break;
                // A Bezier segment takes three consecutive points: two control points and then the
                // end point. For example, a Bezier type at u=1 produces one curveTo from points 1
                // to 3, and u jumps to 4.
                case 4: // bezier to
                    path.curveTo(
                            points[u].x,
                            points[u].y,
                            points[u + 1].x,
                            points[u + 1].y,
                            points[u + 2].x,
                            points[u + 2].y
                    );
                    u += 3;
                    break;
                case 6: // move to
                    path.moveTo(points[u].x, points[u].y);
                    u++;
                    break;
                // Types whose masked value is 0 add nothing to the path and skip a single point.
                default:
                    u++;
                    break;
            }
            // The close flag is read from the last point consumed, u - 1, so for a Bezier it comes
            // from the third point of the segment.
            if ((pointTypes[u - 1] & 1) != 0) // close figure
            {
                path.closePath();
            }
        }
        return path;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        context.drawShape(toPath());
    }
}
