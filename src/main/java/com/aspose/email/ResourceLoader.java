/*
 * Opens a bundled resource as a Stream through a lookup keyed by this class's type. It then lists
 * the entries found under resourceFolder. Callers use openResource with resourcePath first and
 * pass the stream to getResourceEntries.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.e.s.collections.generic.d;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

class ResourceLoader
{

    static final String resourceFolder = ie.a(new byte[]{});
    /**
     * Built from resourceFolder, so that constant has to be declared above it: static fields are
     * initialized in textual order.
     */
    static final String resourcePath = Strings.concat(new String[]{ResourceLoader.resourceFolder, ie.a(new byte[]{})});

    static Stream openResource(String path)
    {
        return com.belvovio.watermark.internal.c.a.e.i.r.a.aUu()
                .b(com.belvovio.watermark.internal.util.TypeUtils.typeOf(ResourceLoader.class), path);
    }

    /**
     * The stream is not disposed here. The caller owns it and must dispose it after it finishes
     * iterating the returned entries.
     */
    static d<jB.a> getResourceEntries(Stream stream)
    {
        return jB.a(stream, ResourceLoader.resourceFolder).qF();
    }
}
