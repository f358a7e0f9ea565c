package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;

public abstract class MetafileVisitor {
    public void onBeginRecords() {
    }

    public void onSaveState() {
    }

    public void onFillRectangle(FloatRectangle value) {
    }

    public void onDrawRectangle(FloatRectangle value) {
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

    public void onSetFlag(boolean value) {
    }

    // Drawing callbacks of the record player; a visitor overrides those it needs.

    public void drawText(FloatPoint point, String text) {
    }

    public void drawText(FloatPoint point, String text, short[] dxArray) {
    }

    public void drawPixel(FloatPoint point, ColorSpace2 color) {
    }

    public void lineTo(FloatPoint point) {
    }

    public void drawRectangle(FloatRectangle rectangle) {
    }

    public void drawEllipse(FloatRectangle rectangle) {
    }

    public void fillRectangle(FloatRectangle rectangle) {
    }

    public void drawShape(EmfPlusHeader header, Pen pen, Paint2 brush) {
    }

    public void drawPolyline(FloatPoint[] points) {
    }

    public void drawPolygon(FloatPoint[] points) {
    }

    public void drawPolyPolygon(FloatPoint[][] points) {
    }

    public void drawPolyBezier(FloatPoint[] points) {
    }

    public void drawPolyPolyline(FloatPoint[][] points) {
    }

    public void drawArc(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
    }

    public void frameRectangle(FloatRectangle bounds) {
    }

    public void drawChord(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
    }

    public void drawPie(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
    }

    public void drawRoundRectangle(FloatRectangle bounds, FloatSize cornerSize) {
    }

    public void drawBitmap(FloatRectangle source, FloatRectangle destination, byte[] data) {
    }

    public void drawTransformedImage(FloatRectangle source, FloatRectangle destination, Matrix matrix, ColorSpace2 colorSpace, int mode, byte[] data) {
    }

    public void beginPath() {
    }

    public void endPath() {
    }

    public void closeFigure() {
    }

    public void fillPath() {
    }

    public void strokeAndFillPath() {
    }

    public void strokePath() {
    }

    public void flattenPath() {
    }

    public void selectClipPath(int mode) {
    }

    public void setArcDirection(int direction) {
    }

    public void setSmoothing(boolean enabled) {
    }

    // The callbacks under the names the EMF player calls them by.

    public void fillBounds(FloatRectangle rectangle) {
        fillRectangle(rectangle);
    }

    public void drawImage(FloatRectangle source, FloatRectangle destination, byte[] data) {
        drawBitmap(source, destination, data);
    }

    public void drawImageWithTransform(FloatRectangle source, FloatRectangle destination, Matrix matrix, ColorSpace2 colorSpace, int mode, byte[] data) {
        drawTransformedImage(source, destination, matrix, colorSpace, mode, data);
    }

    public void paintRegion(EmfPlusHeader region, Pen pen, Paint2 brush) {
        drawShape(region, pen, brush);
    }

    public void drawString(FloatPoint point, String text, short[] dxArray) {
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

    public void updateTransform() {
    }

    public void beginClipUpdate() {
    }

    public void applyFillMode(int mode) {
    }

    public void applyClip(FloatRectangle bounds) {
    }
}
