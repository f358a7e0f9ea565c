package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.TypeInfo;

/**
 * The schema of a formatting-object tree: its namespace, and the type its elements are of
 * (DOM Level 3 TypeInfo: the type namespace and the type name "element").
 */
public class FoSchema implements TypeInfo {
    private final String namespace;

    public FoSchema(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    /** The type of the schema's elements. */
    public TypeInfo getTypeInfo() {
        return this;
    }

    public String getTypeName() {
        return "element";
    }

    public String getTypeNamespace() {
        return namespace;
    }
}
