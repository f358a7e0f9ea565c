/*
 * A single shared instance wraps a caller's InputStream into the library's Stream type and builds
 * a PresentationReader on it. All format and encryption detection runs inside that constructor, so
 * load probes the data right away.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.InputStream;

public class PresentationLoader {
    private static final PresentationLoader INSTANCE = new PresentationLoader();

    public static PresentationLoader getInstance() {
        return INSTANCE;
    }

    public final PresentationInfo load(InputStream inputStream) {
        return create(Stream.fromInputStream(inputStream));
    }

    /**
     * Package-private step between load and the reader, so tests or subclasses in this package can
     * return another PresentationInfo.
     */
    PresentationInfo create(Stream stream) {
        return new PresentationReader(stream);
    }
}
