package com.belvovio.watermark.internal.diagram.connector;

/**
 * What the readers of a binary diagram's streams share: the diagram they read into.
 */
class DocumentContext {
    private final Diagram diagram;

    DocumentContext(Diagram diagram) {
        this.diagram = diagram;
    }

    Diagram getDiagram() {
        return diagram;
    }
}
