package com.belvovio.watermark.internal.diagram.connector;

/**
 * Shape Group. - Holds three related shapes
 **/
class ShapeGroup {
    /**
     * The three shapes are fixed at construction. ShapeList matches groups by the IDs of the first
     * and third shapes.
     */
    private Shape firstShape;
    private Shape secondShape;
    private Shape thirdShape;
    private String label;
    private String name;
    private String description;
    private String code;

    /// <summary>
    /// Initializes a new instance of the ShapeGroup class
    /// </summary>

    public ShapeGroup(Shape first, Shape second, Shape third) {
        this.firstShape = first;
        this.secondShape = second;
        this.thirdShape = third;
    }

    /// <summary>
    /// Returns first shape
    /// </summary>

    public Shape getFirstShape() {
        return this.firstShape;
    }

    /// <summary>
    /// Returns second shape
    /// </summary>

    public Shape getSecondShape() {
        return this.secondShape;
    }

    /// <summary>
    /// Returns third shape
    /// </summary>

    public Shape getThirdShape() {
        return this.thirdShape;
    }

    /// <summary>
    /// The shape label
    /// </summary>

    public void setLabel(String value) {

        this.label = value;
    }

    /// <summary>
    /// Shape name
    /// </summary>

    public void setName(String value) {

        // Every uppercase 'X' is stored as 'Y', while lowercase 'x' is kept. A null value throws
        // NullPointerException.
        this.name = value.replace('X', 'Y');
    }

    public void setDescription(String value) {

        this.description = value;
    }

    public void setCode(String value) {

        // This uses the same 'X' to 'Y' replacement as setName, and null also throws here.
        this.code = value.replace('X', 'Y');
    }
}
