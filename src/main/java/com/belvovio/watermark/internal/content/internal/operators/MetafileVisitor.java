/*
 * Default target for playback callbacks. Every method is empty or forwards to another, so a
 * subclass overrides only what it renders. Many player-named callbacks pass their arguments down a
 * chain that ends in an empty builder-named method; for example, drawImage goes to drawBitmap and
 * then to drawEmbeddedImage. Overriding a method in the middle of a chain stops the call from
 * reaching the methods below it. Some callbacks are empty and forward nowhere, so they do nothing
 * until overridden.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;

public abstract class MetafileVisitor {
    /**
     * parse calls this once before playRecords, unless the header type is 1.
     */
    public void onBeginRecords() {
    }

    /**
     * saveState calls this after the push, while restoreState calls onRestoreState before the pop.
     */
    public void onSaveState() {
    }

    public void onFillRectangle(FloatRectangle value) {
        strokePath(value);
    }

    public void onDrawRectangle(FloatRectangle value) {
        fillPath(value);
    }

    public void onRestoreState() {
    }

    public void onEndRecords() {
    }

    public void onDrawArc(FloatRectangle value, FloatPoint value2, FloatPoint value3) {
    }

    public void onFillArc(FloatRectangle value, FloatPoint value2, FloatPoint value3) {
    }

    public void onDrawEllipse(FloatRectangle value) {
    }

    public void onDrawString(FloatPoint value, String value2, short[] value3) {
    }

    public void onFillEllipse(FloatRectangle value) {
    }

    public void onDrawHeader(EmfPlusHeader header, Pen param, Paint2 result) {
    }

    /**
     * The renderer's moveTo calls this before it updates the current point.
     */
    public void onMoveTo(FloatPoint value) {
    }

    public void onDrawPie(FloatRectangle value, FloatPoint value2, FloatPoint value3) {
    }

    public void onDrawPolyline(FloatPoint[] value) {
    }

    public void onDrawPolygon(FloatPoint[] value) {
    }

    public void onFillPolygon(FloatPoint[] value) {
    }

    public void onDrawPolyPolygon(FloatPoint[][] value) {
    }

    public void onFillPolyPolygon(FloatPoint[][] value) {
    }

    public void onSetClipRect(FloatRectangle value) {
        showTextRunSpaced(value);
    }

    public void onScaleRect(FloatRectangle rect, FloatSize size) {
    }

    public void onSetTextColor(FloatPoint location, ColorSpace2 color) {
    }

    public void onDrawBitmap(FloatRectangle value, FloatRectangle param, byte[] result) {
    }

    public void onDrawText(FloatPoint value, String value2) {
    }

    public void onSetClipRegion(FloatRectangle value) {
    }

    public void onDrawBitmapEx(FloatRectangle value, FloatRectangle param, Matrix result, ColorSpace2 state, int color, byte[] image) {
    }

    public void onBeginFigure() {
    }

    public void onEndFigure() {
    }

    public void onBeginPath() {
    }

    public void onEndPath() {
    }

    public void onStrokePath() {
    }

    public void onFillPath() {
    }

    public void onClosePath() {
    }

    public void onSetStateIndex(int value) {
    }

    public void onSetFontIndex(int value) {
    }

    /**
     * updateClipBounds reports false here.
     */
    public void onSetFlag(boolean value) {
    }

    // Drawing callbacks of the record player; a visitor overrides those it needs.

    public void drawText(FloatPoint point, String text) {
        // drawString picks this overload when it has no spacing array.
        showText(point, text);
    }

    public void drawText(FloatPoint point, String text, short[] dxArray) {
        showTextAdjusted(point, text, dxArray);
    }

    /**
     * setPixel also ends here, then goes on to setPattern.
     */
    public void drawPixel(FloatPoint point, ColorSpace2 color) {
        setPattern(point, color);
    }

    /**
     * Empty and forwards nowhere, yet drawLineTo and the renderer's lineTo both end here, so a
     * visitor that draws lines must override this method.
     */
    public void lineTo(FloatPoint point) {
    }

    public void drawRectangle(FloatRectangle rectangle) {
        fillPath(rectangle);
    }

    public void drawEllipse(FloatRectangle rectangle) {
        clipPath(rectangle);
    }

    public void fillRectangle(FloatRectangle rectangle) {
        strokePath(rectangle);
    }

    public void drawShape(EmfPlusHeader header, Pen pen, Paint2 brush) {
        addShape(header, pen, brush);
    }

    /**
     * Like drawPolygon below, this is empty and forwards nowhere, unlike the poly-poly forms.
     */
    public void drawPolyline(FloatPoint[] points) {
    }

    public void drawPolygon(FloatPoint[] points) {
    }

    public void drawPolyPolygon(FloatPoint[][] points) {
        drawPolygons(points);
    }

    /**
     * drawBeziers ends here; nothing is drawn unless this is overridden.
     */
    public void drawPolyBezier(FloatPoint[] points) {
    }

    public void drawPolyPolyline(FloatPoint[][] points) {
        drawPolylines(points);
    }

    /**
     * Arc, chord and pie each forward unchanged to their own builder method: drawBezier,
     * fillBezier and strokeBezier.
     */
    public void drawArc(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
        drawBezier(bounds, start, end);
    }

    public void frameRectangle(FloatRectangle bounds) {
        strokeFillPath(bounds);
    }

    public void drawChord(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
        fillBezier(bounds, start, end);
    }

    public void drawPie(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
        strokeBezier(bounds, start, end);
    }

    public void drawRoundRectangle(FloatRectangle bounds, FloatSize cornerSize) {
        // Goes to the two-argument drawRectangle overload, not the one-argument one.
        drawRectangle(bounds, cornerSize);
    }

    public void drawBitmap(FloatRectangle source, FloatRectangle destination, byte[] data) {
        drawEmbeddedImage(source, destination, data);
    }

    public void drawTransformedImage(FloatRectangle source, FloatRectangle destination, Matrix matrix, ColorSpace2 colorSpace, int mode, byte[] data) {
        drawMaskedImage(source, destination, matrix, colorSpace, mode, data);
    }

    /**
     * Each path callback maps onto one group method with its argument unchanged: end, close, fill,
     * stroke, both, flatten and clip-select each have their own.
     */
    public void beginPath() {
        beginGroup();
    }

    public void endPath() {
        endGroup();
    }

    public void closeFigure() {
        closeOps();
    }

    public void fillPath() {
        fillGroup();
    }

    public void strokeAndFillPath() {
        strokeAndFillGroup();
    }

    public void strokePath() {
        strokeGroup();
    }

    public void flattenPath() {
        ensureGroupFlushed();
    }

    public void selectClipPath(int mode) {
        clipToGroup(mode);
    }

    /**
     * Arc direction and smoothing are dropped unless overridden.
     */
    public void setArcDirection(int direction) {
    }

    public void setSmoothing(boolean enabled) {
    }

    // The callbacks under the names the EMF player calls them by.

    public void fillBounds(FloatRectangle rectangle) {
        // Chains through fillRectangle, so overriding fillRectangle changes this too.
        fillRectangle(rectangle);
    }

    /**
     * Source and destination reach drawEmbeddedImage as imageRect and clipRect, by way of
     * drawBitmap.
     */
    public void drawImage(FloatRectangle source, FloatRectangle destination, byte[] data) {
        drawBitmap(source, destination, data);
    }

    public void drawImageWithTransform(FloatRectangle source, FloatRectangle destination, Matrix matrix, ColorSpace2 colorSpace, int mode, byte[] data) {
        drawTransformedImage(source, destination, matrix, colorSpace, mode, data);
    }

    /**
     * Goes through drawShape to addShape.
     */
    public void paintRegion(EmfPlusHeader region, Pen pen, Paint2 brush) {
        drawShape(region, pen, brush);
    }

    public void drawString(FloatPoint point, String text, short[] dxArray) {
        // A null array takes the two-argument drawText and so ends in showText; an empty array is
        // not null and takes the adjusted path.
        if (dxArray == null) {
            drawText(point, text);
        } else {
            drawText(point, text, dxArray);
        }
    }

    public void setPixel(FloatPoint point, ColorSpace2 color) {
        drawPixel(point, color);
    }

    public void drawBeziers(FloatPoint[] points) {
        drawPolyBezier(points);
    }

    public void drawLineTo(FloatPoint point) {
        lineTo(point);
    }

    /**
     * Neither of these is forwarded, so both are empty unless overridden.
     */
    public void updateTransform() {
    }

    public void beginClipUpdate() {
    }

    public void applyFillMode(int mode) {
        setTextSize(mode);
    }

    public void applyClip(FloatRectangle bounds) {
        showTextRun(bounds);
    }

    // The callbacks under the names the appearance builder overrides; the player's callbacks above
    // hand on to them.
    public void showText(FloatPoint location, String text) {
    }
    /**
     * On the drawString path, offsets is never null.
     */
    public void showTextAdjusted(FloatPoint location, String text, short[] offsets) {
    }
    public void setPattern(FloatPoint point, ColorSpace2 color) {
    }
    public void addShape(EmfPlusHeader header, Pen pen, Paint2 paint) {
    }
    public void drawPolylines(FloatPoint[][] points) {
    }
    public void drawPolygons(FloatPoint[][] points) {
    }
    public void closeAndDraw(FloatPoint[] points) {
    }
    public void drawBezier(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
    }
    public void fillBezier(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
    }
    public void strokeBezier(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
    }
    public void fillPath(FloatRectangle rect) {
    }
    public void strokePath(FloatRectangle rect) {
    }
    public void strokeFillPath(FloatRectangle rect) {
    }
    public void clipPath(FloatRectangle rect) {
    }
    public void drawRectangle(FloatRectangle rect, FloatSize radius) {
    }
    public void drawEmbeddedImage(FloatRectangle imageRect, FloatRectangle clipRect, byte[] data) {
    }
    public void drawMaskedImage(FloatRectangle imageRect, FloatRectangle clipRect, Matrix xform, ColorSpace2 colorSpace, int mode, byte[] data) {
    }
    public void setTextSize(int size) {
    }
    public void closeOps() {
    }
    public void beginGroup() {
    }
    public void endGroup() {
    }
    public void ensureGroupFlushed() {
    }
    public void commitOps(boolean closed) {
    }
    public void fillGroup() {
    }
    public void strokeGroup() {
    }
    public void strokeAndFillGroup() {
    }
    public void clipToGroup(int mode) {
    }
    public void showTextRun(FloatRectangle rect) {
    }
    public void showTextRunSpaced(FloatRectangle rect) {
    }
}
