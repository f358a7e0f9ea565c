package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;

/**
 * The VBA project of a diagram (MS-OVBA): the storage of the project's compound file.
 */
class VbProject {
    private final Diagram diagram;
    private final StorageEntry root;
    private final Object parent;

    VbProject(Diagram diagram, StorageEntry root, Object parent) {
        this.diagram = diagram;
        this.root = root;
        this.parent = parent;
    }

    Diagram getDiagram() {
        return diagram;
    }

    StorageEntry getRoot() {
        return root;
    }
}
