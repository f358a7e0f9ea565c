package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.counters.CounterStyles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The counters of an element (CSS 2.1, 12.4): counter-reset and counter-increment lists (a name,
 * optionally followed by an integer: 0 for a reset, 1 for an increment) applied in order, resets
 * first; an increment changes the counter of that name in scope (the enclosing element's where it
 * is not reset here), and one in no scope is reset to 0 first. counter(name) and counter(name, style) read a counter in a counter style.
 */
public class CounterScope {
    private final CounterScope parent;
    private final Map<String, Integer> values = new HashMap<String, Integer>();
    private final List<Object[]> operations = new ArrayList<Object[]>();
    private int applied;

    public CounterScope(CounterScope parent) {
        this.parent = parent;
    }

    /** Adds the increments of a counter-increment list after the operations held. */
    public void appendAll(AttributeList increments) {
        this.operations.addAll(parse(increments, false));
    }

    /** Puts the resets of a counter-reset list ahead of the operations held. */
    public void prependAll(AttributeList resets) {
        List<Object[]> list = parse(resets, true);
        this.operations.addAll(0, list);
        this.applied = 0;
        this.values.clear();
    }

    /**
     * The text of a counter() value: its text is the function's arguments, the counter's name and
     * optionally a counter style (decimal where none is given).
     */
    public String getCounterText(AttributeReference counter, CounterStyles styles) {
        apply();
        String[] args = counter.getStringValue().split(",");
        String name = args[0].trim();
        String style = args.length > 1 ? args[1].trim() : "decimal";
        int value = getValue(name);
        if (styles != null) {
            return styles.format(style, value);
        }
        return Integer.toString(value);
    }

    /** The counter's value in this scope. */
    public int getValue(String name) {
        apply();
        Integer own = this.values.get(name);
        if (own != null) {
            return own;
        }
        return this.parent != null ? this.parent.getValue(name) : 0;
    }

    private void apply() {
        for (; this.applied < this.operations.size(); this.applied++) {
            Object[] operation = this.operations.get(this.applied);
            String name = (String) operation[0];
            int amount = (Integer) operation[1];
            if ((Boolean) operation[2]) {
                this.values.put(name, amount);
            } else {
                // An increment changes the counter where it is in scope; one in no scope is
                // first reset to 0 here.
                CounterScope owner = findOwner(name);
                if (owner == null) {
                    this.values.put(name, amount);
                } else {
                    owner.values.put(name, owner.values.get(name) + amount);
                }
            }
        }
    }

    // This scope's operations up to the current one are applied already; the enclosing scopes'
    // are applied before they are read.
    private CounterScope findOwner(String name) {
        if (this.values.containsKey(name)) {
            return this;
        }
        for (CounterScope scope = this.parent; scope != null; scope = scope.parent) {
            scope.apply();
            if (scope.values.containsKey(name)) {
                return scope;
            }
        }
        return null;
    }

    private static List<Object[]> parse(AttributeList list, boolean reset) {
        List<Object[]> result = new ArrayList<Object[]>();
        for (int i = 0; i < list.getLength(); i++) {
            Attribute item = list.getItem(i);
            if (!(item instanceof AttributeReference)
                    || ((AttributeReference) item).getPrimitiveType() != AttributeReference.CSS_IDENT) {
                continue;
            }
            String name = ((AttributeReference) item).getStringValue();
            int amount = reset ? 0 : 1;
            Attribute next = list.getItem(i + 1);
            if (next instanceof AttributeReference
                    && ((AttributeReference) next).getPrimitiveType() == AttributeReference.CSS_NUMBER) {
                amount = (int) ((AttributeReference) next).getFloatValue(AttributeReference.CSS_NUMBER);
                i++;
            }
            result.add(new Object[]{name, amount, reset});
        }
        return result;
    }
}
