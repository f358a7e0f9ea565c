package com.belvovio.watermark.internal.pdf;

/**
 * Base of the entries of a PDF/A extension schema: fields, properties and value types. It keeps
 * the namespace prefix and the description given to the constructor.
 */
public abstract class SchemaEntry {
    private String prefix;
    private String description;

    protected SchemaEntry() {
    }

    protected SchemaEntry(String prefix, String description) {
        this.prefix = prefix;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
