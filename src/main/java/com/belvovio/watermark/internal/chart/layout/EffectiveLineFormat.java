package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Label part that also owns a line renderer; toggling it switches whichever of the fill, line and
 * effect sub-formats are set.
 */
class EffectiveLineFormat extends LabelBase {
    private BorderRenderer lineFormat;

    final BorderRenderer getLineFormat() {
        return lineFormat;
    }

    final void setLineFormat(BorderRenderer value) {
        lineFormat = value;
    }

    EffectiveLineFormat(DataLabel dataLabel) {
        super(dataLabel);
    }

    @Override
    FloatPoint createSnapshot() {
        return new FloatPoint(getLocationX(), getLocationY());
    }

    @Override
    FloatPoint createSnapshot(DataLabelLegendLayout snapshot) {
        return new FloatPoint(getLeaderLocationX(), getLeaderLocationY());
    }

    private DataLabelLegendLayout leaderLine;
    private LabelState labelState;

    /**
     * The place of the point (its x and y in the series layout), where its marker is centred.
     */
    final float getLocationX() {
        return getX();
    }

    final float getLocationY() {
        return getY();
    }

    /**
     * The place a leader line from the point's label reaches: the point itself.
     */
    final float getLeaderLocationX() {
        return getX();
    }

    final float getLeaderLocationY() {
        return getY();
    }

    /**
     * The place the point's label is placed around (its position code, c:dLblPos): the point.
     */
    final float getAnchorX() {
        return getX();
    }

    final float getAnchorY() {
        return getY();
    }

    /**
     * The box of the point's label that a leader line joins to it.
     */
    final void setLeaderLine(DataLabelLegendLayout value) {
        leaderLine = value;
    }

    /**
     * The state that tells whether the point's leader line is drawn.
     */
    final void setLabelState(LabelState value) {
        labelState = value;
    }

    /**
     * The box of the point's label that its leader line joins, and the state of the leader line:
     * with the marker (getLineFormat) the parts the point's visibility reaches, under the names
     * propagateEnabled gives them.
     */
    private DataLabelLegendLayout getFillFormat() {
        return leaderLine;
    }

    private LabelState getEffectFormat() {
        return labelState;
    }

    /**
     * Sub-formats that are null are skipped, so a format with none set changes nothing here.
     */
    final void propagateEnabled(boolean enabled) {
        if (getFillFormat() != null) {
            getFillFormat().setFillEnabled(enabled);
        }
        if (getLineFormat() != null) {
            getLineFormat().setLineEnabled(enabled);
        }
        if (getEffectFormat() != null) {
            getEffectFormat().setEffectEnabled(enabled);
        }
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public void setEnabled(boolean value) {
        // The base flag is set first, then pushed down so the sub-formats match it.
        super.setEnabled(value);
        propagateEnabled(value);
    }
}
