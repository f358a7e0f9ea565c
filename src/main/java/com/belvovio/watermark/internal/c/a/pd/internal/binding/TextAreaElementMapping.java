/*
 * Exposes a TextArea to script code as an object reporting the name HTMLTextAreaElement, with
 * HTMLElement as its base name. registerProperties pairs each script-visible property name with a
 * getter and, for all but two, a setter. Each anonymous wrapper casts the untyped object and value
 * handed over by the registry and forwards to a private method here. Getters wrap TextArea state
 * with toPropertyValue. Setters take the raw script value, convert it with Convert.changeType
 * (numeric ones go through NumericConversion.toInteger first) and store it on the TextArea.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.TextArea;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Typed on TextArea so PropertyRegistry hands every accessor below a TextArea-typed target.
 */
class TextAreaElementMapping extends DomObjectBinding<TextArea> {
	/**
	 * The context passed up is what getContext() returns later when getForm attaches the owning
	 * form element.
	 */
	public TextAreaElementMapping(ElementContext elementContext) {
		super(elementContext);
	}

	@Override
	public String getTagName() {
		// Name that script code sees for this kind of object.
		return "HTMLTextAreaElement";
	}

	@Override
	public String getBaseTagName() {
		// Base name, naming the binding whose members this object extends.
		return "HTMLElement";
	}

	@Override
	protected void registerProperties(PropertyRegistry<TextArea> registry) {
		// defaultValue and value (registered last) use different TextArea accessors, getValue
		// versus getCachedValue, so writing one through script does not change what the other
		// reads.
		registry.add("defaultValue", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getDefaultValue(x);
			}

			@Override
			public Object invoke(Object obj) {
				// The registry passes Object, so a target that is not a TextArea fails here with
				// ClassCastException before any property logic runs.
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setDefaultValue(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				// Both casts happen before write, so a value that is not a PropertyValue is
				// rejected with ClassCastException.
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		// Registered with flag 1 and a null setter, unlike the flag 3 plus setter used for the
		// writable properties.
		registry.add("form", 1, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getForm(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, null);
		registry.add("accessKey", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getAccessKey(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setAccessKey(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		registry.add("cols", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getCols(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setCols(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		registry.add("disabled", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getDisabled(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setDisabled(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		registry.add("name", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getName(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setName(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		registry.add("readOnly", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getReadOnly(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setReadOnly(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		registry.add("rows", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getRows(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setRows(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		registry.add("tabIndex", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getTabIndex(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setTabIndex(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
		// Like form, type gets flag 1 and no setter.
		registry.add("type", 1, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				return getType(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, null);
		registry.add("value", 3, new ValueGetter() {
			public PropertyValue read(TextArea x) {
				// Qualified with the outer class so the call binds to this binding's private
				// getValue, not to any getValue the anonymous ValueGetter type might declare.
				return TextAreaElementMapping.this.getValue(x);
			}

			@Override
			public Object invoke(Object obj) {
				return read((TextArea) obj);
			}
		}, new ValueSetter() {
			public void write(TextArea x, PropertyValue value) {
				setValue(x, value);
			}

			@Override
			public void invoke(Object obj, Object value) {
				write((TextArea)obj, (PropertyValue) value);
			}
		});
	}

	private PropertyValue getDefaultValue(TextArea x) {
		return toPropertyValue(x.getValue());
	}

	private void setDefaultValue(TextArea x, PropertyValue value) {
		// changeType converts the raw script value to String, and the cast only narrows its Object
		// result.
		x.setValue((String) Convert.changeType(value.getRawValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getForm(TextArea x) {
		// tryCast yields null when the form is absent or not a DomElement, and the property then
		// reads as null.
		DomElement element = TypeConverter.tryCast(x.getForm(), DomElement.class);
		// ElementCache returns the existing script wrapper for the form element or attaches one
		// under this binding's context, so repeated reads of form go through the same cache.
		return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
	}

	private PropertyValue getAccessKey(TextArea x) {
		return toPropertyValue(x.getAccessKey());
	}

	private void setAccessKey(TextArea x, PropertyValue value) {
		x.setAccessKey((String) Convert.changeType(value.getRawValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getCols(TextArea x) {
		// The int is boxed before wrapping because toPropertyValue takes an object.
		return toPropertyValue(TypeConverter.box(Integer.valueOf(x.getCols())));
	}

	private void setCols(TextArea x, PropertyValue value) {
		// The raw value is first turned into an integer by NumericConversion, then converted to
		// primitive int and unboxed. For example, a script value of 40 sets cols to 40. rows and
		// tabIndex use the same chain.
		x.setCols(
				TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(value.getRawValue()), TypeConverter.typeOf(Integer.TYPE)),
						Integer.TYPE).intValue());
	}

	private PropertyValue getDisabled(TextArea x) {
		return toPropertyValue(TypeConverter.box(Boolean.valueOf(x.isDisabled())));
	}

	private void setDisabled(TextArea x, PropertyValue value) {
		// The converted Boolean is unboxed, so a null conversion result throws
		// NullPointerException instead of setting the flag.
		x.setDisabled(((Boolean) Convert.changeType(value.getRawValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
	}

	private PropertyValue getName(TextArea x) {
		return toPropertyValue(x.getName());
	}

	private void setName(TextArea x, PropertyValue value) {
		x.setName((String) Convert.changeType(value.getRawValue(), TypeConverter.typeOf(String.class)));
	}

	private PropertyValue getReadOnly(TextArea x) {
		// Read through isReadOnly3, while the matching setter writes through setReadOnly.
		return toPropertyValue(TypeConverter.box(Boolean.valueOf(x.isReadOnly3())));
	}

	private void setReadOnly(TextArea x, PropertyValue value) {
		// Same Boolean conversion and unboxing as setDisabled.
		x.setReadOnly(((Boolean) Convert.changeType(value.getRawValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
	}

	private PropertyValue getRows(TextArea x) {
		return toPropertyValue(TypeConverter.box(Integer.valueOf(x.getRows())));
	}

	private void setRows(TextArea x, PropertyValue value) {
		// Same integer conversion chain as setCols.
		x.setRows(
				TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(value.getRawValue()), TypeConverter.typeOf(Integer.TYPE)),
						Integer.TYPE).intValue());
	}

	private PropertyValue getTabIndex(TextArea x) {
		return toPropertyValue(TypeConverter.box(Integer.valueOf(x.getTabIndex())));
	}

	private void setTabIndex(TextArea x, PropertyValue value) {
		// Same integer conversion chain as setCols.
		x.setTabIndex(
				TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(value.getRawValue()), TypeConverter.typeOf(Integer.TYPE)),
						Integer.TYPE).intValue());
	}

	private PropertyValue getType(TextArea x) {
		// Reports the TextArea's own tag name as returned by getTagName, not a fixed string.
		return toPropertyValue(x.getTagName());
	}

	private PropertyValue getValue(TextArea x) {
		// The current value comes from the cached value, which setValue below writes and
		// defaultValue does not touch.
		return toPropertyValue(x.getCachedValue());
	}

	private void setValue(TextArea x, PropertyValue value) {
		// Updates only the cached value, so defaultValue still reads whatever TextArea.getValue
		// returns.
		x.setCachedValue((String) Convert.changeType(value.getRawValue(), TypeConverter.typeOf(String.class)));
	}

}
