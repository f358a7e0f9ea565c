package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling;

/** A reader of an image's stored blocks (strips or tiles), one at a time. */
public abstract class AttachmentList {
    /** The block being read. */
    public abstract Item getItem();

    /** A stored block: its bytes, or why they could not be read. */
    public interface Item {
        StringPair getStringPair();
    }
}
