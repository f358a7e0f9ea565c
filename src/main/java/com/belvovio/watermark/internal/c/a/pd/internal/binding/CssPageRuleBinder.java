/*
 * Exposes a CssPageRule to the script layer as an object named "CSSPageRule" whose parent type
 * name is "CSSRule". defineProperties registers each script property with anonymous getter and
 * setter objects. Their untyped getValue and setValue entry points cast the target, and the
 * incoming value, then delegate to this binder's private methods, which read or write the rule.
 * "selectorText" can be read and written, while "style" is read only and is resolved through
 * ElementCache against the binder's context.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.css.pd.internal.keywords.CssPageRule;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class CssPageRuleBinder extends DomObjectBinding<CssPageRule>
{
	public CssPageRuleBinder(ElementContext elementContext)
	{
		super(elementContext);
	}

	@Override
	public String getTagName()
	{
		return "CSSPageRule";
	}

	@Override
	public String getSuperName()
	{
		return "CSSRule";
	}

	@Override
	protected void defineProperties(PropertyRegistry<CssPageRule> propertyRegistry)
	{
		// selectorText is registered with 3 and both a getter and a setter, unlike style below.
		propertyRegistry.add(
		"selectorText",
		3,
		new ValueGetter()
		{
			public PropertyValue get(CssPageRule target)
			{
				return CssPageRuleBinder.this.getSelectorText(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((CssPageRule) target);
			}
		},
		new ValueSetter()
		{
			public void set(CssPageRule target, PropertyValue value)
			{
				CssPageRuleBinder.this.setSelectorText(target, value);
			}

			// The registry hands over untyped objects, so a target that is not a CssPageRule or a
			// value that is not a PropertyValue fails here with ClassCastException.
			@Override
			public void setValue(Object target, Object value)
			{
				set((CssPageRule) target, (PropertyValue) value);
			}
		}
		);
		// style is registered with 1 and a null setter, so this binder supplies no way to write
		// it.
		propertyRegistry.add(
		"style",
		1,
		new ValueGetter()
		{
			public PropertyValue get(CssPageRule target)
			{
				return CssPageRuleBinder.this.getStyle(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((CssPageRule) target);
			}
		}, null
		);
	}

	private PropertyValue getSelectorText(CssPageRule cssPageRule)
	{
		// toPropertyValue, inherited from DomObjectBinding, wraps the plain string from the rule
		// for the script side.
		return toPropertyValue(cssPageRule.getSelectorText());
	}

	private void setSelectorText(CssPageRule cssPageRule, PropertyValue value)
	{
		// The script value is unwrapped with getValue, passed to ah.a together with the String
		// type token, and the result is cast to String, so a non-String result throws
		// ClassCastException before the rule is touched.
		cssPageRule.setSelectorText((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}

	// Returns the cached binding of the style object, or null when it is not a DomElement
	private PropertyValue getStyle(CssPageRule cssPageRule)
	{
		DomElement domElement = TypeConverter.convert(cssPageRule.getStyle(), DomElement.class);
		// getOrAttach is only reached with a non-null element and always receives this binder's
		// context.
		return (domElement != null) ? ElementCache.getOrAttach(domElement, getContext()).resolveResult() : null;
	}
}
