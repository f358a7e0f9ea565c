package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;

/**
 * An entity record of an ACIS model (SAT text or SAB binary) as the readers see it: its type
 * name and the entity numbers its pointers name, the record's children. A text record is read by
 * {@link #parseLine(String)}, a binary one by {@link #parse(GenericList, GenericList, GenericList)}
 * from its pointers, numbers and strings; each hands the entity's own fields to its subclass.
 */
public abstract class DataValue {
    private String name = Strings.EMPTY;
    private GenericList<Integer> childIds = new GenericList<Integer>();

    /**
     * The entity's type name.
     */
    public String getName() {
        return this.name;
    }

    protected void setTypeName(String value) {
        this.name = value;
    }

    /**
     * The entity numbers the record's pointers name ($n; -1 for none), in record order.
     */
    public GenericList<Integer> getChildIds() {
        return this.childIds;
    }

    /**
     * Reads a SAT text record: its pointers, then the entity's fields.
     */
    public DataValue parseLine(String line) {
        GenericList<Integer> ids = new GenericList<Integer>();
        for (String token : tokens(line)) {
            if (token.length() > 1 && token.charAt(0) == '$') {
                try {
                    ids.addItem(Integer.parseInt(token.substring(1)));
                } catch (NumberFormatException ex) {
                    // not a pointer
                }
            }
        }
        this.childIds = ids;
        return parse(line);
    }

    /**
     * Reads the entity's fields from its SAT text record.
     */
    public DataValue parse(String expression) {
        setTypeName(getClass().getSimpleName());
        return this;
    }

    /**
     * Reads a SAB binary record from its pointers, numbers and strings.
     */
    public DataValue parse(GenericList<Integer> matches, GenericList<Float> values, GenericList<String> names) {
        this.childIds = matches;
        return fromValues(matches, values, names);
    }

    /**
     * Reads the entity's fields from its SAB binary record.
     */
    public DataValue fromValues(GenericList<Integer> matches, GenericList<Float> values, GenericList<String> names) {
        setTypeName(getClass().getSimpleName());
        return this;
    }

    /**
     * The whitespace-separated tokens of a SAT text record, up to its end mark '#'.
     */
    static String[] tokens(String line) {
        String text = line;
        int end = text.indexOf('#');
        if (end >= 0) {
            text = text.substring(0, end);
        }
        text = text.trim();
        return text.isEmpty() ? new String[0] : text.split("\\s+");
    }
}
