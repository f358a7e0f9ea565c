package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.region.ColorBrush;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

public final class Pen implements DeepCloneable {
    public static final float[] DASH_LONG = new float[]{18, 6};
    public static final float[] DASH_DOT = new float[]{9, 6, 3, 6};
    public static final float[] DASH_DOT_DOT = new float[]{9, 3, 3, 3, 3, 3};
    public static final float[] DASH_SHORT = new float[]{3, 3};

    // Zero-width stroke used when the pen's brush is null.
    static final Stroke SOLID_STROKE = new BasicStroke(0);

    // Fully transparent color.
    static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    /**
     * Pen stroke implementation.
     */
    Stroke stroke;

    /**
     * Pen color.
     */
    Paint paint;

    /**
     * Brush style for more complex pens.
     */
    Brush brush = null;

    /**
     * When set, the stroke is applied without rescaling to the device transform.
     */
    boolean customStroke = false;

    /**
     * Creates a stroke for the given pen style and width.
     *
     * @param penStyle Pen style bits.
     * @param penWidth Pen width.
     * @return Stroke matching the style.
     */
    public static Stroke createStroke(final int penStyle, int penWidth) {
        float miterLimit = 10f;

        float[] dashArray = null;

        switch (penStyle & 0xF) {
            case 1:
                dashArray = DASH_LONG.clone();
                break;
            case 2:
                dashArray = DASH_SHORT.clone();
                break;
            case 3:
                dashArray = DASH_DOT.clone();
                break;
            case 4:
                dashArray = DASH_DOT_DOT.clone();
                break;
            case 5:
                return new EmptyStroke();
        }

        int lineCap;
        int lineJoin;

        if ((penStyle & 0x10000) == 0 && penWidth < 2) {
            lineCap = BasicStroke.CAP_BUTT;
            lineJoin = BasicStroke.JOIN_BEVEL;
        } else {
            // end cap bits
            switch (penStyle & 0xF00) {
                case 0x100:
                    lineCap = BasicStroke.CAP_SQUARE;
                    break;
                case 0x200:
                    lineCap = BasicStroke.CAP_BUTT;
                    break;
                default:
                    lineCap = BasicStroke.CAP_ROUND;
                    break;
            }
            // line join bits
            switch (penStyle & 0xF000) {
                case 0x1000:
                    lineJoin = BasicStroke.JOIN_BEVEL;
                    break;
                case 0x2000:
                    lineJoin = BasicStroke.JOIN_MITER;
                    break;
                default:
                    lineJoin = BasicStroke.JOIN_ROUND;
                    break;
            }
            if (penWidth == 0) {
                penWidth = 1;
            }
        }
        return new BasicStroke(
                penWidth,
                lineCap,
                lineJoin,
                miterLimit,
                dashArray,
                0);
    }

    /**
     * Instantiate Pen object from a stroke and a color.
     *
     * @param stroke Pen stroke.
     * @param color  Pen color.
     */
    public Pen(final Stroke stroke, final Color color) {
        if (stroke instanceof EmptyStroke) {
            this.paint = TRANSPARENT;
        } else if (stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineWidth() > 1f) {
            this.customStroke = true;
        }
        this.stroke = stroke;
        this.paint = color;
    }

