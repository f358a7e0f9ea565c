package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PointStore;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;

/**
 * The fill of a drawn path, resolved for the renderers: a fill (EG_FillProperties, ECMA-376 Part 1,
 * 20.1.8) with its colours taken through the slide's theme, laid on the frame of the shape it
 * belongs to. Fill types as the fill format has them: 0 none, 1 solid, 2 gradient, 3 pattern,
 * 4 picture.
 * <p>
 * The frame is the shape's box, the frame rectangle the bounds of the path drawn (the frame when
 * there is no path), the fill rectangle the part a picture is stretched over (a:fillRect). A
 * gradient has its shape (0 linear a:lin, 1 rect, 2 circle, 3 shape: a:path@path), its direction
 * (the corner of a:fillToRect the path gradient starts from: 0 top left, 1 top right, 2 bottom
 * left, 3 bottom right, 4 centre), its angle (a:lin@ang, degrees), the focus rectangle
 * (a:fillToRect) and the tile rectangle (a:tileRect), both as fractions of the frame. The
 * renderers number the gradient direction 1 for linear and 2 to 6 for the path directions.
 */
public class ShapeFill {
    private LineBinding binding;
    private EffectList2 owner;
    private byte fillType;
    private Color2 foreColor = Color2.Empty;
    private Color2 backColor = Color2.Empty;
    private boolean rotateWithShape = true;
    private byte fillMode = 1;

    private FloatRectangle frame = new FloatRectangle();
    private FloatRectangle frameRect = new FloatRectangle();
    private FloatRectangle fillRect = new FloatRectangle();
    private FloatRectangle imageBounds = new FloatRectangle();

    private byte gradientShape;
    private int gradientDirection = 4;
    private int gradientDirection2 = 1;
    private float gradientAngle;
    private int gradientColorType;
    private int gradientDegree;
    private int gradientFocus;
    private SortedList<Float, Color2> stops;
    private final RelativeRect tileTransform = new RelativeRect();
    private final RelativeRect gradientTransform = new RelativeRect();

    private byte patternStyle;
    private PatternFill2 pattern;

    private ImageContainer picture;
    private int pictureMode = 1;
    private FloatRectangle pictureCropRect = new FloatRectangle(0, 0, 1, 1);
    private int alignment;
    private int tileFlip;
    private float scaleX = 1;
    private float scaleY = 1;
    private float offsetX;
    private float offsetY;

    private Object brushCache;

    /** A solid fill of the colour, on no frame. */
    public ShapeFill(Color2 color) {
        this.fillType = 1;
        this.foreColor = color.copy();
        this.backColor = color.copy();
    }

    /** A solid fill of the colour, on no frame. */
    public ShapeFill(Color color) {
        this(Color2.fromArgb(color.toArgb()));
    }

    /** No fill yet, on the shape of the binding; the line styles apply theirs in turn. */
    ShapeFill(LineBinding binding) {
        this.fillType = 0;
        bind(binding);
    }

    /**
     * The fill (a fill format, `ILineFormat`, or a resolved one, `FillFormatInterface`) on the
     * shape of the binding, its scheme colours taken from the binding's colour context.
     */
    ShapeFill(LineBinding binding, Object fill) {
        bind(binding);
        resolve(fill, null);
    }

    /** The fill of a line, on the shape of the binding; the index is the line's part (0 the line). */
    ShapeFill(LineBinding binding, Object fill, int index) {
        this(binding, fill);
    }

    /**
     * The fill of a path of a shape's geometry (a:path): fillMode is its @fill, 0 none, 1 norm,
     * 2 lighten, 3 lightenLess, 4 darken, 5 darkenLess (ST_PathFillMode, 20.1.10.37), applied to
     * the fill's colours; the effects are the shape's effect list.
     */
    ShapeFill(LineBinding binding, Object fill, byte fillMode, EffectList2 effects) {
        bind(binding);
        this.owner = effects;
        this.fillMode = fillMode;
        resolve(fill, null);
    }

