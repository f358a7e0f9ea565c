package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The base of the ACIS entity classes: a {@link DataValue} whose subclasses read their own fields,
 * with the reading of a SAT text record's numbers.
 */
public abstract class EmbeddedList extends DataValue {
    /**
     * The numbers of a SAT text record after its type name, in record order, as floats: the
     * pointers ($n), the logical and keyword tokens and the strings (@length text) are left out.
     */
    public static GenericList<Float> parseValues(String expression) {
        GenericList<Float> values = new GenericList<Float>();
        String[] tokens = DataValue.tokens(expression);
        for (int i = 1; i < tokens.length; i++) {
            String token = tokens[i];
            if (token.startsWith("@")) {
                i++;
                continue;
            }
            if (token.startsWith("$")) {
                continue;
            }
            try {
                values.addItem(Float.parseFloat(token));
            } catch (NumberFormatException ex) {
                // a keyword or logical (forward, I, F...)
            }
        }
        return values;
    }
}
