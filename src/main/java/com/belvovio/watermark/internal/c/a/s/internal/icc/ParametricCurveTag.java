/*
 * Parses a 'para' tag and evaluates it as a transfer curve. The function type selects how many
 * fixed-point parameters follow: type 0 uses 1, type 1 uses 3, type 2 uses 4, type 3 uses 5 and
 * type 4 uses 7. evaluate clamps its input to [0,1] and applies the formula for that type using
 * these parameters, with samples[0] as the exponent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

class ParametricCurveTag extends TransferCurve {
    private int reserved;

    private int functionType;

    @Override
    public void parse(TagReader reader) {

        this.typeSignature = TypeUtils.toInt(reader.readUInt32(), 10);
        validateSignature();
        // The 32-bit reserved word goes to the parent's field, while the later 16-bit one goes to
        // this class's own shadowing field.
        super.reserved = reader.readUInt32();
        this.functionType = reader.readUInt16();
        this.reserved = reader.readUInt16();

        // An unknown function type leaves count at 0, so no parameters are read. evaluate then
        // returns the clamped input, and isDescending reports true.
        int count = 0;
        switch (this.functionType) {
            case 0:
                count = 1;
                break;
            case 1:
                count = 3;
                break;
            case 2:
                count = 4;
                break;
            case 3:
                count = 5;
                break;
            case 4:
                count = 7;
                break;
        }
        if (TypeUtils.toIntValue(Integer.valueOf(count), 8) != 0) {
            this.samples = reader.readFixed16Array(TypeUtils.toInt(count, 8));
        }

    }

    @Override
    protected void validateSignature() {
        // 'para'
        if (this.typeSignature != 0x70617261) {
            throw new IccException();
        }
    }

    @Override
    public boolean isDescending() {

        switch (functionType) {
            case 0:
                // value^g decreases only when the exponent g is negative.
                return MathHelper.isNegative(samples[0]);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    @Override
    public float evaluate(float value) {


        // Input is clamped first, so values outside [0,1] give the same result as the nearest
        // bound.
        if (value < 0) {
            value = 0f;
        }
        if (value > 1) {
            value = 1.0f;
        }

        switch (functionType) {
            case 0:
                // Example: with g = 2.2 and value 0.5, the result is 0.5^2.2 ≈ 0.2176.
                return (float) MathUtils.pow(value, samples[0]);
            case 1: {
                // -samples[2]/samples[1] is where the linear term reaches zero, and below it the
                // curve is 0. For example, with a=1 and b=-0.2 the threshold is 0.2, so 0.1 maps
                // to 0.
                if (value >= -samples[2] / samples[1])
                    return (float) MathUtils.pow(samples[1] * value + samples[2], samples[0]);
                else
                    return 0.0f;
            }
            case 2: {
                // Same split as type 1, but both branches add samples[3], so below the threshold
                // the result is samples[3].
                if (value >= -samples[2] / samples[1]) {
                    return (float) MathUtils.pow((double) samples[1] * value + samples[2], samples[0]) + samples[3];
                } else
                    return samples[3];
            }
            case 3: {
                // samples[4] is the breakpoint: at or above it the power segment applies, and
                // below it the straight line samples[3]*value.
                if (value >= samples[4])
                    return (float) MathUtils.pow((double) samples[1] * value + samples[2], samples[0]);
                else
                    return samples[3] * value;
            }
            case 4: {
                // Like type 3, but adds samples[5] to the power segment and samples[6] to the
                // linear one.
                if (value >= samples[4])
                    return (float) MathUtils.pow((double) samples[1] * value + samples[2], samples[0]) + samples[5];
                else
                    return samples[3] * value + samples[6];
            }
        }
        return value;
    }
}
