/*
 * Holds the parts of a person's name, read from fixed string tags of a MsgMessage, plus an entry
 * id and a sort index kept in named properties that are resolved through findPropertyId. addNames
 * emits them as contact entries. writeNames stores them back, choosing 8-bit or Unicode tags to
 * match the message.
 */
package com.aspose.email;

public final class PersonName {
	
	/**
	 * Comes from named property 0x8006 when it is present; otherwise, and after each addNames
	 * call, it is set to 0xfffffffdL.
	 */
	private long sortIndex;
	private String nickname;
    private String generation;
    private String displayNamePrefix;
    private String surname;
    private String middleName;
    private String givenName;
    private String initials;
    private String displayName;
    private String entryId;
	
	public PersonName() { }

    PersonName(MsgMessage Session) {
        // Each plain field reads a fixed tag whose low word 001e marks an 8-bit string.
        nickname = Session.getString( (long) 0x3a4f001e);
        generation = Session.getString( (long) 0x3a05001e);
        displayNamePrefix = Session.getString( (long) 0x3a45001e);
        surname = Session.getString( (long) 0x3a11001e);
        middleName = Session.getString( (long) 0x3a44001e);
        givenName = Session.getString( (long) 0x3a06001e);
        initials = Session.getString( (long) 0x3a0a001e);
        displayName = Session.getString( (long) 0x3001001e);
        // The entry id and sort index live in named properties, so their ids are resolved on the
        // message rather than fixed.
        entryId = Session.getString(Session.findPropertyId( (int) 0x8005));

        long sortIndexId = Session.findPropertyId( (int) 0x8006);
        // A missing sort-index property falls back to 0xfffffffdL; getInt's result widens into the
        // long field.
        if (Session.getProperties().contains(sortIndexId)) {
            sortIndex = Session.getProperties().get(sortIndexId).getInt();
        }
        else {
            sortIndex = 0xfffffffdL;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getGeneration() {
        return generation;
    }

    public String getDisplayNamePrefix() {
        return displayNamePrefix;
    }

    public String getSurname() {
        return surname;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getInitials() {
        return initials;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEntryId() {
        return entryId;
    }

    /** Adds the names' vCard lines ({@link #addNames}). */
    void a(ContactList contacts) {
        addNames(contacts);
    }

    /** Writes the names to the message ({@link #writeNames}). */
    void b(MsgMessage msg) {
        writeNames(msg);
    }

    void addNames(ContactList Contacts) {
        String[] fields;

        // The order matters: surname, given, middle, prefix and generation become the positional
        // parts that join combines into one value.
        fields = new String[] { getSurname(), getGivenName(), getMiddleName(), getDisplayNamePrefix(), getGeneration() };

        ContactEntry entry = new ContactEntry();
        entry.setName(StringDecoder.decode(new byte[] { -1 }));
        entry.setValue(ContactEntry.join(fields));

        // Stored with put under the entry's own name, while the time and address entries use
        // addItem.
        Contacts.put(entry.getName(), entry);

        // A null or empty display name adds no second entry.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(getDisplayName())) {
            ContactEntry displayNameEntry = new ContactEntry();
            displayNameEntry.setName(StringDecoder.decode(new byte[] { }));
            displayNameEntry.setValue(getDisplayName());

            Contacts.put(displayNameEntry.getName(), displayNameEntry);
        }

        sortIndex = 0xfffffffdL;
    }

    void writeNames(MsgMessage Session) {
        com.belvovio.watermark.internal.encoding.Encoding encoding = Session.getEncoding();
        // Unicode string tags are one above their 8-bit counterparts
        int offset = Session.isUnicode() ? 1 : 0;

        // Example: the surname tag 0x3a11001e becomes 0x3a11001f when the message is Unicode.
        EmailValidator.setStringProperty( (long) 0x3a4f001e + offset, nickname, Session);
        EmailValidator.setStringProperty( (long) 0x3a05001e + offset, generation, Session);
        EmailValidator.setStringProperty( (long) 0x3a45001e + offset, displayNamePrefix, Session);
        EmailValidator.setStringProperty( (long) 0x3a11001e + offset, surname, Session);
        EmailValidator.setStringProperty( (long) 0x3a44001e + offset, middleName, Session);
        EmailValidator.setStringProperty( (long) 0x3a06001e + offset, givenName, Session);
        EmailValidator.setStringProperty( (long) 0x3a0a001e + offset, initials, Session);
        EmailValidator.setStringProperty( (long) 0x3001001e + offset, displayName, Session);

        // The entry id and sort index are written only when entryId is non-empty; the entry id's
        // type is 0x001f or 0x001e to match the offset, and its bytes come from the message's
        // encoding.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(entryId)) {
            Session.setPropertyBytes(offset == 1 ? 0x001f : 0x001e,
                    encoding.getBytes(entryId),
                    ( long) 0x8005,
                    PropertySets.ADDRESS.copy());

            // The sort index written here is the constant 0xfffffffdL as eight bytes from
            // getBytesInt64, not the sortIndex field.
            Session.setPropertyBytes(0x0003,
                    com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(
                            com.belvovio.watermark.internal.util.TypeUtils.toLong(Long.valueOf(0xfffffffdL), 10)),
                    ( long) 0x8006,
                    PropertySets.ADDRESS.copy());
        }
    }
}
