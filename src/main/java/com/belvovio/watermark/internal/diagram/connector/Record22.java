/*
 * Function record reporting type code 0x16; construction is left entirely to FunctionRecord.
 */
package com.belvovio.watermark.internal.diagram.connector;

class Record22 extends FunctionRecord {
    public Record22(byte[] data, int readCount, SimpleFieldsFactory fieldsFactory) {
        super(data, readCount, fieldsFactory);
    }

    @Override
    protected int getRecordType() {
        return 0x16;
    }
}
