package com.aspose.email;

public final class MessageTimes {
	
	private com.belvovio.watermark.internal.c.a.e.s.f creationTime = new com.belvovio.watermark.internal.c.a.e.s.f();
	private com.belvovio.watermark.internal.c.a.e.s.f modificationTime = new com.belvovio.watermark.internal.c.a.e.s.f();
	public MessageTimes() { }

    MessageTimes(MsgMessage NEW) {
        readCreationTime(NEW).P(creationTime);
        readModificationTime(NEW).P(modificationTime);
    }

    com.belvovio.watermark.internal.c.a.e.s.f getCreationTime() {
        return creationTime;
    }

    com.belvovio.watermark.internal.c.a.e.s.f getModificationTime() {
        return modificationTime;
    }

    void addTimestamps(ContactList Contacts) {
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
        if (com.belvovio.watermark.internal.c.a.e.s.f.h(creationTime, com.belvovio.watermark.internal.c.a.e.s.f.epD)) {
            Session.setProperty(PropertyValue.createDateTime( (long) 0x3a420040, creationTime.aVM()));
        }
        if (com.belvovio.watermark.internal.c.a.e.s.f.h(modificationTime, com.belvovio.watermark.internal.c.a.e.s.f.epD)) {
            Session.setProperty(PropertyValue.createDateTime( (long) 0x3a410040, modificationTime.aVM()));
        }
    }

    private com.belvovio.watermark.internal.c.a.e.s.f readModificationTime(MsgMessage Session) {
        com.belvovio.watermark.internal.c.a.e.s.f value;
        value = Session.getDateTime(Session.findPropertyId( (int) 0x80df));

        if (value != null) {
            return value.aVM().aVL();
        }
        else {
            return com.belvovio.watermark.internal.c.a.e.s.f.epD;
        }
    }

    private com.belvovio.watermark.internal.c.a.e.s.f readCreationTime(MsgMessage Session) {
        com.belvovio.watermark.internal.c.a.e.s.f value;
        value = Session.getDateTime(Session.findPropertyId( (int) 0x80de));

        if (value != null) {
            return value.aVM().aVL();
        }
        else {
            return com.belvovio.watermark.internal.c.a.e.s.f.epD;
        }
    }
}
