/*
 * Wraps a shape's fill and picks its backing object on every call through getFillImpl. When the
 * shape's markup language is 1, the backing object is a SolidFill that this object creates on
 * first use and keeps. Otherwise it is the fill that the shape's FillSource holds. Most getters
 * and setters just delegate to that object. Gradient, style and transparency values exist only for
 * the SolidFill and come back as 0 or false otherwise, while getFillKind maps the other format's
 * fill type to a kind code. The attribute getters at the end read raw shape attributes by numeric
 * key and fall back to a default when the value is missing or of another type.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.util.ColorUtils;

import java.awt.Color;

public class FillFormat2
{
    /**
     * Assigned once in the constructor; isNewFormat reads it on every call, so it must be set
     * before any fill is fetched.
     */
    private AutoShape shape;
    /**
     * Used only when the markup language is 1; stays null until getFillImpl first needs it.
     */
    private FillBase fillImpl;
    
    /**
     * Fetching the fill here creates the SolidFill in the markup-1 format and links it back to the
     * shape; the shape field must be assigned first because getFillImpl reads it.
     */
    FillFormat2(final AutoShape shape) {
        this.shape = shape;
        this.getFillImpl().setShape(this.shape);
    }
    
    final void setImageBytes(final byte[] imageBytes) {
        this.getFillImpl().setImageBytes(imageBytes);
    }
    
    public Color getColor() {
        return Color2.toColor(this.getColorValue());
    }
    
    /**
     * Alpha below 255 is copied into the fill's opacity, e.g. alpha 128 gives 128 / 255.0 ≈ 0.502;
     * an opaque colour leaves the current opacity as it was.
     */
    public void setColor(final Color color) {
        this.setColorValue(Color2.fromColor(color));
        if (this.getColorValue().getAlpha() < 255) {
            this.getFillImpl().setOpacity(this.getColorValue().getAlpha() / 255.0);
        }
    }
    
    public double getOpacity() {
        return this.getFillImpl().getOpacity();
    }
    
    /**
     * An empty colour is replaced by the default colour first, and that setColor may itself set
     * opacity from the default's alpha; the requested opacity is applied last so it is the value
     * that stays.
     */
    public void setOpacity(final double opacity) {
        if (ColorHelper.isEmpty(this.getColor())) {
            this.setColor(ColorHelper.DEFAULT_COLOR);
        }
        this.getFillImpl().setOpacity(opacity);
    }
    
    public boolean getOn() {
        return this.getFillImpl().getOn();
    }
    
    public void setOn(final boolean on) {
        this.getFillImpl().setOn(on);
    }
    
    public byte[] getImageBytes() throws Exception {
        return this.getFillImpl().getImageBytes();
    }
    
    final Color2 getFillPaint() {
        return this.getFillImpl().getFillPaint();
    }
    
    /**
     * The fill's second colour (fillBackColor 387; white where none is set).
     */
    final Color2 getBackColorValue() {
        return this.getFillImpl().getBackColorValue();
    }

    final Color2 getColorValue() {
        return this.getFillImpl().getColorValue();
    }
    
    final void setColorValue(final Color2 colorValue) {
        this.getFillImpl().setColorValue(colorValue);
    }
    
    final boolean isTransparentFill() {
        // False outside the markup-1 format; inside it the cast holds because getFillImpl returns
        // the SolidFill there.
        return this.isNewFormat() && ((SolidFill)this.getFillImpl()).isTransparentFill();
    }
    
    final double getAngle() {
        return this.getFillImpl().getAngle();
    }
    
    final GradientStop[] getGradientStops() {
        return this.getFillImpl().getGradientStops();
    }
    
    final double getGradientAngle() {
        // Only the SolidFill carries a gradient angle; the other format reports 0.0.
        if (this.isNewFormat()) {
            return ((SolidFill)this.getFillImpl()).getGradientAngle();
        }
        return 0.0;
    }
    
    final double getGradientOffset() {
        // As with the angle, the offset is 0.0 outside the markup-1 format.
        if (this.isNewFormat()) {
            return ((SolidFill)this.getFillImpl()).getGradientOffset();
        }
        return 0.0;
    }
    
    final int getStyleCode() {
        // A style code is kept only by the SolidFill; the other format always reports 0.
        if (this.isNewFormat()) {
            return ((SolidFill)this.getFillImpl()).getStyleCode();
        }
        return 0;
    }
    
    /**
     * Outside the markup-1 format the kind is derived from the DML fill type: 0 gives 3, 4 gives
     * 1, 5 and unlisted types give 0, and 1 (a picture fill) depends on its fill mode.
     */
    final int getFillKind() {
        if (this.isNewFormat()) {
            return ((SolidFill)this.getFillImpl()).getFillKind();
        }
        final Fill fill;
        // This branch expects the shape's fill properties to be a DmlFillSource; in this format
        // they are read directly from the shape, not from the fill wrapper.
        switch ((fill = ((DmlFillSource)this.shape.getFillProperties()).getDmlFill()).getFillType()) {
            case 5: {
                return 0;
            }
            case 4: {
                return 1;
            }
            case 1: {
                final StretchInfo stretchInfo;
                // A non-null result means the picture is stretched, and its mode is turned into a
                // kind by TableLayout.mapVerticalAlign.
                if ((stretchInfo = ColorUtils.safeCast(((BlipFill)fill).getFillMode(), StretchInfo.class)) != null) {
                    return TableLayout.mapVerticalAlign(stretchInfo.getMode());
                }
                final TileInfo tileInfo;
                if ((tileInfo = ColorUtils.safeCast(((BlipFill)fill).getFillMode(), TileInfo.class)) != null) {
                    // A tiled picture gives 7 when its flag is set and 10 when it is not; a
                    // picture fill with neither a stretch nor a tile mode gives 4.
                    if (tileInfo.getFlag()) {
                        return 7;
                    }
                    return 10;
                }
                return 4;
            }
            // The default label sits before case 0, but a fill type of 0 still matches case 0 and
            // returns 3.
            default: {
                return 0;
            }
            case 0: {
                return 3;
            }
        }
    }
    
    final void setStyleCode(final int n) {
        // In the other format the call does nothing.
        if (this.isNewFormat()) {
            ((SolidFill)this.getFillImpl()).setStyleCode(n);
        }
    }
    
    final double getWidth() {
        return this.getFillImpl().getWidth();
    }
    
    /**
     * The SolidFill is created once and reused, so values set on it persist; the other format
     * fetches the fill from the shape on each call and so follows any change to the shape's
     * properties.
     */
    private FillBase getFillImpl() {
        if (this.isNewFormat()) {
            if (this.fillImpl == null) {
                this.fillImpl = new SolidFill();
            }
            return this.fillImpl;
        }
        return ((FillSource)this.shape.getFillProperties()).getFill();
    }
    
    private boolean isNewFormat() {
        return this.shape.getMarkupLanguage() == 1;
    }

    /**
     * Returns whatever the shape stores under the key, and the callers below supply their own
     * default when the value is not of the type they expect.
     */
    private Object getShapeAttr(int key) {
        return shape.fetchShapeAttr(key);
    }

    /**
     * The kind of fill (MS-ODRAW fillType 384: 0 solid, 1 pattern, 2 texture, 3 picture, 4 to 8 the
     * shades, 9 the background); 0 where none is set.
     */
    final int getFillType() {
        Object value = getShapeAttr(384);
        // A missing or non-numeric value gives 0, i.e. a solid fill.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The fill's second colour (see getBackColorValue). */
    final Color2 getBackColor() {
        return getBackColorValue();
    }

    /** Whether the fill turns with the shape (MS-ODRAW fillShape 445; on where not set). */
    final boolean getRotateWithShape() {
        Object value = getShapeAttr(445);
        // Only a stored Boolean false turns this off; a missing value or any other type reads as
        // true.
        return !(value instanceof Boolean) || ((Boolean) value).booleanValue();
    }

    /**
     * Where a shade's colours meet (MS-ODRAW fillFocus 396): a percentage from -100 to 100; 0 where
     * none is set.
     */
    final int getFocus() {
        Object value = getShapeAttr(396);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The left of the rectangle a shade starts from (fillToLeft 397, a 16.16 fraction). */
    final double getFocusLeft() {
        Object value = getShapeAttr(397);
        // The raw value is divided by 65536, so 32768 gives 0.5 and 65536 gives 1.0; a missing
        // value gives 0.0.
        return value instanceof Number ? ((Number) value).intValue() / 65536.0 : 0.0;
    }

    /** The top of the rectangle a shade starts from (fillToTop 398, a 16.16 fraction). */
    final double getFocusTop() {
        Object value = getShapeAttr(398);
        // Same conversion as getFocusLeft, e.g. 16384 gives 0.25.
        return value instanceof Number ? ((Number) value).intValue() / 65536.0 : 0.0;
    }
}
