package com.aspose.email;

import java.util.Iterator;
import java.util.TimeZone;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;

/**
 * An email message in the MSG format.
 */
public final class MsgMessage extends MapiMessageBase implements RenderContext {
    private static final String defaultSubject = StringDecoder.decode(new byte[]{});
    private static final String directoryAddressType = StringDecoder.decode(new byte[]{});
    private static final String emailAddressType = StringDecoder.decode(new byte[]{});
    private static final String routedAddressType = StringDecoder.decode(new byte[]{});
    private static final String genericAddressType = StringDecoder.decode(new byte[]{});

    private HeaderCollection customProperties = null;

    private Object storage = new MapiPropertyList();

    static MsgMessage createFromStorage(MapiPropertyList storageValue) {
        MsgMessage message = new MsgMessage();
        message.codePage = 0;
        message.entries.clear();
        message.recipients.clear();
        message.attachments.clear();
        message.storage = storageValue;
        return message;
    }

    /**
     * Creates a MsgMessage with the default message class.
     */
    public MsgMessage() {
        addProperty(PropertyValue.createInt(873267203L, 265849L));
        addProperty(new PropertyValue(1703967L,
                com.belvovio.watermark.internal.encoding.Encoding.getUnicode()
                        .getBytes(StringDecoder.decode(new byte[]{}))));
        customProperties = null;
    }

