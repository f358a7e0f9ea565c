/*
 * Exposes an options collection to scripts as the HTMLOptionsCollection type. registerProperties
 * wires a getter-only length property and the item and namedItem methods to private helpers that
 * call the wrapped IHtmlOptionsCollection. Elements found by either lookup become script values
 * through ElementCache with this binding's context, and a lookup that yields null returns null.
 * setPrototypeOf ends by installing the prototype held by the context's HTMLBindingFactory
 * service.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.factory.HTMLBindingFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.IHtmlOptionsCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

/**
 * Script binding for HTMLOptionsCollection.
 */
class HtmlOptionsCollectionBinding extends DomObjectBinding<IHtmlOptionsCollection> {
    public HtmlOptionsCollectionBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLOptionsCollection";
    }

    @Override
    protected void registerProperties(PropertyRegistry<IHtmlOptionsCollection> registry) {
        // Only a getter is supplied, and the setter argument is null. The untyped invoke casts the
        // target before calling the typed get, so a target that is not an IHtmlOptionsCollection
        // throws ClassCastException.
        registry.defineProperty("length", 1, new ValueGetter() {
            public PropertyValue get(IHtmlOptionsCollection target) {
                return HtmlOptionsCollectionBinding.this.getLength(target);
            }

            @Override
            public Object invoke(Object target) {
                return get((IHtmlOptionsCollection) target);
            }
        }, null);

        // Both method invokers cast args to PropertyValue[] before delegating, so script arguments
        // must arrive as that array type.
        registry.defineMethod("item", new MethodInvoker() {
            public PropertyValue call(IHtmlOptionsCollection target, PropertyValue[] args) {
                return HtmlOptionsCollectionBinding.this.getItem(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((IHtmlOptionsCollection) target, (PropertyValue[]) args);
            }
        });

        registry.defineMethod("namedItem", new MethodInvoker() {
            public PropertyValue call(IHtmlOptionsCollection target, PropertyValue[] args) {
                return HtmlOptionsCollectionBinding.this.getNamedItem(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((IHtmlOptionsCollection) target, (PropertyValue[]) args);
            }
        });
    }

    private PropertyValue getLength(IHtmlOptionsCollection target) {
        // The int length is boxed through TypeConverter before wrap turns it into a script value.
        return wrap(TypeConverter.box(Integer.valueOf(target.getLength())));
    }

    /**
     * At least one argument is required, because an empty array makes args[0] throw. The result of
     * item goes through asType for DomElement. When that gives null, the method returns null
     * instead of a cached wrapper.
     */
    private PropertyValue getItem(IHtmlOptionsCollection target, PropertyValue[] args) {
        // The first argument is converted to an int index.
        DomElement element = TypeConverter.asType(
            target.item(TypeConverter.unbox(ObjectConverter.changeType(args[0].getRawValue(), TypeConverter.typeOf(int.class)), int.class).intValue()),
            DomElement.class);
        return element != null ? ElementCache.forElement(element, getContext()).toScriptValue() : null;
    }

    private PropertyValue getNamedItem(IHtmlOptionsCollection target, PropertyValue[] args) {
        // Unlike item, the raw argument is cast straight to String with no conversion. A
        // non-string value therefore throws ClassCastException, while null passes through to
        // namedItem.
        DomElement element = TypeConverter.asType(
            target.namedItem((String) args[0].getRawValue()),
            DomElement.class);
        return element != null ? ElementCache.forElement(element, getContext()).toScriptValue() : null;
    }

    @Override
    protected void setPrototypeOf(PropertyValue value) {
        // The base call runs first, so the factory prototype set below is the last assignment
        // applied to value.
        super.setPrototypeOf(value);
        value.setPrototype(
            ((HTMLBindingFactory)getContext().getService(HTMLBindingFactory.class)).getPrototype()
        );
    }
}
