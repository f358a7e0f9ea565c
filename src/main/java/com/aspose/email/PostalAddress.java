package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Stores postal address information.
 */
public class PostalAddress implements Comparable {
    private String street;
    private String city;
    private String postalCode;
    private String state;
    private String country;
    private String poBox;
    private String address;
    private String displayName;
    private PostalAddressLabel label;
    private boolean modified;

    /**
     * Gets a Boolean value indicating that the Postal Address has been modified.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Sets a Boolean value indicating that the Postal Address has been modified.
     * 
     * @param value The value
     */
    public void setModified(boolean value) {
        modified = value;
    }

    /**
     * Gets the label for a <b>PostalAddress</b> object.
     */
    public PostalAddressLabel getLabel() {
        return label;
    }

    /**
     * Sets the label for a <b>PostalAddress</b> object.
     */
    public void setLabel(PostalAddressLabel value) {
        this.label = value;
    }

    private boolean primary;

    /**
     * Gets a boolean value indicating that an item's AddressInfo is primary 
     * among other address info records.
     */
    public boolean isPrimary() {
        return primary;
    }

    /**
     * Sets a boolean value indicating that an item's AddressInfo is primary 
     * among other address info records.
     */
    public void setPrimary(boolean value) {
        this.primary = value;
    }

    /**
     * Gets the street name for a <b>PostalAddress</b> object.
     */
    public String getStreet() {
        return street;
    }

    /**
     * Sets the street name for a <b>PostalAddress</b> object.
     */
    public void setStreet(String value) {
        this.street = value;
    }

    /**
     * Gets the city for a <b>PostalAddress</b> object.
     */
    public String getCity() {
        return city;
    }

    /**
     * Sets the city for a <b>PostalAddress</b> object.
     */
    public void setCity(String value) {
        this.city = value;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the state for a <b>PostalAddress</b> object.
     */
    public String getState() {
        return this.state;
    }

    /**
     * Sets the state for a <b>PostalAddress</b> object.
     */
    public void setState(String value) {
        this.state = value;
    }

    public void setDisplayName(String newDisplayName) {
        this.displayName = newDisplayName;
    }

    /**
     * Gets the POBOX for a <b>PostalAddress</b> object.
     */
    public String getPostOfficeBox() {
        return this.poBox;
    }

    /**
     * Sets the POBOX for a <b>PostalAddress</b> object.
     */
    public void setPostOfficeBox(String value) {
        this.poBox = value;
    }

    /**
     * Gets the Country for a <b>PostalAddress</b> object.
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * Sets the Country for a <b>PostalAddress</b> object.
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Gets the PostalCode for a <b>PostalAddress</b> object.
     */
    public String getPostalCode() {
        return this.postalCode;
    }

    /**
     * Sets the PostalCode code for a <b>PostalAddress</b> object.
     */
    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    /**
     * Returns a string description
     * 
     * @return Returns the string representation of the object.
     */
    @Override
    public String toString() {
        return Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getLabel(), this.getStreet(), this.getCity(), this.getState(), this.getCountry(), this.getPostalCode()});
    }

    /**
     *
     * @return Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj  obj.
     * @return  True if specified object is equal to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!TypeUtils.isInstanceOf(obj, PostalAddress.class)) {
            throw new TypeMismatchException("Parameter is not compatible");
        }
        return Strings.areEqual(this.toString(), obj.toString());
    }

    /**
     * Compares current instance to another one
     * 
     * @param obj a PostalAddress instance
     * @return an integer which is equal 0 if two instances are equal
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null) {
            return 1;
        }
        if (!TypeUtils.isInstanceOf(obj, PostalAddress.class)) {
            throw new TypeMismatchException("Parameter is not compatible");
        }
        PostalAddress target = (PostalAddress) obj;
        return j.e(this.toString(), target.toString(), CodePageEncodings.getDefaultComparison());
    }
}
