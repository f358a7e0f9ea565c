package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The fill of a shape, a line or text (ECMA-376 Part 1, 20.1.8: the EG_FillProperties choice of
 * a:noFill, a:solidFill, a:gradFill, a:blipFill, a:pattFill and a:grpFill). The fill type selects
 * which of the held settings apply: -1 not defined, 0 no fill, 1 solid, 2 gradient, 3 pattern,
 * 4 picture, 5 group. The settings of every kind are kept, so switching the type back finds them.
 */
public class DocumentHost implements MutableFillFormat, ILineFormat, CellCollection, ColorProperties {
    /** Told of each change of the fill. */
    final ChangeNotifier<FormatChangeDelegate> childNotifier = new ChangeNotifier<FormatChangeDelegate>();
    /** Told of each change of the fill, after childNotifier. */
    final ChangeNotifier<FormatChangeEventDelegate> delegateNotifier = new ChangeNotifier<FormatChangeEventDelegate>();

    private final Composer owner;
    private byte fillType = -1;
    private byte rotateWithShape = -1;
    private final ColorFormat solidColor;
    private final GradientFormat gradient;
    private final PatternFill2 pattern;
    private final PictureFillFormat pictureFormat;
    private long version;

    public DocumentHost(Composer owner) {
        this.owner = owner;
        this.solidColor = new ColorFormat(this);
        this.gradient = new GradientFormat(this);
        this.pattern = new PatternFill2(this, new ColorFormat(this), new ColorFormat(this));
        this.pictureFormat = new PictureFillFormat(this);
    }

    @Override
    public final byte getFillType() {
        return fillType;
    }

    @Override
    public final void setFillType(byte value) {
        if (fillType != value) {
            fillType = value;
            notifyChanged();
        }
    }

    /** Whether a gradient or picture fill turns with the shape (rotWithShape); -1 not defined. */
    @Override
    public final byte getRotateWithShape() {
        return rotateWithShape;
    }

    @Override
    public final void setRotateWithShape(byte value) {
        if (rotateWithShape != value) {
            rotateWithShape = value;
            notifyChanged();
        }
    }

    /** The colour of a solid fill (a:solidFill). */
    public final ColorFormat getSolidColor() {
        return solidColor;
    }

    public final ColorFormat getSolidFillColor() {
        return solidColor;
    }

    public final ColorFormat getColor() {
        return solidColor;
    }

    public final ColorFormat getColorFormat() {
        return solidColor;
    }

    public final ColorFormat getFillColor() {
        return solidColor;
    }

    /** The settings of a gradient fill (a:gradFill). */
    public final GradientFormat getGradient() {
        return gradient;
    }

    public final GradientFormat getGradientFormat() {
        return gradient;
    }

    /** The settings of a pattern fill (a:pattFill). */
    public final PatternFill2 getPattern() {
        return pattern;
    }

    /** The settings of a picture fill (a:blipFill). */
    public final PictureFillFormat getPictureFormat() {
        return pictureFormat;
    }

    /** The presentation part the fill belongs to, found up the owner chain. */
    public final StyleDefaults getStyleDefaults() {
        StyleDefaults[] holder = new StyleDefaults[1];
        ColorSourceResolver.resolve(owner, holder);
        return holder[0];
    }

    /** Whether no fill type is set. */
    public final boolean isFormatNotDefined() {
        return fillType == -1;
    }

    /** Takes the fill type and, from another fill of this kind, the settings of every fill kind. */
    public final void copyFrom(ILineFormat other) {
        if (other == null) {
            return;
        }
        fillType = other.getFillType();
        rotateWithShape = other.getRotateWithShape();
        DocumentHost source = TypeUtils.as(other, DocumentHost.class);
        if (source != null) {
            solidColor.copyFrom(source.solidColor);
            gradient.copyFrom(source.gradient);
            pattern.copyFrom(source.pattern);
            pictureFormat.syncFrom(source.pictureFormat);
        }
        notifyChanged();
    }

    /** Takes the fill of another fill format; other kinds of fill leave this one as it is. */
    public final void assign(MutableFillFormat source) {
        if (source instanceof ILineFormat) {
            copyFrom((ILineFormat) source);
        }
    }

    /** Takes a resolved fill: its type, rotWithShape and solid colour. */
    public final void assignResolved(FillFormatInterface resolved) {
        if (resolved == null) {
            return;
        }
        fillType = resolved.getFillType();
        rotateWithShape = (byte) (resolved.getRotateWithShape() ? 1 : 0);
        if (resolved.getSolidFillColor() != null) {
            solidColor.setColor(resolved.getSolidFillColor());
        }
        notifyChanged();
    }

    @Override
    public final Composer getOwner() {
        return owner;
    }

    @Override
    public CellCollection getParent() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    /** Counts the changes of the fill and of the settings it holds. */
    @Override
    public final long getVersion() {
        return version + solidColor.getVersion() + gradient.getVersion() + pattern.getVersion()
                + pictureFormat.getVersion();
    }

    final void notifyChanged() {
        version++;
        for (FormatChangeDelegate listener : childNotifier) {
            listener.invoke();
        }
        for (FormatChangeEventDelegate listener : delegateNotifier) {
            listener.invoke();
        }
    }
}
