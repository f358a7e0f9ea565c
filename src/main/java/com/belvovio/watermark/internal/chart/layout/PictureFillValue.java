package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * The settings of a picture fill (ECMA-376 Part 1, 20.1.8.14 a:blipFill) that its format holds
 * lazily: the resolution, the fill mode (0 tile, 1 stretch), the crop (a:srcRect) as the edges of
 * the kept part in fractions of the picture (left 0, top 0, right 1, bottom 1 keep it whole), the
 * stretch rectangle (a:fillRect) and the tile rectangle, and the picture and tile settings.
 */
final class PictureFillValue implements IPictureFillState, IPictureFillFormat, ColorProperties {
    /** The settings of a picture fill that sets nothing. */
    static final PictureFillValue defaultValue = new PictureFillValue(null, null, null);

    private final Composer owner;
    private final FillSettings fillSettings;
    private final EffectSettings effectSettings;
    private final RelativeRect stretchRect = new RelativeRect();
    private final RelativeRect tileRect = new RelativeRect();
    private int dpi;
    private int pictureFillMode = 1;
    private float cropLeft;
    private float cropTop;
    private float cropRight = 1;
    private float cropBottom = 1;
    private int shapeFlags;
    private byte fillFlags;
    private long version;

    PictureFillValue(Composer owner, FillSettings fillSettings, EffectSettings effectSettings) {
        this.owner = owner;
        this.fillSettings = fillSettings;
        this.effectSettings = effectSettings;
    }

    public Composer getOwner() {
        return owner;
    }

    public FillSettings getFillSettings() {
        return fillSettings;
    }

    EffectSettings getEffectSettings() {
        return effectSettings;
    }

    @Override
    public int getDpi() {
        return dpi;
    }

    @Override
    public void setDpi(int value) {
        dpi = value;
        version++;
    }

    @Override
    public int getPictureFillMode() {
        return pictureFillMode;
    }

    @Override
    public void setPictureFillMode(int value) {
        pictureFillMode = value;
        version++;
    }

    @Override
    public float getCropLeft() {
        return cropLeft;
    }

    @Override
    public void setCropLeft(float value) {
        cropLeft = value;
        version++;
    }

    @Override
    public float getCropTop() {
        return cropTop;
    }

    @Override
    public void setCropTop(float value) {
        cropTop = value;
        version++;
    }

    @Override
    public float getCropRight() {
        return cropRight;
    }

    @Override
    public void setCropRight(float value) {
        cropRight = value;
        version++;
    }

    @Override
    public float getCropBottom() {
        return cropBottom;
    }

    @Override
    public void setCropBottom(float value) {
        cropBottom = value;
        version++;
    }

    /** The stretch rectangle (a:fillRect). */
    @Override
    public RelativeRect getFirstOffset() {
        return stretchRect;
    }

    /** The tile rectangle. */
    @Override
    public RelativeRect getSecondOffset() {
        return tileRect;
    }

    @Override
    public int getShapeFlags() {
        return shapeFlags;
    }

    @Override
    public byte getFillFlags() {
        return fillFlags;
    }

    /** The part of a picture of the given size in pixels that the crop keeps. */
    FloatRectangle getColorAt(int width, int height) {
        return new FloatRectangle(cropLeft * width, cropTop * height, (cropRight - cropLeft) * width,
                (cropBottom - cropTop) * height);
    }

    /** Takes the resolution, the mode and the crop of another picture fill. */
    void syncFrom(IPictureFillFormat source) {
        dpi = source.getDpi();
        pictureFillMode = source.getPictureFillMode();
        cropLeft = source.getCropLeft();
        cropTop = source.getCropTop();
        cropRight = source.getCropRight();
        cropBottom = source.getCropBottom();
        if (source instanceof PictureFillFormat && fillSettings != null) {
            fillSettings.setImage(((PictureFillFormat) source).getFillSettings().getImage());
        }
        version++;
    }

    /** Takes a saved state: resolution and mode, and from a picture fill state its rectangles, crop and flags. */
    void applyState(IFillState state) {
        dpi = state.getDpi();
        pictureFillMode = state.getPictureFillMode();
        if (state instanceof IPictureFillState) {
            IPictureFillState picture = (IPictureFillState) state;
            stretchRect.copyFrom(picture.getFirstOffset());
            tileRect.copyFrom(picture.getSecondOffset());
            cropLeft = picture.getCropLeft();
            cropTop = picture.getCropTop();
            cropRight = picture.getCropRight();
            cropBottom = picture.getCropBottom();
            shapeFlags = picture.getShapeFlags();
            fillFlags = picture.getFillFlags();
        }
        version++;
    }

    /** Counts the changes of the settings and of their rectangles. */
    @Override
    public long getVersion() {
        return (version + stretchRect.getRevision() + tileRect.getRevision()) & 0xFFFFFFFFL;
    }
}