    /**
     * Instantiate Pen object from a record's pen definition.
     *
     * @param penStyle     Pen style from record.
     * @param penWidth     Pen width
     * @param colorBrush   ColorBrush containing pen color
     * @param styleEntries User-style pattern
     * @param bmpImage     BmpImage containing texture if pen based with it
     */
    public Pen(final int penStyle, int penWidth, final ColorBrush colorBrush, final int[] styleEntries, final BmpImage bmpImage) throws RenderException {

        if ((penStyle & 0xF) == 5) {
            this.stroke = new EmptyStroke();
            this.paint = TRANSPARENT;
            return;
        }

        float miterLimit = 10f;

        float[] dashArray = null;

        switch (penStyle & 0xF) {
            case 1:
                dashArray = DASH_LONG.clone();
                break;
            case 2:
                dashArray = DASH_SHORT.clone();
                break;
            case 3:
                dashArray = DASH_DOT.clone();
                break;
            case 4:
                dashArray = DASH_DOT_DOT.clone();
                break;
            case 8:
                // PS_ALTERNATE: every other pixel
                dashArray = new float[]{1, 1};
                break;
            case 7:
                if (styleEntries == null) {
                    throw new InvalidParameterException("PS_USERSTYLE pen require not null styleEntries array.");
                }
                // user style entries are given relative to the pen width
                dashArray = new float[styleEntries.length];
                float length = (float) (penWidth > 0 ? penWidth : 1);
                for (int i = 0; i < styleEntries.length; i++) {
                    dashArray[i] = (float) styleEntries[i] / length;
                }
                break;
        }

        int lineCap = BasicStroke.CAP_ROUND;
        int lineJoin = BasicStroke.JOIN_ROUND;

        if ((penStyle & 0x10000) != 0 || penWidth >= 2) {
            this.customStroke = true;

            switch (colorBrush.getStyle()) {
                case 0:
                    this.paint = colorBrush.getColor();
                    break;
                case 1:
                    this.stroke = SOLID_STROKE;
                    this.paint = TRANSPARENT;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (bmpImage == null) {
                        throw new InvalidParameterException("Pattern == null on creating pattern based pen.");
                    }
                    this.brush = new TextureBrush(bmpImage.getImage());
                    break;
                default:
                    // other brush styles
                    this.brush = colorBrush.toBrush();
                    break;
            }


            // scale dash pattern by pen width
            if (dashArray != null && penWidth > 0) {
                for (int i = 0; i < dashArray.length; i++) {
                    dashArray[i] *= (float) penWidth;
                }
            }

            // end cap bits
            switch (penStyle & 0xF00) {
                case 0x100:
                    lineCap = BasicStroke.CAP_SQUARE;
                    break;
                case 0x200:
                    lineCap = BasicStroke.CAP_BUTT;
                    break;
            }
            // line join bits
            switch (penStyle & 0xF000) {
                case 0x1000:
                    if (lineCap == BasicStroke.CAP_BUTT) {
                        lineJoin = BasicStroke.JOIN_MITER;
                        miterLimit = 1;
                    } else {
                        lineJoin = BasicStroke.JOIN_BEVEL;
                    }
                    break;
                case 0x2000:
                    lineJoin = BasicStroke.JOIN_MITER;
                    break;
            }
        } else {
            this.paint = colorBrush.getColor();
            penWidth = 1;
            lineCap = BasicStroke.CAP_BUTT;
            lineJoin = BasicStroke.JOIN_BEVEL;
        }

        if (penWidth == 0) {
            penWidth = 1;
        }
        this.stroke = new BasicStroke(
                penWidth,
                lineCap,
                lineJoin,
                miterLimit,
                dashArray,
                0);
    }

    /**
     * Pass to rendering engine.
     *
     * @param renderer Renderer which used as source environment.
     */
    public void draw(final GraphicsStateRenderer renderer) {
        Graphics2D graphics = renderer.getGraphics();

        if (!(this.stroke instanceof BasicStroke)) {
            graphics.setStroke(this.stroke);
        } else {
            BasicStroke bs = (BasicStroke) this.stroke;

            float[] dash = bs.getDashArray();
            float width = bs.getLineWidth();

            if (!this.customStroke) {
                if (dash != null) {
                    float dpiX = (float) Math.sqrt(Math.abs(graphics.getTransform().getDeterminant()));
                    if (dpiX < 0.0001f) {
                        dpiX = 0.0001f;
                    }
                    width = 1f / dpiX;
                    // the dashes are of device pixels as the width below is: the page's and the
                    // world's scale, which the shape is drawn through, taken back out
                    float dashScale = width;
                    if (renderer.getState().transform != null) {
                        dashScale *= (float) Math.sqrt(Math.abs(renderer.getState().transform.getDeterminant()));
                    }
                    for (int i = 0; i < dash.length; i++) {
                        dash[i] *= dashScale;
                    }
                }
                if (renderer.getState().transform != null) {
                    width *= (float) Math.sqrt(Math.abs(renderer.getState().transform.getDeterminant()));
                }
            }

            graphics.setStroke(new BasicStroke(
                    width,
                    bs.getEndCap(),
                    bs.getLineJoin(),
                    renderer.getState().miterLimit,
                    dash,
                    bs.getDashPhase()));
        }

        if (this.brush != null) {
            this.brush.paint(renderer);
        } else if (this.paint != null) {
            if (this.paint instanceof Color) {
                graphics.setPaint(renderer.mapColor((Color) this.paint));
            } else {
                graphics.setPaint(this.paint);
            }
        }
    }

    /** The stroke the pen draws with, in logical units. */
    public Stroke getStroke() {
        return this.stroke;
    }

    public boolean isCustomStroke() {
        return this.customStroke;
    }

    public Paint getPaint() {
        return this.paint;
    }

    /**
     * Produce complete clone of pen, with properly copied paint and brush.
     *
     * @return Cloned pen.
     */
    @Override
    public Object deepClone() {
        Pen result = new Pen(this.stroke, (Color) this.paint);
        if (this.paint instanceof Color) {
            result.paint = new Color(((Color) this.paint).getRed(),
                    ((Color) this.paint).getGreen(),
                    ((Color) this.paint).getBlue(),
                    ((Color) this.paint).getAlpha());
        }
        result.brush = this.brush != null ? (Brush) this.brush.deepClone() : null;
        result.customStroke = this.customStroke;
        return result;
    }
}
