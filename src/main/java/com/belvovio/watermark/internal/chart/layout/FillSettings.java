package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.internal.runtime.ListenerSource;
import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * The picture of a picture fill (a:blip). A new picture is reported to the handlers of
 * {@link #listenerSource}.
 */
final class FillSettings implements IFillSettings {
    /** Told when the picture changes. */
    final ListenerSource<ChangeHandler> listenerSource = new ListenerSource<ChangeHandler>();

    private final PictureFillFormat owner;
    private ImageContainer image;

    FillSettings(PictureFillFormat owner) {
        this.owner = owner;
    }

    /** The picture fill the picture belongs to. */
    PictureFillFormat getOwner() {
        return owner;
    }

    @Override
    public ImageContainer getImage() {
        return image;
    }

    @Override
    public void setImage(ImageContainer value) {
        if (image != value) {
            image = value;
            for (ChangeHandler handler : listenerSource) {
                handler.onChanged();
            }
        }
    }

    @Override
    public ImageContainer getFillImage() {
        return image;
    }

    @Override
    public void setFillImage(ImageContainer value) {
        setImage(value);
    }

    @Override
    public ImageContainer getPictureSource() {
        return image;
    }

    @Override
    public FloatSize getOriginalSize() {
        return image == null ? new FloatSize() : new FloatSize(image.getWidth(), image.getHeight());
    }
}
