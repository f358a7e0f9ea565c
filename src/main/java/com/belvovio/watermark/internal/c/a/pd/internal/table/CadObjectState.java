package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * The structure of a DXF object: the subclass markers it is written with.
 */
public class CadObjectState {

    /**
     * Declares that owner carries the subclass marker (100 group code), even while no value is
     * registered under it.
     */
    public void register(String subclassMarker, CadModelerBase owner) {
        owner.addSubclassMarker(subclassMarker);
    }
}
