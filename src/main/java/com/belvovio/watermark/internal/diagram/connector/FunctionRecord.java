package com.belvovio.watermark.internal.diagram.connector;

/**
 * A function call of a binary formula: the record's type names the function, and the formula text
 * is the name with the arguments given, separated by commas.
 */
abstract class FunctionRecord {
    private final byte[] data;
    private final int offset;
    private final SimpleFieldsFactory fieldsFactory;

    FunctionRecord(byte[] data, int readCount, SimpleFieldsFactory fieldsFactory) {
        this.data = data;
        this.offset = readCount;
        this.fieldsFactory = fieldsFactory;
    }

    protected abstract int getRecordType();

    int getOffset() {
        return offset;
    }

    public String toFormulaString(String... args) {
        return fieldsFactory.getFunctionName(getRecordType()) + "(" + String.join(",", args) + ")";
    }
}
