package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.FileStream;

/**
 * A file stream that the document opens on a path and closes itself once it has written to it.
 */
public class ManagedStream extends FileStream {
    /**
     * @param mode   1 create new, 2 create, 3 open, 4 open or create, 5 truncate, 6 append
     * @param access 1 read, 2 write, 3 read and write
     */
    public ManagedStream(String path, int mode, int access) {
        super(path, mode, access);
    }
}
