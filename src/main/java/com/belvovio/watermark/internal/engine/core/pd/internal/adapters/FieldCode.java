/*
 * Gives ObjectAdapter a concrete subtype that adds nothing; its three constructor arguments land
 * unchanged in ObjectAdapter's private final fields.
 */
package com.belvovio.watermark.internal.engine.core.pd.internal.adapters;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.engine.core.pd.internal.context.ResourceContext;

public class FieldCode extends ObjectAdapter {
    public FieldCode(CadModelerBase record, int objectType, ResourceContext context) {
        super(record, objectType, context);
    }
}
