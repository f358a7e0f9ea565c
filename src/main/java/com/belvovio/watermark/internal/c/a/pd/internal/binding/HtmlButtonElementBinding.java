/*
 * Binds the script class HTMLButtonElement, declared under HTMLElement, to the Button type.
 * registerProperties adds one registry entry per property, each with an anonymous getter and,
 * except for form, a setter. These cast the untyped script object to Button and delegate to a
 * private accessor. Reads wrap the Button's value, or look up the form element's wrapper in
 * ElementCache under this binding's context. Writes unwrap the incoming PropertyValue and convert
 * it to the Button setter's type through Convert.changeType. tabIndex takes an extra numeric step
 * first.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Button;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Exposes the properties of an HTMLButtonElement to scripts.
 */
class HtmlButtonElementBinding extends DomObjectBinding<Button> {

    /**
     * The context is kept by the base class and read back through getContext when the form element
     * is wrapped.
     */
    public HtmlButtonElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getJsClassName() {
        return "HTMLButtonElement";
    }

    /**
     * Paired with getJsClassName to declare this class as a child of the script class named
     * HTMLElement.
     */
    @Override
    public String getParentJsClassName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<Button> registry) {
        // form is the only entry here with a null setter and flag 1; every writable entry uses
        // flag 3.
        registry.register("form", 1, new ValueGetter() {
            public PropertyValue get(Button button) {
                return getForm(button);
            }

            // The cast means apply throws ClassCastException for any object that is not a Button.
            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, null);
        registry.register("accessKey", 3, new ValueGetter() {
            public PropertyValue get(Button button) {
                return getAccessKey(button);
            }

            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, new ValueSetter() {
            public void set(Button button, PropertyValue value) {
                setAccessKey(button, value);
            }

            // Both arguments are cast, so a non-PropertyValue value fails before setAccessKey
            // runs.
            @Override
            public void accept(Object obj, Object value) {
                set((Button) obj, (PropertyValue) value);
            }
        });
        registry.register("disabled", 3, new ValueGetter() {
            public PropertyValue get(Button button) {
                return getDisabled(button);
            }

            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, new ValueSetter() {
            public void set(Button button, PropertyValue value) {
                setDisabled(button, value);
            }

            @Override
            public void accept(Object obj, Object value) {
                set((Button) obj, (PropertyValue) value);
            }
        });
        registry.register("name", 3, new ValueGetter() {
            public PropertyValue get(Button button) {
                return getName(button);
            }

            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, new ValueSetter() {
            public void set(Button button, PropertyValue value) {
                setName(button, value);
            }

            @Override
            public void accept(Object obj, Object value) {
                set((Button) obj, (PropertyValue) value);
            }
        });
        registry.register("tabIndex", 3, new ValueGetter() {
            public PropertyValue get(Button button) {
                return getTabIndex(button);
            }

            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, new ValueSetter() {
            public void set(Button button, PropertyValue value) {
                setTabIndex(button, value);
            }

            @Override
            public void accept(Object obj, Object value) {
                set((Button) obj, (PropertyValue) value);
            }
        });
        registry.register("type", 3, new ValueGetter() {
            public PropertyValue get(Button button) {
                return getType(button);
            }

            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, new ValueSetter() {
            public void set(Button button, PropertyValue value) {
                setType(button, value);
            }

            @Override
            public void accept(Object obj, Object value) {
                set((Button) obj, (PropertyValue) value);
            }
        });
        // The qualifier makes the call target the outer binding's private getValue from inside the
        // anonymous getter.
        registry.register("value", 3, new ValueGetter() {
            public PropertyValue get(Button button) {
                return HtmlButtonElementBinding.this.getValue(button);
            }

            @Override
            public Object apply(Object obj) {
                return get((Button) obj);
            }
        }, new ValueSetter() {
            public void set(Button button, PropertyValue value) {
                setValue(button, value);
            }

            @Override
            public void accept(Object obj, Object value) {
                set((Button) obj, (PropertyValue) value);
            }
        });
    }

    /**
     * When TypeConverter.as gives null for the Button's form, the property is null; otherwise
     * ElementCache returns the cached wrapper attached with this binding's context.
     */
    private PropertyValue getForm(Button button) {
        DomElement element = TypeConverter.as(button.getForm(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).toPropertyValue() : null;
    }

    private PropertyValue getAccessKey(Button button) {
        return wrap(button.getAccessKey());
    }

    /**
     * The unwrapped value is converted to the String type and cast, so the conversion must produce
     * a String or null.
     */
    private void setAccessKey(Button button, PropertyValue value) {
        button.setAccessKey((String) Convert.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    /**
     * Unlike tabIndex, the disabled flag goes straight to TypeConverter.box without a valueOf
     * step.
     */
    private PropertyValue getDisabled(Button button) {
        return wrap(TypeConverter.box(button.isDisabled()));
    }

    private void setDisabled(Button button, PropertyValue value) {
        // The conversion result is cast to Boolean and unboxed with booleanValue, so it must be a
        // non-null Boolean or this throws.
        button.setDisabled(((Boolean) Convert.changeType(value.unwrap(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getName(Button button) {
        return wrap(button.getName());
    }

    /**
     * Same String conversion as setAccessKey, written to the Button's name.
     */
    private void setName(Button button, PropertyValue value) {
        button.setName((String) Convert.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    /**
     * The int tab index is boxed with Integer.valueOf and TypeConverter.box before wrapping.
     */
    private PropertyValue getTabIndex(Button button) {
        return wrap(TypeConverter.box(Integer.valueOf(button.getTabIndex())));
    }

    private void setTabIndex(Button button, PropertyValue value) {
        // Three steps run in order. NumericConversion.toNumber turns the unwrapped script value
        // into a number. Convert.changeType converts that to the primitive int type.
        // TypeConverter.unbox with Integer.TYPE gives an Integer whose intValue goes to
        // setTabIndex.
        button.setTabIndex(TypeConverter.unbox(Convert.changeType(NumericConversion.toNumber(value.unwrap()), TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private PropertyValue getType(Button button) {
        return wrap(button.getType());
    }

    /**
     * The converted String is passed to setType as is; nothing here restricts which type names are
     * accepted.
     */
    private void setType(Button button, PropertyValue value) {
        button.setType((String) Convert.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getValue(Button button) {
        return wrap(button.getValue());
    }

    private void setValue(Button button, PropertyValue value) {
        // Same String conversion used by the other text setters, written to the Button's value.
        button.setValue((String) Convert.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }
}
