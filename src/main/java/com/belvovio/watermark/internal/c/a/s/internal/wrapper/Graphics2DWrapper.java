/*
 * Passes every Graphics2D call straight to the wrapped target, unchanged, and returns the target's
 * results. The wrapper holds no drawing state of its own: colour, font, transform, clip and hints
 * all live in the target, so reading them through the wrapper sees whatever any holder of the
 * target last set. A subclass overrides the calls it wants to observe and must still forward them
 * for the drawing to appear.
 */
package com.belvovio.watermark.internal.c.a.s.internal.wrapper;

import java.awt.Graphics2D;

/**
 * A Graphics2D that hands every call to the Graphics2D it wraps. A metafile renderer drawing onto
 * a wrapper keeps the text runs it draws, so that a subclass can see the text as well as the
 * drawing.
 */
public class Graphics2DWrapper extends Graphics2D {

    /**
     * The only state; every override reads it, and it is final, so one wrapper always draws onto
     * the same target.
     */
    protected final Graphics2D target;

    /**
     * There is no null check here: a null target fails with a NullPointerException at the first
     * forwarded call, not at construction.
     */
    public Graphics2DWrapper(Graphics2D target) {
        this.target = target;
    }

    /**
     * Merges the given hints into the target's existing ones; setRenderingHints below replaces
     * them all instead.
     */
    @Override
    public void addRenderingHints(java.util.Map<?, ?> arg0) {
        target.addRenderingHints(arg0);
    }

    /**
     * Clears by filling with the target's background colour, as set through setBackground.
     */
    @Override
    public void clearRect(int arg0, int arg1, int arg2, int arg3) {
        target.clearRect(arg0, arg1, arg2, arg3);
    }

    /**
     * Narrows the current clip by intersecting it with the rectangle, whereas setClip replaces the
     * clip outright.
     */
    @Override
    public void clipRect(int arg0, int arg1, int arg2, int arg3) {
        target.clipRect(arg0, arg1, arg2, arg3);
    }

    @Override
    public void clip(java.awt.Shape arg0) {
        target.clip(arg0);
    }

