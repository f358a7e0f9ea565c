package com.belvovio.watermark.internal.xmp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The schemas of an XMP document, in the order they were added, found by namespace URI. */
public class XmpSchemaCollection implements Iterable<XmpSchema> {
    private final List<XmpSchema> schemas = new ArrayList<XmpSchema>();

    public void add(XmpSchema schema) {
        schemas.add(schema);
    }

    /** The schema of the namespace, or null when there is none. */
    public XmpSchema getSchema(String namespaceUri) {
        for (XmpSchema schema : schemas) {
            if (schema.getNamespaceUri().equals(namespaceUri)) {
                return schema;
            }
        }
        return null;
    }

    public XmpSchema[] getSchemas() {
        return schemas.toArray(new XmpSchema[0]);
    }

    @Override
    public Iterator<XmpSchema> iterator() {
        return schemas.iterator();
    }
}
