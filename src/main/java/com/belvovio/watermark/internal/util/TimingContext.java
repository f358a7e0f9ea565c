/*
 * Holds the current device-context drawing state for vector record playback: transform state, pen,
 * brush, font, colours, alignment, spacing and modes, plus a Rasterizer that collects paths. Path
 * methods map shapes through the transform state's matrix before handing them to the rasterizer;
 * text methods build matrices from alignment, brush angle and font metrics. Two values are rebuilt
 * lazily: stroke from the pen and fontMetrics from the brush, both cleared when their source
 * changes. saveState and restoreState move these fields to and from a DeviceContextState, and
 * dispose must come after all drawing.
 */
package com.belvovio.watermark.internal.util;

import java.awt.geom.AffineTransform;

final class TimingContext {
    /**
     * After dispose the rasterizer field is null, so no path or drawing method may be called
     * afterwards.
     */
    public final void dispose() {
        rasterizer.dispose();
        rasterizer = null;
    }

    /**
     * Chooses the transform state type in the constructor and the branch taken in getMapMode.
     */
    private boolean legacyMode;

    TimingContext(final ObjectTable objectTable, final VectorReader context, final boolean legacyMode,
            final FontSource settings) {
        this.objectTable = objectTable;
        this.context = context;
        this.legacyMode = legacyMode;
        this.settings = settings;
        this.rasterizer = new Rasterizer(this.context.getPathSource());

        // Select transform state depending on legacy mode
        transformState =
                this.legacyMode ?
                        new LegacyTransformState(this.context.getDeviceHandle(), this.context.getWindowOrigin(),
                                this.context.getWindowExtent()) :
                        new ModernTransformState(this.context.getDeviceHandle(),
                                this.context.hasPathHandle() ? this.context.getPathSource().getPathHandle() : 0,
                                this.context.getViewport(), this.context.getDpiX(), this.context.getDpiY());

        // TextState receives this while the constructor is still running, before the defaults
        // below are assigned.
        textState = new TextState(this);

        // Default settings
        polyFill = 2;
        textColor = Color2.DEFAULT_FOREGROUND;
        backColor = Color2.DEFAULT_BACKGROUND;
        alignFlags = 0;
        spacing = 0;
        fillMode = 1;
        drawMode = 13;

        // Set-up default objects
        brush = new BrushObject(this.settings);
        pen = new PenObject();
        // The initial stroke uses backColor with caps and join of 2; after a pen selection or a
        // draw mode change it is rebuilt from the pen and getTextColor instead.
        stroke = new StrokedPathNode(backColor);
        stroke.setStartCap(2);
        stroke.setEndCap(2);
        stroke.setLineJoin(2);
        font = new ColorScheme(Color2.DEFAULT_FOREGROUND);
    }

    private ObjectTable objectTable;
    private VectorReader context;
    private TransformState transformState;
    private Rasterizer rasterizer;
    private Color2 textColor;
    private int polyFill;
    private Color2 backColor;
    private int fillMode;
    private PenObject pen;
    private BrushObject brush;
    private FontObject font;
    private FontInfo fontMetrics;
    private TextState textState;
    private FontSource settings;
    private StrokedPathNode stroke;
    private long viewportOrigin = 0;
    // Alignment state
    private int alignFlags;
    // Spacing between glyphs
    private int spacing;
    // Line draw mode
    private int drawMode;

    // Snapshot of the current view state
    public final DeviceContextState saveState() {
        // Captures the rasterizer's path data, the transform, the text state and all the scalar
        // and object fields except mixMode, so restoreState can return the context to this point.
        final DeviceContextState result = new DeviceContextState();
        result.setPathData(this.rasterizer.getPathData());
        result.setTransform(this.transformState.getTransform());
        result.setTextState(this.textState.getState());
        result.setTextColor(textColor);
        result.setViewportOrigin(viewportOrigin);
        result.setPolyFill(polyFill);
        result.setDrawMode(drawMode);
        result.setSpacing(this.spacing);
        result.setAlignFlags(this.alignFlags);
        result.setBackColor(this.backColor);
        result.setFillMode(this.fillMode);
        // Select objects & state
        result.setFont(this.font);
        result.setBrush(this.brush);
        result.setFontInfo(this.fontMetrics);
        result.setPen(this.pen);
        result.setStroke(this.stroke);

        return result;
    }

