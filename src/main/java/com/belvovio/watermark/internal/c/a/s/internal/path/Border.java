package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSolverContainer record (MS-ODRAW 2.2, type 61445, 0xF005): a container whose child records are read through RecordFactory.
 */
public class Border extends ContainerBase {
    public Border() {
        super(61445);
    }

    /**
     * Sets the number of rules the container holds, its record instance.
     */
    public void setRuleCount(short value) {
        getHeader().setInstance(value);
    }
}
