package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Color space converter and fallback matcher.
 */
class ColorSpaceConverter {
    /**
     * D50 white point.
     */
    private static float[] whitePoint = new float[]{0.9642f, 1.0f, 0.8249f};

    /**
     * Applies fallback matching, if necessary.
     *
     * @param color      Color to process.
     * @param transform1 First color transform.
     * @param transform2 Second color transform.
     */
    public static void applyTransformPair(float[] color, ColorTransform transform1, ColorTransform transform2) {
        int type1 = transform2.getInputSpace();
        int type2 = (transform1 != null) ? transform1.getOutputSpace() : 0x3f3f3f3f;
        boolean fallback2 = transform2.useFallback();
        boolean fallback1 = (transform1 != null) ? transform1.useFallback() : false;
        boolean clamp = true;

        // 1281450528 is 'Lab ', 1482250784 is 'XYZ '
        switch (type1) {
            case 1281450528:
                switch (type2) {
                    case 1482250784:
                        if (fallback2) {
                            applyLabPath(color, clamp);
                        } else {
                            convertXyzToLab(color, clamp);
                        }
                        break;
                    case 1281450528:
                        if (fallback1 && !fallback2) {
                            scaleToWide(color, clamp);
                        } else if (!fallback1 && fallback2) {
                            scaleToNarrow(color, clamp);
                        }
                        break;
                    default:
                        if (fallback2) {
                            scaleToNarrow(color, clamp);
                        }
                        break;
                }
                break;
            case 1482250784:
                if (type2 == 1281450528) {
                    if (fallback1) {
                        applyMatrixPath(color, clamp);
                    } else {
                        convertLabToXyz(color, clamp);
                    }
                }
                break;
        }
    }

    /**
     * Applies fallback matching to transformation output, if necessary.
     *
     * @param color     Color to process.
     * @param transform Color transform.
     */
    public static void applyTransform(float[] color, ColorTransform transform) {
        int type = transform.getOutputSpace();

        // 'Lab '
        if (type == 1281450528 && transform.useFallback()) {
            scaleToWide(color, true);
        }
    }

    /**
     * Converts from Lab to fixed-point XYZ, normalized for D50 white point in the specified device color space.
     *
     * @param color The color to convert in place.
     * @param clamp if set to {@code true}, input and output values should be clamped, ranging from 0 to 1.
     */
    public static void convertLabToXyz(float[] color, boolean clamp) {
        // perform conversion
        decodeLabValues(color);
        labToXyz(color);
        toFixed16Array(color);

        // clamp values if requested
        if (clamp) {
            MathHelper.clamp01All(color);
        }
    }

    /**
     * Converts from fixed-point XYZ to Lab, scaled for D50 white point, to version suitable to be stored in fixed-point format containing CIE Lab information returned by tables for perceptual, relative, and saturation, or absolute colorimetric rendering intents.
     *
     * @param color The color to convert in place.
     * @param clamp if set to {@code true}, input and output values should be clamped, ranging from 0 to 1.
     */
    public static void convertXyzToLab(float[] color, boolean clamp) {
        // perform conversion
        if (clamp) {
            MathHelper.clamp01All(color);
        }

        fromFixed16Array(color);
        xyzToLab(color);
        encodeLabValues(color);

        // clamp values if requested
        if (clamp) {
            MathHelper.clamp01All(color);
        }
    }

    /**
     * Applies fallback matching before matrix transformation.
     *
     * @param color The color to convert in place.
     * @param clamp if set to {@code true}, input and output values should be clamped, ranging from 0 to 1.
     */
    public static void applyMatrixPath(float[] color, boolean clamp) {
        // apply fallback matching using fixed-point format
        scaleToWide(color, clamp);

        // convert fallback result from Lab to XYZ
        convertLabToXyz(color, clamp);
    }

    /**
     * Applies fallback matching before LUT transformation.
     *
     * @param color The color to convert in place.
     * @param clamp if set to {@code true}, input and output values should be clamped, ranging from 0 to 1.
     */
    public static void applyLabPath(float[] color, boolean clamp) {
        // convert input to Lab
        convertXyzToLab(color, clamp);

        // apply fallback matching using fixed-point format
        scaleToNarrow(color, clamp);
    }

