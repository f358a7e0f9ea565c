package com.belvovio.watermark.internal.compat.platform.system.internal.imageio;

/**
 * One parameter passed to an image encoder (.NET System.Drawing.Imaging.EncoderParameter): its
 * category, its count of values, its value type (the GDI+ EncoderParameterValueType code) and its
 * value.
 */
public final class EncoderParameter {
    private final Encoder encoder;
    private final int numberOfValues;
    private final int type;
    private final Object value;

    public EncoderParameter(Encoder encoder, int numberOfValues, int type, Object value) {
        this.encoder = encoder;
        this.numberOfValues = numberOfValues;
        this.type = type;
        this.value = value;
    }

    public Encoder getEncoder() {
        return encoder;
    }

    public int getNumberOfValues() {
        return numberOfValues;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /** One long value of the category (.NET EncoderParameter(Encoder, long): value type 4, Long). */
    public EncoderParameter(Encoder encoder, long value) {
        this(encoder, 1, 4, Long.valueOf(value));
    }
}
