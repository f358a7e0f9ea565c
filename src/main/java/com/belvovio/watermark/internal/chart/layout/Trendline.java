package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents a single Trendline
 */
public class Trendline implements CellCollection, ITrendline {
    private ShapeProperties shapeProperties = new ShapeProperties();
    /**
     * NaN marks backward, forward and intercept as unset. Test them with Double.isNaN, because NaN
     * never equals itself.
     */
    private double backward = Double.NaN;
    private boolean displayEquation;
    private boolean displayRSquared;
    private double forward = Double.NaN;
    private double intercept = Double.NaN;
    private String trendlineName;
    /**
     * Order and period start at 2, the lowest value each setter accepts.
     */
    private byte order = 2;
    private byte period = 2;
    private int trendlineType = 1;

    /**
     * Name of the trendline
     *
     * @return the name of the trendline
     */
    @Override
    public String getTrendlineName() {
        return trendlineName;
    }

    /**
     * Name of the trendline
     *
     * @param value the new name of the trendline
     */
    @Override
    public void setTrendlineName(String value) {
        trendlineName = value;
    }

    private TrendlineCollection trendlines;

    /**
     * The trendline's entry in the legend (c:legendEntry, whose indexes go on after the series'),
     * made on first use.
     */
    final LegendEntryFormat getEntryFormat() {
        if (entryFormat == null) {
            entryFormat = new LegendEntryFormat();
        }
        return entryFormat;
    }

    private LegendEntryFormat entryFormat;

    /**
     * Trendline type for the given chart
     *
     * @return Trendline type.
     */
    @Override
    public final int getTrendlineType() {
        return trendlineType;
    }

    /**
     * Trendline type for the given chart
     *
     * @param value Trendline type.
     */
    @Override
    public final void setTrendlineType(int value) {
        trendlineType = value;
    }

    private DocumentHost lineFormat;

    /**
     * lines and textLabel exist from construction, while lineFormat and markerFormat are created
     * lazily by their getters.
     */
    Trendline(TrendlineCollection trendlines) {
        this.trendlines = trendlines;
        this.lines = new FillPair(this);
        this.textLabel = new ParagraphListener(this);
    }

    /**
     * The label of the trendline (c:trendlineLbl): the number format of its equation and R squared.
     */
    TrendlineDataLabel getLabel() {
        return label;
    }

    private final TrendlineDataLabel label = new TrendlineDataLabel();

    ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    /**
     * Represents the line properties of a trend line
     */
    @Override
    public PartDefault getLines() {
        return this.lines;
    }

    private FillPair lines;
    private ParagraphListener textLabel;
    private MarkerFormat markerFormat;

    /**
     * Extrapolation of the line backward.
     */
    @Override
    public double getBackward() {
        return backward;
    }

    /**
     * Extrapolation of the line backward.
     */
    @Override
    public void setBackward(double value) {
        backward = value;
    }

    /**
     * Extrapolation of the line forward.
     */
    @Override
    public double getForward() {
        return forward;
    }

    /**
     * Extrapolation of the line forward.
     */
    @Override
    public void setForward(double value) {
        forward = value;
    }

    /**
     * The point where the trendline crosses the y-axis
     */
    @Override
    public double getIntercept() {
        return intercept;
    }

    /**
     * The point where the trendline crosses the y-axis
     */
    @Override
    public void setIntercept(double value) {
        intercept = value;
    }

    /**
     * Whether the equation is shown
     */
    @Override
    public boolean getDisplayEquation() {
        return displayEquation;
    }

    /**
     * Whether the equation is shown
     */
    @Override
    public void setDisplayEquation(boolean value) {
        this.displayEquation = value;
    }

    /**
     * Order of polynomial: 2-6
     */
    @Override
    public byte getOrder() {
        return order;
    }

    /**
     * Order of polynomial: 2-6
     */
    @Override
    public void setOrder(byte value) {
        // Java bytes are signed, so the value is read as unsigned (0-255) before the range check.
        // For example, (byte) 200 is compared as 200, not -56, and rejected.
        if (TypeUtils.toInt(value, 6) >= 2 && TypeUtils.toInt(value, 6) <= 6) {
            order = value;
        } else {
            throw new ArgumentOutOfRangeException("Value must be between 2 and 6");
        }
    }

    /**
     * Period of moving average
     */
    @Override
    public byte getPeriod() {
        return period;
    }

    /**
     * Period of moving average
     */
    @Override
    public void setPeriod(byte value) {
        // Only values below 2 are rejected after the unsigned reading. (byte) -1 reads as 255 and
        // is accepted, then stored as the signed byte.
        if (TypeUtils.toInt(value, 6) < 2) {
            throw new ArgumentOutOfRangeException("Value must be between 2 and 255");
        }

        period = value;
    }

    /**
     * Whether the value of R squared is shown
     */
    @Override
    public boolean getDisplayRSquaredValue() {
        return displayRSquared;
    }

    /**
     * Whether the value of R squared is shown
     */
    @Override
    public void setDisplayRSquaredValue(boolean value) {
        displayRSquared = value;
    }

    /**
     * Represents a marker properties
     */
    @Override
    public final IMarkerFormat getMarkerFormat() {
        // Created on first request and reused by later calls.
        if (markerFormat == null)
            markerFormat = new MarkerFormat(this);

        return markerFormat;
    }

    /**
     * Sets the label text and returns the text frame.
     */
    @Override
    public TextFrame setTextLabel(String value) {
        // textLabel is set in the constructor, so this branch only recreates it if it was cleared.
        // The same frame is returned for the text.
        if (this.textLabel == null) {
            this.textLabel = new ParagraphListener(this);
        }

        ((ParagraphCollection2) this.textLabel.getParagraphCollection()).setText(value);

        return this.textLabel;
    }

    @Override
    public TextFrame getTextLabel() {
        return this.textLabel;
    }


    /**
     * Returns line formatting.
     */
    @Override
    public final ILineFormat getLineFormat() {
        if (lineFormat == null) {
            lineFormat = new DocumentHost(this);
        }

        return lineFormat;
    }

    /**
     * Gets the parent object
     *
     * @return Parent Object
     */
    @Override
    public CellCollection getParent() {
        return trendlines;
    }

    private Chart dataLabels;

    /**
     * Data labels, resolved from the parent collection on first use
     */
    @Override
    public ListCollection getDataLabels() {
        // findChart fills the one-element array as an out parameter. If no chart is found, the
        // field stays null and the lookup runs again on every call.
        if (dataLabels == null) {
            Chart[] tempVar2 = {dataLabels};
            ColorSourceResolver.findChart(trendlines, tempVar2);
            dataLabels = tempVar2[0];
        }

        return dataLabels;
    }

    /**
     * Returns font color.
     */
    @Override
    public ColorContext getFontColor() {
        // Returns null when no chart could be resolved from the parent collection. The same rule
        // applies to getFontSize.
        return getDataLabels() != null ? getDataLabels().getFontColor() : null;
    }

    /**
     * Returns font size.
     */
    @Override
    public Document2 getFontSize() {
        return getDataLabels() != null ? getDataLabels().getFontSize() : null;
    }
}
