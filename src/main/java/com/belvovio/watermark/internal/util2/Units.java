/*
 * Converts lengths between points and other units, taking 72 points per inch from the mutable
 * static pointsPerInch. Pixel conversions assume 96 pixels per inch. Rounded variants pass their
 * result through StreamUtils.roundToInt. Because pointsPerInch is public and not final, changing
 * it alters every conversion and factor getter that reads it.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

//
// Measurement Units
//
public class Units
{
	public static double pointsPerInch = 72d;
	
    public static final int defaultSize = TypeUtils.toInt(50d, 14);
    
    public static double pointsToPixels(double points) {
        return (pointsToUnits(points, 96d));
    }

    public static double pointsToUnits(double points, double unitsPerInch) {
        // Goes from points to inches, then to the target unit: 36 points at 96 units per inch
        // gives 36 / 72 * 96 = 48.
        return (points / pointsPerInch * unitsPerInch);
    }

    public static int pointsToPixelsRounded(double points) {
        return StreamUtils.roundToInt(pointsToPixels(points));
    }

    public static int pointsToUnitsRounded(double points, double unitsPerInch) {
        return StreamUtils.roundToInt(pointsToUnits(points, unitsPerInch));
    }

    public static int roundUnits(double units, double unitsPerInch) {
        // Rounds up with ceiling, and the result is never below 1: 1 point at 96 per inch gives
        // 1.333, then 2, while 0 points gives 1.
        return MathUtils.maxInt(TypeUtils.toInt(MathUtils.ceiling(pointsToUnits(units, unitsPerInch)), 14), 1);
    }

    public static double pointsToMillimetres(double points) {
        return (points/getMetresFactor());
    }

    public static int pointsToRoundedUnits(double points) {
        return StreamUtils.roundToInt(pointsToMillimetres(points));
    }

    public static double pixelsToPoints(double pixels) {
        return (pixelsToPointsWithDpi(pixels, 96d));
    }

    public static double pixelsToPointsWithDpi(double pixels, double dpi) {
        // This is the inverse of pointsToUnits: 48 pixels at 96 dpi gives 36 points.
        return (pixels / dpi * pointsPerInch);
    }

    public static double pointsToInches(double points)
    {
        return (points / pointsPerInch);
    }

    public static double millimetresToPoints(double millimetres) {
        return (millimetres * getPointsPerMillimetre());
    }

    public static int pointsToTwipsRounded(double points) {
        // Uses 20 twips per point, so 1.5 points gives 30.
        return StreamUtils.roundToInt((points * 20d));
    }

    public static int pointsToEmusRounded(double points) {
        // Uses 12700 EMUs per point, so 1 point gives 12700.
        return StreamUtils.roundToInt((points * 12700d));
    }

    public static double emusToPoints(int emus) {
        return (emus / getEmusPerInch());
    }

    public static float getHundredthsFactor() {
        // With 72 points per inch this gives 0.72f, the number of points in one hundredth of an
        // inch.
        return (float)pointsPerInch * 0.01f;
    }

    public static float getThousandthsFactor() {
        return (float)pointsPerInch * 0.001f;
    }

    private static double getPointsPerMillimetre()
    {
        // Uses 25.4 millimetres per inch, which gives about 2.8346 points per millimetre at the
        // default density.
        return (pointsPerInch / 25.4d);
    }

    public static float getMillimetresFactor() {
        return (float)getPointsPerMillimetre() * 0.1f;
    }

    public static float getCentimetresFactor() {
        return (float)getPointsPerMillimetre() * 0.01f;
    }

    public static float getMetresFactor() {
        return (float)getPointsPerMillimetre() * 0.001f;
    }

    private static double getEmusPerInch() {
        return 12700d * pointsPerInch;
    }

    /**
     * Pixels per inch of the screen unit (96).
     */
    public static float getScale() {
        // This is the same density as the 96d literals in pointsToPixels and pixelsToPoints,
        // although those methods do not call this one.
        return 96f;
    }
}
