package com.aspose.email;

/**
 * Checks of e-mail addresses, through Jakarta Mail's RFC 822 address rules (which alone would let a
 * local name without a domain pass).
 */
final class EmailValidator
{
    private EmailValidator()
    {
    }

    /** Whether the value is a valid address (an addr-spec: local-part@domain, RFC 5322 3.4.1). */
    static boolean isValid(String value)
    {
        if (value == null || value.indexOf('@') <= 0)
            return false;
        try
        {
            jakarta.mail.internet.InternetAddress address = new jakarta.mail.internet.InternetAddress();
            address.setAddress(value);
            address.validate();
            return true;
        }
        catch (jakarta.mail.internet.AddressException e)
        {
            return false;
        }
    }

    /** Whether the value is an SMTP address (an addr-spec, RFC 5322 3.4.1). */
    static boolean isEmailAddress(String value)
    {
        return isValid(value);
    }

    /** Whether the value is an SMTP address (an addr-spec, RFC 5322 3.4.1). */
    static boolean isValidAddress(String value)
    {
        return isValid(value);
    }

    /** Whether the value is a directory (X.500) distinguished name, as Exchange writes one: "/o=.../cn=...". */
    static boolean isDirectoryAddress(String value)
    {
        return value != null && value.startsWith("/") && value.indexOf('=') > 0;
    }

    /** Whether the value is an X.400 O/R address: attribute=value pairs, each ended by a semicolon. */
    static boolean isRoutedAddress(String value)
    {
        return value != null && value.matches("(\\s*[A-Za-z0-9-]+=[^;=]*;)+\\s*");
    }

    /** Whether the value is an address written with its type before a colon ("FAX:+1 555 0100"). */
    static boolean isGenericAddress(String value)
    {
        return value != null && value.matches("[A-Za-z0-9-]+:\\S.*");
    }

    /**
     * A one-off entry ID (MS-OXCDATA 2.2.5.1) of the address: flags 0, the one-off ProviderUID,
     * version 0, the flags of Unicode strings, then the display name (the address where none is
     * given), the address type and the address, each as UTF-16LE ended by a null character.
     */
    static byte[] createEntryId(String address, String displayName, String addressType)
    {
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        output.write(new byte[4], 0, 4);
        byte[] provider = {
                (byte) 0x81, 0x2B, 0x1F, (byte) 0xA4, (byte) 0xBE, (byte) 0xA3, 0x10, 0x19,
                (byte) 0x9D, 0x6E, 0x00, (byte) 0xDD, 0x01, 0x0F, 0x54, 0x02
        };
        output.write(provider, 0, provider.length);
        output.write(0);
        output.write(0);
        output.write(0x01);
        output.write(0x90);
        String[] texts = {displayName != null ? displayName : address, addressType, address};
        for (String text : texts)
        {
            byte[] bytes = (text != null ? text + '\0' : "\0").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            output.write(bytes, 0, bytes.length);
        }
        return output.toByteArray();
    }

    /**
     * A new global object ID of a meeting (MS-OXOCAL 2.2.1.27): the byte array ID, an instance
     * date of zero, the creation time as a FILETIME, 8 reserved bytes, and 16 random bytes with
     * their size.
     */
    static byte[] createGlobalId()
    {
        byte[] id = new byte[16 + 4 + 8 + 8 + 4 + 16];
        byte[] arrayId = {
                0x04, 0x00, 0x00, 0x00, (byte) 0x82, 0x00, (byte) 0xE0, 0x00,
                0x74, (byte) 0xC5, (byte) 0xB7, 0x10, 0x1A, (byte) 0x82, (byte) 0xE0, 0x08
        };
        System.arraycopy(arrayId, 0, id, 0, 16);
        long fileTime = (System.currentTimeMillis() + 11644473600000L) * 10000L;
        for (int i = 0; i < 8; i++)
        {
            id[20 + i] = (byte) (fileTime >>> (8 * i));
        }
        id[36] = 16;
        java.util.UUID uuid = java.util.UUID.randomUUID();
        for (int i = 0; i < 8; i++)
        {
            id[40 + i] = (byte) (uuid.getMostSignificantBits() >>> (56 - 8 * i));
            id[48 + i] = (byte) (uuid.getLeastSignificantBits() >>> (56 - 8 * i));
        }
        return id;
    }

    /** A new global object ID of a meeting ({@link #createGlobalId()}). */
    static byte[] createDefault()
    {
        return createGlobalId();
    }

    /** The record key of the attachment of the number: the number as 4 bytes, little-endian. */
    static byte[] createKey(int number)
    {
        return toBytes(number);
    }

