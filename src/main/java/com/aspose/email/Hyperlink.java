package com.aspose.email;

/**
   Represents a link with a relation type and a target.
*/
public class Hyperlink implements Comparable {
    
    private LinkRelation linkType;
    private String href;
    private boolean visible;

    /**
        Indicates whether the link is visible
    */
    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
        Gets the type of the link relation.
    */
    public LinkRelation getLinkType() {
        return this.linkType;
    }

    /**
        Sets the type of the link relation.
    */
    public void setLinkType(LinkRelation value) {
        this.linkType = value;
    }

    /**
        Gets a destination identifier for the link.
    */
    public String getHref() {
        return this.href;
    }

    /**
        Sets a destination identifier for the link.
    */
    public void setHref(String value) {
        this.href = value;
    }

    /**
        Returns a text representation of the link relation and the target identifier.
        @return The text representation of this instance.
    */
    public String toString() {
        return com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] { getLinkType(), getHref() });
    }

    public int hashCode() {
        if (getHref() == null)
            return super.hashCode();
        return getHref().hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, Hyperlink.class))
            throw new TypeMismatchException("Parameter is not compatible");
        return com.belvovio.watermark.internal.system.Strings.areEqual(this.toString(), obj.toString());
    }

    public int compareTo(Object value) {
        if (value == null)
            return 1;
        if (!com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(value, Hyperlink.class))
            throw new TypeMismatchException("Parameter is not compatible");
        Hyperlink other = (Hyperlink) value;
        return com.belvovio.watermark.internal.c.a.e.i.b.j.e(this.getHref(), other.getHref(), ComparisonOptions.getDefault());
    }
}
