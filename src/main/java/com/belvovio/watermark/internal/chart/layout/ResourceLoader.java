/*
 * Opens a bundled resource from the class path as a library Stream. It fails with
 * IllegalStateException when the resource is absent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import java.io.InputStream;

public final class ResourceLoader {
    public static Stream loadResource(String namespace, String name) {
        {
            // The name has no leading slash, so Class.getResourceAsStream resolves it relative to
            // this class's package. For example, namespace "a.b" and name "c.xml" resolve as
            // a/b/c.xml under that package.
            InputStream inputStream = ResourceLoader.class.getResourceAsStream(namespace.replace('.',
                    '/') + '/' + name);
            if (inputStream == null)
                throw new IllegalStateException(StringHelper.format("Resource file {0} not found in assembly.",
                        name));
            return Stream.fromInputStream(inputStream);
        }
    }
}