    @Override
    public void copyArea(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        target.copyArea(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public java.awt.Graphics create() {
        // The target's copy is wrapped again so drawing through it still goes via a wrapper; the
        // cast relies on the target's create returning a Graphics2D, and the new wrapper is a
        // plain Graphics2DWrapper, so a subclass's overrides do not carry over to copies.
        return new Graphics2DWrapper((Graphics2D) target.create());
    }

    @Override
    public void dispose() {
        // Releases the target's resources; the wrapper draws only through them, so it must not be
        // drawn on afterwards.
        target.dispose();
    }

    @Override
    public void drawArc(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        target.drawArc(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Text arriving here is already shaped into glyphs, so no characters are passed; a subclass
     * watching text sees it here only as a glyph vector.
     */
    @Override
    public void drawGlyphVector(java.awt.font.GlyphVector arg0, float arg1, float arg2) {
        target.drawGlyphVector(arg0, arg1, arg2);
    }

    @Override
    public boolean drawImage(java.awt.Image arg0, java.awt.geom.AffineTransform arg1, java.awt.image.ImageObserver arg2) {
        // Returns the target's answer unchanged: false when the image is not yet fully loaded, in
        // which case the observer is notified later.
        return target.drawImage(arg0, arg1, arg2);
    }

    @Override
    public boolean drawImage(java.awt.Image arg0, int arg1, int arg2, java.awt.Color arg3, java.awt.image.ImageObserver arg4) {
        return target.drawImage(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public boolean drawImage(java.awt.Image arg0, int arg1, int arg2, int arg3, int arg4, java.awt.Color arg5, java.awt.image.ImageObserver arg6) {
        return target.drawImage(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Scales the source rectangle (arg5, arg6)-(arg7, arg8) of the image into the destination
     * rectangle (arg1, arg2)-(arg3, arg4), filling transparent pixels with the colour.
     */
    @Override
    public boolean drawImage(java.awt.Image arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, java.awt.Color arg9, java.awt.image.ImageObserver arg10) {
        return target.drawImage(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }

    @Override
    public boolean drawImage(java.awt.Image arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, java.awt.image.ImageObserver arg9) {
        return target.drawImage(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    @Override
    public boolean drawImage(java.awt.Image arg0, int arg1, int arg2, int arg3, int arg4, java.awt.image.ImageObserver arg5) {
        return target.drawImage(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public boolean drawImage(java.awt.Image arg0, int arg1, int arg2, java.awt.image.ImageObserver arg3) {
        return target.drawImage(arg0, arg1, arg2, arg3);
    }

    /**
     * The image is passed through the filter before being drawn at (arg2, arg3).
     */
    @Override
    public void drawImage(java.awt.image.BufferedImage arg0, java.awt.image.BufferedImageOp arg1, int arg2, int arg3) {
        target.drawImage(arg0, arg1, arg2, arg3);
    }

    @Override
    public void drawLine(int arg0, int arg1, int arg2, int arg3) {
        target.drawLine(arg0, arg1, arg2, arg3);
    }

    @Override
    public void drawOval(int arg0, int arg1, int arg2, int arg3) {
        target.drawOval(arg0, arg1, arg2, arg3);
    }

    /**
     * Joins the last point back to the first, while drawPolyline below leaves the outline open;
     * only the first arg2 points of the arrays are used.
     */
    @Override
    public void drawPolygon(int[] arg0, int[] arg1, int arg2) {
        target.drawPolygon(arg0, arg1, arg2);
    }

    @Override
    public void drawPolyline(int[] arg0, int[] arg1, int arg2) {
        target.drawPolyline(arg0, arg1, arg2);
    }

    @Override
    public void drawRenderableImage(java.awt.image.renderable.RenderableImage arg0, java.awt.geom.AffineTransform arg1) {
        target.drawRenderableImage(arg0, arg1);
    }

    @Override
    public void drawRenderedImage(java.awt.image.RenderedImage arg0, java.awt.geom.AffineTransform arg1) {
        target.drawRenderedImage(arg0, arg1);
    }

    @Override
    public void drawRoundRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        target.drawRoundRect(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * With drawGlyphVector above, one of five text entry points; a subclass collecting all drawn
     * text has to override every one of them.
     */
    @Override
    public void drawString(String arg0, float arg1, float arg2) {
        target.drawString(arg0, arg1, arg2);
    }

    @Override
    public void drawString(String arg0, int arg1, int arg2) {
        target.drawString(arg0, arg1, arg2);
    }

    @Override
    public void drawString(java.text.AttributedCharacterIterator arg0, float arg1, float arg2) {
        target.drawString(arg0, arg1, arg2);
    }

    @Override
    public void drawString(java.text.AttributedCharacterIterator arg0, int arg1, int arg2) {
        target.drawString(arg0, arg1, arg2);
    }

    @Override
    public void draw(java.awt.Shape arg0) {
        target.draw(arg0);
    }

    @Override
    public void fillArc(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        target.fillArc(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void fillOval(int arg0, int arg1, int arg2, int arg3) {
        target.fillOval(arg0, arg1, arg2, arg3);
    }

    @Override
    public void fillPolygon(int[] arg0, int[] arg1, int arg2) {
        target.fillPolygon(arg0, arg1, arg2);
    }

    @Override
    public void fillRect(int arg0, int arg1, int arg2, int arg3) {
        target.fillRect(arg0, arg1, arg2, arg3);
    }

    @Override
    public void fillRoundRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        target.fillRoundRect(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void fill(java.awt.Shape arg0) {
        target.fill(arg0);
    }

    @Override
    public java.awt.Color getBackground() {
        return target.getBackground();
    }

    @Override
    public java.awt.Rectangle getClipBounds() {
        // Null when the target has no clip set, as with getClip below.
        return target.getClipBounds();
    }

    @Override
    public java.awt.Shape getClip() {
        return target.getClip();
    }

    @Override
    public java.awt.Color getColor() {
        return target.getColor();
    }

    @Override
    public java.awt.Composite getComposite() {
        return target.getComposite();
    }

    @Override
    public java.awt.GraphicsConfiguration getDeviceConfiguration() {
        return target.getDeviceConfiguration();
    }

    @Override
    public java.awt.FontMetrics getFontMetrics(java.awt.Font arg0) {
        return target.getFontMetrics(arg0);
    }

    @Override
    public java.awt.font.FontRenderContext getFontRenderContext() {
        return target.getFontRenderContext();
    }

    @Override
    public java.awt.Font getFont() {
        return target.getFont();
    }

    @Override
    public java.awt.Paint getPaint() {
        return target.getPaint();
    }

    @Override
    public Object getRenderingHint(java.awt.RenderingHints.Key arg0) {
        return target.getRenderingHint(arg0);
    }

    @Override
    public java.awt.RenderingHints getRenderingHints() {
        return target.getRenderingHints();
    }

    @Override
    public java.awt.Stroke getStroke() {
        return target.getStroke();
    }

    /**
     * The target hands back a copy, so changing the returned transform does not move later
     * drawing; use setTransform or transform for that.
     */
    @Override
    public java.awt.geom.AffineTransform getTransform() {
        return target.getTransform();
    }

    /**
     * Tests, in device space, whether the shape (its stroked outline when arg2 is true) touches
     * the rectangle.
     */
    @Override
    public boolean hit(java.awt.Rectangle arg0, java.awt.Shape arg1, boolean arg2) {
        return target.hit(arg0, arg1, arg2);
    }

    /**
     * Rotates by arg0 radians about the point (arg1, arg2), the same as translating there,
     * rotating and translating back.
     */
    @Override
    public void rotate(double arg0, double arg1, double arg2) {
        target.rotate(arg0, arg1, arg2);
    }

    @Override
    public void rotate(double arg0) {
        target.rotate(arg0);
    }

    @Override
    public void scale(double arg0, double arg1) {
        target.scale(arg0, arg1);
    }

    @Override
    public void setBackground(java.awt.Color arg0) {
        target.setBackground(arg0);
    }

    @Override
    public void setClip(int arg0, int arg1, int arg2, int arg3) {
        target.setClip(arg0, arg1, arg2, arg3);
    }

    @Override
    public void setClip(java.awt.Shape arg0) {
        target.setClip(arg0);
    }

    @Override
    public void setColor(java.awt.Color arg0) {
        target.setColor(arg0);
    }

    @Override
    public void setComposite(java.awt.Composite arg0) {
        target.setComposite(arg0);
    }

    @Override
    public void setFont(java.awt.Font arg0) {
        target.setFont(arg0);
    }

    @Override
    public void setPaintMode() {
        target.setPaintMode();
    }

    @Override
    public void setPaint(java.awt.Paint arg0) {
        target.setPaint(arg0);
    }

    @Override
    public void setRenderingHint(java.awt.RenderingHints.Key arg0, Object arg1) {
        // Sets one hint and leaves the others as they are.
        target.setRenderingHint(arg0, arg1);
    }

    @Override
    public void setRenderingHints(java.util.Map<?, ?> arg0) {
        target.setRenderingHints(arg0);
    }

    @Override
    public void setStroke(java.awt.Stroke arg0) {
        target.setStroke(arg0);
    }

    /**
     * Replaces the whole transform, discarding any translate, scale or rotate applied so far;
     * transform below concatenates instead.
     */
    @Override
    public void setTransform(java.awt.geom.AffineTransform arg0) {
        target.setTransform(arg0);
    }

    /**
     * Switches to XOR drawing with the given alternation colour; setPaintMode above switches back
     * to overwriting.
     */
    @Override
    public void setXORMode(java.awt.Color arg0) {
        target.setXORMode(arg0);
    }

    @Override
    public void shear(double arg0, double arg1) {
        target.shear(arg0, arg1);
    }

    @Override
    public void transform(java.awt.geom.AffineTransform arg0) {
        target.transform(arg0);
    }

    @Override
    public void translate(double arg0, double arg1) {
        target.translate(arg0, arg1);
    }

    /**
     * Integer overload, kept alongside the double one because Graphics declares it separately.
     */
    @Override
    public void translate(int arg0, int arg1) {
        target.translate(arg0, arg1);
    }
}
