/*
 * Base for curves on 0..1 whose subclasses supply apply and the identity test. find inverts apply
 * by bisection, treating it as nondecreasing, and returns 0 or 1 when the target lies at or beyond
 * apply(0) or apply(1).
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

abstract class InvertibleCurve extends TransformBase
{
    protected float[] _data = null;

    public void begin()
    {
    }

    public abstract float apply(float value);

    public float find(float value)
    {
        return bisect(value, 0.0f, apply(0.0f), 1.0f, apply(1.0f));
    }

    private float bisect(float value, float left, float leftValue, float right, float rightValue)
    {
        if (value <= leftValue) return left;
        if (value >= rightValue) return right;
        // Halving from width 1 reaches 1e-5 after 17 steps, since 2^-17 is about 7.6e-6; the
        // endpoint whose value is nearer the target is returned.
        if (right - left <= 1e-5)
        {
            if (MathHelper.abs(value - leftValue) < MathHelper.abs((rightValue - value))) return left;
            return right;
        }

        float center = (left + right) / 2f;
        float centerValue = apply(center);

        if (value <= centerValue)
            return bisect(value, left, leftValue, center, centerValue);

        return bisect(value, center, centerValue, right, rightValue);
    }

    public abstract boolean isIdentity();

    public float[] getData()
    {
        return _data;
    }

    public void setData(float[] value)
    {
        _data = value;
    }
}
