package com.belvovio.watermark.internal.diagram.connector;

/**
 * A cell reference of a section with named rows whose name pattern a() gives.
 */
abstract class tc extends ComplexFieldsTemplate {
    tc(byte[] data, int offset, ComplexFieldsFactory factory) {
        super(data, offset, factory);
    }

    protected abstract String a();

    @Override
    protected String getNameFormat() {
        return a();
    }
}