    /** The fill (a picture fill, mostly) of a shape with its effect list. */
    ShapeFill(LineBinding binding, EffectList2 effects, Object fill) {
        bind(binding);
        this.owner = effects;
        resolve(fill, null);
    }

    private ShapeFill(ShapeFill source) {
        this.binding = source.binding;
        this.owner = source.owner;
        this.fillType = source.fillType;
        this.foreColor = source.foreColor.copy();
        this.backColor = source.backColor.copy();
        this.rotateWithShape = source.rotateWithShape;
        this.fillMode = source.fillMode;
        this.frame = source.frame.copy();
        this.frameRect = source.frameRect.copy();
        this.fillRect = source.fillRect.copy();
        this.imageBounds = source.imageBounds.copy();
        this.gradientShape = source.gradientShape;
        this.gradientDirection = source.gradientDirection;
        this.gradientDirection2 = source.gradientDirection2;
        this.gradientAngle = source.gradientAngle;
        this.gradientColorType = source.gradientColorType;
        this.gradientDegree = source.gradientDegree;
        this.gradientFocus = source.gradientFocus;
        this.stops = source.stops;
        this.tileTransform.copyFrom(source.tileTransform);
        this.gradientTransform.copyFrom(source.gradientTransform);
        this.patternStyle = source.patternStyle;
        this.pattern = source.pattern;
        this.picture = source.picture;
        this.pictureMode = source.pictureMode;
        this.pictureCropRect = source.pictureCropRect.copy();
        this.alignment = source.alignment;
        this.tileFlip = source.tileFlip;
        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
        this.offsetX = source.offsetX;
        this.offsetY = source.offsetY;
    }

    private void bind(LineBinding value) {
        this.binding = value;
        LineContext context = value == null ? null : value.getContext();
        if (context != null) {
            frame = new FloatRectangle(context.getX(), context.getY(), context.getWidth(), context.getHeight());
        }
        GraphicsPath path = value == null ? null : value.getShape();
        frameRect = path != null && path.getPointCount() > 0 ? path.getBounds3().copy() : frame.copy();
        fillRect = frameRect.copy();
    }

    /** Takes the fill of a line style over the one held, its placeholder colour from arrowStyle. */
    final void applyShapeFill(LineBinding binding, ArrowStyleState[] arrowStyle, Object fill) {
        if (fill == null) {
            return;
        }
        if (binding != null && binding != this.binding) {
            bind(binding);
        }
        resolve(fill, arrowStyle != null && arrowStyle.length > 0 ? arrowStyle[0] : null);
    }

    private void resolve(Object fill, ArrowStyleState phClr) {
        ColorContext context = binding == null ? null : binding.getPaint();
        if (fill instanceof ILineFormat) {
            ILineFormat format = (ILineFormat) fill;
            if (format.getFillType() == -1) {
                return;
            }
            fillType = format.getFillType();
            rotateWithShape = format.getRotateWithShape() != 0;
            switch (fillType) {
                case 1:
                    foreColor = colorOf(format.getSolidFillColor(), context, phClr);
                    backColor = foreColor.copy();
                    break;
                case 2:
                    resolveGradient(format.getGradient(), context, phClr);
                    break;
                case 3:
                    if (format.getPattern() instanceof PatternFill2) {
                        pattern = (PatternFill2) format.getPattern();
                        patternStyle = pattern.getPatternStyle();
                        foreColor = colorOf(pattern.getForeColorFormat(), context, phClr);
                        backColor = colorOf(pattern.getBackColorFormat(), context, phClr);
                    }
                    break;
                case 4:
                    if (format.getPictureFormat() instanceof PictureFillFormat) {
                        resolvePicture((PictureFillFormat) format.getPictureFormat());
                    }
                    break;
                default:
                    break;
            }
        } else if (fill instanceof FillFormatInterface) {
            FillFormatInterface format = (FillFormatInterface) fill;
            if (format.getFillType() == -1) {
                return;
            }
            fillType = format.getFillType();
            rotateWithShape = format.getRotateWithShape();
            if (format.getSolidFillColor() != null) {
                foreColor = Color2.fromColor(format.getSolidFillColor());
                backColor = foreColor.copy();
            }
        }
        foreColor = applyFillMode(foreColor);
        backColor = applyFillMode(backColor);
        if (stops != null) {
            SortedList<Float, Color2> moded = new SortedList<Float, Color2>(stops.size());
            for (int i = 0; i < stops.size(); i++) {
                moded.addItem(stops.getKeyCollectionView().get_Item(i), applyFillMode(stops.getValueCollectionView().get_Item(i)));
            }
            stops = moded;
        }
    }

