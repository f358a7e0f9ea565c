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

    public abstract void onDrawArc(FloatRectangle value, FloatPoint value2, FloatPoint value3);

    public abstract void onFillArc(FloatRectangle value, FloatPoint value2, FloatPoint value3);

    public abstract void onDrawEllipse(FloatRectangle value);

    public abstract void onDrawString(FloatPoint value, String value2, short[] value3);

    public abstract void onFillEllipse(FloatRectangle value);

    public abstract void onDrawHeader(EmfPlusHeader header, Pen param, Paint2 result);

    public abstract void onMoveTo(FloatPoint value);

    public abstract void onDrawPie(FloatRectangle value, FloatPoint value2, FloatPoint value3);

    public abstract void onDrawPolyline(FloatPoint[] value);

    public abstract void onDrawPolygon(FloatPoint[] value);

    public abstract void onFillPolygon(FloatPoint[] value);

    public abstract void onDrawPolyPolygon(FloatPoint[][] value);

    public abstract void onFillPolyPolygon(FloatPoint[][] value);

    public abstract void onSetClipRect(FloatRectangle value);

    public abstract void onScaleRect(FloatRectangle rect, FloatSize size);

    public abstract void onSetTextColor(FloatPoint location, ColorSpace2 color);

    public abstract void onDrawBitmap(FloatRectangle value, FloatRectangle param, byte[] result);

    public abstract void onDrawText(FloatPoint value, String value2);

    public abstract void onSetClipRegion(FloatRectangle value);

    public abstract void onDrawBitmapEx(FloatRectangle value, FloatRectangle param, Matrix result, ColorSpace2 state, int color, byte[] image);

    public abstract void onBeginFigure();

    public abstract void onEndFigure();

    public abstract void onBeginPath();

    public abstract void onEndPath();

    public abstract void onStrokePath();

    public abstract void onFillPath();

    public abstract void onClosePath();

    public abstract void onSetStateIndex(int value);

    public abstract void onSetFontIndex(int value);

    public abstract void onSetFlag(boolean value);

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
}
