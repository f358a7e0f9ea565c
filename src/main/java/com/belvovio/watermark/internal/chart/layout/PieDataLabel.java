package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class PieDataLabel extends DataLabelLegendLayout {
    /// <summary>
    /// Gets the series data labels.
    /// </summary>
    /// <value>The series data labels.</value>
    public final PieSlice2 getSeriesDataLabels() {
        // Null when the series is not a PieSlice2; the two getters below follow the same rule for
        // their own types.
        return TypeUtils.safeCast(getSeries(), PieSlice2.class);
    }

    public final DataLabelFormat getDataLabelFormat() {
        return TypeUtils.safeCast(getSeries(), DataLabelFormat.class);
    }

    /// <summary>
    /// Gets the data label border.
    /// </summary>
    /// <value>The data label border.</value>
    public final PieSlice getDataLabelBorder() {
        return TypeUtils.safeCast(getSeries(), PieSlice.class);
    }

    public final PieSliceBase getSeries(){return series;}

    private final PieSliceBase series;


    /// <summary>
    /// Gets the label position.
    /// </summary>
    /// <value>The label position.</value>
    @Override
    public int getLabelPosition() {
        int labelPosition = super.getLabelPosition();

        // When the chart model is disabled, positions -1 and 1 both become 6; any other position
        // is returned unchanged.
        if (!getChart().getModel().isEnabled()) {
            if (labelPosition == -1 || labelPosition == 1) {
                labelPosition = 6;
            }
        }

        return labelPosition;
    }

    /// <summary>
    /// Gets the callout points.
    /// </summary>
    public final FloatPoint[] getCalloutPoints()
    {
        FloatPoint center = getCenter().copy();
        float margin = 4.0F;
        // Unfilled labels get a callout placed against the parent layout's bounds; with no bounds
        // this falls through to the two-point line.
        if (hasNoFill()) {
            FloatRectangle[] bounds = getParentLayout().getBounds();
            float offsetX;
            float height;
            if (bounds.length > 0) {
                // Two points for one bound, four when there are more, with the second pair taken
                // from the last bound.
                FloatPoint[] points = (FloatPoint[]) ArrayUtil.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class),
                        bounds.length > 1 ? 4 : 2));
                offsetX = getParentLayout().getOffsetX();
                height = bounds[0].getHeight();
                float y = getXRounded() + offsetX + height - margin;
                // The line extends margin/2 past each side of the first bound, so a width of 40
                // gives a half-width of 22.
                float halfWidth1 = (bounds[0].getWidth() + margin) / 2f;
                points[0] = new FloatPoint(center.getX() - halfWidth1, y);
                points[1] = new FloatPoint(center.getX() + halfWidth1, y);

                // Add a second pair of points for the last bounds
                if (bounds.length > 1) {
                    y = getXRounded() + getWidthRounded() - offsetX - margin;
                    float halfWidth2 = (bounds[bounds.length - 1].getWidth() + 2f) / 2f;
                    points[2] = new FloatPoint(center.getX() - halfWidth2, y);
                    points[3] = new FloatPoint(center.getX() + halfWidth2, y);
                }

                return points;
            }
        }

        // The offset never exceeds half the rounded width, so a width of 6 gives 3 and a width of
        // 20 gives 4.
        float offset = MathUtils.minFloat(margin, getWidthRounded()/2f);

        return new FloatPoint[]
                { new FloatPoint(center.getX() - this.getWidthRounded()/2f, center.getY() - offset), new FloatPoint(center.getX() + this.getWidthRounded()/2f, center.getY() - offset) };
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PieDataLabel"/> class.
    /// </summary>
    /// <param name="series">The series.</param>
    /// <param name="model">The data.</param>
    public PieDataLabel(final PieSliceBase series, DataLabel model)
    {
        super(model, new PieDataLabelText(model));
        this.series = series;
    }

    /**
     * Whether the label's slice points into the right half of the pie: its middle direction
     * (PieSlice2.getEndAngle, in degrees from 3 o'clock) within 90 degrees of 3 o'clock.
     */
    public final boolean isRightSide() {
        PieSlice2 slice = getSeriesDataLabels();
        return slice == null || Math.cos(Math.toRadians(slice.getEndAngle())) >= 0;
    }

    /** The label position, as the pie layout reads it. */
    public int getPosition() {
        return getLabelPosition();
    }
}
