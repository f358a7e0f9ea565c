/*
 * Exposes an option element's form, defaultSelected, text, index, disabled, label, selected and
 * value to scripts as properties of an HTMLOptionElement type whose parent type is HTMLElement.
 * form, text and index are registered with a getter and a null setter. The other five get setters
 * that convert the incoming PropertyValue to boolean or String and write it to the element. Most
 * getters wrap the native value with toPropertyValue. form instead gets a script wrapper for the
 * owning form from ElementCache, using the binding's context. All access goes through the untyped
 * invoke methods, which cast to OptionElement and PropertyValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptionElement;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class OptionElementBinding extends DomObjectBinding<OptionElement> {
    public OptionElementBinding(ElementContext ctx) {
        super(ctx);
    }

    @Override
    public String getTypeName() {
        return "HTMLOptionElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<OptionElement> registry) {
        // A null is passed where the setter would go, so the registry receives only a getter for
        // form.
        registry.register("form", 1, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getForm(obj);
            }

            // Untyped entry point used by the registry.
            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, null);
        registry.register("defaultSelected", 3, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getDefaultSelected(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptionElement obj, PropertyValue value) {
                OptionElementBinding.this.setDefaultSelected(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OptionElement) obj, (PropertyValue) value);
            }
        });
        // text is registered with a getter and a null setter, so scripts are given no setter for
        // it through this binding.
        registry.register("text", 1, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getText(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, null);
        // index likewise comes with a null setter; its getter boxes the element's int position.
        registry.register("index", 1, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getIndex(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, null);
        registry.register("disabled", 3, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getDisabled(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptionElement obj, PropertyValue value) {
                OptionElementBinding.this.setDisabled(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OptionElement) obj, (PropertyValue) value);
            }
        });
        registry.register("label", 3, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getLabel(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptionElement obj, PropertyValue value) {
                OptionElementBinding.this.setLabel(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OptionElement) obj, (PropertyValue) value);
            }
        });
        // selected and defaultSelected are registered separately, and each reads and writes its
        // own element accessor.
        registry.register("selected", 3, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getSelected(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptionElement obj, PropertyValue value) {
                OptionElementBinding.this.setSelected(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OptionElement) obj, (PropertyValue) value);
            }
        });
        registry.register("value", 3, new ValueGetter() {
            public PropertyValue get(OptionElement obj) {
                return OptionElementBinding.this.getValue(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptionElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptionElement obj, PropertyValue value) {
                OptionElementBinding.this.setValue(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OptionElement) obj, (PropertyValue) value);
            }
        });
    }

    // Wraps the owning form element for script access, or yields null when there is none.
    private PropertyValue getForm(OptionElement element) {
        // tryCast is asked for a DomElement; when it yields null, the ternary below returns null
        // without touching ElementCache.
        DomElement form = TypeConverter.tryCast(element.getForm(), DomElement.class);
        // getOrAttach receives the form and this binding's context from getContext, and
        // resolveResult turns what it returns into the PropertyValue handed to the script.
        return form != null ? ElementCache.getOrAttach(form, getContext()).resolveResult() : null;
    }

    private PropertyValue getDefaultSelected(OptionElement element) {
        // The boolean is boxed by Boolean.valueOf and then TypeConverter.box before
        // toPropertyValue wraps it.
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(element.getDefaultSelected())));
    }

    private void setDefaultSelected(OptionElement element, PropertyValue value) {
        // booleanValue throws NullPointerException if castTo returns null, so setDefaultSelected
        // is reached only with a real Boolean.
        element.setDefaultSelected(((Boolean) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getText(OptionElement element) {
        // Only read here; no matching setter exists in this binding, in line with the null setter
        // given to text.
        return toPropertyValue(element.getText());
    }

    private PropertyValue getIndex(OptionElement element) {
        // The int from getIndex is boxed to Integer and passed through TypeConverter.box before
        // wrapping, for example 2 becomes a boxed 2.
        return toPropertyValue(TypeConverter.box(Integer.valueOf(element.getIndex())));
    }

    private PropertyValue getDisabled(OptionElement element) {
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(element.getDisabled())));
    }

    private void setDisabled(OptionElement element, PropertyValue value) {
        // The same Boolean conversion as defaultSelected: castTo, then booleanValue, which throws
        // on a null result.
        element.setDisabled(((Boolean) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getLabel(OptionElement element) {
        return toPropertyValue(element.getLabel());
    }

    private void setLabel(OptionElement element, PropertyValue value) {
        // castTo converts the script value to a String; a null passes through to setLabel because
        // nothing unboxes it.
        element.setLabel((String) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getSelected(OptionElement element) {
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(element.getSelected())));
    }

    private void setSelected(OptionElement element, PropertyValue value) {
        // setSelected receives a primitive boolean, so the value must convert to a non-null
        // Boolean or the unboxing throws.
        element.setSelected(((Boolean) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getValue(OptionElement element) {
        // The element's value string is wrapped without boxing, as the other string getters are.
        return toPropertyValue(element.getValue());
    }

    private void setValue(OptionElement element, PropertyValue value) {
        // As with label, the String cast lets a null through to setValue unchanged.
        element.setValue((String) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
