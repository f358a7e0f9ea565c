/*
 * Control record that carries no data of its own and only sets its type code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public class EmptyRecord2 extends ControlRecord {

    public EmptyRecord2() {
        setType((short) 0x4031);
    }

    public EmptyRecord2(BaseRecord record) {
        super(record);
    }

}