    /** The value as 4 bytes, little-endian. */
    static byte[] toBytes(int value)
    {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    /** The RTF text as its bytes (7-bit text, RTF 1.9.1). */
    static byte[] toBytes(String rtf)
    {
        return rtf == null ? null : rtf.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The index of the first occurrence of the ASCII text in the data, or -1. */
    static int indexOf(byte[] data, String text)
    {
        return indexOfFrom(data, text, 0);
    }

    /** The index of the first occurrence of the ASCII text in the data from the index, or -1. */
    static int indexOfFrom(byte[] data, String text, int start)
    {
        if (data == null || text == null)
        {
            return -1;
        }
        byte[] pattern = text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        for (int i = Math.max(start, 0); i + pattern.length <= data.length; i++)
        {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
            {
                j++;
            }
            if (j == pattern.length)
            {
                return i;
            }
        }
        return -1;
    }

    /** The bytes from the index as ASCII text. */
    static String decodeAscii(byte[] data, int index, int count)
    {
        return new String(data, index, count, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Whether the value is empty or only white space. */
    static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    /** The value with every occurrence of the text replaced. */
    static String replaceText(String value, String text, String replacement)
    {
        if (value == null || text == null || text.isEmpty())
        {
            return value;
        }
        return value.replace(text, replacement == null ? "" : replacement);
    }

    /**
     * The media type of the data by its signature (PNG, JPEG, GIF, BMP, TIFF, PDF, ZIP), or null
     * where it has none of them.
     */
    /** Gives the resource the image's bytes and its media type by its signature (application/octet-stream where it is no known image). */
    static void applyImageType(com.belvovio.watermark.internal.io.MemoryStream data, aq resource)
    {
        byte[] bytes = data.toArray();
        String type = detectMimeType(bytes);
        resource.setStream(new com.belvovio.watermark.internal.io.MemoryStream(bytes));
        resource.setContentHeader(new ContentType(type != null && type.startsWith("image/") ? type : "application/octet-stream"));
    }

    /** Gives the resource the file's bytes and its media type by its signature (application/octet-stream where none is known). */
    static void applyFileType(com.belvovio.watermark.internal.io.MemoryStream data, aq resource)
    {
        byte[] bytes = data.toArray();
        String type = detectMimeType(bytes);
        resource.setStream(new com.belvovio.watermark.internal.io.MemoryStream(bytes));
        resource.setContentHeader(new ContentType(type != null ? type : "application/octet-stream"));
    }

    static String detectMimeType(byte[] data)
    {
        if (data == null || data.length < 4)
        {
            return null;
        }
        int b0 = data[0] & 0xFF, b1 = data[1] & 0xFF, b2 = data[2] & 0xFF, b3 = data[3] & 0xFF;
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G')
            return "image/png";
        if (b0 == 0xFF && b1 == 0xD8 && b2 == 0xFF)
            return "image/jpeg";
        if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8')
            return "image/gif";
        if (b0 == 'B' && b1 == 'M')
            return "image/bmp";
        if (b0 == 'I' && b1 == 'I' && b2 == 42 && b3 == 0 || b0 == 'M' && b1 == 'M' && b2 == 0 && b3 == 42)
            return "image/tiff";
        if (b0 == '%' && b1 == 'P' && b2 == 'D' && b3 == 'F')
            return "application/pdf";
        if (b0 == 'P' && b1 == 'K' && b2 == 3 && b3 == 4)
            return "application/zip";
        return null;
    }

    /**
     * The addresses as the display list of a message (MS-OXOMSG 2.2.1.7, PidTagDisplayTo): each
     * address's display name, else its address, separated by "; "; with the addresses kept, each
     * address as it was written.
     */
    static String formatAddressList(ax addresses, boolean preserveAddresses)
    {
        StringBuilder text = new StringBuilder();
        if (addresses == null)
            return "";
        for (Object item : addresses)
        {
            aw address = (aw) item;
            String value = preserveAddresses ? address.getOriginalAddressString()
                    : com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address.getDisplayName()) ? address.getAddress()
                    : address.getDisplayName();
            if (text.length() > 0)
                text.append("; ");
            text.append(value == null ? "" : value);
        }
        return text.toString();
    }

    /**
     * Sets a string property of the item under the tag as given (PT_UNICODE 0x001F: UTF-16LE;
     * PT_STRING8 0x001E: the item's code page, MS-OXCDATA 2.11.1); a null value sets nothing.
     */
    static void setStringProperty(long tag, String value, AbstractStoreEntry target)
    {
        if (value == null)
        {
            return;
        }
        com.belvovio.watermark.internal.encoding.Encoding encoding = (tag & 0xFFFFL) == 0x1FL
                ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode()
                : CodePageEncodings.getEncoding(target.getCodePage());
        target.setProperty(PropertyValue.createString(tag, value, encoding));
    }

    /** The text as a string property's data of the format: UTF-16LE for 1 (Unicode), else the system's ANSI code page. */
    static byte[] encodeForFormat(String text, int format)
    {
        String value = text == null ? "" : text;
        return format == 1 ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(value)
                : com.belvovio.watermark.internal.encoding.Encoding.getDefault().getBytes(value);
    }
}
