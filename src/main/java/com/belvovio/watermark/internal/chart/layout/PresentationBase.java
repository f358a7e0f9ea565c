package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

/**
 * The base of the readers and writers of a presentation package's parts (the presentation part,
 * the VML drawings, the ActiveX controls): the part worked on and the context of the load (the
 * resources read so far) or of the save (the parts written for each object).
 */
abstract class PresentationBase {
    private final PackagePart part;
    private final ResourceCache3 readContext;
    private final PresentationExportContext writeContext;

    /** A reader of the part, in the context of a load. */
    protected PresentationBase(PackagePart part, ResourceCache3 readContext) {
        this.part = part;
        this.readContext = readContext;
        this.writeContext = null;
    }

    /** A writer of the part, in the context of a save. */
    protected PresentationBase(PackagePart part, PresentationExportContext writeContext) {
        this.part = part;
        this.readContext = null;
        this.writeContext = writeContext;
    }

    /** The part read or written. */
    protected final PackagePart getPart() {
        return part;
    }

    /** The context of the load; null when saving. */
    protected final ResourceCache3 getReadContext() {
        return readContext;
    }

    /** The context of the save; null when loading. */
    protected final PresentationExportContext getWriteContext() {
        return writeContext;
    }
}
