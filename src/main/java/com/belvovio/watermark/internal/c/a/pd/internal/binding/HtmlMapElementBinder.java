/*
 * Binds an HtmlMapElement to the script layer under the name "HTMLMapElement", with "HTMLElement"
 * as its parent type name. defineProperties registers two properties, each pairing a script name
 * with anonymous accessor objects. Those objects cast the untyped target to HtmlMapElement and
 * forward to the private methods below. "areas" is read only and returns the element's areas
 * object resolved through ElementCache in this binder's context. "name" is a read-write string
 * that is wrapped on the way out and converted through ah.a on the way in.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMapElement;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class HtmlMapElementBinder extends DomObjectBinding<HtmlMapElement>
{
	public HtmlMapElementBinder(ElementContext elementContext)
	{
		super(elementContext);
	}

	@Override
	public String getTagName()
	{
		return "HTMLMapElement";
	}


	@Override
	public String getSuperName()
	{
		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry<HtmlMapElement> propertyRegistry)
	{
		// areas is registered with 1 and a null setter, so scripts get no setter for it from this
		// binder.
		propertyRegistry.add(
		"areas",
		1,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMapElement target)
			{
				return HtmlMapElementBinder.this.getAreas(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMapElement) target);
			}
		}, null
		);
		// name is registered with 3 and a setter, the same pattern used for every writable string
		// property in this package.
		propertyRegistry.add(
		"name",
		3,
		new ValueGetter()
		{
			public PropertyValue get(HtmlMapElement target)
			{
				return HtmlMapElementBinder.this.getName(target);
			}

			@Override
			public Object getValue(Object target)
			{
				return get((HtmlMapElement) target);
			}
		},
		new ValueSetter()
		{
			public void set(HtmlMapElement target, PropertyValue value)
			{
				HtmlMapElementBinder.this.setName(target, value);
			}

			// Both casts are unchecked at compile time, so a wrong target or a value that is not a
			// PropertyValue raises ClassCastException here rather than in setName.
			@Override
			public void setValue(Object target, Object value)
			{
				set((HtmlMapElement) target, (PropertyValue) value);
			}
		}
		);
	}

	// Returns the cached binding of the areas object, or null when it is not a DomElement
	private PropertyValue getAreas(HtmlMapElement htmlMapElement)
	{
		DomElement domHelement = TypeConverter.convert(htmlMapElement.getAreas(), DomElement.class);
		// The null check keeps ElementCache from being called when the areas object does not
		// convert to a DomElement, and the script sees null instead.
		return domHelement != null ? ElementCache.getOrAttach(domHelement, getContext()).resolveResult() : null;
	}

	private PropertyValue getName(HtmlMapElement htmlMapElement)
	{
		// The element's name string is wrapped by the inherited toPropertyValue.
		return toPropertyValue(htmlMapElement.getName());
	}

	private void setName(HtmlMapElement htmlMapElement, PropertyValue value)
	{
		// getValue unwraps the script value, ah.a receives it with the String type token, and the
		// cast to String throws ClassCastException for any other result type.
		htmlMapElement.setName((String) ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
	}
}
