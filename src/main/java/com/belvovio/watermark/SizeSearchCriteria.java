package com.belvovio.watermark;

/**
 Represents criteria that accept objects with height or width from the specified interval.
 */
public class SizeSearchCriteria extends SearchCriteria {
    private double minimum;

    /**
     Gets the minimum allowed length of the object in document units.
     */
    public final double getMinimum() {
        return minimum;
    }

    private void setMinimum(double value) {
        minimum = value;
    }

    private double maximum;

    /**
     Gets the maximum allowed length of the object in document units.
     */
    public final double getMaximum() {
        return maximum;
    }

    private void setMaximum(double value) {
        maximum = value;
    }

    private int dimension;

    /**
     Gets dimension flag. Defines which dimension is used for size calculation.
     */
    public final int getDimension() {
        return dimension;
    }

    private void setDimension(int value) {
        dimension = value;
    }

    /**
     Creates a new instance of the {@link com.belvovio.watermark.SizeSearchCriteria} class.

     @param dimension The dimension to check. A value of 1 means that criteria checks the object's 'height',
                      any other value means that criteria checks the object's 'width'.
     @param min       A value that specifies the minimum size of the object in document units.
     @param max       A value that specifies the maximum size of the object in document units.
     */
    public SizeSearchCriteria(int dimension, double min, double max) {
        // min may be 0, but max must be greater than 0. The two bounds are then checked as an
        // ordered pair.
        ArgumentChecks.checkNotLessThan("min", min, 0.0);
        ArgumentChecks.checkGreaterThan("max", max, 0.0);
        ArgumentChecks.checkOrdered("max", max, "min", min);

        this.setMinimum(min);
        this.setMaximum(max);
        // The dimension is stored without any check.
        this.setDimension(dimension);
    }

    /**
     Determines whether this criteria matches the specified watermark.

     @param watermark A watermark to check.

     @return {@code true} when the size of the specified watermark matches this criteria, otherwise {@code false}.
     */
    @Override
    boolean matches(PossibleWatermark watermark) {
        // Dimension 1 selects height; every other value, including 0 or negative ones, selects
        // width. Bounds are inclusive and in the watermark's own units, so with 10..20 a width of
        // exactly 20 matches.
        if (this.getDimension() == 1)
            return (watermark.getHeight() >= this.getMinimum()) && (watermark.getHeight() <= this.getMaximum());
        else
            return (watermark.getWidth() >= this.getMinimum()) && (watermark.getWidth() <= this.getMaximum());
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
