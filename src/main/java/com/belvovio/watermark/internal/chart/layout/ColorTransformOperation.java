/*
 * Applies one colour transform step, an integer type code with a float parameter, to the float
 * channels of an ArrowStyleState. The constructor clamps the parameter to a per-type range from
 * parameterRanges, and apply then switches on the type. Tint and shade work in linear light via
 * toLinear and toSrgb, the HSL cases round-trip through ColorFormat.convertToHsl and state.setHsl,
 * and the alpha and RGB cases change a single channel. equals compares the parameter only for
 * types whose range is not a single point.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.GammaCorrection;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ColorTransformOperation implements ColorTransformStep {
    private int operationType;
    private float parameter;

    /**
     * One {min, max} row per type code 0 to 27, matching ColorTransformType: tint, shade and the
     * set cases for alpha, saturation, luminance and RGB take 0 to 1, add cases -1 to 1, multiply
     * cases 0 to 2.147483E6, SetHue 0 to 360 and AddHue -360 to 360. Rows 2, 3, 4, 26 and 27 are
     * {0, 0}, marking Complement, Inverse, Grayscale, Gamma and InverseGamma as taking no
     * parameter.
     */
    private static final float[][] parameterRanges = new float[][]{{0.0F, 1.0F}, {0.0F, 1.0F}, {0.0F, 0.0F}, {0.0F, 0.0F}, {0.0F, 0.0F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2.147483E6F}, {0.0F, 360.0F}, {-360.0F, 360.0F}, {0.0F, 2.147483E6F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2.147483E6F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2.147483E6F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2.147483E6F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2.147483E6F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2.147483E6F}, {0.0F, 0.0F}, {0.0F, 0.0F}};

    public ColorTransformOperation( int operationType, float parameter ) {
        setValues( operationType, parameter );
    }

    private void setValues( int operationType, float parameter ) {

        this.operationType = operationType;

        float min = 0.0F;
        float max = 0.0F;

        // getLength(0) is the row count, 28; a type outside 0 to 27 keeps min and max at 0, so its
        // parameter becomes 0 and apply ignores the step.
        if( operationType >= 0 && operationType < ArrayUtil.wrap( parameterRanges, 2 ).getLength( 0 ) ) {
            min = parameterRanges[ operationType ][ 0 ];
            max = parameterRanges[ operationType ][ 1 ];
        }

        // Clamping example: AddLuminance with 1.5 stores 1.0, and Inverse with 0.7 stores 0. A NaN
        // parameter fails both comparisons and is stored unchanged.
        if( parameter < min )
            parameter = min;

        if( parameter > max )
            parameter = max;

        this.parameter = parameter;
    }

    @Override
    public final int getOperationType() {
        return operationType;
    }

    @Override
    public final float getParameter() {
        return parameter;
    }

    final void apply( ArrowStyleState state ) {

        switch( operationType ) {
            case 0:
                // Tint
                float inv = 1.0F - parameter;
                state.red = toSrgb( toLinear( state.red ) * parameter + inv );
                state.green = toSrgb( toLinear( state.green ) * parameter + inv );
                state.blue = toSrgb( toLinear( state.blue ) * parameter + inv );
                break;
            case 1:
                // Shade
                state.red = toSrgb( toLinear( state.red ) * parameter );
                state.green = toSrgb( toLinear( state.green ) * parameter );
                state.blue = toSrgb( toLinear( state.blue ) * parameter );
                break;
            case 2:
                // Complement
                float[] redComp = new float[]{ state.red };
                float[] greenComp = new float[]{ state.green };
                float[] blueComp = new float[]{ state.blue };
                complement( redComp, greenComp, blueComp );
                state.red = redComp[ 0 ];
                state.green = greenComp[ 0 ];
                state.blue = blueComp[ 0 ];
                break;
            case 3:
                // Inverse
                float[] inverseRed = new float[]{ state.red };
                float[] inverseGreen = new float[]{ state.green };
                float[] inverseBlue = new float[]{ state.blue };
                inverse( inverseRed, inverseGreen, inverseBlue );
                state.red = inverseRed[ 0 ];
                state.green = inverseGreen[ 0 ];
                state.blue = inverseBlue[ 0 ];
                break;
            case 4:
                // Grayscale
                float shade = (state.red * 163.0F + state.green * 547.0F + state.blue * 54.0F) / 765.0F;
                state.red = shade;
                state.green = shade;
                state.blue = shade;
                break;
            case 5:
                // Set Alpha
                state.alpha = parameter;
                break;
            case 6:
                // Add Alpha
                state.alpha = ArrowStyleState.clamp( state.alpha + parameter, 0.0F, 1.0F );
                break;
            case 7:
                // Multiply Alpha
                state.alpha = ArrowStyleState.clamp( state.alpha * parameter, 0.0F, 1.0F );
                break;
            //HSL transformations
            case 8:
                // Set hue to given angle
                float[] h = new float[1], s = new float[1], l = new float[1];

                // convertToHsl writes hue, saturation and luminance into the one-element arrays;
                // only saturation and luminance are kept since the hue is replaced.
                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );

                state.setHsl( parameter, s[ 0 ], l[ 0 ] );
                break;
            case 9:
                // Add delta to hue. Delta = parameter.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );

                // Java's % keeps the sign of the left operand, so a negative result is lifted into
                // 0 to 360: hue 30 with -90 gives -60, then 300.
                float newHue = (h[ 0 ] + parameter) % 360.0F;
                if( newHue < 0.0F )
                    newHue += 360.0F;
                state.setHsl( newHue, s[ 0 ], l[ 0 ] );
                break;
            case 10:
                // changes color hue at parameter times
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );

                // Hue 200 times 2 is 400, which wraps to 40.
                newHue = h[ 0 ] * parameter % 360.0F;
                if( newHue < 0.0F )
                    newHue += 360.0F;
                state.setHsl( newHue, s[ 0 ], l[ 0 ] );
                break;
            case 11:
                // Set saturation to parameter.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );
                state.setHsl( h[ 0 ], parameter, l[ 0 ] );
                break;
            case 12:
                // Add delta to saturation. Delta = parameter.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );
                // The sum goes to setHsl unclamped here, e.g. saturation 0.8 plus 0.5 passes 1.3;
                // the multiply and luminance cases below pass their results the same way.
                state.setHsl( h[ 0 ], s[ 0 ] + parameter, l[ 0 ] );
                break;
            case 13:
                // changes color saturation at parameter times.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );
                state.setHsl( h[ 0 ], s[ 0 ] * parameter, l[ 0 ] );
                break;
            case 14:
                // Set luminance to parameter.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );
                state.setHsl( h[ 0 ], s[ 0 ], parameter );
                break;
            case 15:
                // Add delta to luminance. Delta = parameter.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );
                state.setHsl( h[ 0 ], s[ 0 ], l[ 0 ] + parameter );
                break;
            case 16:
                // changes color luminance at parameter times.
                h = new float[1];
                s = new float[1];
                l = new float[1];

                ColorFormat.convertToHsl( state.red, state.green, state.blue, h, s, l );
                state.setHsl( h[ 0 ], s[ 0 ], l[ 0 ] * parameter );
                break;
            case 17:
                // Set red to parameter in range 0...1.
                state.red = parameter;
                break;
            case 18:
                // Add delta to red value. Delta = parameter in range -1...1.
                state.red = ArrowStyleState.clamp( state.red + parameter, 0.0F, 1.0F );
                break;
            case 19:
                // changes color red at parameter times.
                state.red = ArrowStyleState.clamp( state.red * parameter, 0.0F, 1.0F );
                break;
            case 20:
                // Set green to parameter in range 0...1.
                state.green = parameter;
                break;
            case 21:
                // Add delta to green. Delta = parameter in range -1...1.
                state.green = ArrowStyleState.clamp( state.green + parameter, 0.0F, 1.0F );
                break;
            case 22:
                // changes color green at parameter times.
                state.green = ArrowStyleState.clamp( state.green * parameter, 0.0F, 1.0F );
                break;
            case 23:
                // Set blue to parameter in range 0...1.
                state.blue = parameter;
                break;
            case 24:
                // Add delta to blue. Delta = parameter in range -1...1.
                state.blue = ArrowStyleState.clamp( state.blue + parameter, 0.0F, 1.0F );
                break;
            case 25:
                // changes color blue at parameter times.
                state.blue = ArrowStyleState.clamp( state.blue * parameter, 0.0F, 1.0F );
                break;
            case 26:
                // Gamma
                float[] gammaRed = new float[]{ state.red };
                float[] gammaGreen = new float[]{ state.green };
                float[] gammaBlue = new float[]{ state.blue };
                // Gamma and inverse gamma are left to GammaCorrection, which takes the channels in
                // the same one-element array form.
                GammaCorrection.applyGammaEncode( gammaRed, gammaGreen, gammaBlue );
                state.red = gammaRed[ 0 ];
                state.green = gammaGreen[ 0 ];
                state.blue = gammaBlue[ 0 ];
                break;
            case 27:
                // Inverse gamma
                float[] gammaRed1 = new float[]{ state.red };
                float[] gammaGreen1 = new float[]{ state.green };
                float[] gammaBlue1 = new float[]{ state.blue };
                GammaCorrection.applyGammaDecode( gammaRed1, gammaGreen1, gammaBlue1 );
                state.red = gammaRed1[ 0 ];
                state.green = gammaGreen1[ 0 ];
                state.blue = gammaBlue1[ 0 ];
                break;
            // Any other type code leaves the state unchanged.
            default:
                break;
        }
    }

    static void complement( float[] r, float[] g, float[] b ) {
        // Each channel becomes the largest channel minus itself: (0.2, 0.6, 0.4) turns into (0.4,
        // 0, 0.2).
        float max = MathUtils.maxFloat( r[ 0 ], MathUtils.maxFloat( g[ 0 ], b[ 0 ] ) );
        r[ 0 ] = max - r[ 0 ];
        g[ 0 ] = max - g[ 0 ];
        b[ 0 ] = max - b[ 0 ];
    }

    static void inverse( float[] r, float[] g, float[] b ) {
        // Mirrors each channel within 0 to 1, e.g. 0.25 becomes 0.75.
        r[ 0 ] = 1.0F - r[ 0 ];
        g[ 0 ] = 1.0F - g[ 0 ];
        b[ 0 ] = 1.0F - b[ 0 ];
    }

    static float toLinear( float c ) {
        // sRGB decoding curve: values up to 0.04045 are divided by 12.92, larger ones use ((c +
        // 0.055) / 1.055) raised to 2.4.
        return c <= 0.04045F ? c / 12.92F : (float) MathUtils.pow( ((double) c + 0.055D) / 1.055D, 2.4D );
    }

    static float toSrgb( float c ) {
        // Inverse of toLinear: small values are divided by 12.92, the rest become 1.055 times c to
        // the power 1/2.4 minus 0.055, so 1 maps back to 1.
        return (double) c <= 0.0031308D ? c / 12.92F : (float) (MathUtils.pow( (double) c, 0.41666666666666669D ) * 1.055D - 0.055D);
    }

    @Override
    public boolean equals( Object obj ) {
        // Objects of another class fall back to Object's identity comparison.
        ColorTransformOperation op = TypeUtils.tryCast( obj, ColorTransformOperation.class );

        if( op == null )
            return super.equals( obj );

        // For parameterless types only the type is compared; otherwise the floats must be ==, so
        // two operations both holding NaN are not equal.
        if( getOperationType() == op.getOperationType() && (!hasParameter() || getParameter() == op.getParameter()) )
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }

    /**
     * @return Returns true if the current transformation operation has parameter.
     */
    private boolean hasParameter() {
        float min = 0.0F;
        float max = 0.0F;

        if( operationType >= 0 && operationType < ArrayUtil.wrap( parameterRanges, 2 ).getLength( 0 ) ) {
            min = parameterRanges[ operationType ][ 0 ];
            max = parameterRanges[ operationType ][ 1 ];
        }

        // True when the type's range has width, so Complement, Inverse, Grayscale, Gamma,
        // InverseGamma and any unknown type report no parameter.
        return min != max;
    }

    public final boolean isAlphaOperation() {
        // Codes 5 to 7 are SetAlpha, AddAlpha and MultiplyAlpha.
        return operationType >= 5 && operationType <= 7;
    }
}
