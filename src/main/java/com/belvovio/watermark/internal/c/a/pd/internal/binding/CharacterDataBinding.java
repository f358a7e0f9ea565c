/*
 * Exposes a CharacterData object to script as CharacterData, with Node as its super type. It
 * offers a writable data string, a read-only length and five editing calls that forward to the
 * object's own methods. substringData returns a value and is registered as a MethodInvoker.
 * appendData, insertData, deleteData and replaceData return nothing and are registered as
 * ValueSetters that receive the whole argument array. Numeric arguments pass through
 * NumericConversion.toInteger, then Convert.changeType to int, then TypeConverter.unbox; string
 * arguments are cast directly from getValue. Each call reads its arguments by fixed position, so
 * the array must hold at least as many entries as that call reads.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.CharacterData;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

class CharacterDataBinding extends DomObjectBinding<CharacterData> {

    public CharacterDataBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "CharacterData";
    }

    @Override
    public String getSuperTypeName() {
        return "Node";
    }

    @Override
    protected void bindProperties(PropertyRegistry<CharacterData> propertyRegistry) {
        // data is the only entry here with a setter. It and length query the object on every
        // access instead of keeping a copy in the binding.
        propertyRegistry.register("data", 3, new ValueGetter() {
            public PropertyValue get(CharacterData characterData) {
                return getData(characterData);
            }

            @Override
            public Object get(Object target) {
                return get((CharacterData) target);
            }
        }, new ValueSetter() {
            public void set(CharacterData characterData, PropertyValue propertyValue) {
                setData(characterData, propertyValue);
            }

            @Override
            public void set(Object target, Object value) {
                set((CharacterData) target, (PropertyValue) value);
            }
        });
        propertyRegistry.register("length", 1, new ValueGetter() {
            public PropertyValue get(CharacterData characterData) {
                return getLength(characterData);
            }

            @Override
            public Object get(Object target) {
                return get((CharacterData) target);
            }
        }, null);
        // The Object overload casts to PropertyValue[], so the registry must pass the call's
        // arguments as that array; the four ValueSetter calls below rely on the same cast.
        propertyRegistry.register("substringData", new MethodInvoker() {
            public PropertyValue invoke(CharacterData target, PropertyValue[] args) {
                return substringData(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return invoke((CharacterData) target, (PropertyValue[]) args);
            }
        });
        propertyRegistry.register("appendData", new ValueSetter() {
            public void set(CharacterData target, PropertyValue[] args) {
                appendData(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                set((CharacterData) target, (PropertyValue[]) args);
            }
        });
        propertyRegistry.register("insertData", new ValueSetter() {
            public void set(CharacterData target, PropertyValue[] args) {
                insertData(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                set((CharacterData) target, (PropertyValue[]) args);
            }
        });
        propertyRegistry.register("deleteData", new ValueSetter() {
            public void set(CharacterData target, PropertyValue[] args) {
                deleteData(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                set((CharacterData) target, (PropertyValue[]) args);
            }
        });
        propertyRegistry.register("replaceData", new ValueSetter() {
            public void set(CharacterData target, PropertyValue[] args) {
                replaceData(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                set((CharacterData) target, (PropertyValue[]) args);
            }
        });
    }

    private PropertyValue getData(CharacterData characterData) {
        return toPropertyValue(characterData.getData());
    }

    /**
     * The assigned raw value is converted to String through Convert.changeType. appendData and
     * insertData instead cast getValue to String without conversion.
     */
    private void setData(CharacterData characterData, PropertyValue propertyValue) {
        characterData.setData((String) Convert.changeType(propertyValue.getRawValue(), TypeConverter.typeOf(String.class)));
    }

    /**
     * The count is boxed as Integer before wrapping, so length reaches the script built from an
     * Integer.
     */
    private PropertyValue getLength(CharacterData characterData) {
        return toPropertyValue(TypeConverter.wrap(Integer.valueOf(characterData.getLength())));
    }

    /**
     * args[0] and args[1] become the two int arguments of substring in that order. For
     * substringData(1, 3) the object receives substring(1, 3), and the returned string is passed
     * through toPropertyValue.
     */
    private PropertyValue substringData(CharacterData characterData, PropertyValue[] args) {
        return toPropertyValue(characterData.substring(TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[0].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue(), TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[1].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue()));
    }

    /**
     * Reads only args[0] and casts it to String, so a non-string argument fails with
     * ClassCastException and extra arguments are ignored.
     */
    private void appendData(CharacterData characterData, PropertyValue[] args) {
        characterData.appendData((String) args[0].getValue());
    }

    /**
     * The offset in args[0] takes the same three-step conversion to int as the other numeric
     * arguments. The text in args[1] is cast to String without conversion, so for insertData(2,
     * "ab") the object receives insertData(2, "ab").
     */
    private void insertData(CharacterData characterData, PropertyValue[] args) {
        characterData.insertData(TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[0].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue(), (String) args[1].getValue());
    }

    /**
     * Both positions are converted to int and passed in order, so deleteData(4, 2) calls
     * deleteData(4, 2) on the object; nothing checks that they fall inside the data.
     */
    private void deleteData(CharacterData characterData, PropertyValue[] args) {
        characterData.deleteData(TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[0].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue(), TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[1].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    /**
     * Takes three arguments: two ints at positions 0 and 1, then text at position 2 cast to
     * String. For replaceData(2, 3, "xy") the object receives replaceData(2, 3, "xy"), and a
     * shorter array fails with ArrayIndexOutOfBoundsException.
     */
    private void replaceData(CharacterData characterData, PropertyValue[] args) {
        characterData.replaceData(TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[0].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue(), TypeConverter.unbox(Convert.changeType(NumericConversion.toInteger(args[1].getValue()),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue(), (String) args[2].getValue());
    }
}
