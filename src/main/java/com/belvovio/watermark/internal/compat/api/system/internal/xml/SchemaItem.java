package com.belvovio.watermark.internal.compat.api.system.internal.xml;

/** An item of an XML schema, with where it stands in its source. */
public interface SchemaItem {
    int getLineNumber();

    int getLinePosition();

    String getSourceUri();
}
