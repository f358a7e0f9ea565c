/*
 * Holds a shadow's fixed geometry (alignment, blur, direction, distance, skew, scale and whether
 * it rotates with the shape), all passed to the constructor and only read afterwards. A Color2
 * holds the shadow's colour. The constructor hands that Color2 to the owner's attach, and
 * getShadowColor converts the same object to an AWT Color on each call.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import java.awt.Color;

public class ShadowEffect2 extends ShadowBase implements IShadowEffect {
    Color2 shadowParams = new Color2();

    /**
     * The constructor overwrites these initial values with its arguments.
     */
    byte rectangleAlign = 7;
    double blurRadius;
    float direction;
    double distance;
    double skewHorizontal;
    double skewVertical;
    boolean rotateWithShape = true;
    double scaleHorizontal = 100;
    double scaleVertical = 100;

    ShadowEffect2(byte rectangleAlign, double blurRadius, float direction, double distance, double skewHorizontal, double skewVertical,
                  boolean rotateWithShape, double scaleHorizontal, double scaleVertical, Color2 owner) {
        this.rectangleAlign = rectangleAlign;
        this.blurRadius = blurRadius;
        this.direction = direction;
        this.distance = distance;
        this.skewHorizontal = skewHorizontal;
        this.skewVertical = skewVertical;
        this.rotateWithShape = rotateWithShape;
        this.scaleHorizontal = scaleHorizontal;
        this.scaleVertical = scaleVertical;

        // shadowParams is created with the object, so it already exists when handed to attach;
        // getShadowParams returns that same instance.
        owner.attach(shadowParams);
    }

    public double getBlurRadius() {
        return blurRadius;
    }

    public float getDirection() {
        return direction;
    }

    public double getDistance() {
        return distance;
    }

    Color2 getShadowParams() {
        return shadowParams;
    }

    public Color getShadowColor() {
        return Color2.toColor(getShadowParams());
    }

    public byte getRectangleAlign() {
        return rectangleAlign;
    }

    public double getSkewHorizontal() {
        return skewHorizontal;
    }

    public double getSkewVertical() {
        return skewVertical;
    }

    public boolean getRotateShadowWithShape() {
        return rotateWithShape;
    }

    public double getScaleHorizontal() {
        return scaleHorizontal;
    }

    public double getScaleVertical() {
        return scaleVertical;
    }
}
