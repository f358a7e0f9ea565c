package com.aspose.email;

/**
 * Represents an email address used in an email message.
 * <p/>
 * This class represents an email address with the related information (friendly name,
 * address type, and actual email address) used in an email message.
 */
public final class EmailAddressInfo {
    private String displayName;
    private String addressType;
    private String emailAddress;

    /**
     * Initializes a new instance of the {@link EmailAddressInfo} class.
     */
    public EmailAddressInfo() {
    }

    /**
     * Initializes a new instance of {@link EmailAddressInfo} class.
     *
     * @param displayName Display name
     * @param addressType Address type
     * @param address Address
     */
    public EmailAddressInfo(String displayName, String addressType, String address) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        this.displayName = displayName;
        emailAddress = address;
        this.addressType = addressType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        displayName = value;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String value) {
        // the check applied to a non-empty value depends on the address type
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value)) {
            if (com.belvovio.watermark.internal.system.Strings.compare(this.addressType, StringDecoder.decode(new byte[]{}), true) == 0) {
                if (!com.belvovio.watermark.internal.c.a.s.internal.regex.Regex.isMatch(
                        com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(value, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY), StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY), StringDecoder.decode(new byte[]{}))) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                }
            } else if (com.belvovio.watermark.internal.system.Strings.compare(this.addressType, StringDecoder.decode(new byte[]{}), true) == 0) {
                if (!EmailValidator.isValid(value)) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                }
            } else if (com.belvovio.watermark.internal.system.Strings.compare(this.addressType, StringDecoder.decode(new byte[]{}), true) == 0) {
                if (!com.belvovio.watermark.internal.c.a.s.internal.regex.Regex.isMatch(value, StringDecoder.decode(new byte[]{}))) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                }
            } else {
                if (!EmailValidator.isValid(value)) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                }
            }
        }

        emailAddress = value;
    }
}
