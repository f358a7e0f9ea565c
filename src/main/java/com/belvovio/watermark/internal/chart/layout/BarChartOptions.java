package com.belvovio.watermark.internal.chart.layout;

/**
 * Represents options for Bar Chart.
 */
public class BarChartOptions implements CellCollection, IBarChartOptions {
    private PieChartSettings owner;

    /**
     * Gets the parent object
     *
     * @return Parent Object
     */
    @Override
    public CellCollection getParent() {
        return owner;
    }

    /**
     * Package-private. Per-point overrides live here rather than on the public interface.
     */
    private DataPointCollection dataPoints;

    /**
     * DataPoints collection of overriding option values.
     *
     * @return DataPointCollection object
     */
    DataPointCollection getDataPoints() {
        return dataPoints;
    }

    private FillPair upBars;

    /**
     * Represents the properties of Up bars.
     */
    @Override
    public PartDefault getUpBars() {
        return upBars;
    }

    private FillPair downBars;

    /**
     * Represents the properties of Down bars.
     */
    @Override
    public PartDefault getDownBars() {
        return downBars;
    }

    private boolean hasUpDownBars = false;

    /**
     * Indicates whether a chart has Up-Down Bars.
     */
    @Override
    public boolean hasUpDownBars() {
        return hasUpDownBars;
    }

    /**
     * Indicates whether a chart has Up-Down Bars.
     */
    @Override
    public void setUpDownBars(boolean value) {
        hasUpDownBars = value;
    }

    /**
     * Defaults to 150. The setter stores any int with no range check.
     */
    private int gapWidth = 150;

    /**
     * Represents the gap width between the sets of category.
     */
    @Override
    public int getGapWidth() {
        return gapWidth;
    }

    /**
     * Represents the gap width between the sets of category.
     */
    @Override
    public void setGapWidth(int value) {
        gapWidth = value;
    }

    /**
     * Up and down bars are created here, so their getters never return null. hasUpDownBars is
     * stored independently of them.
     */
    BarChartOptions(PieChartSettings owner) {
        this.owner = owner;
        dataPoints = new DataPointCollection(owner);
        upBars = new FillPair(this);
        downBars = new FillPair(this);
    }
}