    /**
     * Mirrors saveState field for field; restoring fontMetrics and stroke together with brush and
     * pen keeps the lazy caches matching their sources.
     */
    public final void restoreState(final DeviceContextState state) {
        rasterizer.setPathData(state.getPathData());
        transformState.restore(state.getTransformState());
        textState.restore(state.getTextState());
        textColor = state.getTextColor();
        viewportOrigin = state.getViewportOrigin();
        polyFill = state.getPolyFill();
        drawMode = state.getDrawMode();
        this.spacing = state.getSpacing();
        this.alignFlags = state.getAlignFlags();
        this.backColor = state.getBackColor();
        this.fillMode = state.getFillMode();
        // Select objects & state
        this.font = state.getFont();
        this.brush = state.getBrush();
        this.fontMetrics = state.getFontInfo();
        this.pen = state.getPen();
        this.stroke = state.getStroke();
    }

    public final long measureText(final String text) throws Exception {
        // Width grows by spacing times GlyphIndexIterable.measure(text), and height comes
        // unchanged from the metrics; for example a metric width of 50, a measure of 5 and spacing
        // 2 give a width of 60.
        final long textSize = getFontMetrics().measure(text);
        return Emf.packFloats(Float.intBitsToFloat((int) textSize) + GlyphIndexIterable.measure(text) * spacing,
                Emf.upperHalf(textSize));
    }

    final void selectObject(final int index) {
        final GdiObject obj = objectTable.get(index);
        // Missing table entries are ignored; object types outside the listed cases throw
        // IllegalStateException.
        if (obj == null) {
            return;
        }

        switch (obj.getType()) {
            case 2:
                pen = (PenObject) obj;
                // stroke is derived from the pen, so it is cleared for getStroke to rebuild.
                stroke = null;
                break;
            case 6:
                brush = (BrushObject) obj;
                // fontMetrics is fetched from the brush, so it is cleared for getFontMetrics to
                // fetch again.
                fontMetrics = null;
                break;
            case 1:
                font = (FontObject) obj;
                break;
            // Types 10, 11 and 4 are accepted but change nothing.
            case 10:
                break;
            case 11:
                break;
            case 4:
                break;
            default:
                throw new IllegalStateException("Unknown GDI object type.");
        }
    }

    final PaintSource resolveFont(final int index) {
        // The cast throws ClassCastException when the entry is not a FontObject, and a null entry
        // fails on create.
        final FontObject f = (FontObject) objectTable.get(index);
        return f.create(this);
    }

