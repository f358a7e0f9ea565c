package com.belvovio.watermark.internal.rtf.writer;

/**
 * The data labels of a series or chart (ECMA-376 part 1, 21.2.2.49 dLbls).
 */
class DataLabels {
    private final ChartGroup group;

    /** The data labels (c:dLbls) of the group's series. */
    DataLabels(ChartGroup group) {
        this.group = group;
    }

    private final DataLabelProperties labelProperties = new DataLabelProperties();
    private final java.util.ArrayList<DataLabel> dataLabels = new java.util.ArrayList<DataLabel>();

    /** The properties all the labels share. */
    DataLabelProperties getLabelProperties() {
        return labelProperties;
    }

    /** Adds a label of one point (c:dLbl). */
    void addDataLabel(DataLabel label) {
        dataLabels.add(label);
    }
}
