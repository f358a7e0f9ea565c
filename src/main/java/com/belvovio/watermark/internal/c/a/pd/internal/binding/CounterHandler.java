/*
 * Exposes a CounterStyle to scripts under the type name Counter, with three properties added in
 * registerProperties: identifier, listStyle and separator. Each is an anonymous ValueGetter that
 * casts its raw argument to CounterStyle and calls a private getter here, which reads one value
 * from the style and wraps it with the inherited toValue. getDataTypeName is not overridden, so
 * the base class supplies it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.css.CounterStyle;

class CounterHandler extends DomObjectBinding<CounterStyle> {
    public CounterHandler(com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "Counter";
    }

    @Override
    protected void registerProperties(PropertyRegistry<CounterStyle> registry) {
        registry.addProperty("identifier", 1, new ValueGetter() {
            public PropertyValue read(CounterStyle counterStyle) {
                return CounterHandler.this.getIdentifierValue(counterStyle);
            }

            @Override
            public Object getValue(Object value) {
                return read((CounterStyle) value);
            }
        }, null);
        // The script-facing name listStyle is served by getIdentifierTypeValue, so scripts that
        // read listStyle get the counter's identifier type, not a value named after the list
        // style.
        registry.addProperty("listStyle", 1, new ValueGetter() {
            public PropertyValue read(CounterStyle counterStyle) {
                return CounterHandler.this.getIdentifierTypeValue(counterStyle);
            }

            @Override
            public Object getValue(Object value) {
                return read((CounterStyle) value);
            }
        }, null);
        registry.addProperty("separator", 1, new ValueGetter() {
            public PropertyValue read(CounterStyle counterStyle) {
                return CounterHandler.this.getSeparatorValue(counterStyle);
            }

            @Override
            public Object getValue(Object value) {
                return read((CounterStyle) value);
            }
        }, null);
    }

    /**
     * Each private getter returns the style's value as is, wrapped by toValue; an argument that is
     * not a CounterStyle already fails at the cast in getValue.
     */
    private PropertyValue getIdentifierValue(CounterStyle counterStyle) {
        return toValue(counterStyle.getIdentifier());
    }

    private PropertyValue getIdentifierTypeValue(CounterStyle counterStyle) {
        return toValue(counterStyle.getIdentifierType());
    }

    private PropertyValue getSeparatorValue(CounterStyle counterStyle) {
        return toValue(counterStyle.getSeparator());
    }

}
