package com.aspose.email;

/* Represents a link relationship type. */
public class LinkRelation {
    public static final String KIND_FIRST = StringDecoder.decode(new byte[] {});
    public static final String KIND_SECOND = StringDecoder.decode(new byte[] {});
    public static final String KIND_THIRD = StringDecoder.decode(new byte[] {});
    public static final String KIND_FOURTH = StringDecoder.decode(new byte[] {});
    public static final String KIND_FIFTH = StringDecoder.decode(new byte[] {});
    public static final String KIND_SIXTH = StringDecoder.decode(new byte[] {});
    public static final String KIND_DEFAULT = StringDecoder.decode(new byte[] {});
    private static final LinkRelation FIRST = new LinkRelation(KIND_FIRST, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private static final LinkRelation SECOND = new LinkRelation(KIND_SECOND, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private static final LinkRelation THIRD = new LinkRelation(KIND_THIRD, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private static final LinkRelation FOURTH = new LinkRelation(KIND_FOURTH, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private static final LinkRelation FIFTH = new LinkRelation(KIND_FIFTH, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private static final LinkRelation SIXTH = new LinkRelation(KIND_SIXTH, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private static final LinkRelation DEFAULT = new LinkRelation(KIND_DEFAULT, com.belvovio.watermark.internal.system.Strings.EMPTY);
    private final String name;
    private final String value;
    private final int hash;
    private final String text;

    public static LinkRelation getFirst() {
        return FIRST;
    }

    public static LinkRelation getSecond() {
        return SECOND;
    }

    public static LinkRelation getThird() {
        return THIRD;
    }

    public static LinkRelation getFourth() {
        return FOURTH;
    }

    public static LinkRelation getFifth() {
        return FIFTH;
    }

    public static LinkRelation getSixth() {
        return SIXTH;
    }

    LinkRelation(String name, String value) {
        this.name = name;
        this.value = value;
        if (!KIND_DEFAULT.equals(name))
        {
            this.text = name;
        }
        else if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value))
        {
            this.text = name;
        }
        else
        {
            this.text = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] { KIND_DEFAULT, value });
        }
        this.hash = text.hashCode();
    }

    /* Creates a relation of the default kind with the given value. */
    public LinkRelation(String value) {
        this(KIND_DEFAULT, value);
    }

    /* Returns the text representation of this relation. */
    public String toString() {
        return this.text;
    }

    public int hashCode() {
        return this.hash;
    }

    /**
        Determines whether the specified object is equal to the current object.
        @param obj The object to compare with the current object.
        @return true if the specified object is equal to the current object; otherwise, false.
        @exception com.aspose.email.TypeMismatchException The parameter is not compatible.*/
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, LinkRelation.class))
            throw new TypeMismatchException("Parameter is not compatible");
        return com.belvovio.watermark.internal.system.Strings.areEqual(this.toString(), obj.toString());
    }

    /**
        Determines whether specified types are equal.
        @param leftObject of first type.
        @param rightObject of the second type.
        @return true if the specified objects are equal; otherwise, false.
    */
    public static boolean sameRelation(LinkRelation leftObject, LinkRelation rightObject) {
        if (leftObject == null && rightObject == null)
            return true;
        if (leftObject == null || rightObject == null)
            return false;
        return leftObject.equals(rightObject);
    }
}