    /**
     * Rescales values from the 65280-based range to the 65535-based range.
     *
     * @param color The color to convert in place.
     * @param clamp if set to {@code true}, output values are clamped, ranging from 0 to 1.
     */
    public static void scaleToWide(float[] color, boolean clamp) {
        color[0] = color[0] * 65535.0f / 65280.0f;
        color[1] = color[1] * 65535.0f / 65280.0f;
        color[2] = color[2] * 65535.0f / 65280.0f;

        if (clamp) {
            MathHelper.clamp01All(color);
        }
    }

    /**
     * Rescales values from the 65535-based range to the 65280-based range.
     *
     * @param color The color to convert in place.
     * @param clamp not used.
     */
    public static void scaleToNarrow(float[] color, boolean clamp) {
        color[0] = color[0] * 65280.0f / 65535.0f;
        color[1] = color[1] * 65280.0f / 65535.0f;
        color[2] = color[2] * 65280.0f / 65535.0f;
    }

    /**
     * Converts Lab to format returned by tables for perceptual, relative and saturation rendering intent.
     *
     * @param color The color to convert in place.
     */
    public static void encodeLabValues(float[] color) {
        color[0] /= 100.0f;
        color[1] = (color[1] + 128.0f) / 255.0f;
        color[2] = (color[2] + 128.0f) / 255.0f;
    }

    /**
     * Converts Lab from format received from tables for perceptual, relative and saturation rendering intent.
     *
     * @param color The color to convert in place.
     */
    public static void decodeLabValues(float[] color) {
        color[0] *= 100.0f;
        color[1] = color[1] * 255.0f - 128.0f;
        color[2] = color[2] * 255.0f - 128.0f;
    }

    /**
     * Converts from float XYZ to fixed-point 16-bit format.
     *
     * @param x The color component.
     * @return Converted color component.
     */
    public static float toFixed16(float x) {
        return x * 32768.0f / 65535.0f;
    }

    /**
     * Converts from fixed-point 16-bit XYZ to float format.
     *
     * @param x The color component.
     * @return Converted color component.
     */
    public static float fromFixed16(float x) {
        return x * 65535.0f / 32768.0f;
    }

    /**
     * Converts from float XYZ to fixed-point 16-bit format.
     *
     * @param color The color to convert in place.
     */
    public static void toFixed16Array(float[] color) {
        for (int i = 0; i < 3; i++) {
            color[i] = toFixed16(color[i]);
        }
    }

    /**
     * Converts from fixed-point 16-bit XYZ to float format.
     *
     * @param color The color to convert in place.
     */
    public static void fromFixed16Array(float[] color) {
        for (int i = 0; i < 3; i++) {
            color[i] = fromFixed16(color[i]);
        }
    }

    /**
     * Converts Lab to XYZ.
     *
     * @param color The color to convert in place.
     */
    public static void labToXyz(float[] color) {
        float p = (color[0] + 16.0f) / 116.0f;

        color[0] = labExpand(p + color[1] / 500.0f) * whitePoint[0];
        color[1] = labExpand(p) * whitePoint[1];
        color[2] = labExpand(p - color[2] / 200.0f) * whitePoint[2];
    }

    /**
     * Converts XYZ to Lab.
     *
     * @param color The color to convert in place.
     */
    public static void xyzToLab(float[] color) {
        float y3 = labCompand(color[0] / whitePoint[0]);
        float x3 = labCompand(color[1] / whitePoint[1]);
        float z3 = labCompand(color[2] / whitePoint[2]);

        color[0] = 116.0f * x3 - 16;
        color[1] = 500.0f * (y3 - x3);
        color[2] = 200.0f * (x3 - z3);
    }

    /**
     * Converts value in range 0..1 to Lab compressed value.
     *
     * @param x The value.
     * @return Compressed value.
     */
    private static float labCompand(float x) {
        if (x > 0.008856) {
            return (float) MathUtils.pow(x, 1 / 3.0);
        } else {
            return (float) (7.787037037037037 * x + 0.13793103448275862);
        }
    }

    /**
     * Converts value in range 0..1 from Lab compressed value.
     *
     * @param x The compressed value.
     * @return Expanded value.
     */
    private static float labExpand(float x) {
        if (x > 0.20689303448275861) {
            return x * x * x;
        } else if (x > 0.13793103448275862) {
            return (float) ((x - 0.13793103448275862) / 7.787037037037037);
        } else {
            return 0;
        }
    }
}
