package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.scene.ClippedPath;
import com.belvovio.watermark.internal.c.a.s.internal.scene.TextRunItem;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A path: its figures (operation batches), drawn through its matrix, filled with its paint by its
 * winding rule (0 even-odd, 1 non-zero) and stroked with its pen.
 */
public class PathGroup extends ContainerNode implements ClippedPath, com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream {

    private Matrix matrix;
    private Pen pen;
    private Paint2 paint;
    private int fillMode;
    private int flags;
    private PathGroup clipPath;
    private OperationBatch clipRule;
    private TextRunItem clip;

    /**
     * An open figure of one straight segment.
     */
    public static PathGroup fromLine(FloatPoint start, FloatPoint end) {
        OperationBatch batch = new OperationBatch();
        batch.addPoints(new FloatPoint[] {start, end});
        PathGroup group = new PathGroup();
        group.addChild(batch);
        return group;
    }

    /**
     * A figure of straight segments through the points, closed where asked.
     */
    public static PathGroup fromPoints(FloatPoint[] points, boolean closed) {
        OperationBatch batch = new OperationBatch();
        batch.addPoints(points);
        batch.setClosed(closed);
        PathGroup group = new PathGroup();
        group.addChild(batch);
        return group;
    }

    /**
     * A closed figure along a rectangle's edges (= fromRect).
     */
    public static PathGroup fromRectangle(FloatRectangle rect) {
        return fromRect(rect);
    }

    /**
     * A closed figure along a rectangle's edges.
     */
    public static PathGroup fromRect(FloatRectangle rect) {
        PathGroup group = new PathGroup();
        group.addChild(OperationBatch.fromRect(rect));
        return group;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    /**
     * Moves the figures through a matrix, so the path no longer needs it.
     */
    public final void detachMatrix(Matrix value) {
        for (int i = 0; i < getChildren().size(); i++) {
            Element child = getChildren().get_Item(i);
            if (child instanceof OperationBatch) {
                ((OperationBatch) child).transform(value);
            }
        }
    }

    public final Pen getStroke() {
        return pen;
    }

    public final void setPen(Pen value) {
        pen = value;
    }

    public final Paint2 getPaint() {
        return paint;
    }

    public final Paint2 getFill() {
        return paint;
    }

    public final void setPaint(Paint2 value) {
        paint = value;
    }

    public final int getWindingRule() {
        return fillMode;
    }

    public final void setFillMode(int value) {
        fillMode = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    /**
     * Whether the path's last figure is closed.
     */
    public final boolean isFilled() {
        for (int i = getChildren().size() - 1; i >= 0; i--) {
            Element child = getChildren().get_Item(i);
            if (child instanceof OperationBatch) {
                return ((OperationBatch) child).isClosed();
            }
        }
        return false;
    }

    /**
     * The content drawn as a form over the path, or null.
     */
    public final TextRunItem getClip() {
        return clip;
    }

    public final void setClip(TextRunItem value) {
        clip = value;
    }

    /**
     * The path this one is clipped to, as an element of the tree.
     */
    public final PathGroup getElement() {
        return clipPath;
    }

    @Override
    public final PathGroup getClipPath() {
        return clipPath;
    }

    public final void setClipPath(PathGroup value) {
        clipPath = value;
    }

    @Override
    public final OperationBatch getClipRule() {
        return clipRule;
    }

    public final void setClipRule(OperationBatch value) {
        clipRule = value;
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
        visitor.enterPathGroup(this);
        acceptChildren(visitor);
        visitor.exitPathGroup(this);
    }

    /**
     * The clip paths (as getClipPath).
     */
    @Override
    public final Element getContent() {
        return getClipPath();
    }

    /**
     * The winding rule (as getWindingRule).
     */
    public final int getFillMode() {
        return fillMode;
    }

    /**
     * The paint the path is filled with (as getPaint).
     */
    public final Paint2 getFillPaint() {
        return paint;
    }

    /**
     * The pen the path is stroked with (as getStroke).
     */
    public final Pen getStrokePen() {
        return pen;
    }

    /**
     * How the path is mixed with what lies under it (the flags it was drawn with: 7 exclusive or).
     */
    public final int getKind() {
        return flags;
    }

    /**
     * The matrix the path is drawn through (as getMatrix).
     */
    public final Matrix getTransform() {
        return matrix;
    }

    /**
     * Takes the path builder through this path (its figures and segments).
     */
    public final void collectPath(com.belvovio.watermark.internal.c.a.s.internal.render.PathBuilder builder) {
        accept(builder);
    }
}
