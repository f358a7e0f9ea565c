/*
 * Exposes camera settings through a lazily created CameraFormatImpl: getters answer from it when
 * the lazy value is set and from CameraFormatImpl.DEFAULT otherwise, and setters forward only once
 * setIfChanged has left the value set. Each forwarded change, and each change raised by the
 * CameraHolder that refresh creates, goes through notifyCameraChanged to the adapter built over
 * the listeners collection. The owner-less constructor loads the value at once and installs its
 * own implementation.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.runtime.ListenerCollection;
import com.belvovio.watermark.internal.system.FloatExtensions;

public class CameraFormat extends VersionedElement implements FormatContainer<CameraStyle>, SheetRange {
    CameraChangeListener cameraListener;
    /**
     * The anonymous subclass's initializer stores a CameraListenerAdapter over this collection in
     * cameraListener; that field has no initializer of its own, so the assignment is not
     * overwritten later in construction.
     */
    final ListenerCollection<CameraChangeListener> listeners = new ListenerCollection<CameraChangeListener>()
    {
        {
            cameraListener = new CameraListenerAdapter(this);
        }
    };
    /**
     * Registered on the holder's listeners in refresh, so changes made through the CameraHolder
     * are reported the same way as changes made through this object's setters.
     */
    private final CameraChangeListener cameraChangedListener = new CameraChangeListener() {
        @Override
        public String getDelegateId() { return "Aspose.Slides.Camera.OnCameraChanged()"; }
        @Override
        @SuppressWarnings("synthetic-access")
		public void onChanged() {
            CameraFormat.this.notifyCameraChanged();
        }
    };
    private CameraHolder cameraHolder;
    CameraFormat(CellCollection owner) {
        super(owner);
    }

    CameraFormat() {
        super(null);
        // cameraHolder is assigned in refresh and is read here only after ensureLoaded; then an
        // implementation without an owner replaces the lazy value.
        getLazy().ensureLoaded();
        getLazy().setValue(new CameraFormatImpl(null, cameraHolder));
    }

    @Override
    void refresh() {
        cameraHolder = new CameraHolder(this);
        cameraHolder.listeners.add(cameraChangedListener);
    }

    @Override
    Object getTarget() {
        return new CameraFormatImpl(getOwner(), cameraHolder);
    }

    final CameraFormatImpl getActualCamera() {
        return (CameraFormatImpl) getLazy().getValue();
    }

    @Override
    public final int getCameraType() {
        if (getLazy().isSet())
        {
            return getActualCamera().getCameraType();
        }

        return CameraFormatImpl.DEFAULT.getCameraType();
    }

    @Override
    public final void setCameraType(int value) {
        getLazy().setIfChanged(CameraFormatImpl.DEFAULT.getCameraType(), value);

        if (getLazy().isSet())
        {
            getActualCamera().setCameraType(value);
            // Listeners are told only when the change reaches the implementation; a write dropped
            // while the value is unset raises no event.
            notifyCameraChanged();
        }

    }

    @Override
    public final float getFieldOfViewAngle() {
        if (getLazy().isSet())
        {
            return getActualCamera().getFieldOfViewAngle();
        }

        return CameraFormatImpl.DEFAULT.getFieldOfViewAngle();
    }

    @Override
    public final void setFieldOfViewAngle(float value) {
        getLazy().setIfChanged(CameraFormatImpl.DEFAULT.getFieldOfViewAngle(), value);

        if (getLazy().isSet())
        {
            getActualCamera().setFieldOfViewAngle(value);
            notifyCameraChanged();
        }

    }

    @Override
    public final float getZoom() {
        if (getLazy().isSet())
        {
            return getActualCamera().getZoom();
        }

        return CameraFormatImpl.DEFAULT.getZoom();
    }

    @Override
    public final void setZoom(float value) {
        getLazy().setIfChanged(CameraFormatImpl.DEFAULT.getZoom(), value);

        if (getLazy().isSet())
        {
            getActualCamera().setZoom(value);
            notifyCameraChanged();
        }

    }

    @Override
    public final void setRotation(float latitude, float longitude, float revolution) {
        // A rotation of (0, 0, 0) on an unset camera changes nothing, so no implementation is
        // created and no event fires; any other call marks the value changed first.
        if ((!getLazy().isSet() && FloatExtensions.isZero(latitude + longitude + revolution)))
        {
            return;
        }

        getLazy().markChanged();
        getActualCamera().setRotation(latitude, longitude, revolution);
        notifyCameraChanged();

    }

    @Override
    public final float[] getRotation() {
        if (!getLazy().isSet())
        {
            return CameraFormatImpl.DEFAULT.getRotation();
        }

        return getActualCamera().getRotation();
    }

    final CameraHolder getCameraHolder() {
        getLazy().ensureLoaded();
        return cameraHolder;
    }

    final float[] getRotationValues() {
        if (!getLazy().isSet())
        {
            return CameraFormatImpl.DEFAULT.getRotationValues();
        }

        return getActualCamera().getRotationValues();
    }

    final void copyFrom(SheetRange source) {
        if ((!getLazy().isSet() && !((VersionedElement) source).getLazy().isSet()))
        {
            return;
        }

        getLazy().markChanged();
        getActualCamera().copyFrom(source);
    }

    private void notifyCameraChanged() {
        // Read into a local before the null check; when cameraListener is null the change is not
        // reported.
        CameraChangeListener listener = cameraListener;
        if (listener != null)
        {
            listener.onChanged();
        }
    }

}