    final Matrix buildTextMatrix(final long position, final long extent, final int textMetric, final float scaleX,
            final float scaleY) throws Exception {
        float x;
        // Bits 2 and 4 pick the horizontal shift: both set give half the extent (extent 100 gives
        // x = -50), bit 2 alone gives the full extent, and any other case gives none.
        switch (alignFlags & 6) {
            case 6:
                x = -Float.intBitsToFloat((int) extent) / 2f;
                break;
            case 2:
                x = -Float.intBitsToFloat((int) extent);
                break;
            default:
                x = 0.0f;
                break;
        }
        float y;
        // Bits 0x08 and 0x10 pick the vertical shift: 0x08 alone uses the negated descent, neither
        // uses the ascent, and any case with 0x10 set uses 0.
        switch (alignFlags & 0x18) {
            case 0x08:
                y = -getFontMetrics().getDescentPoints();
                break;
            case 0x00:
                y = getFontMetrics().getAscentPoints();
                break;
            default:
                y = 0.0f;
                break;
        }

        final Matrix mat = new Matrix();
        mat.translate(Float.intBitsToFloat((int) Emf.packFloats(x, y)), Emf.upperHalf(Emf.packFloats(x, y)), 1);
        mat.translate(Float.intBitsToFloat((int) position), PdfAImageWriter.upperFloat(position), 1);
        // The alignment shift and position come before the current matrix, so the shift is in
        // untransformed units.
        mat.multiply(transformState.getMatrix(), 1);
        final long transformedPoint = transformState.getMatrix().transformPoint(position);
        // The rotation by the brush's negated angle is placed between opposite translations by the
        // transformed position, so it turns about that point.
        mat.translate(-Float.intBitsToFloat((int) transformedPoint), -PdfAImageWriter.upperFloat(transformedPoint), 1);
        mat.rotate(-brush.getAngle(), 1);
        // Device-point scaling is added here only for text metric 1 on a flipped matrix;
        // buildShapeMatrix does the reverse and scales only when the matrix is not flipped.
        if (textMetric == 1) {
            if (isFlipped()) {
                mat.scale(ScaleUtils.toDevicePoints(scaleX), ScaleUtils.toDevicePoints(scaleY), 1);
            }
        }
        mat.translate(Float.intBitsToFloat((int) transformedPoint), PdfAImageWriter.upperFloat(transformedPoint), 1);
        return mat;
    }

    final Matrix buildShapeMatrix(final long position, final int textMetric, final float scaleX, final float scaleY) {
        final Matrix mat = new Matrix();
        mat.applyScale(brush.getScale(fontMetrics), 1.0f);
        if (textMetric == 1) {
            // For text metric 1 on an unflipped matrix, scaleX 2 and scaleY 4 give tmp0 = 2, so x
            // is scaled by 2 times the device value of 2 and y by the device value of 4.
            final float tmp0 = Math.abs(scaleY / scaleX);
            final float tmp1 = !isFlipped() ? ScaleUtils.toDevicePoints(scaleX) : 1.0f;
            final float tmp2 = !isFlipped() ? ScaleUtils.toDevicePoints(scaleY) : 1.0f;
            mat.scale(tmp0 * tmp1, tmp2, 1);
        }
        mat.translate(Float.intBitsToFloat((int) position), PdfAImageWriter.upperFloat(position), 1);
        return mat;
    }

    private boolean isFlipped() {
        // A negative m00 or m11 means the current matrix mirrors an axis.
        return this.transformState.getMatrix().getM00() < 0 || this.transformState.getMatrix().getM11() < 0;
    }

    final Matrix copyTransform() {
        final Matrix result = this.transformState.getMatrix().copy();
        result.applyScale(context.getDpiX(), context.getDpiY());
        return result;
    }

    final void fillPath(final BrushTransform pixels) {
        try (final PathGeometry geometry = new PathGeometry(pixels)) {
            // Geometry is mapped through the current matrix before rasterizing; fillPath and
            // strokePath differ only in the mode, 1 or 4, given to drawPath, and
            // try-with-resources closes the geometry after drawing.
            final AffineTransform transform = ColorUtils.toAffineTransform(transformState.getMatrix());
            geometry.transform(transform);
            rasterizer.drawPath(geometry, 1);
        }
    }

    final void strokePath(final BrushTransform pixels) {
        try (final PathGeometry geometry = new PathGeometry(pixels)) {
            final AffineTransform transform = ColorUtils.toAffineTransform(transformState.getMatrix());
            geometry.transform(transform);
            rasterizer.drawPath(geometry, 4);
        }
    }

    final void drawShape(final PathNode shape, final int drawMode) throws Exception {
        PathBuilder pathBuilder = new PathBuilder();
        shape.appendTo(pathBuilder);
        // Unlike fillPath, this applies only the shape's own transform and not the current matrix;
        // drawGeometry passes its geometry on with no transform at all.
        try (final PathGeometry geometry = new PathGeometry(pathBuilder.getPath())) {
            if (shape.getTransform() != null) {
                final AffineTransform transform = ColorUtils.toAffineTransform(shape.getTransform());
                geometry.transform(transform);
            }
            rasterizer.drawPath(geometry, drawMode);
        }
    }

