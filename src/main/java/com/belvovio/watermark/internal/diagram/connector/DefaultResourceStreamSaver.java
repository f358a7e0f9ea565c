package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.s.internal.binary.BlockByteList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PagedStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The saver an export takes where none is given: each resource is written to the file its path
 * names (its folder made where missing), once it is written.
 */
final class DefaultResourceStreamSaver implements ResourceStreamSaver {
    @Override
    public void initStream(ResourceSavingArgs args) {
        args.stream = new PagedStream(new BlockByteList(new byte[0]));
    }

    @Override
    public void closeStream(ResourceSavingArgs args) throws IOException {
        if (args.stream == null || args.path == null) {
            return;
        }
        long length = args.stream.getLength();
        byte[] data = new byte[(int) length];
        args.stream.setPosition(0);
        int read = 0;
        while (read < data.length) {
            int n = args.stream.read(data, read, data.length - read);
            if (n <= 0) {
                break;
            }
            read += n;
        }
        File file = new File(args.path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream output = new FileOutputStream(file);
        try {
            output.write(data, 0, read);
        } finally {
            output.close();
        }
    }
}
