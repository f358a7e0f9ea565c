package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;

/**
 * Resolves the external resources that XML documents and schemas name (.NET XmlResolver).
 */
public abstract class ListCollection {
    /**
     * The resource at the uri (a stream), or null where there is none.
     */
    public abstract Object resolve(Callback baseUri, String relPath, ClassType type);
}
