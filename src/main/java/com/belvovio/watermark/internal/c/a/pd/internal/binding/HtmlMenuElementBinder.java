/*
 * Makes an HtmlMenuElement visible to scripts as "HTMLMenuElement", a child of "HTMLElement", with
 * a single read-write "compact" property. defineProperties wires the property name to anonymous
 * getter and setter objects whose untyped entry points cast and forward to getCompact and
 * setCompact. Reads wrap the element's flag for the script side, and writes convert the incoming
 * value to Boolean before storing it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMenuElement;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class HtmlMenuElementBinder extends DomObjectBinding<HtmlMenuElement>
{
	public HtmlMenuElementBinder(ElementContext elementContext)
	{
		super(elementContext);
	}

	@Override
	public String getTagName()
	{
		return "HTMLMenuElement";
	}


	@Override
	public String getSuperName()
	{
		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry<HtmlMenuElement> propertyRegistry)
	{
		// compact is registered with 3 and both accessors, so it can be read and written.
		propertyRegistry.add(
		"compact",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMenuElement target)
			{
				return HtmlMenuElementBinder.this.getCompact(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMenuElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlMenuElement target, PropertyValue value)
			{
				HtmlMenuElementBinder.this.setCompact(target, value);
			}

			// A target or value of the wrong type fails with ClassCastException at these casts.
			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlMenuElement) target, (PropertyValue) value);
			}
		}
		);
	}

	private PropertyValue getCompact(HtmlMenuElement htmlMenuElement)
	{
		// The flag goes through TypeConverter.wrap before toPropertyValue builds the script value.
		return toPropertyValue(TypeConverter.wrap(htmlMenuElement.getCompact()));
	}

	private void setCompact(HtmlMenuElement htmlMenuElement, PropertyValue value)
	{
		// The unwrapped script value is passed to ah.a with the Boolean type token and cast to
		// Boolean, so any non-Boolean result throws ClassCastException.
		htmlMenuElement.setCompact((Boolean) ah.a(value.getValue(), TypeConverter.typeOf(Boolean.class)));
	}
}
