package com.belvovio.watermark.internal.core.api.system.internal.helpers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Resources of the library read by their class-path name. */
public final class ResourceStreams {
    private ResourceStreams() {
    }

    /** A stream over the bytes of the named resource, or null when there is no such resource. */
    public static Stream open(String path) {
        InputStream in = ResourceStreams.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return new MemoryStream(bytes.toByteArray());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }
}