    final void drawGeometry(final PathGeometry geometry, final int drawMode) {
        rasterizer.drawPath(geometry, drawMode);
    }

    final void flushPath() {
        rasterizer.flush();
    }

    final void addPointToPath(final long point) {
        // The point is repacked from its low float and its upper half, then mapped through the
        // current matrix, so the rasterizer receives transformed points.
        final long transformedPoint = this.transformState.getMatrix().transformPoint(
                PdfAImageWriter.packTwoFloats(Float.intBitsToFloat((int) point), Emf.upperHalf(point)));
        rasterizer.addPoint(transformedPoint);
    }

    final void resetPath() {
        rasterizer.reset();
    }

    public final TransformState getTransformState() {
        return transformState;
    }

    public final float getScaleX() {
        // Both scale factors use only the matrix diagonal, converted with
        // ScaleUtils.toDevicePoints; rotation and shear terms are not read.
        return ScaleUtils.toDevicePoints(this.transformState.getMatrix().getM00());
    }

    public final float getScaleY() {
        return ScaleUtils.toDevicePoints(this.transformState.getMatrix().getM11());
    }

    final StrokedPathNode getStroke() {
        // Draw mode 11 gives no stroke at all; otherwise a cleared stroke is rebuilt from the pen
        // and getTextColor on first use.
        if (drawMode == 11) {
            return null;
        }
        if (stroke == null) {
            stroke = pen.createStroke(getTextColor());
        }
        return stroke;
    }

    final PaintSource createFont() {
        return font.create(this);
    }

    final BrushObject getBrush() {
        return brush;
    }

    final FontInfo getFontMetrics() throws Exception {
        // Fetched from the brush on first use and kept until selectObject or restoreState replaces
        // it.
        if (fontMetrics == null) {
            fontMetrics = brush.getFontInfo();
        }
        return fontMetrics;
    }

    final Color2 getTextColor() {
        // For polyFill 1 a new Color2 is built from 0 and textColor; any other value returns the
        // stored colour.
        if (polyFill == 1) {
            return new Color2(0, textColor);
        }
        return textColor;
    }

    final void setTextColor(final Color2 bkColor) {
        textColor = bkColor;
    }

    final int getPolyFill() {
        return polyFill;
    }

    final void setPolyFill(final int value) {
        polyFill = value;
    }

    final Color2 getBackColor() {
        return backColor;
    }

    final void setBackColor(final Color2 value) {
        backColor = value;
    }

    final int getAlignFlags() {
        return alignFlags;
    }

    final void setAlignFlags(final int value) {
        alignFlags = value;
    }

    final int getFillMode() {
        return fillMode;
    }

    final void setFillMode(final int value) {
        fillMode = value;
    }

    final void setDrawMode(final int value) {
        // stroke is cleared only on a real change, so setting the same mode again keeps the built
        // stroke.
        if (value != drawMode) {
            drawMode = value;
            stroke = null;
        }
    }

    final void setSpacing(final int value) {
        spacing = value;
    }

    final Rasterizer getRasterizer() {
        return rasterizer;
    }

    final long getViewportOrigin() {
        return this.viewportOrigin;
    }

    final void setViewportOrigin(final long value) {
        viewportOrigin = value;
    }

    public final TextState getTextState() {
        return textState;
    }

    // State of the current map mode
    private int mixMode = 1;

    public final void setMixMode(final int mixMode) {
        this.mixMode = mixMode;
    }

    public final int getMapMode() {
        // Non-legacy contexts always report 2; legacy ones report 0 for mixMode 2 and 1 for any
        // other value.
        if (!legacyMode) {
            return 2;
        } else
            switch (mixMode) {
                case 2:
                    return 0;
                default:
                    return 1;
            }
    }
}
