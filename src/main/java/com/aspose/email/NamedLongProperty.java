package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.I;
import com.belvovio.watermark.internal.c.a.e.i.b.O;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.c.a.e.i.eh.b;

public class NamedLongProperty extends PropertyDescriptor {

    private final long key;
    private final I hashState = new I();
    private final String stringValue;
    private final int hashValue;

    NamedLongProperty(long key, int dataType, I digestProvider) {
        this(j.a, key, dataType, digestProvider.aRk());
    }

    NamedLongProperty(String namespace, long key, int dataType, I digestProvider) {
        this(namespace, null, key, dataType, digestProvider.aRk());
    }

    NamedLongProperty(String namespace, String name, long key, int dataType, I digestProvider) {
        super(namespace, name, dataType);
        this.key = key;

        digestProvider.n(hashState);

        this.hashValue = j.a(StringDecoder.decode(new byte[]{}), new Object[]{O.a(this.getKey(), StringDecoder.decode(new byte[]{})), b.a(this.getDataType()), b.a(this.getHashState())}).hashCode();
        this.stringValue = j.a(StringDecoder.decode(new byte[]{}), new Object[]{this.getCanonicalName(), O.a(getKey(), StringDecoder.decode(new byte[]{})), b.a(this.getDataType()), b.a(this.getHashState())});
    }

    public long getKey() {
        return key;
    }

    I getHashState() {
        return hashState;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj  obj.
     * @return  True if specified object is equal to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Determines whether the specified property is equal to the current object.
     * 
     * @param obj  obj.
     * @return  True if specified property is equal to this instance.
     */
    @Override
    public boolean equalsProperty(PropertyDescriptor obj) {
        if ((obj == null) || (obj.getDataType() != this.getDataType()) || (!b.b(obj, NamedLongProperty.class))) {
            return false;
        }

        NamedLongProperty namedProp = (NamedLongProperty) obj;
        return (this.getKey() == namedProp.getKey()) && I.a(this.getHashState(), namedProp.getHashState());
    }

    /**
     * Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        return hashValue;
    }

    /**
     * Returns the string representation of the object.
     * 
     * @return  string iD of namedproperty.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
