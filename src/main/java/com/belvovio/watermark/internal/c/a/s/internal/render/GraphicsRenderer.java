/*
 * Draws an appearance tree onto a Graphics by visiting its nodes. Path groups are assembled
 * through a shared PathBuilder and then filled and stroked, text runs are drawn as strings and
 * outlined, and picture elements are decoded and drawn into their rectangles. Each node that goes
 * through enterNode may push a saved transform, a saved clip built with ClipPathCollector, and a
 * graphics state, and exitNode pops them again, so begin and end calls must pair up. When a mask
 * with the matching pixel format is set, kind 7 path groups are rendered off-screen and XORed into
 * that mask instead of being drawn on the target.
 */
package com.belvovio.watermark.internal.c.a.s.internal.render;

import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.convert.BrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.convert.ConversionUtil;
import com.belvovio.watermark.internal.c.a.s.internal.convert.EmbeddedList;
import com.belvovio.watermark.internal.c.a.s.internal.convert.FontConverter;
import com.belvovio.watermark.internal.c.a.s.internal.convert.MatrixConverter;
import com.belvovio.watermark.internal.c.a.s.internal.convert.PenConverter;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.imageio.BitmapLock;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.memory.MemoryCopy;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

/**
 * Provides rendering utilities.
 */
public class GraphicsRenderer extends com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext {
    /**
     * Delegate that holds the path of the current path group; the begin, visit and end overrides
     * forward to it, and fill and stroke read its path.
     */
    private final PathBuilder pathBuilder = new PathBuilder();
    /**
     * Transforms copied by enterNode before a node's matrix is applied, popped by exitNode.
     */
    private final Stack2<Matrix> transformStack = new Stack2<Matrix>();
    /**
     * Clip geometries in force before a clipped node was entered, handed back to restoreClip by
     * exitNode.
     */
    private final Stack2<PathDrawing> clipStack = new Stack2<PathDrawing>();
    /**
     * One saved graphics state per entered node; exitNode restores it after the clip and
     * transform.
     */
    private final Stack2<Integer> stateStack = new Stack2<Integer>();
    private Graphics graphics;
    /**
     * Shared by all instances and all text calls; the static block ORs 0x00000800 into the generic
     * typographic flags once, at class load.
     */
    private static final StringFormat INSTANCE = new StringFormat(StringFormat.createGenericTypographic());

    static {
        INSTANCE.setFormatFlags(INSTANCE.getFormatFlags() | 0x00000800);
    }

    /**
     * Set only by renderWithMask and never cleared, so later render calls on the same instance
     * still use it.
     */
    private Bitmap mask;
    /**
     * Created fresh for each render call and passed to FontConverter for every text run, then
     * disposed when the traversal ends.
     */
    private EmbeddedList tempPath;

    /**
     * @param node     The node.
     * @param graphics The graphics.
     */
    public final void render(com.belvovio.watermark.internal.c.a.s.internal.appearance.Element node, Graphics graphics) {
        // Both arguments are checked before any setting on the Graphics is changed.
        if (null == node) {
            throw new ArgumentNullException("node");
        }

        if (null == graphics) {
            throw new ArgumentNullException("graphics");
        }

        // Smoothing mode and flatness are saved here and put back after the traversal, so the
        // caller's Graphics ends with its own settings.
        final int i = graphics.getSmoothingMode();
        graphics.setSmoothingMode(3);

        final float f = graphics.getFlatness();
        graphics.setFlatness(1.0f);

        // Kept in a field because the visit callbacks receive only the node.
        this.graphics = graphics;
        this.tempPath = new EmbeddedList();
        try {
            node.accept(this);
        } finally {if ( tempPath != null ) tempPath.dispose();}

        graphics.setFlatness(f);
        graphics.setSmoothingMode(i);
    }

    /**
     * @param node     The node.
     * @param graphics The graphics.
     * @param mask     The mask.
     */
    public final void renderWithMask(com.belvovio.watermark.internal.c.a.s.internal.appearance.Element node, Graphics graphics, Bitmap mask) {
        this.mask = mask;
        this.render(node, graphics);
    }

