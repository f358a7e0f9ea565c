/*
 * Exposes a paragraph element to scripts as HTMLParagraphElement under the HTMLElement parent
 * type, with one read-write align property whose getter and setter delegate to the wrapped
 * IHtmlParagraphElement.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.IHtmlParagraphElement;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

/**
 * Script binding for HTMLParagraphElement.
 */
class HtmlParagraphElementBinding extends DomObjectBinding<IHtmlParagraphElement> {

    public HtmlParagraphElementBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "HTMLParagraphElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<IHtmlParagraphElement> registry) {
        // Each of the getter and setter keeps a typed method plus an untyped invoke that casts its
        // arguments, so the registry can call them without knowing the element type.
        registry.defineProperty("align", 3, new ValueGetter() {
            public PropertyValue get(IHtmlParagraphElement target) {
                return HtmlParagraphElementBinding.this.getAlign(target);
            }

            @Override
            public Object invoke(Object target) {
                return get((IHtmlParagraphElement) target);
            }
        }, new ValueSetter() {
            public void set(IHtmlParagraphElement target, PropertyValue value) {
                HtmlParagraphElementBinding.this.setAlign(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((IHtmlParagraphElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getAlign(IHtmlParagraphElement target) {
        // The string from getAlign is wrapped as a script value without conversion.
        return wrap(
                target.getAlign());
    }

    private void setAlign(IHtmlParagraphElement target, PropertyValue value) {
        // The script value is unwrapped and passed through ObjectConverter to String before the
        // cast, so values that are not strings are converted rather than cast directly.
        target.setAlign((String) ObjectConverter.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));

    }
}
