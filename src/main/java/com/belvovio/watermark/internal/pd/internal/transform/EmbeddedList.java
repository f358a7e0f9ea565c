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

    private GenericList<Float> values = new GenericList<Float>();

    /**
     * The numbers of the record (as {@link #parseValues(String)} gives them for a SAT text record,
     * as read for a SAB binary one), in record order.
     */
    public GenericList<Float> getValues() {
        return this.values;
    }

    /** Reads the record's numbers; a subclass takes its fields from them. */
    @Override
    public DataValue parse(String expression) {
        super.parse(expression);
        this.values = parseValues(expression);
        return this;
    }

    @Override
    public DataValue fromValues(GenericList<Integer> matches, GenericList<Float> values, GenericList<String> names) {
        super.fromValues(matches, values, names);
        this.values = values == null ? new GenericList<Float>() : values;
        return this;
    }

    /** The number at the index, or the default where the record holds fewer. */
    protected float value(int index, float defaultValue) {
        return index < this.values.size() ? this.values.get_Item(index) : defaultValue;
    }

    /** The position (x, y, z) or direction that starts at the index. */
    protected com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3 vector(int index) {
        return new com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3(value(index, 0f), value(index + 1, 0f), value(index + 2, 0f), 1f);
    }

    /**
     * The n-th entity (from 0) of the type among those the record's pointers name, in record
     * order, that the model holds; null where there is none.
     */
    public <T> T child(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, ? extends DataValue> model, Class<T> type, int n) {
        int found = 0;
        for (int i = 0; i < getChildIds().size(); i++) {
            Integer id = getChildIds().get_Item(i);
            if (id == null || !model.containsKey(id)) {
                continue;
            }
            Object entity = model.get_Item(id);
            if (type.isInstance(entity)) {
                if (found == n) {
                    return type.cast(entity);
                }
                found++;
            }
        }
        return null;
    }
}