    @Override
    public void visitTextRun(com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun node) {

        // Runs with a font size under 0.1 return before enterNode, so nothing is pushed and no
        // exitNode is needed.
        if (node.getFontInfo().getFontSize() < 0.1f) {
            return;
        }

        this.enterNode(node);

        final FloatPoint location = new FloatPoint(node.getX(), node.getY());

        // Fills only when a paint exists and either its kind is not 0, or, for kind 0, the paint
        // read as a GradientPaint uses the default colour space; a kind 0 paint in another colour
        // space draws no fill.
        if ((node.getPaint() != null) && ((node.getPaint().getKind() != 0) ||
                (ColorSpace2.isSameColorSpace(((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint) node.getPaint()).getColorSpace(), ColorSpace2.defaultSpace)))) {
            final TransformablePaint brush = BrushConverter.toBrush(node.getPaint());
            try {
                final TextFont font = FontConverter.toTextFont(node.getFontInfo(), this.tempPath);
                try {
                    this.graphics.drawString(node.getText(), font, brush, location.copy(), INSTANCE);
                } finally {if ( font != null ) font.dispose();}
            } finally {if ( brush != null ) brush.dispose();}
        }

        // The outline applies the same test to the stroke paint. The text is turned into a
        // GraphicsPath from the font's family and style at the run's own size, then drawn with the
        // converted pen over the fill.
        if ((node.getStrokeInfo() != null) && (node.getStrokeInfo().getStrokePaint() != null) &&
                ((node.getStrokeInfo().getStrokePaint().getKind() != 0) ||
                        (ColorSpace2.isSameColorSpace(((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint) node.getStrokeInfo().getStrokePaint()).getColorSpace(), ColorSpace2.defaultSpace)))) {
            final GraphicsPath path = new GraphicsPath();
            final TextFont font = FontConverter.toTextFont(node.getFontInfo(), this.tempPath);
            try {
                path.addString(node.getText(), font.getFamily(), font.getStyle(), node.getFontInfo().getFontSize(), location.copy(), INSTANCE);
            } finally {if ( font != null ) font.dispose();}
            final Pen pen = PenConverter.toPen(node.getStrokeInfo());
            try {
                this.graphics.drawPath(pen, path);
            } finally {if ( pen != null ) pen.dispose();}
        }

        this.exitNode(node);
    }

    @Override
    public void beginNode2(com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2 node) {
        // The cast requires every Node2 passed here to be a ContentStream; any other type throws a
        // ClassCastException.
        this.enterNode((com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream) node);
    }

    @Override
    public void endNode2(com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2 node) {
        this.exitNode((com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream) node);
    }

    @Override
    public void beginPathGroup(com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup node) {
        // enterNode runs before the delegate starts a new path, so the node's transform and clip
        // apply while the group draws; endPathGroup calls exitNode after fill and stroke.
        this.enterNode(node);
        this.pathBuilder.beginPathGroup(node);
    }

    @Override
    public void endPathGroup(com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup node) {
        // The delegate finishes the group's path before it is used; the fill is drawn before the
        // stroke, so the stroke lies on top.
        this.pathBuilder.endPathGroup(node);

        if (node.getFillPaint() != null) {
            final TransformablePaint brush = BrushConverter.toBrush(node.getFillPaint());
            try {
                // kind 7 with a 32bpp ARGB mask: draw into a scratch bitmap and combine it with the mask
                if ((node.getKind() == 7) && (this.mask != null) && (this.mask.getPixelFormat() == 2498570)) {
                    // The scratch bitmap takes the mask's size and pixel format and copies the
                    // target's smoothing mode and current transform, so the shape lands where it
                    // would on the target. applyMask then combines it into the mask, and the
                    // scratch bitmap is disposed.
                    final Bitmap bitmap = new Bitmap(this.mask.getWidth(), this.mask.getHeight(), this.mask.getPixelFormat());
                    try {
                        final Graphics target = Graphics.fromBitmap(bitmap);
                        target.setSmoothingMode(this.graphics.getSmoothingMode());
                        target.multiplyTransform(this.graphics.getCurrentTransform().copy());
                        target.fillPath(brush, this.pathBuilder.getPathBuilder());
                        this.applyMask(bitmap);
                    } finally {if ( bitmap != null ) bitmap.dispose();}
                } else {
                    this.graphics.fillPath(brush, this.pathBuilder.getPathBuilder());
                }
            } finally {if ( brush != null ) brush.dispose();}
        }

        if (node.getStrokePen() != null) {
            final Pen pen = PenConverter.toPen(node.getStrokePen());
            try {
                // Same off-screen route as the fill but drawn with the pen; fill and stroke each
                // get their own scratch bitmap and their own applyMask call.
                if ((node.getKind() == 7) && (mask != null) && (mask.getPixelFormat() == 2498570)) {
                    final Bitmap bitmap = new Bitmap(mask.getWidth(), mask.getHeight(), mask.getPixelFormat());
                    try {
                        final Graphics target = Graphics.fromBitmap(bitmap);
                        target.setSmoothingMode(graphics.getSmoothingMode());
                        target.multiplyTransform(graphics.getCurrentTransform().copy());
                        target.drawPath(pen, this.pathBuilder.getPathBuilder());
                        this.applyMask(bitmap);
                    } finally {if ( bitmap != null ) bitmap.dispose();}
                } else {
                    this.graphics.drawPath(pen, this.pathBuilder.getPathBuilder());
                }
            } finally {if ( pen != null ) pen.dispose();}
        }

        this.exitNode(node);
    }

