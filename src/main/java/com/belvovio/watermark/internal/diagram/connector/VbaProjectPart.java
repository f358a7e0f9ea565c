package com.belvovio.watermark.internal.diagram.connector;

/**
 * The VBA project part of a diagram's package: the diagram, its owner and the part's name.
 */
class VbaProjectPart {
    private Diagram diagram;
    private Object owner;
    private String partName;

    VbaProjectPart(Diagram diagram, Object owner, String partName) {
        this.diagram = diagram;
        this.owner = owner;
        this.partName = partName;
    }

    Diagram getDiagram() {
        return diagram;
    }

    Object getOwner() {
        return owner;
    }

    String getPartName() {
        return partName;
    }
}
