package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A graphical entity whose subclass markers are declared through its state before values are
 * registered under them.
 */
public abstract class CadEntityBase extends CadGraphicalEntity {
    private final CadObjectState state = new CadObjectState();

    public CadObjectState getState() {
        return state;
    }
}
