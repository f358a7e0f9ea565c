package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.I;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.c.a.e.i.eh.b;

public class NamedStringProperty extends PropertyDescriptor {

    private final I hashState = new I();
    private final int hash;
    private final String text;

    NamedStringProperty(String name, int dataType, I digestProvider) {
        this(j.a, name, dataType, digestProvider.aRk());
    }

    NamedStringProperty(String namespace, String name, int dataType, I digestProvider) {
        super(namespace, name, dataType);
        digestProvider.n(hashState);
        this.hash = j.a(StringDecoder.decode(new byte[]{}), new Object[]{name, b.a(this.getDataType()), b.a(this.getHashState())}).hashCode();
        this.text = j.a(StringDecoder.decode(new byte[]{}), new Object[]{this.getCanonicalName(), name, b.a(this.getDataType()), b.a(this.getHashState())});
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
        if ((obj == null) || (obj.getDataType() != this.getDataType()) || (!b.b(obj, NamedStringProperty.class))) {
            return false;
        }

        NamedStringProperty namedProp = (NamedStringProperty) obj;
        return j.e(this.getName(), namedProp.getName()) && I.a(this.getHashState(), namedProp.getHashState());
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
