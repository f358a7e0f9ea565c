/*
 * Complex field whose name is built from the pattern User.{0}.{1}; parsing of rawData from
 * startDataOffset is done by ComplexFieldsTemplate.
 */
package com.belvovio.watermark.internal.diagram.connector;

class UserComplexField extends ComplexFieldsTemplate {

    public UserComplexField(byte[] rawData, int startDataOffset, ComplexFieldsFactory complexFieldsFactory) {
        super(rawData, startDataOffset, complexFieldsFactory);
    }

    @Override
    protected String getNameFormat() {
        return "User.{0}.{1}";
    }
}
