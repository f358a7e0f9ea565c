package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * An array (ECMA-262 10.4.2): its elements under the keys "0", "1"..., and its length.
 */
public class ArrayValue extends ObjectValue {
    private int length;

    public ArrayValue(ObjectValue prototype, ScriptValue[] elements) {
        super(prototype);
        for (int i = 0; i < elements.length; i++) {
            put(Integer.toString(i), elements[i]);
        }
    }

    @Override
    public void put(String name, ScriptValue value) {
        super.put(name, value);
        try {
            int index = Integer.parseInt(name);
            if (index >= length && Integer.toString(index).equals(name)) {
                length = index + 1;
            }
        } catch (NumberFormatException notAnIndex) {
            // a property that is no element
        }
    }

    public int length() {
        return length;
    }

    /**
     * The element at the index (its string value as key).
     */
    public ScriptValue get(ScriptValue index) {
        return getProperty(index.toString());
    }

    @Override
    public String getClassName() {
        return "Array";
    }

    /**
     * The elements joined by commas, undefined ones as empty strings (Array.prototype.join).
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                text.append(',');
            }
            ScriptValue element = getProperty(Integer.toString(i));
            if (element != UndefinedValue.INSTANCE) {
                text.append(element.toString());
            }
        }
        return text.toString();
    }
}