    private static Color2 colorOf(IColorFormat color, ColorContext context, ArrowStyleState phClr) {
        if (color instanceof ColorFormat) {
            return ((ColorFormat) color).getColorFor(context, phClr);
        }
        return Color2.Empty;
    }

    private void resolveGradient(GradientFormatSource source, ColorContext context, ArrowStyleState phClr) {
        if (!(source instanceof GradientFormat)) {
            return;
        }
        GradientFormat gradient = (GradientFormat) source;
        gradientShape = gradient.getGradientShape() < 0 ? 0 : gradient.getGradientShape();
        gradientDirection = gradient.getGradientDirection() < 0 ? 4 : gradient.getGradientDirection();
        gradientDirection2 = gradientShape == 0 ? 1 : gradientDirection + 2;
        gradientAngle = gradient.getLinearGradientAngle();
        tileFlip = gradient.getTileFlip() < 0 ? 0 : gradient.getTileFlip();
        tileTransform.copyFrom(gradient.getScaleTransform());
        gradientTransform.copyFrom(gradient.getTileTransform());
        stops = gradient.findStop(context, phClr);
        if (stops != null && stops.size() > 0) {
            foreColor = stops.getValueCollectionView().get_Item(0).copy();
            backColor = stops.getValueCollectionView().get_Item(stops.size() - 1).copy();
        }
    }

    private void resolvePicture(PictureFillFormat format) {
        IFillSettings settings = format.getFillSettings();
        picture = settings == null ? null : settings.getImage();
        pictureMode = format.getPictureFillMode();
        float left = format.getCropLeft() / 100f;
        float top = format.getCropTop() / 100f;
        float right = format.getCropRight() / 100f;
        float bottom = format.getCropBottom() / 100f;
        pictureCropRect = new FloatRectangle(left, top, 1 - left - right, 1 - top - bottom);
        if (picture != null) {
            imageBounds = new FloatRectangle(0, 0, picture.getWidth(), picture.getHeight());
        }
        PictureFillValue value = format.getPictureFill();
        if (pictureMode == 1) {
            // a:stretch/a:fillRect: the part of the frame the picture is stretched over
            fillRect = value.getFirstOffset().transformRect(frameRect.copy());
        } else {
            // a:tile: offset, scale and alignment of the tiles
            EffectSettings tile = format.getEffectSettings();
            alignment = tile.getRefPoint();
            scaleX = tile.getScaleX();
            scaleY = tile.getScaleY();
            offsetX = tile.getTileWidth();
            offsetY = tile.getTileHeight();
        }
    }

    /**
     * The colour as a path fill mode leaves it: lighten and darken move its lightness toward white
     * or black by 40% (lightenLess and darkenLess by 20%).
     */
    private Color2 applyFillMode(Color2 color) {
        float amount;
        switch (fillMode) {
            case 2: amount = 0.4f; break;
            case 3: amount = 0.2f; break;
            case 4: amount = -0.4f; break;
            case 5: amount = -0.2f; break;
            default: return color;
        }
        int alpha = color.getAlpha() & 0xff;
        float[] hsl = toHsl(color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff);
        hsl[2] = amount > 0 ? hsl[2] * (1 - amount) + amount : hsl[2] * (1 + amount);
        int[] rgb = toRgb(hsl[0], hsl[1], hsl[2]);
        return Color2.fromArgb(alpha, rgb[0], rgb[1], rgb[2]);
    }

