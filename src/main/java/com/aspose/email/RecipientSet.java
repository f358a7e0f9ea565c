/*
 * Holds six address records of type aV: three numbered ones (primary, secondary, tertiary), plus
 * owner, delegate and on-behalf records that also carry a user name. The package constructor fills
 * them from a MsgMessage's named properties and three fixed tags. addAddresses turns non-empty
 * user names and email addresses into contact entries. writeProperties writes the records back,
 * along with three fixed helper properties. getPrimary can swap in a default entry when every
 * record is empty and both flags allow it.
 */
package com.aspose.email;

import java.util.Iterator;

public final class RecipientSet {

    /**
     * getPrimary returns defaultEntry only when both flags are true and every record is empty;
     * nothing in this class changes either flag after initialization.
     */
    private boolean forceDefault = false;
    private boolean defaultEnabled = true;
    /**
     * Built for each instance by aV.create from a decoded string, and returned as it is by
     * getDefaultEntry.
     */
    private aV defaultEntry = aV.create(StringDecoder.decode(new byte[] {}));
    private aV primary;
    private aV secondary;
    private aV tertiary;
    private aV owner;
    private aV delegate;
    private aV onBehalf;

    private static final com.belvovio.watermark.internal.system.xml.NameTable emptyRecord
            = new com.belvovio.watermark.internal.system.xml.NameTable(StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * The ids follow one pattern per record: for primary, 0x8082 is the nickname, 0x8083 the
     * email, 0x8080 the display name and 0x8084 the original display name; secondary and tertiary
     * use the same low digits at 0x809x and 0x80ax.
     */
    RecipientSet(MsgMessage msg) {
        setPrimary(new aV());
        getPrimary().setNickname(msg.getString(msg.findPropertyId( (int) 0x8082)));
        getPrimary().setEmailAddress(msg.getString(msg.findPropertyId( (int) 0x8083)));
        getPrimary().setDisplayName(msg.getString(msg.findPropertyId( (int) 0x8080)));
        getPrimary().setOriginalDisplayName(msg.getString(msg.findPropertyId( (int) 0x8084)));

        setSecondary(new aV());
        getSecondary().setNickname(msg.getString(msg.findPropertyId( (int) 0x8092)));
        getSecondary().setEmailAddress(msg.getString(msg.findPropertyId( (int) 0x8093)));
        getSecondary().setDisplayName(msg.getString(msg.findPropertyId( (int) 0x8090)));
        getSecondary().setOriginalDisplayName(msg.getString(msg.findPropertyId( (int) 0x8094)));

        setTertiary(new aV());
        getTertiary().setNickname(msg.getString(msg.findPropertyId( (int) 0x80a2)));
        getTertiary().setEmailAddress(msg.getString(msg.findPropertyId( (int) 0x80a3)));
        getTertiary().setDisplayName(msg.getString(msg.findPropertyId( (int) 0x80a0)));
        getTertiary().setOriginalDisplayName(msg.getString(msg.findPropertyId( (int) 0x80a4)));

        // Owner, delegate and on-behalf take a user name from the fixed tags 0x3a23001e,
        // 0x3a24001e and 0x3a25001e, plus three named strings at 0x80bx, 0x80cx and 0x80dx; no
        // display name is read for them.
        this.owner = new aV();
        owner.setUserName(msg.getString( (long) 0x3a23001e));
        owner.setNickname(msg.getString(msg.findPropertyId( (int) 0x80b2)));
        owner.setEmailAddress(msg.getString(msg.findPropertyId( (int) 0x80b3)));
        owner.setOriginalDisplayName(msg.getString(msg.findPropertyId( (int) 0x80b4)));

        this.delegate = new aV();
        delegate.setUserName(msg.getString( (long) 0x3a24001e));
        delegate.setNickname(msg.getString(msg.findPropertyId( (int) 0x80c2)));
        delegate.setEmailAddress(msg.getString(msg.findPropertyId( (int) 0x80c3)));
        delegate.setOriginalDisplayName(msg.getString(msg.findPropertyId( (int) 0x80c4)));

        this.onBehalf = new aV();
        onBehalf.setUserName(msg.getString( (long) 0x3a25001e));
        onBehalf.setNickname(msg.getString(msg.findPropertyId( (int) 0x80d2)));
        onBehalf.setEmailAddress(msg.getString(msg.findPropertyId( (int) 0x80d3)));
        onBehalf.setOriginalDisplayName(msg.getString(msg.findPropertyId( (int) 0x80d4)));
    }

    /**
     * Starts with six empty records, so none is null until a setter replaces one.
     */
    public RecipientSet() {
        setPrimary(new aV());
        setSecondary(new aV());
        setTertiary(new aV());
    	this.owner = new aV();
    	this.delegate = new aV();
    	this.onBehalf = new aV();
    }

    public boolean isEmpty() {
        // A null record counts as empty, so the result is true only when all six records are null
        // or empty.
        return ((primary == null) || primary.isEmpty()) && ((secondary == null) || secondary.isEmpty())
                && ((tertiary == null) || tertiary.isEmpty()) && ((owner == null) || owner.isEmpty())
                && ((delegate == null) || delegate.isEmpty()) && ((onBehalf == null) || onBehalf.isEmpty());
    }

    public aV getDefaultEntry() {
        return defaultEntry;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    boolean isForceDefault() {
        return forceDefault;
    }

    public aV getPrimary() {
        // Tests the primary field through isEmpty, so after setPrimary(null), with the rest empty
        // and both flags true, defaultEntry is returned; otherwise the raw field, possibly null,
        // comes back.
        if (isEmpty() && isDefaultEnabled() && isForceDefault()) {
            return getDefaultEntry();
        }
        return primary;
    }

    public void setPrimary(aV value) {
        primary = value;
    }

    public aV getSecondary() {
        return secondary;
    }

    public void setSecondary(aV value) {
        secondary = value;
    }

    public aV getTertiary() {
        return tertiary;
    }

    public void setTertiary(aV value) {
        tertiary = value;
    }

    public aV getOwner() {
        return owner;
    }

    public aV getDelegate() {
        return delegate;
    }

    public aV getOnBehalf() {
        return onBehalf;
    }

    /** Adds the addresses' vCard lines ({@link #addAddresses}). */
    void a(ContactList contacts) {
        addAddresses(contacts);
    }

    /** Writes the addresses to the message ({@link #writeProperties}). */
    void b(MsgMessage msg) {
        writeProperties(msg);
    }

    /**
     * Entries come out in a fixed order: the delegate, on-behalf and owner user names, then the
     * primary, secondary and tertiary email addresses. Each is skipped when its record is null or
     * its value is null or empty, and every entry gets an empty parameter array.
     */
    void addAddresses(ContactList contacts) {
        if ((delegate != null) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(delegate.getUserName())) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] {}));
            entry.setParameters(new String[] {});
            entry.setValue(delegate.getUserName());
            contacts.addItem(entry);
        }
        if ((onBehalf != null) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(onBehalf.getUserName())) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] {}));
            entry.setParameters(new String[] {});
            entry.setValue(onBehalf.getUserName());
            contacts.addItem(entry);
        }
        if ((owner != null) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(owner.getUserName())) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] {}));
            entry.setParameters(new String[] {});
            entry.setValue(owner.getUserName());
            contacts.addItem(entry);
        }
        if ((primary != null) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(primary.getEmailAddress())) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] {}));
            entry.setParameters(new String[] {});
            entry.setValue(primary.getEmailAddress());
            contacts.addItem(entry);
        }
        if ((secondary != null) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(secondary.getEmailAddress())) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] {}));
            entry.setParameters(new String[] {});
            entry.setValue(secondary.getEmailAddress());
            contacts.addItem(entry);
        }
        if ((tertiary != null) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(tertiary.getEmailAddress())) {
            ContactEntry entry = new ContactEntry();
            entry.setName(StringDecoder.decode(new byte[] {}));
            entry.setParameters(new String[] {});
            entry.setValue(tertiary.getEmailAddress());
            contacts.addItem(entry);
        }
    }

    void writeProperties(MsgMessage msg) {
        // Unicode string tags are one above their 8-bit counterparts
        int offset = msg.isUnicode() ? 1 : 0;

        // Primary is written only when it is present and non-empty; a null or empty nickname is
        // replaced by a decoded constant, so this branch always sets the nickname property.
        if ((primary != null) && !primary.isEmpty()) {
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(primary.getNickname())) {
                writeString(StringDecoder.decode(new byte[] {}), ( int) 0x8082, msg);
            }
            else {
                writeString(primary.getNickname(), ( int) 0x8082, msg);
            }
            writeString(primary.getEmailAddress(), ( int) 0x8083, msg);
            // The value comes from formatDisplayName, so it may combine the display name with the
            // email address, or be null when both are empty.
            String displayName = formatDisplayName(primary);
            writeString(displayName, ( int) 0x8080, msg);

            // The original display name is written only when it is null, and then with the email
            // address; a non-null value, even an empty one, writes nothing here.
            if (primary.getOriginalDisplayName() == null) {
                writeString(primary.getEmailAddress(), ( int) 0x8084, msg);
            }

            // The entry id needs the email, the record's own nickname and the formatted display
            // name all to be non-empty, so a nickname replaced by the constant above does not
            // count. Example: a null nickname still writes the 0x8082 property, but no 0x8085
            // entry id.
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(primary.getEmailAddress())
                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(primary.getNickname())
                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(displayName)) {
            writeBytes(EmailValidator.createEntryId(primary.getEmailAddress(), displayName, primary.getNickname()),
                    ( int) 0x8085, msg);
            }
        }

        // Same steps as primary, with every id shifted by 0x10 (0x8092, 0x8093, 0x8090, 0x8094 and
        // entry id 0x8095).
        if ((secondary != null) && !secondary.isEmpty()) {
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(secondary.getNickname())) {
                writeString(StringDecoder.decode(new byte[] {}), ( int) 0x8092, msg);
            }
            else {
                writeString(secondary.getNickname(), ( int) 0x8092, msg);
            }
            writeString(secondary.getEmailAddress(), ( int) 0x8093, msg);
            String displayName = formatDisplayName(secondary);
            writeString(displayName, ( int) 0x8090, msg);

            if (secondary.getOriginalDisplayName() == null) {
                writeString(secondary.getEmailAddress(), ( int) 0x8094, msg);
            }

            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(secondary.getEmailAddress())
                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(secondary.getNickname())
                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(displayName)) {
            writeBytes(EmailValidator.createEntryId(secondary.getEmailAddress(), displayName, secondary.getNickname()),
                    ( int) 0x8095, msg);
            }
        }

        // Same steps again, shifted by 0x20 from primary (0x80a2 through 0x80a5).
        if ((tertiary != null) && !tertiary.isEmpty()) {
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(tertiary.getNickname())) {
                writeString(StringDecoder.decode(new byte[] {}), ( int) 0x80a2, msg);
            }
            else {
                writeString(tertiary.getNickname(), ( int) 0x80a2, msg);
            }
            writeString(tertiary.getEmailAddress(), ( int) 0x80a3, msg);
            String displayName = formatDisplayName(tertiary);
            writeString(displayName, ( int) 0x80a0, msg);

            if (tertiary.getOriginalDisplayName() == null) {
                writeString(tertiary.getEmailAddress(), ( int) 0x80a4, msg);
            }

            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(tertiary.getEmailAddress())
                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(tertiary.getNickname())
                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(displayName)) {
            writeBytes(EmailValidator.createEntryId(tertiary.getEmailAddress(), displayName, tertiary.getNickname()),
                    ( int) 0x80a5, msg);
            }
        }

        // Lists the three display-name ids as multi-value property 0x8027; this write and the next
        // two run on every call, even when all records are empty.
        com.belvovio.watermark.internal.lookup.Collections.ArrayList nameIds
                = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
        nameIds.addItem( (int) 0x8080);
        nameIds.addItem( (int) 0x8090);
        nameIds.addItem( (int) 0x80a0);
        writeIntList(nameIds, ( int) 0x8027, msg);

        // 0x8028 gets a one-element list holding zero, and 0x8029 gets the value 1 as eight bytes.
        com.belvovio.watermark.internal.lookup.Collections.ArrayList flagIds
                = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
        flagIds.addItem(0);
        writeIntList(flagIds, ( int) 0x8028, msg);
        writeLong(1, ( int) 0x8029, msg);

        // Unlike the numbered records, owner, delegate and on-behalf are written without an
        // emptiness check. The user-name tag shifts with offset, so 0x3a23001e becomes 0x3a23001f
        // for a Unicode message.
        if (owner != null) {
            EmailValidator.setStringProperty((long) 0x3a23001e + offset, owner.getUserName(), msg);
            writeString(owner.getNickname(), ( int) 0x80b2, msg);
            writeString(owner.getEmailAddress(), ( int) 0x80b3, msg);
            writeString(owner.getOriginalDisplayName(), ( int) 0x80b4, msg);
        }

        if (delegate != null) {
            EmailValidator.setStringProperty((long) 0x3a24001e + offset, delegate.getUserName(), msg);
            writeString(delegate.getNickname(), ( int) 0x80c2, msg);
            writeString(delegate.getEmailAddress(), ( int) 0x80c3, msg);
            writeString(delegate.getOriginalDisplayName(), ( int) 0x80c4, msg);
        }

        if (onBehalf != null) {
            EmailValidator.setStringProperty((long) 0x3a25001e + offset, onBehalf.getUserName(), msg);
            writeString(onBehalf.getNickname(), ( int) 0x80d2, msg);
            writeString(onBehalf.getEmailAddress(), ( int) 0x80d3, msg);
            writeString(onBehalf.getOriginalDisplayName(), ( int) 0x80d4, msg);
        }
    }

    /**
     * Chooses by which parts are present: both empty gives null, only the email gives the email,
     * only the display name gives the display name, and both give the decoded pattern filled with
     * the display name first and the email second. Example: display "" and email "e@x" returns
     * "e@x".
     */
    private String formatDisplayName(aV Value) {

            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(Value.getDisplayName()) && com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(Value.getEmailAddress())) {
                return null;
            }

            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(Value.getDisplayName())) {
                return Value.getEmailAddress();
            }
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(Value.getEmailAddress())) {
                return Value.getDisplayName();
            }

        return com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}),
                new Object[] {Value.getDisplayName(),
                Value.getEmailAddress()});
    }

    private void writeString(String Value, int Id, MsgMessage Session) {
        // Every string write targets the ADDRESS property set, passed through copy().
        Session.setStringProperty(Value, Id, PropertySets.ADDRESS.copy());
    }

    /**
     * A null array writes nothing; otherwise the array is stored as type 0x0102.
     */
    private void writeBytes(byte[] Value, int Id, MsgMessage Session) {
        if (Value != null) {
            Session.setPropertyBytes(0x0102, Value, Id, PropertySets.ADDRESS.copy());
        }
    }

    /**
     * Concatenates each value's four-byte getBytesUInt32 encoding in iteration order, so the three
     * ids above make a 12-byte value of type 0x1003. An empty iterable leaves result null and
     * writes nothing, and a non-Integer element throws ClassCastException.
     */
    private void writeIntList(Iterable Values, int Id, MsgMessage Session) {
        byte[] result = null;

        Iterator iterator = Values.iterator();
        while (iterator.hasNext()) {
            result = ByteArrays.concat(result,
                    com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(((Integer) iterator.next()).intValue()));
        }

        if (result != null) {
            Session.setPropertyBytes(0x1003, result, Id, PropertySets.ADDRESS.copy());
        }
    }

    /**
     * Encodes the value as eight bytes with getBytesInt64 and stores it under type 3.
     */
    private void writeLong(long Value, int Id, MsgMessage Session) {
        Session.setPropertyBytes(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(Value), Id, PropertySets.ADDRESS.copy());
    }
}
