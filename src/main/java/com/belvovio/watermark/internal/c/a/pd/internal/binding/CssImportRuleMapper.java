/*
 * Exposes three properties of a CSS import rule (href, media and styleSheet) to scripts under the
 * type name CSSImportRule, whose parent type is CSSRule. Each getter registered in
 * registerAttributes casts its argument and delegates to a private resolve method. href is wrapped
 * as a string, while media and styleSheet are converted to DomElement and looked up through
 * ElementCache with this binding's context. Null is passed in the setter slot for all three.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssImportRule;

/**
 * Binds the properties of a CSSImportRule object to its script interface.
 */
class CssImportRuleMapper extends DomObjectBinding<CssImportRule> {
    
    public CssImportRuleMapper(ElementContext context) {
        super(context);
    }
    
    @Override
    public String getTypeName() {
        return "CSSImportRule";
    }
    
    @Override
    public String getParentTypeName() {
        return "CSSRule";
    }
    
    /**
     * Each getter has a typed invoke and an untyped getValue. getValue casts its argument, so
     * passing anything other than a CssImportRule throws ClassCastException.
     */
    @Override
    protected void registerAttributes(PropertyRegistry<CssImportRule> registry) {
        registry.addProperty("href", 1, new ValueGetter() {
            public PropertyValue invoke(CssImportRule value) {
                return resolveHref(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((CssImportRule) value);
            }}, null);
        registry.addProperty("media", 1, new ValueGetter() {
            public PropertyValue invoke(CssImportRule value) {
                return resolveMedia(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((CssImportRule) value);
            }}, null);
        registry.addProperty("styleSheet", 1, new ValueGetter() {
            public PropertyValue invoke(CssImportRule value) {
                return resolveStyleSheet(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((CssImportRule) value);
            }}, null);        
    }
    
    private PropertyValue resolveHref(CssImportRule value) {
        return wrapString(value.getHref());
    }
    
    /**
     * When TypeConverter yields null for the media object, the property value is null instead of a
     * cached wrapper.
     */
    private PropertyValue resolveMedia(CssImportRule value) {
        DomElement element = TypeConverter.asType(value.getMedia(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }
    
    /**
     * Uses the same lookup as resolveMedia, applied to the imported style sheet.
     */
    private PropertyValue resolveStyleSheet(CssImportRule value) {
        DomElement element = TypeConverter.asType(value.getStyleSheet(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }        
}
