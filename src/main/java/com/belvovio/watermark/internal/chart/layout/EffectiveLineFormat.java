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
    FloatPoint createSnapshot(LeaderLine snapshot) {
        return new FloatPoint(getLeaderLocationX(), getLeaderLocationY());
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
