package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents the type of phone number.
 * 
 */
public class PhoneNumberType {

    private final String tag;
    private final String culture;
    private final String text;
    private final int hash;

    public static final String TAG_CUSTOM = StringDecoder.decode(new byte[]{});
    public static final String TAG_BUSINESS = StringDecoder.decode(new byte[]{});
    public static final String TAG_HOME = StringDecoder.decode(new byte[]{});
    public static final String TAG_BUSINESS_FAX = StringDecoder.decode(new byte[]{});
    public static final String TAG_HOME_FAX = StringDecoder.decode(new byte[]{});
    public static final String TAG_MOBILE = StringDecoder.decode(new byte[]{});
    public static final String TAG_PAGER = StringDecoder.decode(new byte[]{});
    public static final String TAG_OTHER = StringDecoder.decode(new byte[]{});
    public static final String TAG_CALLBACK = StringDecoder.decode(new byte[]{});
    public static final String TAG_CAR = StringDecoder.decode(new byte[]{});
    public static final String TAG_ISDN = StringDecoder.decode(new byte[]{});
    public static final String TAG_RADIO = StringDecoder.decode(new byte[]{});
    public static final String TAG_TELEX = StringDecoder.decode(new byte[]{});
    public static final String TAG_TTY_TDD = StringDecoder.decode(new byte[]{});
    public static final String TAG_COMPANY = StringDecoder.decode(new byte[]{});
    public static final String TAG_ASSISTANT = StringDecoder.decode(new byte[]{});
    public static final String TAG_OTHER_FAX = StringDecoder.decode(new byte[]{});
    public static final String TAG_WORK_MOBILE = StringDecoder.decode(new byte[]{});

    private static final PhoneNumberType CUSTOM = new PhoneNumberType(TAG_CUSTOM, Strings.EMPTY);
    private static final PhoneNumberType BUSINESS = new PhoneNumberType(TAG_BUSINESS, Strings.EMPTY);
    private static final PhoneNumberType HOME = new PhoneNumberType(TAG_HOME, Strings.EMPTY);
    private static final PhoneNumberType BUSINESS_FAX = new PhoneNumberType(TAG_BUSINESS_FAX, Strings.EMPTY);
    private static final PhoneNumberType HOME_FAX = new PhoneNumberType(TAG_HOME_FAX, Strings.EMPTY);
    private static final PhoneNumberType MOBILE = new PhoneNumberType(TAG_MOBILE, Strings.EMPTY);
    private static final PhoneNumberType OTHER = new PhoneNumberType(TAG_OTHER, Strings.EMPTY);
    private static final PhoneNumberType PAGER = new PhoneNumberType(TAG_PAGER, Strings.EMPTY);
    private static final PhoneNumberType CALLBACK = new PhoneNumberType(TAG_CALLBACK, Strings.EMPTY);
    private static final PhoneNumberType CAR = new PhoneNumberType(TAG_CAR, Strings.EMPTY);
    private static final PhoneNumberType ISDN = new PhoneNumberType(TAG_ISDN, Strings.EMPTY);
    private static final PhoneNumberType RADIO = new PhoneNumberType(TAG_RADIO, Strings.EMPTY);
    private static final PhoneNumberType TELEX = new PhoneNumberType(TAG_TELEX, Strings.EMPTY);
    private static final PhoneNumberType TTY_TDD = new PhoneNumberType(TAG_TTY_TDD, Strings.EMPTY);
    private static final PhoneNumberType COMPANY = new PhoneNumberType(TAG_COMPANY, Strings.EMPTY);
    private static final PhoneNumberType ASSISTANT = new PhoneNumberType(TAG_ASSISTANT, Strings.EMPTY);
    private static final PhoneNumberType OTHER_FAX = new PhoneNumberType(TAG_OTHER_FAX, Strings.EMPTY);
    private static final PhoneNumberType WORK_MOBILE = new PhoneNumberType(TAG_WORK_MOBILE, Strings.EMPTY);

    /**
     * Gets the Custom phone number type.
     * 
     * @return TagCustom.
     */
    public static PhoneNumberType getCustom() {
        return CUSTOM;
    }

    /**
     * Gets the Business phone number type.
     * 
     * @return TagBusiness.
     */
    public static PhoneNumberType getBusiness() {
        return BUSINESS;
    }

