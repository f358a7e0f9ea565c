/*
 * Holds two timestamps read from a MsgMessage's named properties, whose ids are resolved from
 * 0x80de and 0x80df, and converts them to universal time. The a/addTimestamps path turns them into
 * contact entries for a ContactList. The b/writeTimestamps path stores them on a message under the
 * fixed tags 0x3a420040 and 0x3a410040.
 */
package com.aspose.email;

public final class MessageTimes {
	
	/**
	 * The reading constructor fills this field in place through copyTo instead of reassigning it.
	 */
	private com.belvovio.watermark.internal.system.DateTime creationTime = new com.belvovio.watermark.internal.system.DateTime();
	private com.belvovio.watermark.internal.system.DateTime modificationTime = new com.belvovio.watermark.internal.system.DateTime();
	public MessageTimes() { }

    MessageTimes(MsgMessage NEW) {
        readCreationTime(NEW).copyTo(creationTime);
        readModificationTime(NEW).copyTo(modificationTime);
    }

    /**
     * Returns the field itself, so a caller that mutates the result changes this object's state.
     */
    com.belvovio.watermark.internal.system.DateTime getCreationTime() {
        return creationTime;
    }

    com.belvovio.watermark.internal.system.DateTime getModificationTime() {
        return modificationTime;
    }

    /** Adds the dates' vCard lines ({@link #addTimestamps}). */
    void a(ContactList contacts) {
        addTimestamps(contacts);
    }

    /** Writes the dates to the message ({@link #writeTimestamps}). */
    void b(MsgMessage msg) {
        writeTimestamps(msg);
    }

    void addTimestamps(ContactList Contacts) {
        // Only a positive tick count produces an entry, so a time with zero ticks adds no line
        // here.
        if (getCreationTime().getTicks() > 0) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] { }));
            entry.setValue(getCreationTime().toString(StringDecoder.decode(new byte[] { })));
            Contacts.addItem(entry);
        }

        if (getModificationTime().getTicks() > 0) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] { }));
            entry.setValue(getModificationTime().toString(StringDecoder.decode(new byte[] { })));
            Contacts.addItem(entry);
        }
    }

    void writeTimestamps(MsgMessage Session) {
        // Skips a time equal to MIN_VALUE, which both readers return when the property is missing;
        // the stored value is copy()'s result rather than the field object.
        if (com.belvovio.watermark.internal.system.DateTime.notEquals(creationTime, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            Session.setProperty(PropertyValue.createDateTime( (long) 0x3a420040, creationTime.copy()));
        }
        if (com.belvovio.watermark.internal.system.DateTime.notEquals(modificationTime, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            Session.setProperty(PropertyValue.createDateTime( (long) 0x3a410040, modificationTime.copy()));
        }
    }

    /**
     * Resolves the named id for 0x80df first; a null read falls back to MIN_VALUE, otherwise the
     * value is copied and converted to universal time.
     */
    private com.belvovio.watermark.internal.system.DateTime readModificationTime(MsgMessage Session) {
        com.belvovio.watermark.internal.system.DateTime value;
        value = Session.getDateTime(Session.findPropertyId( (int) 0x80df));

        if (value != null) {
            return value.copy().toUniversalTime();
        }
        else {
            return com.belvovio.watermark.internal.system.DateTime.MIN_VALUE;
        }
    }

    /**
     * Same lookup as readModificationTime, but for named id 0x80de; the result feeds creationTime.
     */
    private com.belvovio.watermark.internal.system.DateTime readCreationTime(MsgMessage Session) {
        com.belvovio.watermark.internal.system.DateTime value;
        value = Session.getDateTime(Session.findPropertyId( (int) 0x80de));

        if (value != null) {
            return value.copy().toUniversalTime();
        }
        else {
            return com.belvovio.watermark.internal.system.DateTime.MIN_VALUE;
        }
    }
}
