package com.aspose.email;

/** 
 Represents the description for a value.
*/
public class ValueDescriptor {
    /** 
     Empty value
    */
    public static final String EMPTY_VALUE = EncodedStrings.decode(new byte[]{});
    /** 
     Primary value
    */
    public static final String PRIMARY_KEY = EncodedStrings.decode(new byte[]{});
    /** 
     Secondary value
    */
    public static final String SECONDARY_KEY = EncodedStrings.decode(new byte[]{});
    private static final ValueDescriptor primaryType;
    private static final ValueDescriptor secondaryType;
    private static final ValueDescriptor unknownType;
    private final String value;
    private final String description;
    private final String displayText;
    private final int cachedHash;

    static {
        primaryType = new ValueDescriptor(ValueDescriptor.PRIMARY_KEY, com.belvovio.watermark.internal.system.Strings.EMPTY);
        secondaryType = new ValueDescriptor(ValueDescriptor.SECONDARY_KEY, com.belvovio.watermark.internal.system.Strings.EMPTY);
        unknownType = new ValueDescriptor(ValueDescriptor.EMPTY_VALUE, com.belvovio.watermark.internal.system.Strings.EMPTY);
    }

    /** 
     Primary value
    */
    public static ValueDescriptor getPrimary() {
        return primaryType;
    }

    /** 
     Secondary value
    */
    public static ValueDescriptor getSecondary() {
        return secondaryType;
    }

    /** 
     Initializes a new instance of the ValueDescriptor class.
     
     @param value Internal value.
     @param description General description.
    */
    ValueDescriptor(String value, String description) {
        this.value = value;
        this.description = description;
        if (!EMPTY_VALUE.equals(getValue()))
            displayText = getValue();
        else {
            this.displayText = com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(getDescription()) ? getValue()
                    : com.belvovio.watermark.internal.system.Strings.format(EncodedStrings.decode(new byte[]{}), new Object[]{EMPTY_VALUE, this.description});
        }

        cachedHash = displayText.hashCode();
    }

    /** 
     Gets internal value.
    */
    public String getValue() {
        return value;
    }


    /** 
     Gets description about value.
    */
    public String getDescription() {
        return description;
    }

    /** 
     Displays a value and description if it exists.
    */
    @Override
    public String toString() {
        return displayText;
    }

    @Override
    public int hashCode() {
        return cachedHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, ValueDescriptor.class))
            throw new TypeMismatchException("Parameter is not compatible");

        return com.belvovio.watermark.internal.system.Strings.areEqual(toString(), obj.toString());
    }

    /**
     * Compares two descriptors.
     * @param left Left descriptor
     * @param right Right descriptor
     * @return true if two descriptors equals; otherwise, false.
     */
    public static boolean areEqual(ValueDescriptor left, ValueDescriptor right) {
        if (left == null && right == null)
            return true;
        if (left == null || right == null)
            return false;
        return left.equals(right);
    }
}
