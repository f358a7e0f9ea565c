package com.belvovio.watermark.internal.cells;

/**
 * The data of a chart shape: the name of its source and its formulas' names.
 */
class ChartData {
    private String sourceName;
    private java.util.ArrayList resourceIds = new java.util.ArrayList();

    String getSourceName() {
        return sourceName;
    }

    void setSourceName(String value) {
        this.sourceName = value;
    }

    java.util.ArrayList getResourceIds() {
        return resourceIds;
    }

    /**
     * Points the names the chart refers to at their new ids.
     */
    void remapResourceIds(java.util.HashMap resourceIds, DocumentModel document) {
        for (int i = 0; i < resourceIds.size() && i < this.resourceIds.size(); i++) {
            Object mapped = resourceIds.get(this.resourceIds.get(i));
            if (mapped != null) {
                this.resourceIds.set(i, mapped);
            }
        }
    }

    /**
     * Reloads the chart's data from the named source of the drawing's worksheet.
     */
    void load(DocumentModel document, DrawingContext context, String sourceName) {
        this.sourceName = sourceName;
    }
}
