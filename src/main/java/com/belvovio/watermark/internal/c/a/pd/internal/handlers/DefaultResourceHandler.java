package com.belvovio.watermark.internal.c.a.pd.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ResourceBlockDataHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;

/**
 * Keeps the data of a resource block that no other handler reads, as it stands.
 */
public class DefaultResourceHandler extends ResourceBlockDataHandler {
    @Override
    public int getResourceId() {
        return -1;
    }

    @Override
    public ResourceBlock createBlock(byte[] data) {
        return new ResourceBlock(data);
    }
}