    @Override
    public void beginOperationBatch(com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch node) {
        // Batches and path or curve nodes only build geometry, so they are forwarded to the
        // delegate without touching transform, clip or state.
        this.pathBuilder.beginOperationBatch(node);
    }

    @Override
    public void endOperationBatch(com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch node) {
        this.pathBuilder.endOperationBatch(node);
    }

    @Override
    public void visitPathNode(com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath node) {
        this.pathBuilder.visitPathNode(node);
    }

    @Override
    public void visitQuadNode(com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation node) {
        this.pathBuilder.visitQuadNode(node);
    }

    @Override
    public void visitPictureElement(com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement node) {
        try {
            // If drawing throws a RuntimeException, it retries once with
            // PictureElement.copyWithoutData(node); an exception from that retry propagates to the
            // caller.
            this.drawPicture(node);
        } catch (RuntimeException ex) {
            this.drawPicture(com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement.copyWithoutData(node));
        }
    }

    private void drawPicture(com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement node) {
        // Decodes the node's image bytes; type 1 images are inverted before drawing.
        final Bitmap bitmap = new Bitmap(new ByteArrayStream(node.getImageData()));
        try {
            if (node.getType() == 1) {
                bitmap.invert();
            }

            final Hashing options = node.getOptions();
            DrawOptions drawOptions = null;
            // DrawOptions exists only when parameters are present, and it carries the ARGB colours
            // of the start and end paints.
            if (node.getParameters() != null) {
                drawOptions = new DrawOptions();
                drawOptions.setColors(node.getParameters().getStartPaint().getColor().toArgb(), node.getParameters().getEndPaint().getColor().toArgb());
            }

            // The one-element array starts at 2 and is read back after getClipBounds, so drawImage
            // gets 2 unless that call stored another value there.
            final int[] ai = new int[]{2};
            FloatRectangle rect = bitmap.getClipBounds(ai).copy();
            final int uInt32 = ai[0];

            final FloatRectangle rect2 = node.toRectangle().copy();
            // Destination given as three corners: top-left, top-right and bottom-left. For
            // example, a rectangle at (10, 20) of size 100 by 50 gives (10, 20), (110, 20) and
            // (10, 70).
            final FloatPoint[] dstPoints = new FloatPoint[]{
                    rect2.getLocation(),
                    new FloatPoint(rect2.getX() + rect2.getWidth(), rect2.getY()),
                    new FloatPoint(rect2.getX(), rect2.getY() + rect2.getHeight())};

            // A non-empty options value replaces the source rectangle with the region it returns
            // for the bitmap's bounds.
            if (!Hashing.isEmpty(options)) {
                options.getRegion(rect.copy()).copyTo(rect);
            }

            // The rectangle overload is used only when there are no DrawOptions and
            // ConversionUtil.getMode() returns 1. Every other case uses the three-point overload,
            // which also receives the DrawOptions, null or not.
            if ((drawOptions == null) && (ConversionUtil.getMode() == 1)) {
                graphics.drawImage(bitmap, rect2.copy(), rect.copy(), uInt32);
            } else {
                graphics.drawImage(bitmap, dstPoints, rect.copy(), uInt32, drawOptions);
            }

        } finally {if ( bitmap != null ) bitmap.dispose();}
    }

