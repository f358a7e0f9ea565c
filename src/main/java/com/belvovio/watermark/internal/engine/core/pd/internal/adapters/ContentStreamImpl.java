package com.belvovio.watermark.internal.engine.core.pd.internal.adapters;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ObjectSource;
import com.belvovio.watermark.internal.engine.core.pd.internal.context.ResourceContext;
import com.belvovio.watermark.internal.engine.core.pd.internal.sources.ReadOptions;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * An object's data in a drawing file: its bits, the object it belongs to and how it is read.
 */
public class ContentStreamImpl extends ObjectBase {
    private final BitArray data;
    private final ObjectSource parent;
    private final ReadOptions options;
    private final ResourceContext context;

    public ContentStreamImpl(BitArray data, ObjectSource parent, ReadOptions options, ResourceContext context) {
        this.data = data;
        this.parent = parent;
        this.options = options;
        this.context = context;
    }
}
