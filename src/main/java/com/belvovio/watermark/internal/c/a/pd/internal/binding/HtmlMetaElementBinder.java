/*
 * Exposes an HtmlMetaElement to scripts as "HTMLMetaElement", whose parent type name is
 * "HTMLElement", with four read-write string properties: "content", "httpEquiv", "name" and
 * "scheme". Each registration in defineProperties pairs the script name with anonymous accessor
 * objects. Their untyped getValue and setValue methods cast the target to HtmlMetaElement and call
 * the matching private getter or setter. Every getter wraps the element's string with the
 * inherited toPropertyValue. Every setter unwraps the incoming value, passes it to ah.a with the
 * String type token, and casts the result before storing it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMetaElement;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class HtmlMetaElementBinder extends DomObjectBinding<HtmlMetaElement>
{
	public HtmlMetaElementBinder(ElementContext elementContext)
	{
		super(elementContext);
	}

	@Override
	public String getTagName()
	{
		return "HTMLMetaElement";
	}

	@Override
	public String getSuperName()
	{
		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry<HtmlMetaElement> propertyRegistry)
	{
		// content is registered with 3 and a setter, making it writable from scripts.
		propertyRegistry.add(
		"content",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMetaElement target)
			{
				return HtmlMetaElementBinder.this.getContent(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMetaElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlMetaElement target, PropertyValue value)
			{
				HtmlMetaElementBinder.this.setContent(target, value);
			}

			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlMetaElement) target, (PropertyValue) value);
			}
		}
		);
		// httpEquiv follows the same registration with 3 and a setter.
		propertyRegistry.add(
		"httpEquiv",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMetaElement target)
			{
				return HtmlMetaElementBinder.this.getHttpEquiv(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMetaElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlMetaElement target, PropertyValue value)
			{
				HtmlMetaElementBinder.this.setHttpEquiv(target, value);
			}

			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlMetaElement) target, (PropertyValue) value);
			}
		}
		);
		// name follows the same registration with 3 and a setter.
		propertyRegistry.add(
		"name",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMetaElement target)
			{
				return HtmlMetaElementBinder.this.getName(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMetaElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlMetaElement target, PropertyValue value)
			{
				HtmlMetaElementBinder.this.setName(target, value);
			}

			// A mismatched target or a value that is not a PropertyValue throws ClassCastException
			// at these casts, before the element changes.
			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlMetaElement) target, (PropertyValue) value);
			}
		}
		);
		// scheme is the last of the four writable string properties and is registered the same
		// way.
		propertyRegistry.add(
		"scheme",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMetaElement target)
			{
				return HtmlMetaElementBinder.this.getScheme(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMetaElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlMetaElement target, PropertyValue value)
			{
				HtmlMetaElementBinder.this.setScheme(target, value);
			}

			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlMetaElement) target, (PropertyValue) value);
			}
		}
		);
	}

	private PropertyValue getContent(HtmlMetaElement htmlMetaElement)
	{
		// The content string is wrapped unchanged for the script side.
		return toPropertyValue(htmlMetaElement.getContent());
	}

	private void setContent(HtmlMetaElement htmlMetaElement, PropertyValue value)
	{
		// If the result of ah.a is not a String, the cast throws ClassCastException and content
		// keeps its old value.
		htmlMetaElement.setContent((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getHttpEquiv(HtmlMetaElement htmlMetaElement)
	{
		// The httpEquiv string is wrapped by toPropertyValue exactly as content is.
		return toPropertyValue(htmlMetaElement.getHttpEquiv());
	}

	private void setHttpEquiv(HtmlMetaElement htmlMetaElement, PropertyValue value)
	{
		// The conversion and cast match setContent, so a non-String result fails the same way.
		htmlMetaElement.setHttpEquiv((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getName(HtmlMetaElement htmlMetaElement)
	{
		// name is read with the same wrapping as the other string properties.
		return toPropertyValue(htmlMetaElement.getName());
	}

	private void setName(HtmlMetaElement htmlMetaElement, PropertyValue value)
	{
		// The unwrapped value is converted with the String type token and cast before setName is
		// called.
		htmlMetaElement.setName((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getScheme(HtmlMetaElement htmlMetaElement)
	{
		// scheme is wrapped for scripts like the other three strings.
		return toPropertyValue(htmlMetaElement.getScheme());
	}

	private void setScheme(HtmlMetaElement htmlMetaElement, PropertyValue value)
	{
		// A failed String cast leaves scheme unchanged, as with the other setters here.
		htmlMetaElement.setScheme((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}
}
