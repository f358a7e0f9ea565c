package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeUtils;

public class NamedStringProperty extends PropertyDescriptor {

    private final Guid hashState = new Guid();
    private final int hash;
    private final String text;

    NamedStringProperty(String name, int dataType, Guid digestProvider) {
        this(Strings.EMPTY, name, dataType, digestProvider.copy());
    }

    NamedStringProperty(String namespace, String name, int dataType, Guid digestProvider) {
        super(namespace, name, dataType);
        digestProvider.copyTo(hashState);
        this.hash = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{name, TypeUtils.box(this.getDataType()), TypeUtils.box(this.getHashState())}).hashCode();
        this.text = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getCanonicalName(), name, TypeUtils.box(this.getDataType()), TypeUtils.box(this.getHashState())});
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
        if ((obj == null) || (obj.getDataType() != this.getDataType()) || (!TypeUtils.isInstanceOf(obj, NamedStringProperty.class))) {
            return false;
        }

        NamedStringProperty namedProp = (NamedStringProperty) obj;
        return Strings.areEqual(this.getName(), namedProp.getName()) && Guid.isEqual(this.getHashState(), namedProp.getHashState());
    }

    /**
     * Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * Returns the string representation of the object.
     * 
     * @return  string iD of namedproperty.
     */
    @Override
    public String toString() {
        return text;
    }
}
