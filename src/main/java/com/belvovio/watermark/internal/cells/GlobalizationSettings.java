package com.belvovio.watermark.internal.cells;

/**
 * The texts a workbook shows for its own items: the name of empty data ("(blank)").
 */
class GlobalizationSettings {
    private String emptyDataName = "(blank)";

    String getEmptyDataName() {
        return emptyDataName;
    }

    void setEmptyDataName(String value) {
        this.emptyDataName = value;
    }
}
