package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;
import java.io.InputStream;

/** Opens a resource of the class path by its name. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** The resource as a stream, or null where the class path doesn't hold it. */
    public static DataStream openResource(String name) {
        InputStream input = ResourceLoader.class.getClassLoader().getResourceAsStream(name);
        return input == null ? null : DataStream.fromInputStream(input);
    }
}
