package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;

/**
 * A module of the project kept as the storage read, with the streams it holds, and written back
 * unchanged under the root of the file written.
 */
class VbaModule {
    private final StorageEntry storage;

    VbaModule(StorageEntry storage, int codePage) {
        this.storage = storage;
    }

    void write(StorageEntry root) {
        root.addChild(this.storage);
    }
}
