/*
 * Copies a drawing's header variables into a dictionary keyed by variable number, turning each
 * value into text held by a HeaderValue so callers can read it as a 16-bit integer.
 */
package com.belvovio.watermark.internal.shaded.lib.pd.internal.model;

import com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.HeaderVariables;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A drawing's header variables by number (DXF reference, "HEADER Section Group Codes"), each with
 * its values.
 */
public class DrawingHeader {
    private final GenericDictionary<Integer, GenericList<HeaderValue>> variables =
            new GenericDictionary<Integer, GenericList<HeaderValue>>();

    public DrawingHeader(HeaderVariables header) {
        // A null header leaves the dictionary empty instead of failing, so getVariables still
        // returns a usable dictionary.
        if (header == null) {
            return;
        }
        for (java.util.Map.Entry<Integer, GenericList> variable : header.getVariables()) {
            GenericList<HeaderValue> values = new GenericList<HeaderValue>();
            for (Object value : variable.getValue()) {
                // A DxfValue gives its DXF text, so an IntValue holding 5 becomes "5"; any other
                // object goes through String.valueOf, so null becomes "null", which
                // HeaderValue.getValue reads as 0.
                values.addItem(new HeaderValue(value instanceof DxfValue ? ((DxfValue) value).toDxfText() : String.valueOf(value)));
            }
            this.variables.addItem(variable.getKey(), values);
        }
    }

    public GenericDictionary<Integer, GenericList<HeaderValue>> getVariables() {
        return this.variables;
    }
}
