package com.belvovio.watermark;

/**
 * A two-dimensional object that can be rotated.
 */
interface IRotatableTwoDObject extends ITwoDObject
{
    /**
     * Gets the rotate angle in degrees.
     */
    double getRotateAngle();
}
