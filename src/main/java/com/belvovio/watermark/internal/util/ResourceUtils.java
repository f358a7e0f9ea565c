package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Streams of the resources a document is made from: resources bundled with the library, and
 * documents named by a URL.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * A bundled resource, named with dots ("Resources.Blank.doc") or as a class-path path, read into
     * memory.
     */
    public static DataStream getResource(String name) throws IOException {
        ClassLoader loader = ResourceUtils.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(name);
        if (in == null) {
            int extension = name.lastIndexOf('.');
            if (extension > 0) {
                String path = name.substring(0, extension).replace('.', '/') + name.substring(extension);
                in = loader.getResourceAsStream(path);
            }
        }
        if (in == null) {
            throw new java.io.FileNotFoundException("Resource not found: " + name);
        }
        try {
            return new MemoryStream(readAll(in));
        } finally {
            in.close();
        }
    }

    /** The document a URL names, read into memory. */
    public static DataStream openFile(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            return new MemoryStream(readAll(in));
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
