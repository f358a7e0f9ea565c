/*
 * Gradient fill settings whose fill object exists only when needed: the lazy holder from
 * VersionedElement decides whether a GradientFill2 is present, and while it is not, each getter
 * answers from GradientFill2.defaultInstance and the transform getters return offset 0 and scale
 * 1. refresh builds the stop collection and the two RelativeRect transforms and subscribes to
 * their change notifiers; stop changes reach notifyChanged, which forwards to changeListener when
 * one is set. getTarget builds the GradientFill2 from those same stop and transform objects.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class GradientFormat extends VersionedElement implements FormatContainer<GradientFill>, GradientFormatSource {
    GradientChangeListener changeListener;

    final ChangeNotifier<GradientChangeListener> changeNotifier = new GradientFormatNotifier(this);

    private final GradientChangeHandler fillChangedHandler = new GradientChangeHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.GradientFormat.OnGradientFormatChanged()";
        }

        @Override
        public void onChanged() {
            GradientFormat.this.notifyChanged();
        }
    };
    private final TransformChangeHandler stopsChangedHandler = new TransformChangeHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.GradientFormat.OnGradientFormatChanged()";
        }

    };
    private GradientStopCollection stops;
    private RelativeRect tileTransform;
    private RelativeRect scaleTransform;

    GradientFormat(Composer composer) {
        super(composer);
    }

    @Override
    void refresh() {
        // Fresh objects are created each time this runs, replacing any earlier stops and
        // transforms, and the handlers are attached only to the new ones.
        this.stops = new GradientStopCollection(this);
        this.tileTransform = new RelativeRect();
        this.scaleTransform = new RelativeRect();
        this.stops.changeNotifier.add(this.fillChangedHandler);
        this.tileTransform.changeNotifier.add(this.stopsChangedHandler);
        this.scaleTransform.changeNotifier.add(this.stopsChangedHandler);
    }

    @Override
    Object getTarget() {
        return new GradientFill2(this.getParent(), this.stops, this.tileTransform, this.scaleTransform);
    }

    final GradientFill2 getActiveFormat() {
        // getTarget returns Object, hence the cast. Every caller in this class first checks
        // hasValue or calls prepareWrite before using the result.
        return (GradientFill2) this.getLazy().getTarget();
    }

    @Override
    public final int getTileFlip() {
        return this.getLazy().hasValue() ? this.getActiveFormat().getTileFlip() : GradientFill2.defaultInstance.getTileFlip();
    }

    public final void setTileFlip(int value) {
        // The default is passed with the new value for the lazy holder to compare; the active
        // format is written only if a value exists afterwards, so a set that leaves the holder
        // empty changes nothing further here.
        this.getLazy().updateValue(GradientFill2.defaultInstance.getTileFlip(), value);
        if (this.getLazy().hasValue()) {
            this.getActiveFormat().setTileFlip(value);
        }

    }

    @Override
    public final int getGradientDirection() {
        return this.getLazy().hasValue() ? this.getActiveFormat().getGradientDirection() : GradientFill2.defaultInstance.getGradientDirection();
    }

    public final void setGradientDirection(int value) {
        this.getLazy().updateValue(GradientFill2.defaultInstance.getGradientDirection(), value);
        if (this.getLazy().hasValue()) {
            this.getActiveFormat().setGradientDirection(value);
        }

    }

    @Override
    public final float getLinearGradientAngle() {
        return this.getLazy().hasValue() ? this.getActiveFormat().getLinearGradientAngle() : GradientFill2.defaultInstance.getLinearGradientAngle();
    }

    @Override
    public final void setLinearGradientAngle(float value) {
        this.getLazy().updateValue(GradientFill2.defaultInstance.getLinearGradientAngle(), value);
        if (this.getLazy().hasValue()) {
            this.getActiveFormat().setLinearGradientAngle(value);
        }

    }

    @Override
    public final byte getLinearGradientScaled() {
        return this.getLazy().hasValue() ? this.getActiveFormat().getLinearGradientScaled() : GradientFill2.defaultInstance.getLinearGradientScaled();
    }

    @Override
    public final void setLinearGradientScaled(byte value) {
        this.getLazy().updateValue(GradientFill2.defaultInstance.getLinearGradientScaled(), value);
        if (this.getLazy().hasValue()) {
            this.getActiveFormat().setLinearGradientScaled(value);
        }

    }

    @Override
    public final byte getGradientShape() {
        return this.getLazy().hasValue() ? this.getActiveFormat().getGradientShape() : GradientFill2.defaultInstance.getGradientShape();
    }

    @Override
    public final void setGradientShape(byte value) {
        this.getLazy().updateValue(GradientFill2.defaultInstance.getGradientShape(), value);
        if (this.getLazy().hasValue()) {
            this.getActiveFormat().setGradientShape(value);
        }

    }

    @Override
    public final GradientStopEntries getStops() {
        // The field itself is returned after prepareRead, so callers edit the live collection,
        // whose changes reach notifyChanged through fillChangedHandler.
        this.getLazy().prepareRead();
        return this.stops;
    }

    final void setStops(GradientStopEntries value) {
        // The field is replaced even when no active format exists; a value that is not a
        // GradientStopCollection fails the cast with ClassCastException.
        this.stops = (GradientStopCollection) value;
        if (this.getLazy().hasValue()) {
            this.getActiveFormat().setStops(value);
        }

    }

    /**
     * Puts the stops in place of the gradient's (= setStops), as the binary format's gradient
     * reader gives its reflected stops.
     */
    public final void replaceStops(GradientStopCollection value) {
        setStops(value);
    }

    public final RelativeRect getTileTransform() {
        this.getLazy().prepareRead();
        return this.tileTransform;
    }

    public final RelativeRect getScaleTransform() {
        this.getLazy().prepareRead();
        return this.scaleTransform;
    }

    final void copyFrom(GradientFormatSource source) {
        // Nothing happens when neither side has a value. Otherwise this format is made to hold a
        // value: a GradientFormat source without one clears it again through setValue(null), a
        // GradientFill2 source is copied directly, and any other source leaves the freshly
        // prepared value untouched. notifyChanged runs in each of these cases.
        if (this.getLazy().hasValue() || ((VersionedElement) source).getLazy().hasValue()) {
            this.getLazy().prepareWrite();
            GradientFormat f = TypeUtils.tryCast(source, GradientFormat.class);
            if (f != null) {
                if (f.getLazy().hasValue()) {
                    this.getActiveFormat().copyFrom(f.getActiveFormat());
                } else {
                    this.getLazy().setValue(null);
                }
            } else if (TypeUtils.isInstance(source, GradientFill2.class)) {
                this.getActiveFormat().copyFrom((GradientFill2) source);
            }

            this.notifyChanged();
        }
    }

    final void copyFromSnapshot(GradientFillState snapshot) {
        // A value is forced before the snapshot is loaded, even when the snapshot holds only
        // default settings.
        this.getLazy().prepareWrite();
        this.getActiveFormat().loadFrom(snapshot);
    }

    final void mergeFrom(GradientFormatSource source) {
        if (this.getLazy().hasValue() || ((VersionedElement) source).getLazy().hasValue()) {
            // Follows the same steps as copyFrom but never calls notifyChanged, so changeListener
            // is not told.
            this.getLazy().prepareWrite();
            GradientFormat f = TypeUtils.tryCast(source, GradientFormat.class);
            if (f != null) {
                if (f.getLazy().hasValue()) {
                    this.getActiveFormat().copyFrom(f.getActiveFormat());
                } else {
                    this.getLazy().setValue(null);
                }
            } else if (TypeUtils.isInstance(source, GradientFill2.class)) {
                this.getActiveFormat().copyFrom((GradientFill2) source);
            }

        }
    }

    final SortedList<Float, Color2> findStop(ColorContext context, ArrowStyleState shape) {
        // Returns null, not an empty list, when the format holds no value; otherwise the stops
        // interpolated for the given context and shape.
        return !this.getLazy().hasValue() ? null : this.getActiveFormat().interpolateStops(context, shape);
    }

    public final void setTransform(float offsetX, float offsetY, float scaleX, float scaleY) {
        // An identity transform on an empty format is skipped so that no value is created:
        // setTransform(0, 0, 1, 1) leaves it empty, while (0, 0, 2, 1) forces a value.
        if (this.getLazy().hasValue() || offsetX != 0.0F || offsetY != 0.0F || scaleX != 1.0F || scaleY != 1.0F) {
            this.getLazy().prepareWrite();
            this.getActiveFormat().setControlPoints(offsetX, offsetY, scaleX, scaleY);
        }
    }

    final float getTransformOffsetX() {
        // Reads scaleTransform when a value exists; when empty, the identity offset 0 is returned
        // without looking at the field.
        return this.getLazy().hasValue() ? this.scaleTransform.getOffsetX() : 0.0F;
    }

    final float getTransformOffsetY() {
        return this.getLazy().hasValue() ? this.scaleTransform.getOffsetY() : 0.0F;
    }

    final float getTransformScaleX() {
        return this.getLazy().hasValue() ? this.scaleTransform.getScaleX() : 1.0F;
    }

    final float getTransformScaleY() {
        return this.getLazy().hasValue() ? this.scaleTransform.getScaleY() : 1.0F;
    }

    final void notifyChanged() {
        // Only this single listener is called; changeNotifier is a separate channel that this
        // method does not touch.
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }

    }
}
