package com.belvovio.watermark.internal.c.a.pd.internal.shading;

/**
 * A function of a shading (ISO 32000-1 7.10): its outputs at an input.
 */
public interface ShadingFunction {
    double[] evaluate(double t);
}
