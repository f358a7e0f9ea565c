/*
 * Adapts a 2D shape to the possible-watermark interface. Size and position are forwarded to the
 * shape, while rotation is fixed at 0 and the unit at 1.
 */
package com.belvovio.watermark;

public abstract class TwoDObjectPossibleWatermark extends PossibleWatermark {
    private final ITwoDObject shape;

    TwoDObjectPossibleWatermark(ITwoDObject shape) {
        this.shape = shape;
    }

    @Override
    public double getWidth() {
        return shape.getWidth();
    }

    @Override
    public double getHeight() {
        return shape.getHeight();
    }

    @Override
    public double getX() {
        return shape.getX();
    }

    @Override
    public double getY() {
        return shape.getY();
    }

    @Override
    public double getRotateAngle() {
        // Reports 0 whatever the shape holds.
        return 0;
    }

    @Override
    public int getUnitOfMeasurement() {
        return 1;
    }
}
