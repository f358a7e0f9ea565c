package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Sampled curve tag.
 */
class SampledCurve extends TransferCurve {
    /**
     * Initializes a new instance of the {@link SampledCurve} class.
     */
    public SampledCurve() {
    }

    /**
     * Parses the specified tag reader.
     *
     * @param reader The reader.
     */
    @Override
    public void parse(TagReader reader) {
        typeSignature = TypeUtils.toInt32(reader.readUInt32(), 10);
        validateSignature();
        this.reserved = reader.readUInt32();
        this.samples = reader.readFloat16Array(TypeUtils.toInt32(reader.readUInt32(), 10));
    }

    /**
     * Validates the signature of the tag.
     */
    @Override
    protected void validateSignature() {
        // 'curv'
        if (typeSignature != 1668641398) {
            throw new IccException();
        }
    }

    /**
     * Gets a value indicating whether the curve is an identity mapping.
     *
     * @return {@code true} if the curve leaves values unchanged.
     */
    @Override
    public boolean isDescending() {
        if (getSamples().length == 0) {
            return true;
        }

        if (getSamples().length == 1) {
            return MathHelper.isOne(this.samples[0] * 65535 / 256.0f);
        }

        int last = this.samples.length - 1;
        for (int i = 0; i < this.samples.length; i++) {
            if (MathUtils.absFloat(this.samples[i] - (float) i / last) > 0.0000001f) {
                return false;
            }
        }

        return true;
    }

    /**
     * Evaluates the curve for the specified x value.
     *
     * @param x The value.
     * @return The result.
     */
    @Override
    public float evaluate(float x) {
        if (x < 0) {
            x = 0;
        }

        if (x > 1) {
            x = 1;
        }

        if (this.samples.length == 0) {
            return x;
        }

        if (this.samples.length == 1) {
            return (float) MathUtils.pow(x, (float) (samples[0] * 65535.0 / 256.0));
        }

        int last = this.samples.length - 1;
        int index = TypeUtils.toInt32(x * last, 13);
        if (index != last) {
            float distance = x * last - index;
            float a = this.samples[index];
            float b = this.samples[index + 1];
            float y = a + (b - a) * distance;
            if (y > 1) {
                y = 1;
            }

            return y;
        } else {
            return this.samples[index];
        }
    }
}
