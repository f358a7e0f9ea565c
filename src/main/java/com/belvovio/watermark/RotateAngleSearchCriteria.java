package com.belvovio.watermark;

/**
 Represents criteria that accept objects with rotate angle from the specified interval.
 <example>
 RotateAngleSearchCriteria criteria = new RotateAngleSearchCriteria(50, 60);
 </example>
 */
public class RotateAngleSearchCriteria extends SearchCriteria {
    private double minimumAngle;

    /**
     Gets the minimum allowed rotate angle in degrees.
     */
    public final double getMinimumAngle() {
        return minimumAngle;
    }

    private void setMinimumAngle(double value) {
        minimumAngle = value;
    }

    private double maximumAngle;

    /**
     Gets the maximum allowed rotate angle in degrees.
     */
    public final double getMaximumAngle() {
        return maximumAngle;
    }

    private void setMaximumAngle(double value) {
        maximumAngle = value;
    }

    /**
     Creates a new instance of {@link com.belvovio.watermark.RotateAngleSearchCriteria} class.

     @param minAngle A value from 0 to 360 that specifies the minimum allowed rotate angle in degrees.
     @param maxAngle A value from 0 to 360 that specifies the maximum allowed rotate angle in degrees.
     */
    public RotateAngleSearchCriteria(double minAngle, double maxAngle) {
        // Both bounds must lie in 0..360 degrees, and the two bounds are then checked as an
        // ordered pair.
        ArgumentChecks.checkRange("minAngle", minAngle, 0.0, 360.0);
        ArgumentChecks.checkRange("maxAngle", maxAngle, 0.0, 360.0);
        ArgumentChecks.checkOrdered("maxAngle", maxAngle, "minAngle", minAngle);

        this.setMinimumAngle(minAngle);
        this.setMaximumAngle(maxAngle);
    }

    /**
     Determines whether this criteria matches the specified watermark.

     @param watermark A watermark to check.

     @return {@code true} when the watermark matches this criteria, otherwise {@code false}.
     */
    @Override
    boolean matches(PossibleWatermark watermark) {
        // The watermark angle is normalized before the comparison. Both ends are inclusive, so
        // criteria 50..60 accept an angle of exactly 50 or exactly 60.
        double watermarkAngle = AngleNormalizer.normalize(watermark.getRotateAngle());
        return (watermarkAngle >= this.getMinimumAngle()) && (watermarkAngle <= this.getMaximumAngle());
    }

    /**
     Passes the implementation of this criteria to the specified visitor.

     @param visitor The watermark search criteria visitor.
     */
    @Override
    void accept(SearchCriteriaVisitor visitor) {
        visitor.visit(this);
    }
}
