package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ParaBuild record (MS-PPT 2.13.24, type 11016, 0x2B08): a container whose child records are read through RecordFactory.
 */
public class TextStyle extends ContainerBase {
    public TextStyle() {
        super(11016);
    }

    /** The BuildAtom child (type 11011), or null. */
    public Document2 getTimingNode() {
        MetafileRecord child = findChild(11011);
        return child instanceof Document2 ? (Document2) child : null;
    }

    /** The ParaBuildAtom child (type 11017), or null. */
    public ImageSize getBuildDetail() {
        MetafileRecord child = findChild(11017);
        return child instanceof ImageSize ? (ImageSize) child : null;
    }
}
