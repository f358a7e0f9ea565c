package com.belvovio.watermark.internal.c.a.pd.internal.cadobjects;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The variables of a DXF file's HEADER section (DXF reference, "HEADER Section Group Codes"): for
 * each variable, by its number, the values of the groups that follow its name (code 9), in order.
 */
public class HeaderVariables {
    private final GenericDictionary<Integer, GenericList> variables = new GenericDictionary<Integer, GenericList>();

    public GenericDictionary<Integer, GenericList> getVariables() {
        return this.variables;
    }

    /** The variables' values by header code (as getVariables). */
    public GenericDictionary<Integer, GenericList> getValues() {
        return getVariables();
    }
}