    private static float[] toHsl(int r, int g, int b) {
        float rf = r / 255f, gf = g / 255f, bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float l = (max + min) / 2;
        float h = 0, s = 0;
        if (max != min) {
            float d = max - min;
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            if (max == rf) {
                h = (gf - bf) / d + (gf < bf ? 6 : 0);
            } else if (max == gf) {
                h = (bf - rf) / d + 2;
            } else {
                h = (rf - gf) / d + 4;
            }
            h /= 6;
        }
        return new float[]{h, s, l};
    }

    private static int[] toRgb(float h, float s, float l) {
        if (s == 0) {
            int v = Math.round(l * 255);
            return new int[]{v, v, v};
        }
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        return new int[]{Math.round(hue(p, q, h + 1f / 3) * 255), Math.round(hue(p, q, h) * 255),
                Math.round(hue(p, q, h - 1f / 3) * 255)};
    }

    private static float hue(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1f / 6) return p + (q - p) * 6 * t;
        if (t < 0.5f) return q;
        if (t < 2f / 3) return p + (q - p) * (2f / 3 - t) * 6;
        return p;
    }

    /** A copy with its own frame and colours. */
    final ShapeFill cloneState() {
        return new ShapeFill(this);
    }

    /** A copy laid on other bounds (a table cell's). */
    final ShapeFill cloneWith(ShapeBounds bounds) {
        ShapeFill copy = new ShapeFill(this);
        copy.frame = new FloatRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        copy.frameRect = copy.frame.copy();
        copy.fillRect = copy.frame.copy();
        return copy;
    }

    public final void dispose() {
        if (picture != null) {
            picture.dispose();
        }
        brushCache = null;
    }

    /** The shape binding the fill is laid on. */
    final LineBinding getOwnerShape() {
        return binding;
    }

    /** The effect list of the shape (its fill overlay blends over the fill). */
    final EffectList2 getOwner() {
        return owner;
    }

    public final byte getFillType() {
        return fillType;
    }

    public final void setFillType(byte value) {
        fillType = value;
    }

    public final Color2 getForeColor() {
        return foreColor;
    }

    public final Color getForeColor2() {
        return foreColor.getColorValue();
    }

    public final void setForeColor(Color value) {
        foreColor = Color2.fromArgb(value.toArgb());
    }

    public final Color2 getBackColor() {
        return backColor;
    }

    public final Color getBackColor2() {
        return backColor.getColorValue();
    }

    /** The shape's box. */
    public final FloatRectangle getFrame() {
        return frame;
    }

    /** Takes the rectangle as the shape's box. */
    public final void copyFrameTo(FloatRectangle value) {
        frame = value.copy();
    }

    public final void setFrameWidth(float value) {
        frame.setWidth(value);
    }

    public final void setFrameHeight(float value) {
        frame.setHeight(value);
    }

    /** The bounds of the path drawn. */
    public final FloatRectangle getFrameRect() {
        return frameRect;
    }

    public final void setFrameRect(FloatRectangle value) {
        frameRect = value.copy();
    }

    /** The part of the frame a picture is stretched over (a:fillRect). */
    public final FloatRectangle getFillRect() {
        return fillRect;
    }

    /** Takes the rectangle as the fill rectangle. */
    public final void copyFillRectTo(FloatRectangle value) {
        fillRect = value.copy();
    }

    public final void setFillRectSize(float width, float height) {
        fillRect.setWidth(width);
        fillRect.setHeight(height);
    }

    public final void scaleFillRect(float sx, float sy) {
        fillRect = new FloatRectangle(fillRect.getX() * sx, fillRect.getY() * sy, fillRect.getWidth() * sx, fillRect.getHeight() * sy);
    }

    /** The centre the shape rotates and flips about. */
    public final FloatPoint getCenter() {
        LineContext context = binding == null ? null : binding.getContext();
        return context != null ? new FloatPoint(context.getCenterX(), context.getCenterY())
                : new FloatPoint(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight() / 2);
    }

    /** The rotation of the shape, degrees. */
    public final float getRotationCopy() {
        LineContext context = binding == null ? null : binding.getContext();
        return context == null ? 0 : context.getRotation();
    }

    /** The rotation of the fill: the shape's when the fill rotates with it (rotWithShape). */
    public final float getRotation2() {
        return rotateWithShape ? getRotationCopy() : 0;
    }

    public final boolean isFlipH() {
        LineContext context = binding == null ? null : binding.getContext();
        return context != null && context.getFlipH() != 0;
    }

    public final boolean isFlipV() {
        LineContext context = binding == null ? null : binding.getContext();
        return context != null && context.getFlipV() != 0;
    }

    /** The path drawn. */
    public final GraphicsPath getTileSource() {
        return binding == null ? null : binding.getShape();
    }

    /** The path drawn, whose bounds the fill is measured on. */
    public final GraphicsPath getTileSourceRect() {
        return getTileSource();
    }

    public final int getGradientShape2() {
        return gradientShape;
    }

    public final int getGradientType() {
        return gradientShape;
    }

    public final int getGradientDirection2() {
        return gradientDirection2;
    }

    public final void setGradientDirection(int value) {
        gradientDirection2 = value;
    }

    public final int getPatternKind() {
        return gradientDirection;
    }

    /** The angle of a linear gradient (a:lin@ang), degrees. */
    public final float getGradientAngle() {
        return gradientAngle;
    }

    public final float getStartAngle() {
        return gradientAngle;
    }

    /** 0 for two colours; 1 for one colour, the second made from it by the degree. */
    public final int getGradientColorType() {
        return gradientColorType;
    }

    public final int getGradientDegree() {
        return gradientDegree;
    }

    /** The focus of a two-colour blend, percent; a negative focus swaps the colours. */
    public final int getGradientFlags() {
        return gradientFocus;
    }

    /** The focus rectangle (a:fillToRect), fractions of the frame. */
    public final RelativeRect getTileTransform() {
        return tileTransform;
    }

    /** The tile rectangle of a gradient (a:tileRect), fractions of the frame. */
    public final RelativeRect getGradientTransform() {
        return gradientTransform;
    }

    public final RelativeRect getTransform() {
        return gradientTransform;
    }

    /** The gradient stops, their colours resolved; null for fewer than two stops. */
    public final SortedList<Float, Color2> getCustomStops() {
        return stops;
    }

    /** The gradient stops as drawing colours; keepAlpha false makes them opaque. */
    public final SortedList<Float, Color> getResolvedStops(boolean keepAlpha) {
        if (stops == null) {
            return null;
        }
        SortedList<Float, Color> result = new SortedList<Float, Color>(stops.size());
        for (int i = 0; i < stops.size(); i++) {
            Color2 c = stops.getValueCollectionView().get_Item(i);
            result.addItem(stops.getKeyCollectionView().get_Item(i),
                    keepAlpha ? c.getColorValue() : Color.fromArgb(255, c.getRed() & 0xff, c.getGreen() & 0xff, c.getBlue() & 0xff));
        }
        return result;
    }

    /** The gradient stops, or the two colours at 0 and 1 without them. */
    public final SortedList<Float, Color> getGradientStops() {
        SortedList<Float, Color> result = getResolvedStops(true);
        if (result == null) {
            result = new SortedList<Float, Color>(2);
            result.set_Item(0f, foreColor.getColorValue());
            result.set_Item(1f, backColor.getColorValue());
        }
        return result;
    }

    /** The colours and positions of the stops; null without stops. */
    static PointStore toStopArray(SortedList<Float, Color> stops) {
        if (stops == null) {
            return null;
        }
        PointStore store = new PointStore(stops.size());
        Color2[] colors = new Color2[stops.size()];
        float[] positions = new float[stops.size()];
        for (int i = 0; i < stops.size(); i++) {
            positions[i] = stops.getKeyCollectionView().get_Item(i);
            colors[i] = Color2.fromArgb(stops.getValueCollectionView().get_Item(i).toArgb());
        }
        store.setPoints(colors);
        store.setValues(positions);
        return store;
    }

    /** The rectangle on whole pixels: its left and top rounded down, right and bottom up. */
    static FloatRectangle toPixelRect(FloatRectangle rect) {
        float left = (float) Math.floor(rect.getX());
        float top = (float) Math.floor(rect.getY());
        float right = (float) Math.ceil(rect.getX() + rect.getWidth());
        float bottom = (float) Math.ceil(rect.getY() + rect.getHeight());
        return new FloatRectangle(left, top, right - left, bottom - top);
    }

    /** The preset pattern (ST_PresetPatternVal by the pattern style code). */
    public final byte getPatternStyle() {
        return patternStyle;
    }

    /** The pattern's 8x8 cell in its two colours. */
    public final Bitmap getPatternImage() {
        return PatternTable.createBitmap(false, patternStyle, foreColor, backColor);
    }

    /** 1 stretch (a:stretch), 0 tile (a:tile). */
    public final int getPictureMode() {
        return pictureMode;
    }

    public final int getTileMode() {
        return pictureMode;
    }

    /** The tile alignment (a:tile@algn): 0 top left ... 8 bottom right. */
    public final int getAlignment() {
        return alignment;
    }

    public final int getPictureAlignCopy() {
        return alignment;
    }

    /** How tiles repeat (a:tile@flip): 0 none, 1 x, 2 y, 3 both. */
    public final int getAlphaIndex() {
        return tileFlip;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final float getTileScaleX() {
        return scaleX;
    }

    public final float getTileScaleY() {
        return scaleY;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final float getTileOffsetX() {
        return offsetX;
    }

    public final float getTileOffsetY() {
        return offsetY;
    }

    /** The first tile: at the frame's corner moved by the offsets, the picture's size scaled. */
    public final FloatRectangle getScaledBounds(float scale) {
        return new FloatRectangle((frameRect.getX() + offsetX) * scale, (frameRect.getY() + offsetY) * scale,
                imageBounds.getWidth() * scaleX * scale, imageBounds.getHeight() * scaleY * scale);
    }

    /** The part of the picture kept (a:srcRect), fractions of the picture. */
    public final FloatRectangle getPictureCropRect() {
        return pictureCropRect;
    }

    /** The picture's bounds, pixels. */
    public final FloatRectangle getImageBounds() {
        return imageBounds;
    }

    public final void setImageBounds(FloatRectangle value) {
        imageBounds = value.copy();
    }

    /** The picture's bytes as stored. */
    public final byte[] getPictureBytes() {
        return picture == null ? null : picture.getBinaryData();
    }

    /** The picture decoded. */
    public final ImageEncoder getPictureBitmap() {
        return picture == null ? null : picture.cloneImage();
    }

    /** The key the picture is shared by: the checksum of its bytes. */
    public final String getPictureId() {
        return picture == null ? "" : Long.toHexString(picture.computeHash() & 0xFFFFFFFFL);
    }

    /** A paint made from this fill, kept for the next drawing of the same fill. */
    public final Object getBrushCache() {
        return brushCache;
    }

    public final void cacheBrush(Object brush) {
        brushCache = brush;
    }
}
