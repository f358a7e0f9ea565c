package com.belvovio.watermark.internal.chart.layout;

/**
 * The settings of a gradient stop (ECMA-376 Part 1, 20.1.8.36 a:gs) that its stop holds lazily:
 * the position (pos, 0 to 1) and the colour format.
 */
final class GradientStopState implements GradientStopEntry, ColorProperties {
    /** A stop at position 0 with no colour. */
    static final GradientStopState defaultInstance = new GradientStopState(null, 0, null);

    private final Composer owner;
    private float position;
    private final ColorFormat colorFormat;
    private long version;

    GradientStopState(Composer owner, float position, ColorFormat colorFormat) {
        this.owner = owner;
        this.position = position;
        this.colorFormat = colorFormat;
    }

    GradientStopState(Composer owner, ColorFormat colorFormat) {
        this(owner, 0, colorFormat);
    }

    @Override
    public Composer getOwner() {
        return owner;
    }

    @Override
    public float getPosition() {
        return position;
    }

    @Override
    public void setPosition(float value) {
        if (position != value) {
            position = value;
            version++;
        }
    }

    @Override
    public IColorFormat getColorFormat() {
        return colorFormat;
    }

    /** Takes the position and the colour of a drawn stop. */
    void copyFrom(StopItem other) {
        position = other.getPosition();
        if (colorFormat != null && other.getColor() != null) {
            colorFormat.setColor(other.getColor());
        }
        version++;
    }

    /** Takes the position and the colour format of another stop. */
    void mergeFrom(GradientStopEntry source) {
        position = source.getPosition();
        if (colorFormat != null && source.getColorFormat() != null) {
            colorFormat.copyFrom(source.getColorFormat());
        }
        version++;
    }

    /** Counts the changes of the stop and of its colour. */
    @Override
    public long getVersion() {
        return (version + (colorFormat == null ? 0 : colorFormat.getVersion())) & 0xFFFFFFFFL;
    }
}
