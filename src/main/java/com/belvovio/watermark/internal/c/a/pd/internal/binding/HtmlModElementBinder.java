/*
 * Binds an HtmlModElement to scripts under the name "HTMLModElement", whose parent type name is
 * "HTMLElement", with two read-write string properties, "cite" and "dateTime". defineProperties
 * registers each name with anonymous accessor objects. Their untyped getValue and setValue entry
 * points cast and forward to the private methods below. Reads wrap the element's strings with
 * toPropertyValue. Writes unwrap the script value, pass it to ah.a with the String type token, and
 * cast it to String before storing it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlModElement;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class HtmlModElementBinder extends DomObjectBinding<HtmlModElement>
{
	public HtmlModElementBinder(ElementContext elementContext)
	{
		super(elementContext);
	}

	@Override
	public String getTagName()
	{
		return "HTMLModElement";
	}


	@Override
	public String getSuperName()
	{
		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry<HtmlModElement> propertyRegistry)
	{
		// cite is registered with 3 and a setter, so scripts can both read and assign it.
		propertyRegistry.add(
		"cite",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlModElement target)
			{
				return HtmlModElementBinder.this.getCite(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlModElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlModElement target, PropertyValue value)
			{
				HtmlModElementBinder.this.setCite(target, value);
			}

			// A target that is not an HtmlModElement, or a value that is not a PropertyValue,
			// throws ClassCastException at these casts.
			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlModElement) target, (PropertyValue) value);
			}
		}
		);
		// dateTime uses the same writable registration as cite.
		propertyRegistry.add(
		"dateTime",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlModElement target)
			{
				return HtmlModElementBinder.this.getDateTime(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlModElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlModElement target, PropertyValue value)
			{
				HtmlModElementBinder.this.setDateTime(target, value);
			}

			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlModElement) target, (PropertyValue) value);
			}
		}
		);
	}

	private PropertyValue getCite(HtmlModElement htmlModElement)
	{
		// The cite string is wrapped for the script side by the inherited toPropertyValue.
		return toPropertyValue(htmlModElement.getCite());
	}

	private void setCite(HtmlModElement htmlModElement, PropertyValue value)
	{
		// The cast to String throws ClassCastException when ah.a returns another type, and then
		// cite is not changed.
		htmlModElement.setCite((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getDateTime(HtmlModElement htmlModElement)
	{
		// dateTime is passed on exactly as the element returns it, with no parsing here.
		return toPropertyValue(htmlModElement.getDateTime());
	}

	private void setDateTime(HtmlModElement htmlModElement, PropertyValue value)
	{
		// The value is unwrapped and converted like cite, so dateTime receives whatever string the
		// conversion yields, without any date check here.
		htmlModElement.setDateTime((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}
}
