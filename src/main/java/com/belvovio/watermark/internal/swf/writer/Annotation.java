package com.belvovio.watermark.internal.swf.writer;

/** An annotation of a page: written with the page's other tags, by its id. */
public abstract class Annotation extends WriterBase {
    private final short id;

    protected Annotation(DocumentContext context, short id) {
        super(context);
        this.id = id;
    }

    public short getId() {
        return id;
    }

    /** Writes the annotation's tags. */
    public abstract void write();
}
