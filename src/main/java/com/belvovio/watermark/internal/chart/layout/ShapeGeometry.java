/*
 * Holds per-shape values used by ShapeConverter: a shape id that starts at 1, an optional label, a
 * hidden flag that can only be set, and the top and left doubles.
 */
package com.belvovio.watermark.internal.chart.layout;

class ShapeGeometry extends ShapeNodeData
{
    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }

    /**
     * Gets the label, can be null.
     */
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ShapeGeometry() {}

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public double getTop() {
        return this.top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    /**
     * ShapeConverter stores the VML image height here and the image width in top, in both import
     * and export.
     */
    public double getLeft() {
        return this.left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    /**
     * Stays 1 until setShapeId is called.
     */
    private int shapeId = 1;
    private String label;
    private boolean hidden;

    /**
     * Gets image width.
     */
    private double top;

    /**
     * Gets image height.
     */
    private double left;

}
