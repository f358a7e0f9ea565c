/*
 * Holds one package part: its name, relationship type, content type, external flag and data, plus
 * an id and a URI that only package code can set. The public string and data setters pass the
 * value and its property name to ColorUtils.checkNotNull before storing it, while setId and setUri
 * store any value. copy returns a shallow clone.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ArrayUtils;
import com.belvovio.watermark.internal.util.ColorUtils;

public class PackagePart implements Cloneable {
    private String id;
    private String mName = "";
    private String relationshipType = "";
    private boolean external;
    private String contentType = "";
    /**
     * Starts as ArrayUtils.EMPTY_BYTE_ARRAY rather than null, just as the string properties start
     * as empty strings; id and uri start as null.
     */
    private byte[] data = ArrayUtils.EMPTY_BYTE_ARRAY;
    private String uri;

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        ColorUtils.checkNotNull((Object) value, "name");
        mName = value;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String value) {
        ColorUtils.checkNotNull((Object) value, "relationshipType");
        relationshipType = value;
    }

    public boolean isExternal() {
        return external;
    }

    /**
     * This is the setter for the external flag, overloading the getter's name.
     */
    public void isExternal(boolean value) {
        external = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        ColorUtils.checkNotNull((Object) value, "contentType");
        contentType = value;
    }

    /**
     * Returns the stored array itself, and a copy shares that same array, so writing to it changes
     * this part and any copy.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        ColorUtils.checkNotNull(value, "data");
        data = value;
    }

    public PackagePart copy() {
        return (PackagePart) memberwiseClone();
    }

    final String getUri() {
        return uri;
    }

    final void setUri(String value) {
        uri = value;
    }

    final String getId() {
        return id;
    }

    final void setId(String value) {
        id = value;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (java.lang.CloneNotSupportedException cnse) {
            throw new java.lang.IllegalStateException(cnse);
        }
    }
}
