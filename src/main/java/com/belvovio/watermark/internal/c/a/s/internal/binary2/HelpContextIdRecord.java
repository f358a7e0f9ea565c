package com.belvovio.watermark.internal.c.a.s.internal.binary2;

/**
 * Item whose name is always {@code HelpContextID}.
 */
class HelpContextIdRecord extends KeyValueItem {

    public HelpContextIdRecord(String name) {
        super(name);
    }

    /**
     * The constructor's name goes to the superclass, but this always returns the fixed name.
     */
    @Override
    public String getName() {
        return "HelpContextID";
    }
}
