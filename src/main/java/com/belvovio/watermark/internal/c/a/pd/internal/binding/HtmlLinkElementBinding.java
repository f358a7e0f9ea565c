/*
 * Exposes an HtmlLinkElement to script as "HTMLLinkElement", declared under the super type
 * "HTMLElement", with nine properties that can all be read and written. bindProperties registers
 * each name with an anonymous ValueGetter and ValueSetter, whose untyped invoke methods cast their
 * arguments and forward to one private get/set helper pair per property. Getters pass the
 * element's current value to toPropertyValue. Setters first run the incoming value through
 * ObjectConverter, to Boolean for "disabled" and to String for the other eight, then call the
 * element's setter. The class holds no fields of its own; the element context goes to the base
 * class.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class HtmlLinkElementBinding extends DomObjectBinding<HtmlLinkElement> {
    public HtmlLinkElementBinding(ElementContext elementContext) {
        // None of the helpers in this class read the context; it is handed straight to
        // DomObjectBinding.
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "HTMLLinkElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void bindProperties(PropertyRegistry<HtmlLinkElement> propertyTable) {
        // Every registration here passes flag 3 together with a non-null setter, unlike the
        // read-only entries in CssRuleBinding, which pass 1 and null.
        propertyTable.register("disabled", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getDisabled(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setDisabled(htmlLinkElement, propertyValue);
            }

            // Both casts can fail: the value must arrive already wrapped as a PropertyValue, not
            // as a raw Java object, or ClassCastException is thrown before any conversion happens.
            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        // From charset onward every property follows one string pattern: read the element's getter
        // into toPropertyValue, and write through a String conversion. Adding another string
        // attribute therefore means one more block like this one plus a matching helper pair.
        propertyTable.register("charset", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getCharset(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setCharset(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        // href is stored exactly as ObjectConverter returns it; this binding does no URL
        // resolution or checking of its own.
        propertyTable.register("href", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getHref(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setHref(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        propertyTable.register("hreflang", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getHreflang(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setHreflang(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        // media, rel and rev take the same string path as charset, so their values are kept as
        // single strings with no splitting into lists here.
        propertyTable.register("media", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getMedia(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setMedia(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        propertyTable.register("rel", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getRel(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setRel(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        propertyTable.register("rev", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getRev(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setRev(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        // The anonymous methods' parameter named target is the element being accessed, not this
        // "target" property's value.
        propertyTable.register("target", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getTarget(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setTarget(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
        // This "type" is the link's string attribute, distinct from the numeric rule type that
        // CssRuleBinding exposes under the same name.
        propertyTable.register("type", 3, new ValueGetter() {
            public PropertyValue get(HtmlLinkElement htmlLinkElement) {
                return getType(htmlLinkElement);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlLinkElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
                setType(htmlLinkElement, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((HtmlLinkElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getDisabled(HtmlLinkElement htmlLinkElement) {
        // The boolean from isDisabled is boxed with Boolean.valueOf and passed through
        // TypeConverter.box before wrapping; this is the same boxing route CssRuleBinding uses for
        // its Short type.
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(htmlLinkElement.isDisabled())));
    }

    /**
     * If the conversion returns null, booleanValue throws NullPointerException, and a non-Boolean
     * result throws ClassCastException. In either case setDisabled is never reached and the
     * element keeps its old state.
     */
    private void setDisabled(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setDisabled(((Boolean) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getCharset(HtmlLinkElement htmlLinkElement) {
        // Whatever getCharset returns, including null, goes to toPropertyValue unchanged, so any
        // null handling happens there.
        return toPropertyValue(htmlLinkElement.getCharset());
    }

    /**
     * In this and every string setter below, the cast fails with ClassCastException if
     * ObjectConverter returns a non-String, and the element's setter is then skipped.
     */
    private void setCharset(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setCharset((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getHref(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getHref());
    }

    private void setHref(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setHref((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getHreflang(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getHreflang());
    }

    /**
     * A script assignment to hreflang runs this chain: ValueSetter.invoke casts target and value,
     * set calls this helper, getValue unwraps the PropertyValue, ObjectConverter turns it into a
     * String, and setHreflang stores it.
     */
    private void setHreflang(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setHreflang((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getMedia(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getMedia());
    }

    private void setMedia(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setMedia((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    /**
     * rel is read back as one string, exactly as the element reports it.
     */
    private PropertyValue getRel(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getRel());
    }

    private void setRel(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setRel((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getRev(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getRev());
    }

    /**
     * rev uses the same conversion as rel, so the two stay in the same form when both are set from
     * script.
     */
    private void setRev(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setRev((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getTarget(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getTarget());
    }

    /**
     * The element's setTarget receives the converted String; a null produced by the conversion
     * passes the cast and is handed on as null.
     */
    private void setTarget(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setTarget((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }

    /**
     * This returns the link's type string, so scripts read text here rather than the boxed number
     * that the CSSRule binding returns.
     */
    private PropertyValue getType(HtmlLinkElement htmlLinkElement) {
        return toPropertyValue(htmlLinkElement.getType());
    }

    /**
     * This is the last of the nine setters. Like the others it writes straight through to the
     * element, so a later read of "type" reflects whatever setType stored.
     */
    private void setType(HtmlLinkElement htmlLinkElement, PropertyValue propertyValue) {
        htmlLinkElement.setType((String) ObjectConverter.convert(propertyValue.getValue(),
                TypeConverter.typeOf(String.class)));
    }
}