    private static final com.belvovio.watermark.internal.system.xml.NameTable propertyNames = new com.belvovio.watermark.internal.system.xml.NameTable(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    MsgMessage(String sender, String senderName, String subject, String body, int format, boolean checked) {
        if (checked) {
            if (Strings.isNullOrEmpty(senderName)) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}));
            }
            if (sender != null && !EmailValidator.isEmailAddress(sender)) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            }
        }

        if (!com.belvovio.watermark.internal.c.a.e.s.i.a(com.belvovio.watermark.internal.util.TypeUtils.typeOf(IntegerEnum.class), format)) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException(StringDecoder.decode(new byte[]{}), format, com.belvovio.watermark.internal.util.TypeUtils.typeOf(IntegerEnum.class));
        }

        int unicodeFlag = (format == 1) ? 1 : 0;
        long namedPropertyId = 34062L;
        String senderAddress = StringDecoder.decode(new byte[]{});
        String senderText = StringDecoder.decode(new byte[]{});

        addProperty(PropertyValue.createDate(805765184L, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        addProperty(PropertyValue.createDate(805830720L, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        addProperty(PropertyValue.createDate(3735616L, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        addProperty(PropertyValue.createInt(267845635L, 0L));
        addProperty(PropertyValue.createInt(267649027L, 2L));
        addProperty(PropertyValue.createInt(1071513603L, getCodePage()));
        addProperty(PropertyValue.createInt(1507331L, 1L));
        addProperty(PropertyValue.createInt(236650507L, 0L));

        if (unicodeFlag != 0) {
            addProperty(PropertyValue.createInt(873267203L, 265849L));
            addProperty(new PropertyValue(1703967L, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(senderAddress)));
            addProperty(new PropertyValue(203292703L, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(senderText)));
        } else {
            addProperty(PropertyValue.createInt(873267203L, 3705L));
            addProperty(new PropertyValue(1703966L, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(senderAddress)));
            addProperty(new PropertyValue(203292702L, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(senderText)));
        }

        setSubject(subject);
        setBodyContent(body, 0);
        if (sender != null) {
            setSenderName(sender);
            setSenderEmail(sender);
        }

        if (senderName != null) {
            String[] parts = Strings.split(senderName, ';');
            for (String part : parts) {
                String trimmed = Strings.trim(part);
                if (!Strings.areEqual(trimmed, Strings.EMPTY)) {
                    if (!EmailValidator.isEmailAddress(trimmed)) {
                        throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                    }

                    String displayName = Strings.EMPTY;
                    String address = Strings.EMPTY;
                    int openIndex = Strings.indexOf(trimmed, '<');
                    if (openIndex > 0) {
                        int closeIndex = Strings.indexOf(trimmed, '>');
                        if (closeIndex > 0 && openIndex < closeIndex) {
                            displayName = Strings.trim(Strings.substring(trimmed, 0, openIndex));
                            address = Strings.substring(trimmed, openIndex + 1, closeIndex - openIndex - 1);
                        }
                    }

                    if (Strings.isNullOrEmpty(displayName)) {
                        getRecipients().add(trimmed, trimmed, 1);
                    } else {
                        getRecipients().add(Strings.isNullOrEmpty(address) ? trimmed : address, Strings.isNullOrEmpty(address) ? trimmed : displayName, 1);
                    }
                }
            }
        }

        addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(0L), 34062L, PropertySets.common.getGuid());

        setFlagsValue(8L);
        customProperties = null;
    }

    /**
     * Initialize a new instance of the MsgMessage class.
     *
     * @param sender      Sender address.
     * @param senderName  Recipient addresses.
     * @param subject     Subject.
     * @param body        Message body.
     * @param format      MAPI message format.
     */
    public MsgMessage(String sender, String senderName, String subject, String body, int format) {
        this(sender, senderName, subject, body, format, true);
    }

    /**
     * Initialize a new instance of the MsgMessage class.
     *
     * @param sender      Sender address.
     * @param senderName  Recipient addresses.
     * @param subject     Subject.
     * @param body        Message body.
     */
    public MsgMessage(String sender, String senderName, String subject, String body) {
        this(sender, senderName, subject, body, 1);
    }

    private MsgMessage(EntryCollection source) {
        super(source);
        customProperties = null;
    }

    /**
     * Returns the all recipients, separated by semicolons.
     */
    public String getRecipientsText() {
        byte[] recipientBytes = getBytesProperty(5177602L);
        return recipientBytes != null ? decodeRecipients(recipientBytes) : Strings.EMPTY;
    }

    /**
     * Parses a semicolon-delimited recipients string and stores it on the message.
     *
     * @param value Semicolon-delimited recipients string.
     */
    private void parseRecipients(String value, boolean lenient) {
        if (value == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        String normalized = j.c(Strings.trim(value),
                new char[]{});
        byte[] combined = null;
        String[] parts = Strings.split(normalized, ';');

        for (String part : parts) {
            if (Strings.areEqual(part, Strings.EMPTY)) {
                continue;
            }

            byte[] partBytes = getRecipientEntryId(part);
            if (partBytes == null) {
                if (!lenient && !EmailValidator.isValidAddress(Strings.trim(part))) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                }

                partBytes = EmailValidator.createEntryId(part, null, StringDecoder.decode(new byte[]{}));
            }

            combined = ByteArrays.concat(combined, encodeProperty(partBytes));
        }

        if (combined != null && !Strings.areEqual(normalized, Strings.EMPTY)) {
            byte[] header = ByteArrays.concat(ByteArrays.concat(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(parts.length), com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(combined.length)), combined);
            addProperty(new PropertyValue(5177602L, header));

            boolean unicode = isUnicode();
            byte[] valueBytes = (unicode) ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(normalized) : CodePageEncodings.getEncoding(getCodePage()).c(normalized);
            int unicodeIndex = unicode ? 1 : 0;

            addProperty(new PropertyValue(5242910L + unicodeIndex, valueBytes));
        }
    }

    /**
     * Returns the the topic of the conversation to which the mail message
     * belongs.
     */
    public String getConversationTopic() {
        checkNotDisposed();
        return getStringProperty(236781598L);
    }

    /**
     * Returns the email address of the message sender.
     */
    public String getSenderEmail() {
        checkNotDisposed();
        return isUnicode() ? getStringProperty(203358239L) : getStringProperty(203358238L);
    }

    /** The email address of the sender ({@link #getSenderEmail()}). */
    String getSenderAddress() {
        return getSenderEmail();
    }

    /** Sets the email address of the sender ({@link #setSenderEmail(String)}). */
    void setSenderAddress(String value) {
        setSenderEmail(value);
    }

    /** Sets the message flags (PidTagMessageFlags, {@link #setFlagsValue(long)}). */
    void setMessageFlags(long value) {
        setFlagsValue(value);
    }

    /** Saves the message in the .msg format ({@link #writeMsgFile}). */
    void save(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        writeMsgFile(stream);
    }

    /** A message of the properties ({@link #fromPropertiesChecked}). */
    static MsgMessage a(EntryCollection properties, boolean checkValues) {
        return fromPropertiesChecked(properties, checkValues);
    }

    /** A message of the properties ({@link #fromPropertiesChecked}). */
    static MsgMessage create(EntryCollection properties, boolean checkValues) {
        return fromPropertiesChecked(properties, checkValues);
    }

    /**
     * Set the email address of the message sender.
     */
    public void setSenderEmail(String value) {
        checkNotDisposed();
        if (value == null) {
            value = Strings.EMPTY;
        }
        storeAddress(value, 203358238L);
    }

    private void storeAddress(String value, long propertyId) {
        int unicodeIndex = isUnicode() ? 1 : 0;
        com.belvovio.watermark.internal.encoding.Encoding encoding = isUnicode() ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode()
                : com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        long keyValue = propertyId + unicodeIndex;
        byte[] addressBytes = null;
        long addressKey;
        long emailKey;
        long nameKey;
        switch ((int) keyValue) {
            case (int) 6619166L:
            case (int) 6619167L:
                addressKey = 3866882L;
                emailKey = 4260098L;
                nameKey = 6553630L + unicodeIndex;
                break;

            default:
                addressKey = 203227394L;
                emailKey = 202965250L;
                nameKey = 203292702L + unicodeIndex;
                break;
        }

        byte[] emailBytes = null;
        String prefix = null;
        if (EmailValidator.isEmailAddress(value)) {
            addressBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(Strings.format(Strings.concat(new String[]{emailAddressType, ""}), new Object[]{Strings.toUpperInvariant(value)}));
            emailBytes = EmailValidator.createEntryId(value, null, emailAddressType);
            prefix = emailAddressType;
        } else if (EmailValidator.isDirectoryAddress(value)) {
            addressBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(Strings.format(Strings.concat(new String[]{directoryAddressType, ""}), new Object[]{Strings.toUpperInvariant(value)}));
            emailBytes = EmailValidator.createEntryId(value, null, directoryAddressType);
            prefix = directoryAddressType;
        } else if (EmailValidator.isRoutedAddress(value)) {
            addressBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(Strings.format(Strings.concat(new String[]{routedAddressType, ""}), new Object[]{Strings.toUpperInvariant(value)}));
            emailBytes = EmailValidator.createEntryId(value, null, routedAddressType);
            prefix = routedAddressType;
        } else if (EmailValidator.isGenericAddress(value)) {
            addressBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(Strings.format(Strings.concat(new String[]{genericAddressType, ""}), new Object[]{Strings.toUpperInvariant(value)}));
            emailBytes = EmailValidator.createEntryId(value, null, genericAddressType);
            prefix = genericAddressType;
        } else if (Strings.areEqual(value, Strings.EMPTY) || Strings.startsWith(Strings.toUpperInvariant(value), StringDecoder.decode(new byte[]{})) || addressBytes != null || emailBytes != null || prefix != null) {
            return;
        } else {
            addressBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(Strings.format(Strings.concat(new String[]{emailAddressType, ""}), new Object[]{Strings.toUpperInvariant(value)}));
            emailBytes = EmailValidator.createEntryId(value, null, emailAddressType);
            prefix = emailAddressType;
        }

        addProperty(new PropertyValue(addressKey, addressBytes));
        addProperty(new PropertyValue(emailKey, emailBytes));
        addProperty(new PropertyValue(nameKey, encoding.getBytes(prefix)));
        addProperty(new PropertyValue(keyValue, encoding.getBytes(value)));
    }

    /**
     * Gets the sender's SMTP address.
     */
    public String getSenderSmtpAddress() {
        checkNotDisposed();
        String address = isUnicode() ? getStringProperty(1560346655L) : getStringProperty(1560346654L);

        if (!Strings.isNullOrEmpty(address)) {
            return address;
        }

        if (Strings.isNullOrEmpty(address) && emailAddressType.equals(getSenderAddressType())) {
            return getStringProperty(203358238L);
        }

        return null;
    }

    /**
     * Gets a value that indicates the type of format being used to store senders address.
     */
    public String getSenderAddressType() {
        checkNotDisposed();
        return getStringProperty(203292702L);
    }

    /**
     * Gets the sender's name.
     */
    public String getSenderName() {
        checkNotDisposed();
        return getStringProperty(203030558L);
    }

    /**
     * Sets the sender's name; an empty value falls back to the sender's email address.
     */
    public void setSenderName(String value) {
        checkNotDisposed();
        if (value == null) {
            value = Strings.EMPTY;
        }

        if (Strings.areEqual(value, Strings.EMPTY)) {
            value = !Strings.isNullOrEmpty(getSenderEmail()) ? getSenderEmail() : Strings.EMPTY;
        }

        addProperty(isUnicode() ?
                new PropertyValue(203030559L, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(value)) :
                new PropertyValue(203030558L, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(value)));
    }

    /**
     * Gets the Internet-assigned unique identifier for this message.
     */
    public String getInternetMessageId() {
        checkNotDisposed();
        return getStringProperty(271908894L);
    }

    /**
     * Gets the email address of the mail's sender when it is being delivered for another user or organization.
     */
    public String getSentRepresentingEmail() {
        checkNotDisposed();
        return getStringProperty(6619166L);
    }

    /**
     * Sets the email address of the mail's sender when it is being delivered for another user or organization.
     */
    public void setSentRepresentingEmail(String value) {
        checkNotDisposed();
        if (value == null) {
            value = Strings.EMPTY;
        }

        storeAddress(value, 6619166L);
    }

    public String getReplyToEmail() {
        checkNotDisposed();
        return getStringProperty(6553630L);
    }

    /**
     * Gets the name of the mail's sender when it is being delivered for another user or organization.
     */
    public String getSentRepresentingName() {
        checkNotDisposed();
        return getStringProperty(4325406L);
    }

    /**
     * Sets the name of the mail's sender when it is being delivered for another user or organization.
     */
    public void setSentRepresentingName(String value) {
        checkNotDisposed();
        if (value == null) {
            value = Strings.EMPTY;
        }

        if (Strings.areEqual(value, Strings.EMPTY)) {
            value = !Strings.isNullOrEmpty(getSentRepresentingEmail()) ? getSentRepresentingEmail() : Strings.EMPTY;
        }

        addProperty(isUnicode() ?
                new PropertyValue(4325407L, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(value)) :
                new PropertyValue(4325406L, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(value)));
    }

    com.belvovio.watermark.internal.system.DateTime getPermissionFlags() {
        checkNotDisposed();
        com.belvovio.watermark.internal.system.DateTime time = com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copy();
        com.belvovio.watermark.internal.system.DateTime[] timeHolder = {time};
        boolean changed = tryGetDate(3735616L, timeHolder);
        timeHolder[0].copyTo(time);

        if (changed) {
            return time;
        }

        return time;
    }

    /**
     * Gets a custom values properties of MSG.
     */
    public HeaderCollection getCustomProperties() {
        checkNotDisposed();
        if (customProperties == null) {
            String text = getStringProperty(8192030L);

            if (Strings.isNullOrEmpty(text)) {
                customProperties = new HeaderCollection();
            }

            if (text != null) {
                com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream(com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(text));
                try {
                    customProperties = new HeaderReader(stream).readHeaders();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            }
        }

        return customProperties;
    }

    public long getFlags() {
        checkNotDisposed();
        if (getEntries().containsKey(235339779L)) {
            byte[] data = getEntries().get(235339779L).getData();
            if (data != null && data.length >= 4) {
                return com.belvovio.watermark.internal.system.BitConverter.toUInt32(data, 0) & 0xffffffffL;
            }
        }

        return 0;
    }

    /**
     * A value indicating whether the read receipt has occurred.
     */
    public boolean isReadReceipt() {
        checkNotDisposed();
        if (getEntries().containsKey(2686987L)) {
            byte[] data = getEntries().get(2686987L).getData();
            if (data != null && data.length >= 4) {
                if (com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(com.belvovio.watermark.internal.system.BitConverter.toUInt32(data, 0)), 10) == 1L) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A value indicating whether the read receipt has occurred.
     */
    public void setReadReceipt(boolean value) {
        addProperty(value ? PropertyValue.createInt(2686987L, 1L) : PropertyValue.createInt(2686987L, 0L));
    }

    /**
     * Gets the format of the encoded message: 1 for Unicode, 0 otherwise.
     */
    public int getFormatIndicator() {
        return isUnicode() ? 1 : 0;
    }

    void setStorage(Object storageValue) {
        this.storage = storageValue;
        updateSubject();
    }

    // Appends the text derived from the storage state to the subject, unless it is already there.
    private void updateSubject() {
        String subjectText = null;
        byte[][] holder = new byte[][]{null};
        int state = MapiPropertyList.getState((MapiPropertyList) storage, holder);
        byte[] stateBytes = holder[0];
        if (state == 1) {
            String stateText = SubjectHelper.buildText(stateBytes);
            if (stateText == null) {
                stateText = Strings.EMPTY;
            }
            subjectText = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{stateText});
        } else if (state == 0 && ConfigHelper.getState() == 0) {
            subjectText = SubjectHelper.getDefaultText();
        }

        if (subjectText != null && (getSubject() == null || !Strings.endsWith(getSubject(), subjectText))) {
            setSubject(Strings.concat(new String[]{getSubject(), subjectText}));
        }
    }

    /**
     * Loads an Outlook MSG file from a stream.
     *
     * @param stream Input stream.
     * @return An instance of MsgMessage.
     */
    static MsgMessage loadFromStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MapiPropertyList properties) {
        MapiMessageReader reader = new MapiMessageReader(stream);
        try {
            reader.setStore(properties);
            MsgMessage message = reader.readMessage();
            message.initialize();
            return message;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    static MsgMessage load(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        return loadFromStream(stream, new MapiPropertyList());
    }

    /**
     * Creates a message from a given collection of properties.
     *
     * @param properties Property collection.
     * @return An instance of MsgMessage.
     */
    public static MsgMessage fromProperties(EntryCollection properties) {
        return fromPropertiesChecked(properties, true);
    }

    /**
     * Creates an MSG document instance based on the specified MailMessage.
     *
     * @param message MailMessage to be converted.
     * @return An instance of MsgMessage.
     */
    public static MsgMessage fromMessage(az message) {
        if (message == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        MsgMessage result = fromMessageWithOptions(message, SaveOptions.getDefault());
        result.setStorage(message.getStorage());
        return result;
    }

    /**
     * Creates an MSG document instance based on the specified MailMessage.
     *
     * @param message MailMessage to be converted.
     * @param options Save options to use when creating MsgMessage instance.
     * @return An instance of MsgMessage.
     */
    public static MsgMessage fromMessageWithOptions(az message, SaveOptions options) {
        if (message == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (message.getContainer() != null && message.getContainer().c) {
            try {
                return fromMessageFormatted(message, options);
            } catch (RuntimeException e) {
                return fromMessageFallback(message, options);
            }
        }

        if (!message.isSigned() && !message.isEncrypted() || !options.isDecodeSignedContent()) {
            for (Iterator iterator = message.eQ().iterator(); iterator.hasNext();) {
                a view = (a) iterator.next();
                if (StringDecoder.decode(new byte[]{}).equals(view.getContentHeader().getMediaType())) {
                    return fromEmbeddedMessage(message, options);
                }
            }
            return fromMessageFallback(message, options);
        }

        return fromMessageAlternate(message, options);
    }

    static boolean isMsgFormat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        return FileFormatDetector.isMsg(stream);
    }

    /**
     * Sets a string property, using the ANSI or Unicode tag that matches the message format.
     *
     * @param propertyId Property tag of a string property.
     * @param value      String value.
     */
    public void setStringProperty(long propertyId, String value) {
        checkNotDisposed();
        if (value == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        long low = propertyId & 0xFFL;
        if (low != 31L && low != 30L) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        com.belvovio.watermark.internal.encoding.Encoding encoder = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        long key;
        if (isUnicode()) {
            encoder = com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
            key = propertyId & 0xFFFF0000L | 0x1FL;
        } else {
            key = propertyId & 0xFFFF0000L | 0x1EL;
        }

        addProperty(PropertyValue.createString(key, value, encoder));
    }

    /**
     * Gets a typed item that matches the message class of this message.
     */
    public IMapiItem getBodyHandler() {
        checkNotDisposed();
        if (j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5) ||
                j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return roundTrip();
        } else if (j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new RenderSettings(this);
        } else if (j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new aU(this);
        } else if (j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new Matrix(this);
        } else if (j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new MapiMessageInfo(this);
        } else if (j.d(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5) ||
                j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5) ||
                j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new MessageItem(this);
        } else if (j.a(getMessageClass(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new MapiMessage(this);
        } else {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{getMessageClass()}));
        }
    }

    void writeRtfBody(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        checkNotDisposed();
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        new hj(this).a(stream);
    }

    /**
     * Saves the message in the .msg format.
     *
     * @param stream Stream to write the file to.
     */
    void writeMsgFile(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        checkNotDisposed();
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        writeMsgTo(stream, new MapiReaderSource(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}))));
    }

    void writeMsgFileCompat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        checkNotDisposed();
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        writeMsgTo(stream, new MapiReaderSource(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}))));
    }

    private void writeMsgTo(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MapiReaderSource source) {
        if (getNamedPropertyStore() != null) {
            source.getPropertyDictionary().addItem(getNamedPropertyStore().getName(), getNamedPropertyStore().getContent());
        }

        if (customProperties != null && customProperties.size() != 0) {
            addProperty(new PropertyValue(8192030L, isUnicode() ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(customProperties.toHeaderString()) : com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(customProperties.toHeaderString())));
        }

        Iterator iterator = getEntries().getKeys().iterator();
        while (iterator.hasNext()) {
            long keyValue = (Long) iterator.next();
            PropertyValue entry = getEntries().get(keyValue);
            writePropertyStream(source.getPropertyDictionary(), entry);
        }

        for (int recipientIndex = 0; recipientIndex < recipients.size(); recipientIndex++) {
            source.getPropertyDictionary().addItem(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(recipientIndex)}), recipients.get_Item(recipientIndex).getContent());
        }

        for (int attachmentIndex = 0; attachmentIndex < attachments.size(); attachmentIndex++) {
            int attachmentNumber = attachmentIndex;
            if (attachments.get_Item(attachmentIndex).getEntries().containsKey(237043715L)) {
                attachmentNumber = attachments.get_Item(attachmentIndex).getEntries().get(237043715L).getIntValue();
            }

            String attachmentName = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentNumber)});
            source.getPropertyDictionary().addItem(attachmentName, attachments.get_Item(attachmentIndex).getContent());
            if (attachments.get_Item(attachmentIndex).getEmbeddedObject() != null) {
                ((PropertyDictionary) source.getPropertyDictionary().get_Item(attachmentName))
                        .removeItem(StringDecoder.decode(new byte[]{}));
                if (attachments.get_Item(attachmentIndex).getEmbeddedObject().isEmbeddedMessage()) {
                    writeAttachmentNode(com.belvovio.watermark.internal.util.TypeUtils.as(source.getPropertyDictionary()
                            .get_Item(attachmentName), PropertyDictionary.class), attachments.get_Item(attachmentIndex)
                            .getEmbeddedObject());
                } else {
                    writeAttachmentStorage(com.belvovio.watermark.internal.util.TypeUtils.as(source.getPropertyDictionary()
                            .get_Item(attachmentName), PropertyDictionary.class), attachments.get_Item(attachmentIndex)
                            .getEmbeddedObject());
                }
            }
        }

        source.getPropertyDictionary().addItem(getStorage().getName(), getStorage().getContent());
        source.save(stream);
    }

    private void writePropertyStream(PropertyDictionary target, PropertyValue property) {
        if (!property.hasValue()) {
            return;
        }

        String name = Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Long.valueOf(property.getRawType())});
        int propertyType = (int) (property.getRawType() & 0xffffL);
        switch (propertyType) {
            case 0x101e:
            case 0x101f:
                com.belvovio.watermark.internal.encoding.Encoding encoding = (propertyType != 0x101f) ? CodePageEncodings.getEncoding(getCodePage()) : com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
                com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
                try {
                    int index = 0;
                    for (Object item : property.getValues()) {
                        String text = com.belvovio.watermark.internal.util.TypeUtils.as(item, String.class);
                        if (text == null) {
                            text = Strings.EMPTY;
                        }

                        byte[] textBytes = encoding.getBytes(Strings.concat(new String[]{text, ""}));
                        stream.write(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(textBytes.length), 0, 4);
                        target.addStream(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{name, Integer.valueOf(index)}),
                                new com.belvovio.watermark.internal.io.MemoryStream(textBytes));
                        index++;
                    }
                    target.addStream(name, new com.belvovio.watermark.internal.io.MemoryStream(stream.toArray()));
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
                break;

            case 0x1102:
                stream = new com.belvovio.watermark.internal.io.MemoryStream();
                try {
                    int index = 0;
                    for (Object item : property.getValues()) {
                        byte[] itemBytes = com.belvovio.watermark.internal.util.TypeUtils.as(item, byte[].class);
                        if (itemBytes != null) {
                            stream.write(com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(itemBytes.length), 0, 8);
                            target.addStream(Strings.format(StringDecoder.decode(new byte[]{}),
                                    new Object[]{name, Integer.valueOf(index)}), new com.belvovio.watermark.internal.io.MemoryStream(itemBytes));
                            index++;
                        }
                    }
                    target.addStream(name, new com.belvovio.watermark.internal.io.MemoryStream(stream.toArray()));
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
                break;

            default:
                target.addStream(name, new com.belvovio.watermark.internal.io.MemoryStream(property.getData()));
                break;
        }
    }

    @Override
    public RenderNode resolve(String name) {
        checkNotDisposed();
        return PropertyFactory.getInstance().resolve(name);
    }

    public MsgMessage roundTrip() {
        checkNotDisposed();
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        try {
            {
                writeMsgFile(stream);
                MsgMessage message = loadFromStream(stream, (MapiPropertyList) storage);
                stream.close();
                return message;
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    static MsgMessage fromPropertiesChecked(EntryCollection properties, boolean checkValues) {
        if (properties == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (properties.size() == 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        if (checkValues) {
            Long[] keys = new Long[properties.size()];
            properties.getKeys().toArray(keys);
            for (long keyValue : keys) {
                if (keyValue >> 16 >= 0x8000L && keyValue >> 16 <= 0xFFFEL) {
                    properties.remove(keyValue);
                }
            }
        }

        return new MsgMessage(properties);
    }

    private static MsgMessage fromMessageFormatted(az message, SaveOptions options) {
        MsgMessage result = message.getContainer().toMessage();

        int unicodeFlag = (result.isUnicode()) ? 1 : 0;
        int unicodeOffset = (unicodeFlag == 1) ? 1 : 0;

        result.addProperty(PropertyValue.createFromBytes(8192030L + unicodeOffset,
                (unicodeFlag == 1 ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode() : message.eu()).c(message.getHeaderText())));

        if (com.belvovio.watermark.internal.system.DateTime.notEquals(message.eK(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            result.addProperty(PropertyValue.createDate(3735616L, message.eK().aVM()));
            result.addProperty(PropertyValue.createDate(235274304L, message.eK().aVM()));
        }

        aw sender = message.eC();
        if (sender == null) {
            sender = message.eB();
        }

        if (sender != null) {
            String address = sender.getAddress();
            byte[] addressBytes = (unicodeFlag == 1) ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(address) : message.eu().c(address);
            String displayName = sender.getDisplayName().length() > 0 ? sender.getDisplayName() : sender.getAddress();
            byte[] nameBytes = (unicodeFlag == 1) ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(displayName) : message.eu().c(displayName);
            String addressText = Strings.format("", new Object[]{Strings.toUpperInvariant(address)});
            byte[] addressTextBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(addressText);

            result.addProperty(new PropertyValue(3866882L, addressTextBytes));
            result.addProperty(new PropertyValue(203227394L, addressTextBytes));

            byte[] emailBytes = EmailValidator.createEntryId(address, null, StringDecoder.decode(new byte[]{}));
            result.addProperty(new PropertyValue(4260098L, emailBytes));
            result.addProperty(new PropertyValue(202965250L, emailBytes));
            result.addProperty(new PropertyValue(4325406L + unicodeOffset, nameBytes));
            result.addProperty(new PropertyValue(203030558L + unicodeOffset, nameBytes));
            result.addProperty(new PropertyValue(6619166L + unicodeOffset, addressBytes));

            if (Strings.isNullOrEmpty(address) || EmailValidator.isEmailAddress(address)) {
                result.addProperty(new PropertyValue(203358238L + unicodeOffset, addressBytes));
            }

            if (!result.getEntries().containsKey(805830720L) && result.getEntries().containsKey(805765184L)) {
                result.addProperty(new PropertyValue(805830720L, result.getEntries().get(805765184L).getData()));
            }

            if (!result.getEntries().containsKey(267649027L)) {
                result.addProperty(new PropertyValue(267649027L, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(7L)));
            }

            if (!result.getEntries().containsKey(267845635L)) {
                result.addProperty(new PropertyValue(267845635L, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(1L)));
            }
        }

        if (message.eE() != null && message.eE().size() != 0) {
            result.recipients.clear();

            for (Iterator iterator = message.eE().iterator(); iterator.hasNext();) {
                aw mailAddress = (aw) iterator.next();
                Recipient recipient = new Recipient(mailAddress.getAddress(), mailAddress.getDisplayName(),
                        1, result.getRecipients().size(), unicodeFlag, result.getCodePage());
                result.recipients.add(recipient);
            }

            String toText = EmailValidator.formatAddressList(message.eE(), options.isPreserveAddresses());
            byte[] toBytes = (unicodeFlag == 1) ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(toText) : message.eu().c(toText);
            result.addProperty(new PropertyValue(235143198L + unicodeOffset, toBytes));

            if (message.eG() != null && message.eG().size() != 0) {
                for (Iterator iterator1 = message.eG().iterator(); iterator1.hasNext();) {
                    aw mailAddress = (aw) iterator1.next();
                    Recipient recipient = new Recipient(mailAddress.getAddress(), mailAddress.getDisplayName(),
                            2, result.getRecipients().size(), unicodeFlag, result.getCodePage());
                    result.recipients.add(recipient);
                }

                String ccText = EmailValidator.formatAddressList(message.eG(), options.isPreserveAddresses());
                byte[] ccBytes = (unicodeFlag == 1) ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(ccText) : message.eu().c(ccText);
                result.addProperty(new PropertyValue(235077662L + unicodeOffset, ccBytes));
            }

            if (message.eF() != null && message.eF().size() != 0) {
                String bccText = EmailValidator.formatAddressList(message.eF(), options.isPreserveAddresses());
                byte[] bccBytes = (unicodeFlag == 1) ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(bccText) : message.eu().c(bccText);
                result.addProperty(new PropertyValue(235012126L + unicodeOffset, bccBytes));

                for (Iterator iterator2 = message.eF().iterator(); iterator2.hasNext();) {
                    aw mailAddress = (aw) iterator2.next();
                    Recipient recipient = new Recipient(mailAddress.getAddress(), mailAddress.getDisplayName(),
                            3, result.getRecipients().size(), unicodeFlag, result.getCodePage());
                    result.recipients.add(recipient);
                }
            }
        }

        long flagsValue = 1L;

        if (result.getAttachments().size() > 0) {
            flagsValue |= 0x10L;
        }

        for (Attachment2 attachment : result.getAttachments()) {
            if (!attachment.getEntries().containsKey(923074563L)) {
                attachment.addProperty(PropertyValue.createInt(923074563L, 1L));
            }

            if (!attachment.getEntries().containsKey(923467779L)) {
                attachment.addProperty(PropertyValue.createInt(923467779L, -1L));
            }
        }

        result.setFlagsValue(flagsValue);

        if (options.getFormat() == 1 && unicodeFlag == 0) {
            return result.toUnicodeCopy();
        } else if (options.getFormat() == 0 && unicodeFlag == 1) {
            return result.toAnsiCopy();
        }

        return result;
    }

    private static MsgMessage fromMessageFallback(az message, SaveOptions options) {
        return populateMessage(message, new MsgMessage(null, StringDecoder.decode(new byte[]{}),
                Strings.EMPTY, Strings.EMPTY, options.getFormat()), options);
    }

    MsgMessage toUnicodeCopy() {
        MsgMessage result = roundTrip();

        convertProperties(result.getEntries(), 30L, 31L);

        for (Recipient recipient : result.getRecipients()) {
            convertProperties(recipient.getEntries(), 30L, 31L);
        }

        for (Attachment2 attachment : result.getAttachments()) {
            convertProperties(attachment.getEntries(), 30L, 31L);
        }

        result.addProperty(PropertyValue.createInt(873267203L, 265849L));
        result.codePage = 0;
        return result;
    }

    private MsgMessage toAnsiCopy() {
        MsgMessage result = roundTrip();

        convertProperties(result.getEntries(), 31L, 30L);
        for (Recipient recipient : result.getRecipients()) {
            convertProperties(recipient.getEntries(), 31L, 30L);
        }

        for (Attachment2 attachment : result.getAttachments()) {
            convertProperties(attachment.getEntries(), 31L, 30L);
        }

        PropertyValue headerProperty = PropertyValue.createInt(873267203L, 3705L);
        result.addProperty(headerProperty);
        result.getStorage().getEntries().setEntry(873267203L, headerProperty);
        return result;
    }

    private void convertProperties(EntryCollection entries, long fromType, long toType) {
        com.belvovio.watermark.internal.encoding.Encoding ansiEncoding = CodePageEncodings.getEncoding(getCodePage());
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList keysToRemove = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList entriesToAdd = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

        for (PropertyValue property : (java.lang.Iterable<PropertyValue>) entries.getItems()) {
            if (property.getDataType() == com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(fromType), 10)
                    && property.getData() != null && property.getData().length != 0) {
                keysToRemove.addItem(property.getRawType());
                long newKey = property.getRawType() & 0xFFFF0000L | com.belvovio.watermark.internal.util.TypeUtils.toLong(toType, 10);
                property.setData((com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(fromType), 10) == 31L
                        ? com.belvovio.watermark.internal.encoding.Encoding.getASCII()
                        : com.belvovio.watermark.internal.encoding.Encoding.getUnicode()).c(ansiEncoding.getString(property.getData())));
                property.setRawType(newKey);
                entriesToAdd.addItem(property);
            }

            if (property.getDataType() != 4126 && property.getDataType() != 4127) {
                continue;
            }

            keysToRemove.addItem(property.getRawType());
            property.setRawType(property.getRawType() & 0xFFFF0000L
                    | com.belvovio.watermark.internal.util.TypeUtils.toLong(Long.valueOf(com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Integer.valueOf(property.getDataType()
                    == 4126 ? 4127 : 4126), 9)), 10));
            entriesToAdd.addItem(property);
        }

        Iterator iterator = keysToRemove.iterator();
        while (iterator.hasNext()) {
            entries.remove((Long) iterator.next());
        }

        for (PropertyValue property : (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<PropertyValue>) entriesToAdd) {
            entries.add(property.getRawType(), property);
        }
    }

    @Override
    public void onAttachmentAdded(Attachment2 attachment, long l1, long l2) {
        if (getAttachments().size() >= 3) {
            byte[][] holder = {null};
            int state = MapiPropertyList.getState((MapiPropertyList) storage, holder);
            byte[] stateBytes = holder[0];
            if (state != 1 && (state != 0 || ConfigHelper.getState() != 0)) {
                attachments.add(attachment);
            } else if (Strings.isNullOrEmpty(getSubject())) {
                setSubject(defaultSubject);
            } else if (!Strings.contains(getSubject(), defaultSubject)) {
                setSubject(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{getSubject(), defaultSubject}));
            }
        } else {
            attachments.add(attachment);
        }
    }

    @Override
    public void onRecipientAdded(Recipient recipient, long l1, long l2) {
        recipients.add(recipient);
    }

    @Override
    public void onPropertyChanged(long key, long l2, long l3) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) (int) (key & 0xffL);
        bytes[1] = 0;
        bytes[2] = 0;
        bytes[3] = 0;
        PropertyValue property = new PropertyValue(l3, PropertyValue.signedMarker, bytes);
        entries.setEntry(l3, property);
    }

    @Override
    public void setHandler(NamedPropertyStore store) {
        propertyStore = store;
    }

    /** A recipient read from the storage ({@link #onRecipientAdded}). */
    @Override
    public void drawText(Recipient node, long panel, long offsetX) {
        onRecipientAdded(node, panel, offsetX);
    }

    /** An attachment read from the storage ({@link #onAttachmentAdded}). */
    @Override
    public void drawBitmap(Attachment2 image, long x, long y) {
        onAttachmentAdded(image, x, y);
    }

    /** A fixed-length property read from the property stream ({@link #onPropertyChanged}). */
    @Override
    public void fill(long height, long width, long x) {
        onPropertyChanged(height, width, x);
    }

    /** A property read from the storage ({@link #setProperty}). */
    @Override
    public void setPen(PropertyValue value) {
        setProperty(value);
    }

    /** The named property store read from the storage ({@link #setHandler}). */
    @Override
    public void setBrush(NamedPropertyStore brush) {
        setHandler(brush);
    }

    private static MsgMessage fromMessageAlternate(az message, SaveOptions options) {
        String contentTypeText = message.eM().get_Item(StringDecoder.decode(new byte[]{}));
        ContentType contentType = new ContentType(contentTypeText);
        int unicodeFlag = (options.getFormat() == 1) ? 1 : 0;
        String bodyText = StringDecoder.decode(new byte[]{});

        MsgMessage result = populateMessage(message, new MsgMessage(null, StringDecoder.decode(new byte[]{}),
                Strings.EMPTY, Strings.EMPTY, options.getFormat()), options);

        if (StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType()) ||
                StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType()) ||
                StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType())) {
            if (StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType())) {
                bodyText = Strings.concat(bodyText, StringDecoder.decode(new byte[]{}));
            } else {
                result.getEntries().remove(268435486L + unicodeFlag);
            }

            result.addProperty(PropertyValue.createFromBytes(1703966L + unicodeFlag, EmailValidator.encodeForFormat(bodyText, options.getFormat())));
            result.getAttachments().clear();
            result.addNamedPropertyByName(30 + unicodeFlag,
                    EmailValidator.encodeForFormat(contentTypeText, options.getFormat()), StringDecoder.decode(new byte[]{}),
                    new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));

            com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
            try {
                Attachment2 attachment = new Attachment2();
                attachment.addProperty(PropertyValue.createInt(923074563L, 1L));
                attachment.addProperty(new PropertyValue(923664414L + unicodeFlag, EmailValidator.encodeForFormat(contentType.getMediaType(), options
                        .getFormat())));

                attachment.addProperty(PropertyValue.createInt(237043715L, 0L));
                if (StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType())) {
                    az innerMessage = message.cloneMessage();
                    innerMessage.eM().clear();
                    innerMessage.eM().add(StringDecoder.decode(new byte[]{}), contentTypeText);

                    FormatOptions formatOptions = StatefulBase.createDefault();
                    formatOptions.setCompact(true);
                    innerMessage.save(stream, formatOptions);
                } else {
                    attachment.addProperty(new PropertyValue(923205662L + unicodeFlag,
                            EmailValidator.encodeForFormat(StringDecoder.decode(new byte[]{}), options.getFormat())));
                    ((Attachment3) message.dt().get_Item(0)).copyStreamTo(stream);
                }

                attachment.addProperty(new PropertyValue(922812674L, stream.toArray()));
                result.getAttachments().add(attachment);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }

        if (message.getPendingProperties() != null && result != null) {
            String[] names = message.getPendingProperties();
            for (String name : names) {
                PropertyHelper.apply(result, name);
            }
        }
        return result;
    }

    // Reads the code page declared in the RTF body and applies it to the message, recipients and attachments.
    /** The size of the message's properties ({@link #getTotalSize()}). */
    int e() {
        return getTotalSize();
    }

    /** Saves the message in the .msg format ({@link #writeMsgFile}). */
    void v(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        writeMsgFile(stream);
    }

    /** Saves the message in the .msg format ({@link #writeMsgFileCompat}). */
    void r(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        writeMsgFileCompat(stream);
    }

    /** The format of the message's strings: 0 8-bit, 1 Unicode ({@link #getFormatIndicator()}). */
    public int hm() {
        return getFormatIndicator();
    }

    /** The named property store ({@link #getPropertyStore()}). */
    NamedPropertyStore getStorage() {
        return getPropertyStore();
    }

    /** Marks the message read as its storage's licence state says ({@link #updateSubject()}). */
    void initialize() {
        updateSubject();
    }

    /** Reads the code page from the RTF body ({@link #detectCodePage()}). */
    void d() {
        detectCodePage();
    }

    void detectCodePage() {
        byte[] bodyBytes = getEntries().getRtfBody();
        if (bodyBytes != null) {
            int offset = EmailValidator.indexOf(bodyBytes, StringDecoder.decode(new byte[]{}));
            if (offset > 0) {
                int startIndex = offset + 8;
                int endIndex = EmailValidator.indexOfFrom(bodyBytes, StringDecoder.decode(new byte[]{}), startIndex);

                int[] codeHolder = {0};
                com.belvovio.watermark.internal.util.IntHelper.tryParse(EmailValidator.decodeAscii(bodyBytes, startIndex, endIndex - startIndex), codeHolder);
                int codePageValue = codeHolder[0];
                if (codePageValue != 0) {
                    codePage = new com.belvovio.watermark.internal.c.a.e.i.k.b(codePageValue).aUk().a();
                }

                for (Recipient recipient : getRecipients()) {
                    recipient.codePage = getCodePage();
                }

                for (Attachment2 attachment : getAttachments()) {
                    attachment.codePage = getCodePage();
                }
            }
        }
    }

    private static MsgMessage fromEmbeddedMessage(az message, SaveOptions options) {
        MsgMessage result = createFromStorage(new MapiPropertyList());
        for (Iterator iterator1 = message.eQ().iterator(); iterator1.hasNext();) {
            a view = (a) iterator1.next();
            if (StringDecoder.decode(new byte[]{}).equals(view.getContentHeader().getMediaType())) {
                if (view.getStream().getPosition() != 0L) {
                    view.getStream().seek(0L, 0);
                }

                TnefReader reader = TnefReader.load(view.getStream());
                if (reader != null) {
                    result = fromTnefStream(reader, options.getFormat(), message.eB() != null
                            ? Strings.isNullOrEmpty(message.eB().getAddress()) ? Strings.EMPTY : message.eB().toString()
                            : Strings.EMPTY);

                    if (result == null) {
                        throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
                    }

                    result.getRecipients().clear();
                    result.addRecipients(message, options);
                }
            }
        }

        if (message.dt().size() != 0) {
            result.addProperty(PropertyValue.createInt(236650507L, 1L));
            if ((result.getFlags() & 0x10L) != 16L) {
                result.setFlagsValue(result.getFlags() | 0x10L);
            }
        }

        options.getSaveSettings().setEnabled(true);
        Iterator iterator = message.dt().iterator();
        while (iterator.hasNext()) {
            result.addAttachment((Attachment3) iterator.next(), options);
        }

        if (!Strings.isNullOrEmpty(message.getSubject()) && message.getBody() != null
                && message.eB() != null) {
            result.copyMessageFields(message, options);
        }

        if (message.getPendingProperties() != null && result != null) {
            String[] names = message.getPendingProperties();
            for (String name : names) {
                PropertyHelper.apply(result, name);
            }
        }

        setImportance(result, message.eH());
        return result;
    }

    private static void setImportance(MsgMessage message, MailPriority importance) {
        long priorityValue = 0L;
        long importanceValue = 1L;

        switch (importance) {
            case High:
                priorityValue = 1L;
                importanceValue = 2L;
                break;
            case Low:
                priorityValue = 4294967295L;
                importanceValue = 0L;
                break;
            default:
                break;
        }

        message.addProperty(PropertyValue.createInt(2490371L, priorityValue));
        message.addProperty(PropertyValue.createInt(1507331L, importanceValue));
    }

    private static MsgMessage populateMessage(az message, MsgMessage result, SaveOptions options) {
        boolean useGlobal = options.isPreserveDates();
        if (message.eu() != null && j.e(message.eu().getDisplayName(), StringDecoder.decode(new byte[]{}), (short) 5) != 0) {
            result.codePage = message.eu().d() == 20866 ? CodePageEncodings.getCodePage(message.eu())
                    : message.eu().d();
        }

        result.copyMessageFields(message, options);
        result.recipients.clear();
        result.attachments.clear();
        result.addRecipients(message, options);

        if (message.eD() != null && message.eD().size() != 0) {
            String replyToText = Strings.EMPTY;

            for (Iterator iterator1 = message.eD().iterator(); iterator1.hasNext();) {
                aw mailAddress = (aw) iterator1.next();
                if (!EmailValidator.isEmailAddress(mailAddress.getAddress()) && result.getRecipientEntryId(mailAddress.getAddress()) == null) {
                    continue;
                }

                replyToText = Strings.concat(replyToText, Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{mailAddress.getAddress()}));
            }

            if (!Strings.isNullOrEmpty(replyToText)) {
                result.parseRecipients(replyToText, options.isPreserveAddresses());
            }
        }

        Iterator iterator = message.dt().iterator();
        while (iterator.hasNext()) {
            result.addAttachment((Attachment3) iterator.next(), options);
        }

        int attachmentNumber = 1;
        for (int viewIndex = 0; viewIndex < message.eQ().size(); viewIndex++) {
            if (((a) message.eQ().get_Item(viewIndex)).getLinkedResources() != null) {
                for (int resourceIndex = 0; resourceIndex < ((a) message.eQ().get_Item(viewIndex)).getLinkedResources().size(); resourceIndex++) {
                    result.addAttachmentFrom((aq) ((a) message.eQ().get_Item(viewIndex)).getLinkedResources().get_Item(resourceIndex),
                            options.getFormat(), viewIndex * 10 + resourceIndex + 1, useGlobal);
                }
            }

            if (StringDecoder.decode(new byte[]{}).equals(((a) message.eQ()
                    .get_Item(viewIndex)).getContentHeader().getMediaType())) {
                String viewName = !Strings.isNullOrEmpty(((a) message.eQ().get_Item(viewIndex)).getContentHeader().getName())
                        ? ((a) message.eQ().get_Item(viewIndex)).getContentHeader().getName()
                        : Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentNumber++)});

                result.addAttachment(new Attachment3(((a) message.eQ().get_Item(viewIndex)).getStream(), viewName,
                        ((a) message.eQ().get_Item(viewIndex)).getContentHeader().getMediaType()), options);
            }
        }

        for (int linkIndex = 0; linkIndex < message.bL().size(); linkIndex++) {
            result.addAttachmentFrom((aq) message.bL().get_Item(linkIndex), options.getFormat(), linkIndex + 1, useGlobal);
        }

        if (message.dt().size() == 0 && message.bL().size() != 0) {
            PropertyValue numberProperty = PropertyValue.createInt(result.getNamedPropertyStore().computeKey(11), 1L);
            result.addProperty(numberProperty);
            result.getNamedPropertyStore().writeEntry(numberProperty, 34068L, PropertySets.common.getGuid());
        }

        result.updateAttachmentFlags();
        if (message.getPendingProperties() != null && result != null) {
            String[] names = message.getPendingProperties();
            for (String name : names) {
                PropertyHelper.apply(result, name);
            }
        }
        return result;
    }

    private void addRecipients(az message, SaveOptions options) {
        for (Iterator iterator = message.eE().iterator(); iterator.hasNext();) {
            aw mailAddress = (aw) iterator.next();
            String address = options.isPreserveAddresses() ? Strings.replace(mailAddress.getOriginalAddressString(), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})) : mailAddress.getAddress();

            Recipient recipient = new Recipient(Strings.isNullOrEmpty(address) ? mailAddress.getDisplayName() : address, mailAddress.getDisplayName(),
                    1, getRecipients().size(), options.getFormat(), getCodePage());

            recipients.add(recipient);
        }

        for (Iterator iterator1 = message.eG().iterator(); iterator1.hasNext();) {
            aw mailAddress = (aw) iterator1.next();
            String address = options.isPreserveAddresses() ? Strings.replace(mailAddress.getOriginalAddressString(), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})) : mailAddress.getAddress();

            Recipient recipient = new Recipient(address, mailAddress.getDisplayName(),
                    2, getRecipients().size(), options.getFormat(), getCodePage());

            recipients.add(recipient);
        }

        for (Iterator iterator2 = message.eF().iterator(); iterator2.hasNext();) {
            aw mailAddress = (aw) iterator2.next();
            String address = options.isPreserveAddresses() ? Strings.replace(mailAddress.getOriginalAddressString(), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})) : mailAddress.getAddress();

            Recipient recipient = new Recipient(address, mailAddress.getDisplayName(),
                    3, getRecipients().size(), options.getFormat(), getCodePage());

            recipients.add(recipient);
        }
    }

    private static byte[] encodeProperty(byte[] data) {
        return ByteArrays.concat(ByteArrays.concat(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(data.length), data),
                com.belvovio.watermark.internal.system.BitConverter.getBytesUInt16(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(0), 9)));
    }

    private void addAttachmentFrom(aq resource, int format, int index, boolean useGlobal) {
        Attachment2 attachment = resource.toAttachment(format, index, attachments.size(), useGlobal);
        if (attachment != null) {
            getAttachments().add(attachment);
        }
    }

    private Attachment2 buildAttachment(Attachment3 source, SaveOptions options) {
        String name = StringDecoder.decode(new byte[]{});
        boolean attachmentFlag = false;
        Attachment2 attachment;
        if (StringDecoder.decode(new byte[]{}).equals(source.getContentHeader().getMediaType()) && !options.isKeepMessagesAsFiles()) {
            as baseHandler;
            if (isMsgFormat(source.getStream())) {
                baseHandler = new bO();
            } else {
                baseHandler = new L();
            }

            az nestedMessage;
            if (source.getStream().getLength() > 0L) {
                source.getData().rewind();

                nestedMessage = az.a(source.getStream(), baseHandler);
            } else {
                nestedMessage = new az();
            }

            String attachmentName = Strings.isNullOrEmpty(source.getName()) ? nestedMessage.getSubject()
                    : Strings.replace(source.getName(), name, Strings.EMPTY);

            for (Iterator iterator = nestedMessage.eQ().iterator(); iterator.hasNext();) {
                a view = (a) iterator.next();
                if (StringDecoder.decode(new byte[]{}).equals(view.getContentHeader().getMediaType())) {
                    attachmentFlag = true;
                }
            }

            MsgMessage nestedMsg;
            if (attachmentFlag) {
                nestedMsg = convertToMsg(nestedMessage, options.getFormat());
                copyProperties(nestedMsg);
            } else {
                if (nestedMessage.eu() != null && nestedMessage.eu().equals(com.belvovio.watermark.internal.encoding.Encoding.getUTF8())) {
                    SaveOptions altOptions = options.getSaveSettings();
                    altOptions.setFormat(1);
                    nestedMsg = fromMessageWithOptions(nestedMessage, altOptions);
                    nestedMsg.codePage = codePage;
                } else {
                    nestedMsg = fromMessageWithOptions(nestedMessage, options);
                }

                copyProperties(nestedMsg);
            }

            attachment = new Attachment2(attachmentName, nestedMsg, attachments.size(), options.getFormat(), options.isPreserveDates());
        } else {
            String attachmentName = StringDecoder.decode(new byte[]{}).equals(source.getContentHeader().getMediaType())
                    && Strings.endsWith(source.getName(), StringDecoder.decode(new byte[]{})) ?
                    Strings.replace(source.getName(), name, Strings.EMPTY) : source.getName();

            byte[] contentBytes;
            com.belvovio.watermark.internal.io.MemoryStream copyStream = new com.belvovio.watermark.internal.io.MemoryStream();
            try {
                source.copyStreamTo(copyStream);

                contentBytes = copyStream.toArray();

            } finally {
                if (copyStream != null) {
                    copyStream.dispose();
                }
            }

            attachment = new Attachment2(attachmentName, contentBytes, attachments.size(), options.getFormat(),
                    options.isPreserveDates(), codePage);
        }

        if (source.getContentHeader() != null && !Strings.isNullOrEmpty(source.getContentHeader().getMediaType())) {
            byte[] mediaBytes;
            if (options.getFormat() == 1) {
                mediaBytes = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(source.getContentHeader().getMediaType());
                attachment.addProperty(new PropertyValue(923664415L, mediaBytes));
            } else {
                mediaBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(source.getContentHeader().getMediaType());
                attachment.addProperty(new PropertyValue(923664414L, mediaBytes));
            }

            int[] sizeHolder = new int[]{0};
            boolean hasSize = attachment.tryGetInt(236978179L, sizeHolder);
            int existingSize = sizeHolder[0];
            if (hasSize) {
                attachment.addProperty(PropertyValue.createInt(236978179L, existingSize + mediaBytes.length));
            }
        }

        String fileName = source.getFileInfo().getParameters().get_Item(HeaderNames.get(5));
        if (!Strings.isNullOrEmpty(fileName)) {
            String extension = j.e(j.d(fileName, new char[]{}), new char[]{});

            if (extension.length() > 0) {
                long extensionKey = options.getFormat() == 0 ? 923926558L : 923926559L;
                com.belvovio.watermark.internal.encoding.Encoding extensionEncoding = (options.getFormat() == 0) ? com.belvovio.watermark.internal.encoding.Encoding.getASCII() : com.belvovio.watermark.internal.encoding.Encoding.getUnicode();

                attachment.addProperty(new PropertyValue(extensionKey, extensionEncoding.getBytes(extension)));
                attachment.addProperty(PropertyValue.createInt(924057603L, 4L));
                attachment.addProperty(PropertyValue.createInt(236978179L, attachment.getEntries().containsKey(236978179L) ?
                        attachment.getPropertySize() : attachment.getPropertySize() + 4));
            }
        }

        if (source.isFlag()) {
            attachment.addProperty(PropertyValue.createInt(2147352587L, 1L));
        }

        return attachment;
    }

    private void addAttachment(Attachment3 source, SaveOptions options) {
        Attachment2 attachment = buildAttachment(source, options);

        if (attachment != null) {
            getAttachments().add(attachment);
        }
    }

    /**
     * The message that an attachment embeds (MS-OXMSG 2.2.2.1): read from the object's data where
     * it holds a message file, else made of the properties read from its storage.
     */
    static MsgMessage fromMessage(DocumentEntry embedded) {
        MsgMessage message = fromBytes(embedded);
        return message != null ? message : fromPropertiesChecked(embedded.getEntries(), false);
    }

    static MsgMessage fromBytes(DocumentEntry list) {
        if (list != null && list.getData() != null && list.getData().length != 0) {
            MapiMessageReader reader = new MapiMessageReader(new com.belvovio.watermark.internal.io.MemoryStream(list.getData()));
            try {
                return reader.readMessage();
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }

        return null;
    }

    private void copyProperties(MsgMessage source) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList keysToRemove = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        Iterator iterator = source.getPropertyCollection().getItems().iterator();
        while (iterator.hasNext()) {
            keysToRemove.addItem((MapiNamedProperty) iterator.next());
        }

        for (MapiNamedProperty tag : (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty>) keysToRemove) {
            source.getEntries().remove(tag.getRawType());
        }

        for (MapiNamedProperty tag : (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty>) keysToRemove) {
            if (tag.getKind() == 0) {
                setPropertyValue(source, tag.getDataType(), tag.getData(), Long.valueOf(tag.propertyId),
                        tag.getGuid());
                continue;
            }
            setPropertyValue(source, tag.getDataType(), tag.getData(), tag.getValue(),
                    tag.getGuid());
        }
    }

    static MsgMessage fromTnefStream(TnefReader reader, int format, String senderText) {
        ComponentList events = reader.getComponents(CalendarComponent.eventName);
        CalendarEvent mainEvent = null;
        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            CalendarEvent event = (CalendarEvent) (CalendarComponent) iterator.next();
            if (event.getRecurrenceId() == null) {
                mainEvent = event;
                break;
            }
        }
        if (mainEvent == null && events.size() > 0) {
            mainEvent = com.belvovio.watermark.internal.util.TypeUtils.as(events.get_Item(0), CalendarEvent.class);
        }
        if (mainEvent != null) {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList exceptionEvents = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
            Iterator iterator1 = events.iterator();
            while (iterator1.hasNext()) {
                CalendarEvent event = (CalendarEvent) (CalendarComponent) iterator1.next();
                if (event.getRecurrenceId() != null && !Strings.isNullOrEmpty(event.getRecurrenceId().getValue()) && event.getUid() != null
                        && Strings.areEqual(event.getUid().getValue(), mainEvent.getUid().getValue())) {
                    exceptionEvents.addItem(event);
                }
            }
            String summary = mainEvent.getSummary() != null ? mainEvent.getSummary().getValue() : Strings.EMPTY;
            String organizer = mainEvent.getOrganizer() != null ? mainEvent.getOrganizer().getEmail() : senderText;
            String description = Strings.replace(Strings.replace(Strings.replace(Strings.replace(mainEvent.getDescription()
                    != null ? mainEvent.getDescription().getValue() : Strings.EMPTY, StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
            mainEvent.removeProperty(CalendarProperty.description);
            long meetingStatus = 3L;
            long invited = 1L;
            long responseStatus = 5L;
            String messageClass = StringDecoder.decode(new byte[]{});
            int methodKind = MethodKinds.fromMethod(reader.getMethod());
            if (methodKind == 1) {
                meetingStatus = 1L;
                invited = 0L;
                responseStatus = 1L;
                messageClass = StringDecoder.decode(new byte[]{});
            }
            if (methodKind == 3) {
                responseStatus = 3L;
                messageClass = StringDecoder.decode(new byte[]{});
            }
            MsgMessage message = new MsgMessage(organizer, Strings.EMPTY, summary, description, format, false);
            CalendarProperty altDescription = mainEvent.getProperty(CalendarProperty.altDescription);
            byte[] rtfBytes;
            if (altDescription != null && !Strings.isNullOrEmpty(altDescription.getValue())) {
                rtfBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII()
                        .c(BodyConverter.toRtf(Strings.replace(Strings.replace(altDescription.getValue(),
                        StringDecoder.decode(new byte[]{}), Strings.EMPTY),
                        StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))));
            } else {
                rtfBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(BodyConverter.textToRtf(description));
            }
            message.addProperty(new PropertyValue(269025538L, new fD().b(rtfBytes)));
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(1L), 33350L, PropertySets.appointment.getGuid());
            message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(meetingStatus), 33303L, PropertySets.appointment.getGuid());
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(0L), 33301L, PropertySets.appointment.getGuid());
            long busyStatus = 1L;
            BusyStatusProperty statusProperty = (BusyStatusProperty) mainEvent.getProperty(CalendarProperty.busyStatus);
            if (statusProperty != null) {
                if (Strings.areEqual(statusProperty.getValue(), BusyStatusProperty.free.getValue())) {
                    busyStatus = 0L;
                } else if (Strings.areEqual(statusProperty.getValue(), BusyStatusProperty.tentative.getValue())) {
                    busyStatus = 1L;
                } else if (Strings.areEqual(statusProperty.getValue(), BusyStatusProperty.busy.getValue())) {
                    busyStatus = 2L;
                }
            }
            message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(busyStatus), 33285L, PropertySets.appointment.getGuid());
            byte[] globalId = EmailValidator.createGlobalId();
            message.addNamedPropertyById(258, globalId, 35L, PropertySets.meeting.getGuid());
            message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(0L), 33345L, PropertySets.appointment.getGuid());
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(invited), 33321L, PropertySets.appointment.getGuid());
            message.addNamedPropertyById(258, globalId, 3L, PropertySets.meeting.getGuid());
            message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(2L), 33316L, PropertySets.appointment.getGuid());
            CalendarTimeZone timeZone = (CalendarTimeZone) reader.getComponent(StringDecoder.decode(new byte[]{}));
            int offsetMinutes = timeZone == null
                    ? com.belvovio.watermark.internal.util.TypeUtils.toInt(Double.valueOf(com.belvovio.watermark.internal.c.a.e.i.b.k.a(TimeZone.getDefault(),
                    com.belvovio.watermark.internal.system.DateTime.getNow().copy()).getTotalMinutes()), 14)
                    : new TimeZoneInfo(timeZone).getOffsetMillis() / 60000;
            long isRecurring = 0L;
            byte[] recurrence = RecurrenceBlob.create(mainEvent, exceptionEvents, offsetMinutes);
            if (recurrence != null) {
                message.addNamedPropertyById(258, recurrence, 33302L, PropertySets.appointment.getGuid());
                isRecurring = 1L;
                TimeZoneDefinition definition = new TimeZoneDefinition();
                definition.setKeyName(timeZone != null && timeZone.getTzId() != null && timeZone.getTzId().getValue() != null ? timeZone.getTzId().getValue()
                        : StringDecoder.decode(new byte[]{}));
                StandardObservance standard = timeZone == null ? null : (StandardObservance) timeZone.getChildren().findByName(StringDecoder.decode(new byte[]{}));
                DaylightObservance daylight = timeZone == null ? null : (DaylightObservance) timeZone.getChildren().findByName(StringDecoder.decode(new byte[]{}));
                TimeZoneRule rule = new TimeZoneRule();
                rule.setFlags(3);
                rule.setYear(1601);
                rule.setBias(-offsetMinutes);
                rule.setStandardBias(daylight == null ? 0
                        : offsetMinutes
                        - com.belvovio.watermark.internal.util.TypeUtils.toInt(Long.valueOf(standard.getOffsetTo().getOffset().getTotalMillis()), 11) / 60000);
                rule.setDaylightBias(daylight == null ? 0
                        : com.belvovio.watermark.internal.util.TypeUtils.toInt(Long.valueOf(daylight.getOffsetFrom().getOffset().getTotalMillis()
                        - daylight.getOffsetTo().getOffset().getTotalMillis()), 11) / 60000);
                rule.setStandardDate(buildSystemTime(standard));
                rule.setDaylightDate(buildSystemTime(daylight));
                definition.getRules().addItem(rule);
                message.addNamedPropertyById(258, definition.toBytes(), 33376L, PropertySets.appointment.getGuid());
                message.addNamedPropertyById(258, definition.toBytes(), 33374L, PropertySets.appointment.getGuid());
                message.addNamedPropertyById(258, definition.toBytes(), 33375L, PropertySets.appointment.getGuid());
                message.addNamedPropertyById(258, rule.toBytes(), 33331L, PropertySets.appointment.getGuid());
                String biasText = Strings.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(rule.getBias() / 60))});
                if (format == 1) {
                    message.addNamedPropertyById(31, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(biasText), 33332L, PropertySets.appointment.getGuid());
                } else {
                    message.addNamedPropertyById(30, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(biasText), 33332L, PropertySets.appointment.getGuid());
                }
            }
            EndProperty end = (EndProperty) mainEvent.getProperty(CalendarProperty.end);
            if (end != null && com.belvovio.watermark.internal.system.DateTime.notEquals(end.getDateTime().getValue(),
                    com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
                message.addNamedPropertyById(64, PropertyValue.createDate(6357056L, end.getDateTime().getValue().aVM()).getData(), 33294L, PropertySets.appointment.getGuid());
            }
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(0L), 33370L, PropertySets.appointment.getGuid());
            SequenceProperty sequence = (SequenceProperty) mainEvent.getProperty(CalendarProperty.sequence);
            long sequenceNumber = 0L;
            if (sequence != null) {
                sequenceNumber = sequence.getNumber();
            }
            message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(sequenceNumber), 33281L, PropertySets.appointment.getGuid());
            StartProperty start = mainEvent.getStart();
            if (start != null && com.belvovio.watermark.internal.system.DateTime.notEquals(start.getDateTime().getValue(),
                    com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
                message.addNamedPropertyById(64, PropertyValue.createDate(6291520L, start.getDateTime().getValue().aVM()).getData(), 33293L, PropertySets.appointment.getGuid());
            }
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(isRecurring), 5L, PropertySets.meeting.getGuid());
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(isRecurring), 33315L, PropertySets.appointment.getGuid());
            String location = mainEvent.getLocation() != null ? mainEvent.getLocation().getValue() : Strings.EMPTY;
            if (format == 1) {
                message.addNamedPropertyById(31, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(location), 33288L, PropertySets.appointment.getGuid());
            } else {
                message.addNamedPropertyById(30, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(location), 33288L, PropertySets.appointment.getGuid());
            }
            CreatedProperty created = (CreatedProperty) mainEvent.getProperty(CalendarProperty.created);
            com.belvovio.watermark.internal.system.DateTime modifiedDate = new com.belvovio.watermark.internal.system.DateTime();
            if (created != null) {
                created.getDateTime().getValue().P(modifiedDate);
                if (com.belvovio.watermark.internal.system.DateTime.notEquals(modifiedDate, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
                    message.addProperty(PropertyValue.createDate(805765184L, modifiedDate.copy()));
                    message.addProperty(PropertyValue.createDate(805830720L, modifiedDate.copy()));
                    message.addProperty(PropertyValue.createDate(3735616L, modifiedDate.copy()));
                }
            }
            LastModifiedProperty lastModified = (LastModifiedProperty) mainEvent.getProperty(CalendarProperty.lastModified);
            if (lastModified != null) {
                lastModified.getDateTime().getValue().P(modifiedDate);
            }
            TextProperty stampProperty = (TextProperty) mainEvent.getProperty(StringDecoder.decode(new byte[]{}));
            if (stampProperty != null) {
                new LastModifiedProperty(stampProperty.getValue()).getDateTime().getValue().P(modifiedDate);
            }
            if (com.belvovio.watermark.internal.system.DateTime.notEquals(modifiedDate, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
                message.addNamedPropertyById(64, PropertyValue.createDate(805765184L, modifiedDate.copy()).getData(), 26L, PropertySets.meeting.getGuid());
            }
            message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(responseStatus), 33304L, PropertySets.appointment.getGuid());
            TextProperty importanceProperty = (TextProperty) mainEvent.getProperty(StringDecoder.decode(new byte[]{}));
            if (importanceProperty != null) {
                message.addProperty(PropertyValue.createInt(1507331L, com.belvovio.watermark.internal.util.IntHelper.parseInt(importanceProperty.getValue())));
            }
            if (format == 1) {
                message.addProperty(PropertyValue.createFromBytes(1703967L, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(messageClass)));
            } else {
                message.addProperty(PropertyValue.createFromBytes(1703966L, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(messageClass)));
            }
            message.addProperty(PropertyValue.createInt(202833931L, 1L));
            message.addProperty(PropertyValue.createInt(6488075L, 1L));
            long allDay = 0L;
            TextProperty allDayProperty = (TextProperty) mainEvent.getProperty(StringDecoder.decode(new byte[]{}));
            if (allDayProperty != null && StringDecoder.decode(new byte[]{}).equals(allDayProperty.getValue())) {
                allDay = 1L;
            }
            message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(allDay), 33301L, PropertySets.appointment.getGuid());
            if (format == 1) {
                message.addNamedPropertyById(31,
                        com.belvovio.watermark.internal.encoding.Encoding.getUnicode()
                        .getBytes(StringDecoder.decode(new byte[]{})),
                        36L, PropertySets.meeting.getGuid());
            } else {
                message.addNamedPropertyById(30,
                        com.belvovio.watermark.internal.encoding.Encoding.getASCII()
                        .getBytes(StringDecoder.decode(new byte[]{})),
                        36L, PropertySets.meeting.getGuid());
            }
            message.setFlagsValue(1L);
            Alarm alarm = (Alarm) mainEvent.getChildren().findByName(CalendarComponent.alarmName);
            if (alarm != null) {
                message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(1L), 34051L, PropertySets.common.getGuid());
                int reminderMinutes = 15;
                if (alarm.getTrigger() != null && alarm.getTrigger().getDuration() != null) {
                    if (alarm.getTrigger().getDuration().getWeeks() > 0) {
                        int days = alarm.getTrigger().getDuration().getWeeks() * 7;
                        reminderMinutes = (int) new com.belvovio.watermark.internal.system.TimeSpan(days, 0, 0, 0).getTotalMinutes();
                    } else {
                        reminderMinutes = (int) new com.belvovio.watermark.internal.system.TimeSpan(alarm.getTrigger().getDuration().getDays(), alarm.getTrigger().getDuration().getHours(),
                                alarm.getTrigger().getDuration().getMinutes(), alarm.getTrigger().getDuration().getSeconds()).getTotalMinutes();
                    }
                } else if (alarm.getTrigger() != null && alarm.getTrigger().getDateTime() != null) {
                    reminderMinutes = (int) new com.belvovio.watermark.internal.system.TimeSpan(start.getDateTime().getValue().aVL().getTicks()
                            - alarm.getTrigger().getDateTime().getValue().getTicks()).getTotalMinutes();
                }
                message.addNamedPropertyById(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(com.belvovio.watermark.internal.util.TypeUtils.toLong(Integer.valueOf(com.belvovio.watermark.internal.c.a.e.i.b.t.a(reminderMinutes)),
                        9)), 34049L, PropertySets.common.getGuid());
                if (Strings.areEqual(alarm.getAction().getValue(), AlarmAction.audio.getValue())) {
                    message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(1L), 34078L, PropertySets.common.getGuid());
                    if (alarm.getAttachment() != null && alarm.getAttachment().getUri() != null
                            && !Strings.isNullOrEmpty(alarm.getAttachment().getUri().isAbsolute() ? alarm.getAttachment().getUri().getUriString()
                            : alarm.getAttachment().getUri().toString())) {
                        message.addNamedPropertyById(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(1L), 34076L, PropertySets.common.getGuid());
                        message.addNamedPropertyById(31,
                                com.belvovio.watermark.internal.encoding.Encoding.getUnicode()
                                .c(alarm.getAttachment().getUri().isAbsolute() ? alarm.getAttachment().getUri().getUriString() : alarm.getAttachment().getUri().toString()), 34079L, PropertySets.common.getGuid());
                    }
                }
            }
            return message;
        }
        if ((CalendarTodo) reader.getComponent(CalendarComponent.todoName) != null) {
            return new MapiMessage(reader).toMessage();
        }
        return null;
    }

    private static SystemTime buildSystemTime(TimeZoneObservance observance) {
        SystemTime time = new SystemTime();
        if (observance != null && observance.getStart() != null) {
            com.belvovio.watermark.internal.system.DateTime startDate = observance.getStart().getDateTime().getValue().aVM();
            time.setMilliseconds(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(startDate.getMillisecond()), 9));
            time.setSeconds(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(startDate.getSecond()), 9));
            time.setMinute(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(startDate.getMinute()), 9));
            time.setHour(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(startDate.getHour()), 9));
            time.setMonth(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(startDate.getMonth()), 9));
            RecurrenceRuleProperty ruleProperty = (RecurrenceRuleProperty) observance.getProperty(StringDecoder.decode(new byte[]{}));
            if (ruleProperty != null) {
                WeekdayList days = ruleProperty.getRule().getByDay();
                if (days.size() > 0) {
                    WeekdayNum day = (WeekdayNum) days.get_Item(0);
                    time.setDayOfWeek(day.getDayOfWeek());
                    if (day.getOffset() > 0 && day.getOffset() < 5) {
                        time.setPosition(day.getOffset());
                    } else if (day.getOffset() != -1 && day.getOffset() != 5) {
                        time.setPosition(0);
                    } else {
                        time.setPosition(5);
                    }
                }
            }
            return time;
        }
        return time;
    }

    private MsgMessage convertToMsg(az message, int format) {
        for (Iterator iterator = message.eQ().iterator(); iterator.hasNext();) {
            a view = (a) iterator.next();
            if (StringDecoder.decode(new byte[]{}).equals(view.getContentHeader().getMediaType())) {
                view.rewind();
                if (TnefReader.load(view.getStream()) != null) {
                    return fromEmbeddedMessage(message, new SaveOptions(format));
                }
            }
        }

        String address = message.eB().getAddress();
        String senderName = message.eE().getAddressesText();
        String subject = message.getSubject();
        String body = message.getBody();

        MsgMessage result = new MsgMessage(address, senderName, subject, body);
        result.setBodyContent(BodyConverter.toRtf(message.getHtmlBody()), 2);

        result.addProperty(PropertyValue.createDate(805765184L, message.eK().aVM()));
        result.addProperty(PropertyValue.createDate(805830720L, message.eK().aVM()));
        result.addProperty(PropertyValue.createDate(3735616L, message.eK().aVM()));

        return result;
    }

    private void copyMessageFields(az msg, SaveOptions options) {
        boolean useGlobal = options.isPreserveDates();
        int unicodeOffset = 0;
        com.belvovio.watermark.internal.encoding.Encoding encoder = CodePageEncodings.getEncoding(codePage);
        if (options.getFormat() == 1) {
            encoder = com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
            unicodeOffset = 1;
        }

        com.belvovio.watermark.internal.system.DateTime dateValue = (useGlobal) ? msg.eK() : com.belvovio.watermark.internal.system.DateTime.getNow().copy();

        if (com.belvovio.watermark.internal.system.DateTime.notEquals(dateValue, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            addProperty(PropertyValue.createDate(805765184L, dateValue.copy()));
            addProperty(PropertyValue.createDate(805830720L, dateValue.copy()));
        } else {
            getEntries().remove(805765184L);
            getEntries().remove(805830720L);
        }

        if (msg.eM().contains(HeaderNames.get(39))) {
            byte[] bytes = encoder.c(msg.eM().get_Item(HeaderNames.get(39)));
            addProperty(options.getFormat() == 1 ?
                    PropertyValue.createFromBytes(1703967L, bytes) :
                    PropertyValue.createFromBytes(1703966L, bytes));
        }

        if (msg.eM().contains(HeaderNames.get(40))) {
            byte[] bytes = encoder.c(msg.eM().get_Item(HeaderNames.get(40)));
            addProperty(options.getFormat() == 1 ?
                    PropertyValue.createFromBytes(7602207L, bytes) :
                    PropertyValue.createFromBytes(7602206L, bytes));
        }

        com.belvovio.watermark.internal.system.DateTime sentDate = msg.eK().aVM();
        if (com.belvovio.watermark.internal.system.DateTime.areEqual(sentDate, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            dateValue.copyTo(sentDate);
        }

        if (com.belvovio.watermark.internal.system.DateTime.notEquals(dateValue, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)
                && com.belvovio.watermark.internal.system.DateTime.notEquals(msg.eK(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            addProperty(PropertyValue.createDate(3735616L, sentDate.copy()));
        } else {
            getEntries().remove(3735616L);
        }

        com.belvovio.watermark.internal.system.DateTime receivedDate = com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copy();
        FieldBeginNode receivedNode = com.belvovio.watermark.internal.util.TypeUtils.as(msg.eM().getRaw(HeaderNames.get(27)), FieldBeginNode.class);

        (receivedNode != null ? receivedNode.getDate() : sentDate).P(receivedDate);

        if (com.belvovio.watermark.internal.system.DateTime.notEquals(receivedDate, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            addProperty(PropertyValue.createDate(235274304L, receivedDate.copy()));
        } else {
            getEntries().remove(235274304L);
        }

        addProperty(PropertyValue.createInt(1071513603L, getCodePage()));

        String subjectText = msg.getSubject().length() > 255 ? Strings.substring(msg.getSubject(), 0, 255) : msg.getSubject();
        addProperty(new PropertyValue(3604510L + unicodeOffset, encoder.getBytes(subjectText)));
        addProperty(new PropertyValue(7340062L + unicodeOffset, encoder.getBytes(subjectText)));
        addProperty(new PropertyValue(236781598L + unicodeOffset, encoder.getBytes(subjectText)));

        if (!Strings.isNullOrEmpty(getMessageClass()) && !j.a(getMessageClass(),
                StringDecoder.decode(new byte[]{}), (short) 5) && !j.a(getMessageClass(),
                StringDecoder.decode(new byte[]{}), (short) 5)) {
            setSenderProperties(msg, unicodeOffset, encoder);
        }

        addProperty(PropertyValue.createFromBytes(235143198L + unicodeOffset, encoder.c(EmailValidator.formatAddressList(msg.eE(), options.isPreserveAddresses()))));
        addProperty(PropertyValue.createFromBytes(235077662L + unicodeOffset, encoder.c(EmailValidator.formatAddressList(msg.eG(), options.isPreserveAddresses()))));
        addProperty(PropertyValue.createFromBytes(235012126L + unicodeOffset, encoder.c(EmailValidator.formatAddressList(msg.eF(), options.isPreserveAddresses()))));
        addProperty(PropertyValue.createFromBytes(8192030L + unicodeOffset, encoder.c(msg.getHeaderText())));

        String bodyText = MessageBodies.getPlainText(msg);
        String htmlText = MessageBodies.getHtmlText(msg);

        if (!Strings.isNullOrEmpty(getMessageClass()) && (j.a(getMessageClass(),
                StringDecoder.decode(new byte[]{}), (short) 5) || j.a(getMessageClass(),
                StringDecoder.decode(new byte[]{}), (short) 5))) {
            setBodyProperty(msg, options.isCompressRtf());
        } else {
            if (msg.getBodyType() == 0 && !Strings.isNullOrEmpty(bodyText) && Strings.isNullOrEmpty(htmlText)) {
                addProperty(new PropertyValue(268435486L + unicodeOffset, encoder.getBytes(bodyText)));
            } else if ((Strings.isNullOrEmpty(bodyText) && !Strings.isNullOrEmpty(htmlText)) || (msg.getBodyType() == 1 && !Strings.isNullOrEmpty(htmlText))) {
                addProperty(PropertyValue.createFromBytes(269680898L, msg.eu().c(htmlText)));

                addProperty(PropertyValue.createInt(236912651L, 1L));
                addProperty(PropertyValue.createInt(873267203L, unicodeOffset == 1 ? 331385L : 200313L));

                if (!Strings.isNullOrEmpty(htmlText) && htmlText.length() < 50000000) {
                    String plainFromHtml = BodyConverter.htmlToText(htmlText, msg.eu());

                    if (!Strings.isNullOrEmpty(bodyText) && !Strings.isNullOrEmpty(plainFromHtml) && plainFromHtml.length() > 10 &&
                            bodyText.length() > 10 && !Strings.areEqual(Strings.substring(plainFromHtml, 0, 10), Strings.substring(bodyText, 0, 10))) {
                        bodyText = plainFromHtml;
                    }
                }
            }

            if (!Strings.isNullOrEmpty(htmlText)) {
                setBodyTextProperties(msg, bodyText, htmlText, unicodeOffset, encoder, options.getFormat(), options.isCompressRtf());
            }
        }

        if (!Strings.isNullOrEmpty(bodyText) && Strings.isNullOrEmpty(getBody())) {
            addProperty(new PropertyValue(268435486L + unicodeOffset, encoder.getBytes(bodyText)));
        }

        if (!Strings.isNullOrEmpty(msg.getMessageId())) {
            addProperty(PropertyValue.createFromBytes(271908894L + unicodeOffset, encoder.c(msg.getMessageId())));
        }

        long flagsValue = 1L;

        if (msg.dt().size() > 0 || msg.bL().size() > 0) {
            flagsValue |= 0x10L;
        }

        String unsentKey = StringDecoder.decode(new byte[]{});
        if (msg.eM().contains(unsentKey) && StringDecoder.decode(new byte[]{}).equals(msg.eM().get_Item(unsentKey))) {
            flagsValue |= 8L;

            getEntries().remove(3735616L);
            getEntries().remove(235274304L);
        }

        if (msg.getReadReceipts().size() > 0) {
            setReadReceipt(true);
        }

        setFlagsValue(flagsValue);

        switch (msg.eH()) {
            case High:
                addProperty(PropertyValue.createInt(1507331L, 2L));
                break;

            case Low:
                addProperty(PropertyValue.createInt(1507331L, 0L));
                break;

            default:
                break;
        }

        switch (msg.eI()) {
            case Normal:
            case Personal:
            case Private:
            case CompanyConfidential:
                addProperty(PropertyValue.createInt(3538947L, msg.eI().getValue() - 1));
                break;

            case None:
                addProperty(PropertyValue.createInt(3538947L, 0L));
                break;

            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException();
        }

        if (msg.eM().contains(StringDecoder.decode(new byte[]{}))) {
            addProperty(PropertyValue.createInt(2293771L, 1L));
        }

        byte[] timeBytes = ByteArrays.concat(com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(!Strings.isNullOrEmpty(subjectText) ? HashCalculator.create(0L, 0L)
                .compute(subjectText) & 0xFFFFFFFFL : 0L), com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(msg.eK().getTicks()));
        addProperty(new PropertyValue(806027522L, timeBytes));

        setStringProperty(options.getFormat() == 1 ? 6553631L : 6553630L, Strings.EMPTY);
    }

    private void setSenderProperties(az message, int unicodeOffset, com.belvovio.watermark.internal.encoding.Encoding encoder) {
        aw sender = message.eC();
        if (sender == null && message.eB() != null) {
            sender = message.eB();
        }

        if (sender != null) {
            String address = sender.getAddress();
            String displayName = sender.getDisplayName().length() > 0 ? sender.getDisplayName() : sender.getAddress();

            setAddressProperties(address, displayName, 203358238L, unicodeOffset, encoder);
            if (message.eB() == null) {
                setAddressProperties(address, displayName, 6619166L, unicodeOffset, encoder);
            }
        } else {
            getEntries().remove(203292702L + unicodeOffset);
            getEntries().remove(203358238L + unicodeOffset);
            getEntries().remove(203227394L);
            getEntries().remove(202965250L);
            getEntries().remove(203030558L + unicodeOffset);
        }

        if (message.eB() != null) {
            aw from = message.eB();
            String address = from.getAddress();
            String displayName = from.getDisplayName().length() > 0 ? from.getDisplayName() : from.getAddress();
            String addressText = Strings.format("", new Object[]{Strings.toUpperInvariant(address)});
            byte[] addressTextBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(addressText);
            byte[] emailBytes = EmailValidator.createEntryId(address, null, StringDecoder.decode(new byte[]{}));

            addProperty(PropertyValue.createFromBytes(3866882L, addressTextBytes));
            addProperty(PropertyValue.createFromBytes(4325406L + unicodeOffset, encoder.getBytes(displayName)));
            addProperty(PropertyValue.createFromBytes(4260098L, emailBytes));

            if (Strings.isNullOrEmpty(address) || EmailValidator.isEmailAddress(address)) {
                addProperty(PropertyValue.createFromBytes(6619166L + unicodeOffset, encoder.getBytes(address)));
            } else {
                getEntries().remove(6619166L);
            }
        }
    }

    private void setAddressProperties(String address, String displayName, long propertyId, int unicodeOffset, com.belvovio.watermark.internal.encoding.Encoding encoder) {
        long nameKey;
        long addressKey;
        long emailKey;
        long keyValue = propertyId + unicodeOffset;
        if (propertyId == 203358238L) {
            nameKey = 203030558L + unicodeOffset;
            addressKey = 203227394L;
            emailKey = 202965250L;
        } else if (propertyId == 6619166L) {
            nameKey = 4325406L + unicodeOffset;
            addressKey = 3866882L;
            emailKey = 4260098L;
        } else {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(StringDecoder.decode(new byte[]{}));
        }

        String addressText = Strings.format("", new Object[]{Strings.toUpperInvariant(address)});
        byte[] addressTextBytes = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(addressText);
        byte[] emailBytes = EmailValidator.createEntryId(address, null, StringDecoder.decode(new byte[]{}));

        addProperty(new PropertyValue(addressKey, addressTextBytes));
        addProperty(new PropertyValue(emailKey, emailBytes));
        addProperty(new PropertyValue(nameKey, encoder.getBytes(displayName)));
        if (Strings.isNullOrEmpty(address) || !EmailValidator.isEmailAddress(address)) {
            getEntries().remove(keyValue);
        } else {
            addProperty(new PropertyValue(keyValue, encoder.getBytes(address)));
        }
    }

    private void setBodyProperty(az msg, boolean useGlobal) {
        byte[] rtfBytes = EmailValidator.toBytes(MessageBodies.buildRtf(msg));
        addProperty(new PropertyValue(269025538L, useGlobal ? new fD().b(rtfBytes) : RtfCompressor.wrapUncompressed(rtfBytes)));
    }

    private void setBodyTextProperties(az msg, String bodyText, String htmlText, int unicodeOffset, com.belvovio.watermark.internal.encoding.Encoding encoder,
                                       int format, boolean useGlobal) {
        byte[] rtfBytes = MessageBodies.getRtfBody(msg);

        try {
            if (rtfBytes == null) {
                String rtfSource;
                if (!Strings.isNullOrEmpty(htmlText)) {
                    for (Iterator iterator = msg.bL().iterator(); iterator.hasNext();) {
                        aq resource = (aq) iterator.next();
                        if (resource.getContentId() == null || resource.getContentId().isEmpty()) {
                            continue;
                        }

                        String resourceId = resource.getContentId();
                        htmlText = Strings.replace(htmlText, Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{resourceId}),
                                Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{resourceId}));
                    }

                    rtfSource = BodyConverter.htmlToRtf(htmlText);
                } else {
                    rtfSource = MessageBodies.buildRtfText(htmlText, bodyText);
                }

                rtfBytes = EmailValidator.toBytes(rtfSource);
                if (htmlText != null && htmlText.length() < 50000000) {
                    getEntries().setRtfBody(rtfBytes);
                }
            }

            PropertyValue rtfProperty = new PropertyValue(269025538L, (byte[]) null);
            rtfProperty.setData(useGlobal ? new fD().b(rtfBytes) : RtfCompressor.wrapUncompressed(rtfBytes));
            addProperty(rtfProperty);
        } catch (RuntimeException e) {
        }
    }

    private byte[] getRecipientEntryId(String address) {
        for (Recipient recipient : getRecipients()) {
            if (Strings.areEqual(recipient.getEmailAddress(),
                    Strings.trim(address))) {
                return recipient.entries.get(268370178L).getData();
            }
        }

        return null;
    }

    private void writeAttachmentNode(PropertyDictionary node, DocumentEntry storage) {
        node.addStorage(StringDecoder.decode(new byte[]{}), new PropertyDictionary());

        EntryCollection list = storage.getProperties();
        Iterator iterator = list.getKeys().iterator();
        while (iterator.hasNext()) {
            long keyValue = (Long) iterator.next();
            writePropertyStream((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})), list.get(keyValue));
        }

        MsgMessage message = fromBytes(storage);

        for (int recipientIndex = 0; recipientIndex < message.recipients.size(); recipientIndex++) {
            ((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                    .addItem(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(recipientIndex)}), message.recipients.get_Item(recipientIndex).getContent());
        }

        for (int attachmentIndex = 0; attachmentIndex < message.attachments.size(); attachmentIndex++) {
            ((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                    .addItem(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentIndex)}), message.attachments.get_Item(attachmentIndex).getContent());
            if (message.attachments.get_Item(attachmentIndex).getEmbeddedObject() != null) {
                if (message.attachments.get_Item(attachmentIndex).getEmbeddedObject().isEmbeddedMessage()) {
                    ((PropertyDictionary) ((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                            .get_Item(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentIndex)})))
                            .removeItem(StringDecoder.decode(new byte[]{}));

                    writeAttachmentNode(com.belvovio.watermark.internal.util.TypeUtils.as(((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                            .get_Item(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentIndex)})), PropertyDictionary.class),
                            message.attachments.get_Item(attachmentIndex).getEmbeddedObject());
                } else {
                    ((PropertyDictionary) ((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                            .get_Item(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentIndex)})))
                            .removeItem(StringDecoder.decode(new byte[]{}));

                    writeAttachmentStorage(com.belvovio.watermark.internal.util.TypeUtils.as(((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                            .get_Item(Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(attachmentIndex)})), PropertyDictionary.class),
                            message.attachments.get_Item(attachmentIndex).getEmbeddedObject());
                }
            }
        }

        com.belvovio.watermark.internal.io.MemoryStream storageStream = storage.getStreamData(message);
        ((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{}))).addStream(StringDecoder.decode(new byte[]{}), storageStream);
    }

    private String decodeRecipients(byte[] data) {
        if (data == null || data.length == 0) {
            return Strings.EMPTY;
        }

        int count = com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 0);
        int offset = 8;

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < count; index++) {
            int entryLength = com.belvovio.watermark.internal.system.BitConverter.toInt32(data, offset);
            if (entryLength <= 0 || entryLength > 1000) {
                offset += 2;
                entryLength = com.belvovio.watermark.internal.system.BitConverter.toInt32(data, offset);
            }

            offset += 4;
            offset += 4;
            int addressType = EntryIds.getKind(data, offset);
            offset += 16;

            String text;
            switch (addressType) {
                case 0:
                    text = decodeAnsiName(data, offset, entryLength);
                    break;

                case 1:
                    text = decodeUnicodeName(data, offset, entryLength);
                    break;

                default:
                    text = decodeUnicodeName(data, offset, entryLength);
                    break;
            }
            offset += entryLength - 20;

            builder.append(text);
            if (!Strings.isNullOrEmpty(text) && index != count - 1) {
                builder.append(StringDecoder.decode(new byte[]{}));
            }
        }

        return builder.toString();
    }

    private String decodeUnicodeName(byte[] data, int offset, int length) {
        int unusedSize = 24;
        offset += 4;

        try {
            String[] parts = j.a(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(data, offset, length - unusedSize),
                    new char[]{'\u0000'}, (short) 1);

            return Strings.areEqual(parts[0], parts[2]) ? parts[0] :
                    Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{parts[0], parts[2]});
        } catch (RuntimeException e) {
            return Strings.EMPTY;
        }
    }

    private String decodeAnsiName(byte[] data, int offset, int length) {
        int unusedSize = 28;
        offset += 4;
        offset += 4;

        return com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(data, offset, length - unusedSize - 1);
    }

    private void writeAttachmentStorage(PropertyDictionary node, DocumentEntry storage) {
        node.addStorage(StringDecoder.decode(new byte[]{}), storage.getRoot() == RelationType.getDefault() ?
                new PropertyDictionary(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}))) :
                new PropertyDictionary(storage.getRoot().getKey()));

        for (PropertyValue property : (java.lang.Iterable<PropertyValue>) storage.getEntries().getItems()) {
            ((PropertyDictionary) node.get_Item(StringDecoder.decode(new byte[]{})))
                    .addStream(property.getName(), new com.belvovio.watermark.internal.io.MemoryStream(property.getData()));
        }
    }

    int getTotalSize() {
        int total = 0 + getEntries().getByteSize();

        for (Attachment2 attachment : getAttachments()) {
            int[] sizeHolder = new int[]{0};
            boolean hasSize = attachment.tryGetInt(236978179L, sizeHolder);
            int sizeValue = sizeHolder[0];
            if (hasSize) {
                total += sizeValue;
                continue;
            }
            total += attachment.getPropertySize();
        }

        for (Recipient recipient : getRecipients()) {
            total += recipient.getSize();
        }

        return total;
    }
}
