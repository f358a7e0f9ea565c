package com.belvovio.watermark.internal.chart.layout;

/**
 * key class for int values
 */
public class IntKey implements IKey {
    /**
     * value of the key
     */
    int value;

    /**
     * Initializes a new instance of the IntKey class.
     */
    IntKey(int value) {
        this.value = value;
    }

    /**
     * Determines whether the specified is equal to this instance.
     *
     * @param obj The obj.
     * @return If the result of the equality comparison is true
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntKey) {
            return equalsKey((IKey) obj);
        }

        return false;
    }

    /**
     * Returns hash code for the current instance
     *
     * @return The hashcode
     */
    @Override
    public int hashCode() {
        // Every IntKey shares one hash code, which keeps hashCode consistent with equals for any
        // value. Hashed collections then tell keys apart only through equals.
        return 23454;
    }

    /**
     * Defines equals method for keys
     *
     * @param objKey the object to compare
     * @return true if both keys hold the same value
     */
    boolean equalsKey(IKey objKey) {
        if (objKey == null) {
            return false;
        }

        // Callers must pass an IntKey. Any other IKey throws ClassCastException here, while equals
        // checks the type first.
        IntKey key = (IntKey) objKey;

        return this.value == key.value;
    }
}
