package com.belvovio.watermark.internal.engine.core.pd.internal.adapters;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.engine.core.pd.internal.context.ResourceContext;

/**
 * An object of a drawing file: the record that holds its values, with the object type it was read
 * as (Open Design Specification for .dwg files, 20.4) and the context it was read in.
 */
public abstract class ObjectAdapter extends ObjectBase {
    private final CadModelerBase record;
    private final int objectType;
    private final ResourceContext context;

    protected ObjectAdapter(CadModelerBase record, int objectType, ResourceContext context) {
        this.record = record;
        this.objectType = objectType;
        this.context = context;
    }
}
