package com.belvovio.watermark.internal.rtf.writer;

/**
 * A schema of a document's schema library (ECMA-376 part 1, 23.2.5 schema): the location of the
 * schema file, its target namespace, the location of its solution manifest and its language.
 */
public class SchemaLibraryItem implements Cloneable {
    private String schemaLocation;
    private String uri;
    private String manifestLocation;
    private String schemaLanguage;

    public SchemaLibraryItem(String schemaLocation, String uri, String manifestLocation, String schemaLanguage) {
        this.schemaLocation = schemaLocation;
        this.uri = uri;
        this.manifestLocation = manifestLocation;
        this.schemaLanguage = schemaLanguage;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public String getUri() {
        return uri;
    }

    public String getManifestLocation() {
        return manifestLocation;
    }

    public String getSchemaLanguage() {
        return schemaLanguage;
    }

    SchemaLibraryItem deepClone() {
        try {
            return (SchemaLibraryItem) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
