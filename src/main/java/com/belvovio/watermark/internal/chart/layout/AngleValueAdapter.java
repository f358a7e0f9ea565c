/*
 * Forwards ValueTarget calls to the ShapeAdjustment given to the package-private constructor: raw
 * long values go to setValue and float angles go to setAngle.
 */
package com.belvovio.watermark.internal.chart.layout;

public class AngleValueAdapter implements ValueTarget {
    private ShapeAdjustment valueTarget;

    @Override
    public void setRawValue(long value) {
        valueTarget.setValue(value);
    }

    @Override
    public void setAngleValue(float value) {
        valueTarget.setAngle(value);
    }

    AngleValueAdapter(ShapeAdjustment valueTarget) {
        this.valueTarget = valueTarget;
    }
}