    /**
     * Gets the Home phone number type.
     * 
     * @return TagHome.
     */
    public static PhoneNumberType getHome() {
        return HOME;
    }

    /**
     * Gets the Business Fax phone number type.
     * 
     * @return TagBusinessFax.
     */
    public static PhoneNumberType getBusinessFax() {
        return BUSINESS_FAX;
    }

    /**
     * Gets the Home Fax phone number type.
     * 
     * @return TagHomeFax.
     */
    public static PhoneNumberType getHomeFax() {
        return HOME_FAX;
    }

    /**
     * Gets the Mobile phone number type.
     * 
     * @return TagMobile.
     */
    public static PhoneNumberType getMobile() {
        return MOBILE;
    }

    /**
     * Gets the Pager phone number type.
     * 
     * @return TagPager.
     */
    public static PhoneNumberType getPager() {
        return PAGER;
    }

    /**
     * Gets other type for phone number.
     * 
     * @return TagOther.
     */
    public static PhoneNumberType getOther() {
        return OTHER;
    }

    /**
     * Gets the Callback phone number type.
     * 
     * @return TagCallback.
     */
    public static PhoneNumberType getCallback() {
        return CALLBACK;
    }

    /**
     * Gets the Car phone number type.
     * 
     * @return TagCar.
     */
    public static PhoneNumberType getCar() {
        return CAR;
    }

    /**
     * Gets the Isdn phone number type.
     * 
     * @return TagIsdn.
     */
    public static PhoneNumberType getIsdn() {
        return ISDN;
    }

    /**
     * Gets the Radio phone number type.
     * 
     * @return TagRadio.
     */
    public static PhoneNumberType getRadio() {
        return RADIO;
    }

    /**
     * Gets the Telex phone number type.
     * 
     * @return TagTelex.
     */
    public static PhoneNumberType getTelex() {
        return TELEX;
    }

    /**
     * Gets the TtyTdd phone number type.
     * 
     * @return TagTtyTdd.
     */
    public static PhoneNumberType getTtyTdd() {
        return TTY_TDD;
    }

    /**
     * Gets the Company phone number type.
     * 
     * @return TagCompany.
     */
    public static PhoneNumberType getCompany() {
        return COMPANY;
    }

    /**
     * Gets the Assistant phone number type.
     * 
     * @return TagAssistant.
     */
    public static PhoneNumberType getAssistant() {
        return ASSISTANT;
    }

    /**
     * Gets the Other Fax phone number type.
     * 
     * @return TagOtherFax.
     */
    public static PhoneNumberType getOtherFax() {
        return OTHER_FAX;
    }

    /**
     * Gets the Work Mobile phone number type.
     * 
     * @return TagWorkMobile.
     */
    public static PhoneNumberType getWorkMobile() {
        return WORK_MOBILE;
    }

    /**
     * Initializes an instance of <see cref="PhoneNumberType"/>
     * 
     * @param tag type of phone number contained by this <see cref="PhoneNumberType"/> object.
     * @param culture cultural information contained by this <see cref="PhoneNumberType"/> object.
     */
    PhoneNumberType(String tag, String culture) {
        this.tag = tag;
        this.culture = culture;
        // Only custom types include the culture in their text.
        this.text = TAG_CUSTOM.equals(tag) ? Strings.isNullOrEmpty(culture) ? tag
                : Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{TAG_CUSTOM, culture})
                : tag;
        this.hash = this.text.hashCode();
    }

    /**
     * Gets a phone number type value.
     * 
     * @return Phone number type.
     */
    public String getValue() {
        return tag;
    }

    /**
     *
     * @return Returns the string representation of the object.
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     *
     * @return Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        return hash;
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
        if (!TypeUtils.isInstanceOf(obj, PhoneNumberType.class)) {
            throw new TypeMismatchException("Parameter is not compatible");
        }
        return Strings.areEqual(this.toString(), obj.toString());
    }

    /**
     * Checks whether two PhoneNumberType instances are equal.
     * 
     * @param left First object.
     * @param right Second object.
     * @return <b>true</b> If both objects are equal.
     */
    public static boolean areEqual(PhoneNumberType left, PhoneNumberType right) {
        if ((left == null) && (right == null)) {
            return true;
        }
        if ((left != null) && (right != null)) {
            return left.equals(right);
        }
        return false;
    }
}