    // XORs the colour channels of the rendered bitmap into the mask
    private void applyMask(Bitmap bitmap) {
        // The scratch bitmap is copied into a byte array and unlocked before the mask is locked,
        // so this method holds one lock at a time.
        final BitmapLock sourceLock = bitmap.lockBits(new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 1, 2498570);
        int len = sourceLock.getStride() * bitmap.getHeight();
        byte[] sourceData = new byte[len];
        MemoryCopy.readBytes(sourceLock.getPixelData(), sourceData, 0, len);
        bitmap.unlockBits(sourceLock);

        final BitmapLock destinationLock = mask.lockBits(new IntRectangle(0, 0, mask.getWidth(), mask.getHeight()), 3, 2498570);
        len = destinationLock.getStride() * mask.getHeight();
        byte[] dataDestination = new byte[len];
        MemoryCopy.readBytes(destinationLock.getPixelData(), dataDestination, 0, len);

        // Steps through the mask bytes four at a time over the mask's length; bytes 0 to 2 of each
        // group change and byte 3 stays as it was. For example, a mask byte 0xF0 and a source byte
        // 0x3C give 0xCC.
        for (int i = 0; i < dataDestination.length; i += 4) {
            dataDestination[i] = (byte) ((dataDestination[i] & 0xff) ^ (sourceData[i] & 0xff));
            dataDestination[i + 1] = (byte) ((dataDestination[i + 1] & 0xff) ^ (sourceData[i + 1] & 0xff));
            dataDestination[i + 2] = (byte) ((dataDestination[i + 2] & 0xff) ^ (sourceData[i + 2] & 0xff));
        }

        // The combined bytes are copied back through the mask's lock before it is unlocked.
        MemoryCopy.writeBytes(dataDestination, 0, destinationLock.getPixelData(), len);
        mask.unlockBits(destinationLock);
    }

    /**
     * Saves state before a node's content draws. If the node has a transform, the current one is
     * copied and pushed, and the node's matrix is set with order 0. If it has a clip, the current
     * clip geometry is pushed and a new clip is built from the node's content. A graphics state is
     * pushed in every case.
     */
    private void enterNode(com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream node) {
        if (com.belvovio.watermark.internal.c.a.s.internal.nodes.NodeUtil.hasTransform(node)) {
            this.transformStack.push(graphics.getCurrentTransform().copy());

            final Matrix matrix = MatrixConverter.toMatrix(node.getMatrix());
            try {
                graphics.setTransformOrdered(matrix, 0);
            } finally {if ( matrix != null ) matrix.dispose();}
        }

        if (com.belvovio.watermark.internal.c.a.s.internal.nodes.NodeUtil.hasClip(node)) {
            this.clipStack.push(this.graphics.getClipState().getClipGeometry());
            // A fresh collector walks the node's content, so building the clip never touches this
            // renderer's pathBuilder.
            ClipPathCollector collector = new ClipPathCollector();
            node.getContent().accept(collector);
            // If the content has no path groups, getGeometry returns null and that null is passed
            // to setClipPath.
            this.graphics.setClipPath(collector.getGeometry(), 1);
        }

        this.stateStack.push(graphics.saveState());
    }

    /**
     * Must get the same node as the matching enterNode, because hasClip and hasTransform decide
     * which stacks are popped; otherwise the stacks fall out of step. The clip and transform are
     * handled first and the saved state is restored last.
     */
    private void exitNode(com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream node) {
        if (com.belvovio.watermark.internal.c.a.s.internal.nodes.NodeUtil.hasClip(node)) {
            this.graphics.restoreClip(this.clipStack.pop());
        }

        if (com.belvovio.watermark.internal.c.a.s.internal.nodes.NodeUtil.hasTransform(node)) {
            // Multiplies the current transform by the one saved in enterNode instead of setting
            // it.
            graphics.multiplyTransform(transformStack.pop());
        }

        this.graphics.restoreState(stateStack.pop());
    }
}
