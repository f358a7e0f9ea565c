/*
 * Copies a recipient between its own fields and a MsgMessage in both directions. The
 * package-private constructor reads five string properties, a flags value, the sender identity and
 * the recipient list from a message; writeTo pushes the same data back and then adds a binary
 * recipient blob built by writeRecipientData. Reads resolve numeric ids through findPropertyId,
 * while writes pass the same ids with the TASK property set. Because writeTo clears the message's
 * recipient list before copying, it must see a complete recipient collection, and getAddress and
 * getRecipients return the live objects that writeTo reads.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.b;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/// <summary>
/// Represents Mapi recipient.
/// </summary>
public final class MapiRecipient {
    private String displayNameProp;
    private String emailAddressProp;
    private String addressTypeProp;
    private String entryIdProp;
    private String searchKeyProp;
    private int flags;
    private final MapiRecipientCollection recipients;
    /**
     * Starts as an empty EmailAddressInfo, so getAddress never returns null for an instance made
     * by either constructor.
     */
    private EmailAddressInfo address = new EmailAddressInfo();

    /// <summary>
    /// Initializes a new instance of the <see cref="MapiRecipient"/> class.
    /// </summary>
    public MapiRecipient() {
        recipients = new MapiRecipientCollection();
    }

    MapiRecipient(MsgMessage message) {
        // Calling this() first gives the recipient collection that the loop at the end of this
        // constructor fills.
        this();

        displayNameProp = message.readString(message.findPropertyId(33057));
        emailAddressProp = message.readString(message.findPropertyId(33057));
        addressTypeProp = message.readString(message.findPropertyId(33058));
        entryIdProp = message.readString(message.findPropertyId(33061));
        searchKeyProp = message.readString(message.findPropertyId(33055));

        // The one-element array is pre-filled with the current flags, 0 for a fresh instance, and
        // whatever slot 0 holds after the call becomes the new value.
        int[] recipientFlags = new int[] { flags };
        message.readIntProperty(message.findPropertyId(33065), recipientFlags);
        flags = recipientFlags[0];

        // The sender identity replaces the empty address only when name, address type and email
        // are all non-empty; a partial sender leaves the empty address in place.
        if (!Strings.isNullOrEmpty(message.getSenderName()) && !Strings.isNullOrEmpty(message.getSenderAddressType()) &&
                !Strings.isNullOrEmpty(message.getSenderEmail())) {
            address = new EmailAddressInfo(message.getSenderName(), message.getSenderAddressType(),
                    message.getSenderEmail());
        }

        for (Recipient rec : message.getRecipients()) {
            getRecipients().add(rec);
        }
    }

    /**
     * Strings go out first and recipients after them; the old blob is removed just before
     * writeRecipientData, which reads the address that the earlier steps used.
     */
    void writeTo(MsgMessage message) {
        writeString(displayNameProp, 33057, message);
        writeString(emailAddressProp, 33057, message);
        writeString(addressTypeProp, 33058, message);
        writeString(entryIdProp, 33061, message);
        writeString(searchKeyProp, 33055, message);

        // flags is widened to a long, so eight bytes are written for it.
        message.setPropertyBytes(3, BitConverter.getBytesInt64(flags), 33065L, PropertySetGuids.TASK.copy());

        // Sender and sent-representing values are overwritten only when the address has a value,
        // so an empty address leaves the message's existing values alone.
        if (!Strings.isNullOrEmpty(getAddress().getDisplayName()))
        {
            message.setSenderName(getAddress().getDisplayName());
            message.setSentRepresentingName(getAddress().getDisplayName());
        }

        if (!Strings.isNullOrEmpty(getAddress().getEmailAddress()))
        {
            message.setSenderEmail(getAddress().getEmailAddress());
            message.setSentRepresentingEmail(getAddress().getEmailAddress());
        }

        // Added to the property tags below, so 6553630 becomes 6553631 when the message is Unicode
        // and stays 6553630 otherwise.
        int unicodeFlag = (message.isUnicode() ? 1 : 0);

        if (!Strings.isNullOrEmpty(getAddress().getAddressType()))
        {
            message.addProperty(
                    new PropertyValue(203292702L + unicodeFlag, message.getEncoding().getBytes(getAddress().getAddressType())));
            message.addProperty(
                    new PropertyValue(6553630L + unicodeFlag, message.getEncoding().getBytes(getAddress().getAddressType())));
        }
        else
        {
            // With no address type, only the first tag is written, using a fixed decoded string,
            // and the second tag is not written.
            message.addProperty(
                    new PropertyValue(203292702L + unicodeFlag, message.getEncoding().getBytes(StringDecoder
                            .decode(new byte[] {}))));
        }

        // Clearing first makes the message list equal this recipient list instead of appending to
        // it.
        message.getRecipients().clear();
        for (Recipient recipient : getRecipients()) {
            message.getRecipients().add(recipient);
        }

        // Removes any earlier value under this id, so the blob written at the end is the only one
        // left.
        if (message.getPropertyTable().containsKey(message.findPropertyId(33047))) {
            long messageEmailPropertyId = message.findPropertyId(33047);
            message.getPropertyTable().remove(messageEmailPropertyId);
        }

        writeRecipientData(message);
    }

    /**
     * Builds the blob as four fixed byte runs, an optional code-page email with a 0 terminator, an
     * optional code-page display name with a 0 terminator, and an optional Unicode display name
     * with two 0 bytes, and then prepends three 32-bit header values. For a fixed prefix of P
     * bytes, email "a@b" encoded as 3 bytes and display name "Al" encoded as 2 code-page bytes and
     * 4 Unicode bytes, the base length is P+4 and the size is P+4+3+6+4.
     */
    private void writeRecipientData(MsgMessage message)
    {
        GenericList<Byte> recipientData = new GenericList<>();

        recipientData.b(b.b(b.aJ( new byte[] {})));
        recipientData.b(b.b(b.aJ( new byte[] {})));
        recipientData.b(b.b(b.aJ( new byte[] {})));
        recipientData.b(b.b(b.aJ( new byte[] {})));
        if (!Strings.isNullOrEmpty(getAddress().getEmailAddress()))
        {

            recipientData.b(b.b(b.aJ( CodePageEncodings
                    .getEncoding(message.codePage).c(getAddress().getEmailAddress()))));

            recipientData.addItem(new Byte((byte) 0));
        }

        // Size after the email part and before either name, stored as the base length in the
        // header.
        int invalidEntryIdBaseLength = recipientData.size();
        if (!Strings.isNullOrEmpty(getAddress().getDisplayName()))
        {

            recipientData.b(b.b(b.aJ(CodePageEncodings.getEncoding(message.codePage)
                    .c(getAddress().getDisplayName()))));

            recipientData.addItem(new Byte((byte)0));
        }

        if (!Strings.isNullOrEmpty(getAddress().getDisplayName()))
        {
            recipientData.b(b.b(b.aJ(Encoding.getUnicode()
                    .getBytes(getAddress().getDisplayName()))));

            recipientData.addItem(new Byte((byte)0));
            recipientData.addItem(new Byte((byte)0));
        }

        // Each header value is inserted at the front, so they end up in reverse order of these calls.
        recipientData.a(0, b.b(b.aJ(BitConverter.getBytesInt32(invalidEntryIdBaseLength))));

        // Taken after the base-length int was inserted, so it counts those 4 bytes but not itself
        // or the leading count of 1.
        recipientData.a(0, b.b(b.aJ(BitConverter.getBytesInt32(recipientData.size()))));

        recipientData.a(0, b.b(b.aJ(BitConverter.getBytesInt32(1))));
        message.setPropertyBytes(258, toByteArray(recipientData.toArray(new Byte[0])), 33047L, PropertySetGuids.TASK.copy());
    }

    /**
     * Unboxes element by element; a null element becomes 0.
     */
    byte[] toByteArray(Byte[] source)
    {
        byte[] result = new byte[source.length];
        for (int i = 0; i < source.length; i++)
            result[i] = (source[i] == null ? 0 : source[i]);
        return result;
    }

    private void writeString(String value, int propertyId, MsgMessage message)
    {
        message.setStringProperty(value, propertyId, PropertySetGuids.TASK.copy());
    }

    /// <summary>
    /// Gets the <see cref="EmailAddressInfo"/> address of the MAPI object.
    /// </summary>
    public EmailAddressInfo getAddress() {
        return address;
    }

    /// <summary>
    /// Gets the MAPI recipients.
    /// </summary>
    public MapiRecipientCollection getRecipients() {
        return recipients;
    }
}
