package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape of a diagram page, known by its id, unique within the page, with its Shape Transform,
 * Text Transform, 1-D Endpoints, Geometry, Connection Points and Controls sections.
 */
class Shape {
    private long id;
    private final XForm xForm = new XForm();
    private final TextXForm textXForm = new TextXForm();
    private final XForm1D xForm1D = new XForm1D();
    private final GeomCollection geoms = new GeomCollection(this);
    private final ConnectionCollection connections = new ConnectionCollection();
    private final ControlCollection controls = new ControlCollection();

    private Shape fallbackShape;

    /**
     * The shape whose cells this shape takes its position, transform, connection points, controls
     * and geometry from where its own are missing (such as the shape of its master); null when
     * it has none.
     */
    Shape getFallbackShape() {
        return fallbackShape;
    }

    void setFallbackShape(Shape value) {
        fallbackShape = value;
    }

    long getID() {
        return id;
    }

    void setID(long id) {
        this.id = id;
    }

    /**
     * The shape's Shape Transform section.
     */
    XForm getTransform() {
        return xForm;
    }

    XForm getXForm() {
        return xForm;
    }

    /**
     * The shape's Text Transform section.
     */
    TextXForm getTextTransform() {
        return textXForm;
    }

    TextXForm getTextXForm() {
        return textXForm;
    }

    /**
     * The shape's 1-D Endpoints section.
     */
    XForm1D getEndPoints() {
        return xForm1D;
    }

    /**
     * The shape's Geometry sections.
     */
    GeomCollection getGeoms() {
        return geoms;
    }

    /**
     * The rows of the shape's Connection Points section.
     */
    ConnectionCollection getConnections() {
        return connections;
    }

    /**
     * The rows of the shape's Controls section.
     */
    ControlCollection getControls() {
        return controls;
    }
}
