package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * A block that belongs to one image at a time.
 */
public interface OwnedBlock {
    ImageBase getOwner();

    void setOwner(ImageBase owner);
}
