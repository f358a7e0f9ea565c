package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeUtils;

public class NamedLongProperty extends PropertyDescriptor {

    private final long key;
    private final Guid hashState = new Guid();
    private final String stringValue;
    private final int hashValue;

    NamedLongProperty(long key, int dataType, Guid digestProvider) {
        this(Strings.EMPTY, key, dataType, digestProvider.copy());
    }

    NamedLongProperty(String namespace, long key, int dataType, Guid digestProvider) {
        this(namespace, null, key, dataType, digestProvider.copy());
    }

    NamedLongProperty(String namespace, String name, long key, int dataType, Guid digestProvider) {
        super(namespace, name, dataType);
        this.key = key;

        digestProvider.copyTo(hashState);

        this.hashValue = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{com.belvovio.watermark.internal.util.IntHelper.format(this.getKey(), StringDecoder.decode(new byte[]{})), TypeUtils.box(this.getDataType()), TypeUtils.box(this.getHashState())}).hashCode();
        this.stringValue = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getCanonicalName(), com.belvovio.watermark.internal.util.IntHelper.format(getKey(), StringDecoder.decode(new byte[]{})), TypeUtils.box(this.getDataType()), TypeUtils.box(this.getHashState())});
    }

    public long getKey() {
        return key;
    }

    Guid getHashState() {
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
        if ((obj == null) || (obj.getDataType() != this.getDataType()) || (!TypeUtils.isInstanceOf(obj, NamedLongProperty.class))) {
            return false;
        }

        NamedLongProperty namedProp = (NamedLongProperty) obj;
        return (this.getKey() == namedProp.getKey()) && Guid.isEqual(this.getHashState(), namedProp.getHashState());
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
