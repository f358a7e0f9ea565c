package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.scene.ClippedPath;
import com.belvovio.watermark.internal.content.core.render.internal.graphics.TextFont;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * A run of text in one font: its text at a location, its measured size, the extra space between
 * characters, its colours and the matrix it is drawn through.
 */
public class TextRun extends Element implements ClippedPath, com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream {

    private final TextFont font;
    private final ColorSpace2 background;
    private final ColorSpace2 foreground;
    private FloatPoint location;
    private final String text;
    private FloatSize size;
    private final int charExtra;
    private Matrix matrix;
    private PathGroup clipPath;
    private PathGroup outline;

    public TextRun(TextFont font, ColorSpace2 background, ColorSpace2 foreground, FloatPoint location, String text,
            FloatSize size, int charExtra) {
        this.font = font;
        this.background = background;
        this.foreground = foreground;
        this.location = location;
        this.text = text;
        this.size = size;
        this.charExtra = charExtra;
    }

    public final TextFont getFont() {
        return font;
    }

    public final ColorSpace2 getBackground() {
        return background;
    }

    public final String getText() {
        return text;
    }

    public final int getCharExtra() {
        return charExtra;
    }

    /**
     * The paint of the glyphs: the foreground colour.
     */
    public final Paint2 getPaint() {
        return foreground == null ? null : new GradientPaint(foreground);
    }

    /** Where the run is drawn (= getLocation). */
    public final FloatPoint getPosition() {
        return getLocation();
    }

    public final FloatPoint getLocation() {
        return location;
    }

    public final void setLocation(FloatPoint value) {
        location = value;
    }

    public final FloatPoint getOrigin() {
        return location;
    }

    public final void setOrigin(FloatPoint value) {
        location = value;
    }

    public final FloatSize getSize() {
        return size;
    }

    public final void setSize(FloatSize value) {
        size = value;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    /** Sets the matrix the run is placed through (= setMatrix). */
    public final void setTransform(Matrix value) {
        setMatrix(value);
    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    /**
     * The glyphs of the run as a path (drawn after the text), or null.
     */
    public final PathGroup getElement() {
        return outline;
    }

    public final void setElement(PathGroup value) {
        outline = value;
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
        return null;
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
        visitor.visitTextRun(this);
    }

    /**
     * The clip paths (as getClipPath).
     */
    @Override
    public final Element getContent() {
        return getClipPath();
    }

    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen strokeInfo;

    /**
     * The font of the run (as getFont).
     */
    public final TextFont getFontInfo() {
        return font;
    }

    public final float getX() {
        return location.getX();
    }

    public final float getY() {
        return location.getY();
    }

    /**
     * The pen the outline of the glyphs is stroked with, or null.
     */
    public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen getStrokeInfo() {
        return strokeInfo;
    }

    public final void setStrokeInfo(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen value) {
        strokeInfo = value;
    }
}
