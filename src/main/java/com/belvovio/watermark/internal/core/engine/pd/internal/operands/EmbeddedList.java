package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A property value that holds the parts of a composite specified value as they stand (such as the
 * components of a colour), for the property to resolve when it uses them.
 */
public class EmbeddedList extends Operand {
    private final List<Attribute> items;

    private EmbeddedList(Attribute[] items) {
        this.items = Collections.unmodifiableList(Arrays.asList(items.clone()));
    }

    public static EmbeddedList fromItems(Attribute[] items) {
        return new EmbeddedList(items);
    }

    public List<Attribute> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmbeddedList && ((EmbeddedList) obj).items.equals(this.items);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }
}
