/*
 * Converts metafile playback callbacks into a tree of Node2 appearance nodes. create picks a
 * MetafileRenderer for the metafile type and builds a visitor whose first child node maps the
 * source rectangle onto the target size. It then plays the records so the renderer calls back into
 * this class. Each drawing call does one of two things: it commits a finished PathGroup at once,
 * styled from the renderer's DeviceContext, or, while beginGroup is in effect, it adds points to
 * pendingOps. commitOps moves pendingOps into group, and a later fill, stroke or clip call
 * attaches group to the current node. Save and restore push and pop the current node, and each
 * save nests a fresh child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafiles;

import com.belvovio.watermark.internal.lookup.Collections.Stack;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.ContainerNode;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.watermark.internal.content.internal.operators.DeviceContext;
import com.belvovio.watermark.internal.content.internal.operators.EmfPlusHeader;
import com.belvovio.watermark.internal.content.internal.operators.MetafileRenderer;
import com.belvovio.watermark.internal.content.internal.operators.MetafileVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.paths.PathConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;

public class ContentStreamBuilder extends MetafileVisitor {
    /**
     * Path under construction after beginGroup; reset to null once filled, stroked or clipped,
     * which makes further fill, stroke and clip calls do nothing until the next beginGroup.
     */
    private PathGroup group;
    /**
     * Points for one subpath; null while nothing is pending, created lazily by ensureOps and
     * handed to group by commitOps.
     */
    private OperationBatch pendingOps;
    /**
     * True from beginGroup to endGroup; it routes the polyline, polygon and lineTo calls into
     * pendingOps instead of committing standalone shapes.
     */
    private boolean groupOpen;
    /**
     * Last text position, compared with the next text record to decide whether to substitute the
     * renderer's current point.
     */
    private FloatPoint anchor = FloatPoint.ORIGIN.Clone();
    /**
     * Nodes saved by onSaveState, popped again by onRestoreState.
     */
    private final Stack<Node2> stack = new Stack<Node2>();
    /**
     * Node that receives every new shape, image, text run and clip.
     */
    private Node2 current;
    private final Node2 rootNode;
    private final MetafileRenderer context;

    /**
     * Parses the bytes into a Metafile and uses its own bounds as the source rectangle.
     */
    public static Node2 create(byte[] data, FloatSize targetSize, ToggleState state) {
        return create(new Metafile(data), targetSize.Clone(), state);
    }

    public static Node2 create(Metafile src, FloatSize targetSize, ToggleState state) {
        return create(src, targetSize.Clone(), src.getBounds().Clone(), state);
    }

    /**
     * The root is read only after play returns, so every callback that play makes has already
     * landed in the tree.
     */
    public static Node2 create(Metafile src, FloatSize targetSize, FloatRectangle srcRect, ToggleState state) {
        MetafileRenderer context = MetafileRenderer.forType(src.getType());
        ContentStreamBuilder builder = new ContentStreamBuilder(context, targetSize.Clone(), srcRect.Clone());
        context.play(src, builder, state);
        return builder.getRootNode();
    }

    private ContentStreamBuilder(MetafileRenderer context, FloatSize targetSize, FloatRectangle srcRect) {
        this.context = context;
        rootNode = new Node2();
        Node2 node = new Node2();
        rootNode.addChild(node);
        current = node;

        FloatRectangle rect = srcRect.Clone();
        // Example: a source rect at (10,20) sized 100x50 with a 200x200 target gives scaleX 2 and
        // scaleY 4, plus a translation by (-10,-20). A zero width or height yields an infinite or
        // NaN scale under float division.
        float scaleX = targetSize.getWidth() / rect.getWidth();
        float scaleY = targetSize.getHeight() / rect.getHeight();
        current.setMatrix(new Matrix(scaleX, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));
        current.getMatrix().translate(-rect.getX(), -rect.getY(), 0);
    }

    @Override
    public void onBeginRecords() {
        // Called before any drawing record; both page size and window origin are set from the
        // header's bounds size.
        FloatSize boundsSize = context.getHeader().getBoundsSize().Clone();
        context.setPageSize(boundsSize.Clone());
        context.getState().setWindowOrigin(boundsSize.Clone());
    }

    @Override
    public void showText(FloatPoint location, String text) {
        // The location is cloned because showTextWithOffsets advances it while laying out
        // characters.
        showTextWithOffsets(location.Clone(), text, null);
    }

    @Override
    public void showTextAdjusted(FloatPoint location, String text, short[] offsets) {
        showTextWithOffsets(location.Clone(), text, offsets);
    }

    private void showTextWithOffsets(FloatPoint location, String text, short[] offsets) {
        if (offsets != null) {
            // When offsets are given, each character has exactly one.
            Trace.assertTrue(offsets.length == text.length());
        }

        // When bit 1 of the text alignment is set, text that repeats the last position or starts
        // at the origin is moved to the renderer's current point, which is read through
        // getClipBounds. After layout, the current point is advanced past the text.
        boolean flag = (context.getState().getTextAlign() & 1) != 0;
        if (flag && (FloatPoint.isEqual(location, anchor) || FloatPoint.isEqual(location, FloatPoint.ORIGIN))) {
            context.getClipBounds().CopyTo(location);
        }
        location.CopyTo(anchor);

        FloatSize totalSize = new FloatSize();
        // Characters are laid out one at a time only when the offsets disagree with the measured
        // widths. Example: "ab" with offsets {7,9} puts 'a' at x and 'b' at x+7, leaving location
        // at x+16. Otherwise the whole string is one run.
        if (offsets != null && needsOffsets(text, offsets)) {
            totalSize = new FloatSize();
            for (int index = 0; index < text.length(); index++) {
                char ch = text.charAt(index);
                FloatSize charSize = layoutText(location.Clone(), CharUnicodeInfo.charToString(ch)).Clone();
                FloatSize.add(totalSize, charSize.Clone()).CopyTo(totalSize);
                short kern = offsets[index];
                location.setX(location.getX() + (float) kern);
            }
        } else {
            FloatSize size = layoutText(location.Clone(), text).Clone();
            size.CopyTo(totalSize);
        }

        if (flag) {
            // The new current point is the final location plus the total measured width, on the
            // same baseline y.
            context.setCurrentPoint(new FloatPoint(location.getX() + totalSize.getWidth(), location.getY()));
        }
    }

    /**
     * Returns true at the first character whose offset equals neither the ceiling nor the floor of
     * its measured width. Example: a width of 6.4 accepts 6 or 7, while an offset of 8 forces
     * per-character layout.
     */
    private boolean needsOffsets(String text, short[] offsets) {
        Trace.assertTrue(text.length() == offsets.length);
        boolean flag = false;

        for (int index = 0; index < offsets.length; index++) {
            char ch = text.charAt(index);
            FloatSize expected = context.getState().measureString(CharUnicodeInfo.charToString(ch)).Clone();
            short offset = offsets[index];
            short rounded1 = TypeUtils.toShort(MathUtils.ceiling(expected.getWidth()), 14);
            short rounded2 = TypeUtils.toShort(MathUtils.floor(expected.getWidth()), 14);
            if (rounded1 != offset && rounded2 != offset) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Builds a TextRun from the state's font, background colour and character spacing.
     * computeStringTransform may rewrite the location held in points[0], so the run's location is
     * read back after the call. The background box is added to current before the run itself.
     */
    private FloatSize layoutText(FloatPoint location, String text) {
        DeviceContext state = context.getState();
        FloatSize size = state.measureString(text).Clone();
        TextRun run = new TextRun(
                state.getFontInfo(),
                state.getBackgroundColor(),
                ColorSpace2.DEFAULT,
                location.Clone(),
                text,
                size.Clone(),
                state.getCharExtra());

        FloatPoint[] points = (FloatPoint[]) ArrayUtil.cast(ArrayUtil.newArray(TypeUtils.typeOf(FloatPoint.class), 1));
        location.CopyTo(points[0]);
        run.setMatrix(state.computeStringTransform(points, size.Clone(), run.getFont()));
        run.setLocation(points[0].Clone());
        appendTextRun(run);
        current.addChild(run);
        return size;
    }

    @Override
    public void setPattern(FloatPoint point, ColorSpace2 pattern) {
        // Draws a zero-length line at the point, stroked with a pen built from the given colour
        // and with no brush.
        PathGroup group = PathGroup.fromLine(point.Clone(), point.Clone());
        group.setPen(new Pen(pattern));
        commit(group, false, false);
    }

    @Override
    public void addShape(EmfPlusHeader header, Pen pen, Paint2 paint) {
        PathGroup group = new PathGroup();
        // Each region of the header becomes one rectangle operation in a single group.
        for (int index = 0; index < header.getRegions().size(); index++) {
            group.addChild(OperationBatch.fromRect(((FloatRectangle) header.getRegions().get_Item(index)).Clone()));
        }
        commit(group, pen, paint);
    }

    @Override
    public void drawPolylines(FloatPoint[][] points) {
        if (points.length < 0) {
            return;
        }

        // Inside a group, each subpath is committed to group as open; outside a group, one
        // pen-only group holds all of them.
        if (groupOpen) {
            for (FloatPoint[] sub : points) {
                ensureOps();
                pendingOps.addPoints(sub);
                commitOps(false);
            }
        } else {
            commit(PathFactory.createPolylines(points, false), true, false);
        }
    }

    @Override
    public void drawPolygon(FloatPoint[] points) {
        if (points.length <= 0) {
            return;
        }

        if (groupOpen) {
            ensureOps();
            // Polygon points are added as curve points and left pending, so a later call can
            // extend or close them.
            pendingOps.addCurvePoints(points);
        } else {
            commit(PathFactory.createPolygon(points), true, false);
        }
    }

    @Override
    public void drawPolygons(FloatPoint[][] points) {
        if (points.length <= 0) {
            return;
        }

        // Inside a group, each subpath is committed as closed; outside a group, the polylines are
        // closed and drawn with both pen and brush.
        if (groupOpen) {
            for (FloatPoint[] sub : points) {
                ensureOps();
                pendingOps.addPoints(sub);
                commitOps(true);
            }
        } else {
            commit(PathFactory.createPolylines(points, true), true, true);
        }
    }

    @Override
    public void drawPolyline(FloatPoint[] points) {
        if (points.length <= 0) {
            return;
        }

        if (groupOpen) {
            ensureOps();
            // Left pending, not committed, so later lineTo or polyline calls can extend the same
            // subpath.
            pendingOps.addPoints(points);
        } else {
            commit(PathFactory.createPolyline(points, false), true, false);
        }
    }

    @Override
    public void closeAndDraw(FloatPoint[] points) {
        if (points.length <= 0) {
            return;
        }

        if (groupOpen) {
            ensureOps();
            pendingOps.addPoints(points);
            commitOps(true);
        } else {
            commit(PathFactory.createPolyline(points, true), true, true);
        }
    }

    @Override
    public void drawBezier(FloatRectangle rect, FloatPoint start, FloatPoint end) {
        commit(
                PathFactory.createBezier(rect.Clone(), start.Clone(), end.Clone()),
                true,
                false);
    }

    @Override
    public void fillBezier(FloatRectangle rect, FloatPoint start, FloatPoint end) {
        commit(
                PathFactory.createFilledBezier(rect.Clone(), start.Clone(), end.Clone()),
                true,
                true);
    }

    @Override
    public void strokeBezier(FloatRectangle rect, FloatPoint start, FloatPoint end) {
        commit(
                PathFactory.createStrokedBezier(rect.Clone(), start.Clone(), end.Clone()),
                true,
                true);
    }

    @Override
    public void lineTo(FloatPoint point) {
        if (groupOpen) {
            ensureOps();
            // The segment runs from the renderer's current point, read through getClipBounds, to
            // the given point.
            FloatPoint[] pair = (FloatPoint[]) ArrayUtil.cast(ArrayUtil.newArray(TypeUtils.typeOf(FloatPoint.class), 2));
            context.getClipBounds().CopyTo(pair[0]);
            point.CopyTo(pair[1]);
            pendingOps.addPoints(pair);
        } else {
            commit(PathGroup.fromLine(context.getClipBounds().Clone(), point.Clone()), true, false);
        }
    }

    @Override
    public void fillPath(FloatRectangle rect) {
        commit(PathGroup.fromRect(rect.Clone()), true, true);
    }

    @Override
    public void strokePath(FloatRectangle rect) {
        commit(PathGroup.fromRect(rect.Clone()), false, true);
    }

    @Override
    public void strokeFillPath(FloatRectangle rect) {
        // Passes useGradient, so any brush is replaced by a gradient of the foreground colour; no
        // pen is requested.
        commit(PathGroup.fromRect(rect.Clone()), false, true, true);
    }

    @Override
    public void clipPath(FloatRectangle rect) {
        commit(PathFactory.createRectangle(rect.Clone()), true, true);
    }

    @Override
    public void drawRectangle(FloatRectangle rect, FloatSize radius) {
        commit(PathFactory.createRectangleSized(rect.Clone(), radius.Clone()), true, true);
    }

    @Override
    public void drawEmbeddedImage(FloatRectangle imageRect, FloatRectangle clipRect, byte[] data) {
        Node2 group = new Node2();
        FloatPoint location = new FloatPoint(clipRect.getLeft(), clipRect.getTop());
        FloatSize size = new FloatSize(clipRect.getWidth(), clipRect.getHeight());

        // In draw mode 1 the bytes are re-encoded as PNG; if decoding or saving throws, the
        // original bytes are kept.
        if (context.getState().getDrawMode() == 1) {
            try {
                Bitmap bitmap = new Bitmap(new ByteArrayStream(data));
                try {
                    bitmap.load();
                    ByteArrayStream stream = new ByteArrayStream();
                    try {
                        bitmap.save(stream, ImageFormat.getPng());
                        data = stream.toArray();
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                }
            } catch (RuntimeException e) {
                // The original image data is kept when it cannot be converted.
            }
        }

        // The picture takes its position and size from clipRect, and its transform from the
        // group's combined transform.
        PictureElement picture = new PictureElement(location.Clone(), size.Clone(), data);
        picture.setType(context.getState().getDrawMode());
        group.addChild(picture);
        group.setMatrix(context.getState().getCombinedTransform().getMatrix());
        current.addChild(group);
    }

    @Override
    public void drawMaskedImage(FloatRectangle imageRect, FloatRectangle clipRect, Matrix xform, ColorSpace2 colorSpace, int mode, byte[] uncompressedData) {
        Node2 group = new Node2();
        FloatPoint location = new FloatPoint(clipRect.getLeft(), clipRect.getTop());
        FloatSize size = new FloatSize(clipRect.getWidth(), clipRect.getHeight());
        // Unlike the embedded case, the bytes are stored as given, and xform is multiplied into
        // the combined transform.
        group.addChild(new PictureElement(location.Clone(), size.Clone(), uncompressedData));
        group.setMatrix(context.getState().getCombinedTransform().getMatrix());
        group.getMatrix().multiply(xform, 0);
        current.addChild(group);
    }

    private void commit(PathGroup group, boolean usePen, boolean useBrush) {
        commit(group, usePen, useBrush, false);
    }

    /**
     * When requested, the pen comes from the state's font handle and the brush from its getPen.
     * useGradient swaps a present brush for a gradient of the foreground colour.
     */
    private void commit(PathGroup group, boolean usePen, boolean useBrush, boolean useGradient) {
        DeviceContext state = context.getState();
        Pen pen = usePen ? state.getFontHandle() : null;
        Paint2 brush = useBrush ? state.getPen() : null;

        if (useGradient && brush != null) {
            brush = new GradientPaint(state.getForegroundColor());
        }

        commit(group, pen, brush);
    }

    private void commit(PathGroup group, Pen pen, Paint2 brush) {
        // Adds nothing when neither pen nor brush is available, for example when usePen and
        // useBrush are both false.
        if (pen == null && brush == null) {
            return;
        }

        group.setPen(pen);
        group.setPaint(brush);

        DeviceContext state = context.getState();
        // Fill mode, matrix and flags are snapshotted from the state at the moment of commit.
        group.setFillMode(MetafileRenderer.toFillMode(state.getOriginY()));
        group.setMatrix(state.getCombinedTransform().getMatrix());
        group.setFlags(state.getLayoutMode());
        current.addChild(group);
    }

    @Override
    public void setTextSize(int size) {
        if (groupOpen) {
            // Only refreshes the open group's fill mode from the state's origin Y.
            group.setFillMode(MetafileRenderer.toFillMode(context.getState().getOriginY()));
        }
    }

    // Draws the background box behind a text run.
    private void appendTextRun(TextRun run) {
        // Covers the run's location and size with a foreground-colour gradient under the run's
        // matrix, shifted up by the font ascent.
        PathGroup background = PathGroup.fromRect(new FloatRectangle(run.getLocation().Clone(), run.getSize().Clone()).Clone());
        background.setPaint(new GradientPaint(context.getState().getForegroundColor()));
        background.setMatrix(run.getMatrix().getMatrix());
        background.getMatrix().translate(0.0f, -run.getFont().getAscent(), 0);
        current.addChild(background);
    }

    public final Node2 getRootNode() {
        return rootNode;
    }

    private void ensureOps() {
        if (pendingOps == null) {
            pendingOps = new OperationBatch();
        }
    }

    @Override
    public void closeOps() {
        commitOps(true);
    }

    @Override
    public void beginGroup() {
        groupOpen = true;
        // Replaces any earlier group that was never filled, stroked or clipped.
        group = new PathGroup();
    }

    @Override
    public void endGroup() {
        // Pending points are committed as open and the matrix is captured, but the group is not
        // yet added to current; a fill, stroke or clip call does that.
        commitOps(false);
        flushPending();
        groupOpen = false;
    }

    @Override
    public void ensureGroupFlushed() {
        flushPending();
    }

    private void flushPending() {
        // The matrix is captured only at the first flush while open, so later transform changes do
        // not affect the group.
        if (groupOpen && group.getMatrix() == null) {
            group.setMatrix(context.getState().getCombinedTransform().getMatrix());
        }
    }

    @Override
    public void commitOps(boolean closed) {
        // A second call without new points adds nothing.
        if (pendingOps == null) {
            return;
        }
        pendingOps.setClosed(closed);
        group.addChild(pendingOps);
        pendingOps = null;
    }

    @Override
    public void fillGroup() {
        Paint2 brush = context.getState().getPen();
        // Filling needs both a group and a brush; the last subpath is closed first.
        if (group != null && brush != null) {
            commitOps(true);
            group.setPaint(brush);
            commitGroup();
            return;
        }
    }

    @Override
    public void strokeGroup() {
        Pen pen = context.getState().getFontHandle();
        if (group != null && pen != null) {
            // Stroking leaves the last subpath open.
            commitOps(false);
            group.setPen(pen);
            commitGroup();
            return;
        }
    }

    @Override
    public void strokeAndFillGroup() {
        Paint2 brush = context.getState().getPen();
        Pen pen = context.getState().getFontHandle();
        // Runs when either pen or brush exists; the missing one is set to null on the group.
        if (group != null && (brush != null || pen != null)) {
            commitOps(false);
            group.setPaint(brush);
            group.setPen(pen);
            commitGroup();
            return;
        }
    }

    private void commitGroup() {
        current.addChild(group);
        group = null;
    }

    @Override
    public void clipToGroup(int mode) {
        if (group == null) {
            return;
        }
        // The group becomes the clip of current through appendGroup rather than a drawn child.
        commitOps(true);
        addGroup(group);
        group = null;
    }

    @Override
    public void onSaveState() {
        // The saved node stays the parent, so shapes drawn until the restore nest inside it.
        stack.push(current);
        Node2 child = new Node2();
        current.addChild(child);
        current = child;
    }

    @Override
    public void showTextRun(FloatRectangle rect) {
        // Ends the current section first, so the rectangle added to the clip path applies to the
        // node created next.
        onEndRecords();
        context.getState().getClipPath().addRect(rect.Clone());
    }

    @Override
    public void showTextRunSpaced(FloatRectangle rect) {
        onEndRecords();
        context.getState().getClipPath().addRectSpaced(rect.Clone());
    }

    @Override
    public void onEndRecords() {
        applyGraphicsState();
        splitNode();
    }

    @Override
    public void onRestoreState() {
        applyGraphicsState();
        // Drawing resumes in the node that was current when the matching save happened.
        current = stack.pop();
    }

    private void addGroup(PathGroup group) {
        if (group.getMatrix() != null) {
            // The group's matrix is passed to detachMatrix and then cleared, so the group is
            // appended as a clip without its own matrix.
            group.detachMatrix(group.getMatrix());
            group.setMatrix(null);
        }
        current.appendGroup(group);
    }

    private void applyGraphicsState() {
        DeviceContext state = context.getState();
        // The clip is added only while current has no children, so it precedes anything drawn into
        // that node.
        if (state.hasClipPath() && (current.getChildren() == null || current.getChildren().size() == 0)) {
            addGroup(PathConverter.convert(state.getClipPath()));
        }
    }

    /**
     * Starts a sibling of current with the same matrix, so later drawing keeps the transform but
     * leaves earlier children behind.
     */
    private void splitNode() {
        Node2 node = new Node2();
        ContainerNode parent = (ContainerNode) current.getParent();
        node.setMatrix(current.getMatrix());
        if (parent != null) {
            parent.addChild(node);
        }
        current = node;
    }
}
