/*
 * Records drawing commands as a PathData of subpaths while tracking a current point. lineTo and
 * the curve methods each build a segment that starts at the current point, pass it to addSegment,
 * and then move the point to the segment's end. addSegment opens a subpath lazily, and closePath
 * marks it closed and clears it so the next segment opens a new one. moveTo only moves the point
 * and never starts a subpath by itself.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.CurveParams;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.CurveSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.LineSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.PathData;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.Segment;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.Subpath;
import com.belvovio.watermark.internal.c.a.pd.internal.paths.GraphicsState;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.awt.geom.Point2D;

public class PathBuilder implements GraphicsState {
    private PathData path;
    private Point2D.Float position = new Point2D.Float();
    private Subpath subpath;

    public PathBuilder() {
        this.path = new PathData();
    }

    private void addSegment(Segment segment) {
        // The first segment after construction or after closePath lands here, creating a subpath
        // and registering it with the path before the segment is added.
        if (this.subpath == null) {
            this.subpath = new Subpath();
            this.path.add(this.subpath);
        }
        this.subpath.add(segment);
    }

    private PathBuilder(PathData path, float x, float y) {
        this.path = path;
        this.position = new Point2D.Float(x, y);
    }

    @Override
    public Object getPath() {
        return this.path;
    }

    public void setPath(Object value) {
        this.path = TypeConverter.castAs(value, PathData.class);
    }

    @Override
    public void addTransform(Matrix matrix) {
        if (matrix == null) {
            return;
        }
        // Only the stored segments are transformed; position keeps its old coordinates, so a
        // following lineTo starts from the untransformed current point.
        this.path.transform(Border2.transform(matrix));
    }

    @Override
    public void closePath() {
        if (!true) {
            return;
        }
        if (this.subpath != null) {
            this.subpath.setClosed(true);
            this.subpath = null;
        }
    }

    @Override
    public GraphicsState copy() {
        // The copy keeps the path and the current point but starts with no open subpath, so its
        // next segment opens a fresh one.
        return new PathBuilder(this.path.deepCopy(), getX(), getY());
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        CurveParams curve = new CurveParams();
        curve.setControlPoint1(new PageSize(x1, y1));
        curve.setControlPoint2(new PageSize(x2, y2));
        curve.setEndPoint(new PageSize(x3, y3));
        // The start point is cloned so that later updates to position do not change the stored
        // curve.
        curve.setStartPoint(PageSize.fromPoint((Point2D.Float) this.position.clone()));
        addSegment(new CurveSegment((CurveParams) curve.clone()));
        this.position.x = x3;
        this.position.y = y3;
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        // Uses the current point as the first control point; at (0,0), quadTo(5,5,10,0) becomes
        // curveTo(0,0,5,5,10,0).
        curveTo(getX(), getY(), x1, y1, x2, y2);
    }

    @Override
    public void curveToV(float x2, float y2, float x3, float y3) {
        // The end point doubles as the second control point: curveToV(2,2,8,8) becomes
        // curveTo(2,2,8,8,8,8).
        curveTo(x2, y2, x3, y3, x3, y3);
    }

    @Override
    public void moveTo(float x, float y) {
        this.position.x = x;
        this.position.y = y;
    }

    @Override
    public void lineTo(float x, float y) {
        addSegment(new LineSegment(new float[]{getX(), getY(), x, y}));
        this.position.x = x;
        this.position.y = y;
    }

    @Override
    public void appendPath(GraphicsState state) {
        // Throws ClassCastException unless the other state's path is a PathData; its entries are
        // added one by one after this path's own entries.
        PathData stat = (PathData) state.getPath();
        for (int i = 0; i < stat.getCount(); i++) {
            this.path.add(stat.get(i));
        }
        // An empty source contributes nothing but its current point.
        if (stat.getCount() == 0) {
            moveTo(state.getX(), state.getY());
        }
    }

    @Override
    public void setWinding(int value) {
        if (this.path == null) {
            return;
        }
        for (int i = 0; i < this.path.getCount(); i++) {
            // Only Subpath entries take the winding value; other entries keep theirs.
            if (TypeConverter.isInstanceOf(this.path.get(i), Subpath.class)) {
                TypeConverter.castAs(this.path.get(i), Subpath.class).setWinding(value);
            }
        }
    }

    @Override
    public float getY() {
        return this.position.y;
    }

    @Override
    public boolean isClipped() {
        return false;
    }

    @Override
    public float getX() {
        return this.position.x;
    }

    @Override
    public boolean isEmpty() {
        // Counts subpaths only, so a builder that has seen nothing but moveTo calls is still
        // empty.
        return this.path.getCount() == 0;
    }

    @Override
    public void setFillMode(int value) {
        // Only 0 and 1 are accepted; any other value, such as 2, throws
        // ArgumentOutOfRangeException and leaves the fill mode unchanged.
        switch (value) {
            case 0:
                this.path.setFillMode(0);
                return;
            case 1:
                this.path.setFillMode(1);
                return;
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public GraphicsPath getPattern() {
        throw new NotImplementedException();
    }
}
