/*
 * Gives the key-value item the fixed name "DPB" and passes the constructor string unchanged to the
 * parent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

class DpbStream extends KeyValueItem {
    public DpbStream(String cpDefault) {
        super(cpDefault);
    }

    @Override
    public String getName() {
        return "DPB";
    }
}
