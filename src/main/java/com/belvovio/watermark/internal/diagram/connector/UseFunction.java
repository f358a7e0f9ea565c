/*
 * Field token named USE, built from the given chunk bytes and length.
 */
package com.belvovio.watermark.internal.diagram.connector;

class UseFunction extends FieldToken {

    public UseFunction(byte[] chunks, int length) throws Exception {
        super(chunks, length, "USE");
    }

}
