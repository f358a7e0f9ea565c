/*
 * Sizes a data callout for an axis's labels from the text of the axis's listener title layout, and
 * turns it 90 degrees for some axis positions. Only measure does any work: it caps the callout by
 * the chart's size and stores the measured size of the rotated text, while arrange, place and
 * applyStyle add nothing.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;

class DataCalloutLayout extends DataLabelLayoutBase {
    private TitleLayout labelLayout;
    private ChartAxis context;

    DataCalloutLayout(ChartAxis context) {
        this.labelLayout = context.getListener();
        this.context = context;
        // Only axis positions 1 and 2 get the quarter turn, and only when the title layout allows
        // rotation. This runs once, so the angle that measure reads later is already set.
        boolean verticalAxis = this.context.getAxisModel().getPosition() == 1 || this.context.getAxisModel().getPosition() == 2;
        if (this.labelLayout.isRotationEnabled() && verticalAxis) {
            this.labelLayout.setRotation(90);
        }

    }

    @Override
    protected void measure(SizeValue parentSize) {
        new FloatSize();
        ChartCategoryLayout chart = this.context.getChart();
        FloatSize chartSize = new FloatSize(chart.getWidthRounded(), chart.getHeightRounded());
        // The callout may take up to 85% of the chart width and 60% of its height
        float maxWidth = chartSize.getWidth() * 0.85F;
        float maxHeight = chartSize.getHeight() * 0.6F;
        // For a chart 400 wide and 300 high the limits are 340 and 180, and the measured text size
        // becomes the callout's width and height.
        FloatSize calloutSize = (this.computeRotatedSize(this.labelLayout.getRotationAngle(), maxWidth, maxHeight)).copy();
        this.setWidth(calloutSize.getWidth());
        this.setHeight(calloutSize.getHeight());
    }

    /**
     * The size of the label's text turned by an angle, within the largest width and height it may
     * take.
     */
    private FloatSize computeRotatedSize(float angle, float maxWidth, float maxHeight) {
        // The angle is rounded to whole degrees, the two limits go in as one FloatSize, and the
        // text is measured in the title layout's border font.
        IntSize size = TextMeasurer2.measureRotatedSize(this.labelLayout.getText(), Math.round(angle),
                this.labelLayout.getBorderFont(), new FloatSize(maxWidth, maxHeight), 1, 1);
        return new FloatSize(size.getWidth(), size.getHeight());
    }

    /**
     * There is nothing to arrange or place: the callout's size comes from measure alone.
     */
    @Override
    protected void arrange(SizeValue parentSize) {
    }

    @Override
    protected void place(SizeValue parentSize) {
    }

    @Override
    protected TextFont getLabelBorder() {
        return this.labelLayout.getBorderFont();
    }

    @Override
    protected Color2 getLabelTextFormat() {
        return this.labelLayout.getTextColor();
    }

    @Override
    protected float getLabelAngle() {
        return this.labelLayout.getAngle();
    }

    /**
     * Reads the axis position on each call, which is the same value the constructor tested for
     * rotation.
     */
    final int getLabelPosition() {
        return this.context.getAxisModel().getPosition();
    }

    /** The position of the axis the labels belong to, as the chart layout compares it. */
    final int getPosition() {
        return getLabelPosition();
    }

    @Override
    protected void applyStyle(AutofitShape element) {
    }
}
