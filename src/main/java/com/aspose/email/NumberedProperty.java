package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents a numbered property.
 * 
 */
public class NumberedProperty extends PropertyDescriptor {

    private final int propertyNumber;
    private final long packedValue;
    private final int hash;
    private final String text;

    public NumberedProperty(int id, int dataType) {
        this(Strings.EMPTY, id, dataType);
    }

    public NumberedProperty(String nameSpace, int id, int dataType) {
        this(nameSpace, null, id, dataType);
    }

    public NumberedProperty(String nameSpace, String name, int id, int dataType) {
        super(nameSpace, name, dataType);

        this.propertyNumber = id;
        this.hash = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{com.belvovio.watermark.internal.util.IntHelper.format(this.getId(), StringDecoder.decode(new byte[]{})), TypeUtils.box(this.getDataType())}).hashCode();
        this.text = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getCanonicalName(), com.belvovio.watermark.internal.util.IntHelper.format(this.getId(), StringDecoder.decode(new byte[]{})), TypeUtils.box(this.getDataType())});

        // Property id in the high 16 bits, data type in the low 16 bits.
        this.packedValue = (TypeUtils.toLong(id, 9) << 16) | TypeUtils.toLong(this.getDataType(), 9);
    }

    public NumberedProperty(String nameSpace, String name, long packedData) {
        super(nameSpace, name, TypeUtils.toInt(packedData & 0xFFFFL, 11));

        this.propertyNumber = TypeUtils.toInt((packedData & 0xFFFF0000L) >> 16, 11);
        this.hash = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{com.belvovio.watermark.internal.util.IntHelper.format(this.getId(), StringDecoder.decode(new byte[]{})), TypeUtils.box(this.getDataType())}).hashCode();
        this.text = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getCanonicalName(), com.belvovio.watermark.internal.util.IntHelper.format(this.getId(), StringDecoder.decode(new byte[]{})), TypeUtils.box(this.getDataType())});

        this.packedValue = packedData;
    }

    public int getId() {
        return propertyNumber;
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
        if ((obj == null) || (obj.getDataType() != this.getDataType()) || (!TypeUtils.isInstanceOf(obj, NumberedProperty.class))) {
            return false;
        }

        NumberedProperty namePl = (NumberedProperty) obj;
        return this.getId() == namePl.getId();
    }

    /**
     * Hash code.
     * 
     * @return  hash of numbered property.
     */
    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * Returns the string representation of the object.
     * 
     * @return  string iD of numberedproperty.
     */
    @Override
    public String toString() {
        return text;
    }
}
