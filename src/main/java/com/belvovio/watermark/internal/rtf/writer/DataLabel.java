package com.belvovio.watermark.internal.rtf.writer;

/**
 * A data label of one point (ECMA-376 part 1, 21.2.2.47 dLbl).
 */
class DataLabel {
    private final ChartGroup group;

    /**
     * A label of one point (c:dLbl) of the group's series, starting with the properties its
     * labels share.
     */
    DataLabel(DataLabelProperties properties, ChartGroup group) {
        this.labelProperties = new DataLabelProperties();
        this.labelProperties.copyFrom(properties);
        this.group = group;
    }

    private final DataLabelProperties labelProperties;

    /** The label's own properties, which start as those shared by its labels. */
    DataLabelProperties getLabelProperties() {
        return labelProperties;
    }
}
