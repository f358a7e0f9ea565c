package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;

/**
 * Reads the data of the image resource blocks of one id (Adobe Photoshop File Formats
 * Specification, Image Resource IDs).
 */
public abstract class ResourceBlockDataHandler {
    /** The resource id this handler reads; -1 for the handler of any id. */
    public abstract int getResourceId();

    /** The block that data (the block's data, without its header and padding) holds. */
    public abstract ResourceBlock createBlock(byte[] data);
}
