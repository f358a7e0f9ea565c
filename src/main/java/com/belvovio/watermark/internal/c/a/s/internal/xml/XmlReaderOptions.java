package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * The settings of an XML reader (.NET XmlReaderSettings): the validation type (4 validates
 * against the schemas, 0 none) and the schemas.
 */
public class XmlReaderOptions {
    private int validationType;
    private final XmlSchemaSet schemas = new XmlSchemaSet();

    public int getValidationType() {
        return validationType;
    }

    public void setValidationType(int value) {
        validationType = value;
    }

    public XmlSchemaSet getSchemas() {
        return schemas;
    }
}
