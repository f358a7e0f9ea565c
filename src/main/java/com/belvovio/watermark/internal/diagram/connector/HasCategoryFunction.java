/*
 * Field token named HASCATEGORY, built from the raw bytes and read position.
 */
package com.belvovio.watermark.internal.diagram.connector;

class HasCategoryFunction extends FieldToken {
    public HasCategoryFunction(byte[] data, int readCount) throws Exception {
        super(data, readCount, "HASCATEGORY");
    }
}
