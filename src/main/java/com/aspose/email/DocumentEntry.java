/*
 * A property value that also owns a child collection of entries keyed by raw property type. The
 * collection is filled through setPen when the object serves as a render target, and getEntries,
 * getProperties, getPropertyStore and getTarget all return that same live collection. getRoot
 * works out the root type lazily: an unset or TypeJ root becomes TypeE, and is stored, once
 * hasStorageEntries finds one of its three keys. copy deep-copies the children, and getStreamData
 * rebuilds a message's serialized content with eight bytes removed.
 */
package com.aspose.email;

public class DocumentEntry extends PropertyValue implements RenderContext {
    /**
     * Assigned only here, so every accessor hands out this one mutable collection, and a change
     * made through any of them is seen by all.
     */
    private EntryCollection entries = new EntryCollection();

    private String documentName;

    private RelationType rootNode;

    DocumentEntry(long getType) {
        // Starts with null data; the object's content lives in entries, not in its own byte array.
        super(getType, (byte[]) (null));
    }

    public boolean hasStorageEntries() {
        // True when either typed lookup yields a PropertyValue, or when key 0x10090102 is present
        // with any value.
        return (com.belvovio.watermark.internal.util.TypeUtils.as(entries.get(0x1A001EL), PropertyValue.class) != null) || (com.belvovio.watermark.internal.util.TypeUtils.as(entries.get(0x1A001FL), PropertyValue.class) != null) || entries.containsKey(0x10090102L);
    }

    void setRootNode(RelationType value) {
        rootNode = value;
    }

    void setDocumentName(String value) {
        documentName = value;
    }

    EntryCollection copyNamedEntries() {
        if (entries == null) {
            return null;
        }

        EntryCollection returnValue = new EntryCollection();
        for (PropertyValue prop : entries.getValues()) {
            // Keeps only entries with a nonzero high word and a variable-length type, under their
            // raw type. An empty collection gives an empty result, not null.
            if ((prop.getHighWord() != 0) && prop.isVariableLength()) {
                returnValue.put(prop.getRawType(), prop);
            }
        }

        return returnValue;
    }

    com.belvovio.watermark.internal.io.MemoryStream getStreamData(MsgMessage message) {
        MapiPropertyStream stream = message.getSerializer();
        // With no serializer there is no stream to return.
        if (stream == null) {
            return null;
        }

        com.belvovio.watermark.internal.io.MemoryStream value = com.belvovio.watermark.internal.util.TypeUtils.as(stream.getContent(), com.belvovio.watermark.internal.io.MemoryStream.class);
        if (value != null) {
            // Drop the 8 bytes at offset 24
            byte[] items = value.toArray();
            // The result is eight bytes shorter. Bytes 0-23 are copied as they are, and bytes from
            // 32 on move down to 24, so a 100-byte stream loses bytes 24-31 and keeps 92.
            byte[] rv = new byte[items.length - 8];
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(items), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(rv), 0, 24);
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(items), 32, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(rv), 24, items.length - 32);
            value = new com.belvovio.watermark.internal.io.MemoryStream(rv);
        }

        return value;
    }

    public RelationType getRoot() {
        // This getter has a side effect: the promoted value is written back to rootNode, so later
        // calls keep returning TypeE even if the entries change.
        if (((rootNode == null) || (rootNode == RelationType.getTypeJ())) && hasStorageEntries()) {
            rootNode = RelationType.getTypeE();
        }

        return rootNode;
    }

    public String getDocumentName() {
        return documentName;
    }

    RenderNode getFactory(String name) {
        // Resolves through ReaderWriterFactory's second instance, whereas resolve goes to
        // PropertyFactory.
        return ReaderWriterFactory.getInstance2().resolve(name);
    }

    public EntryCollection getEntries() {
        return entries;
    }

    /** The properties and streams read into the object ({@link #getEntries()}). */
    EntryCollection getProperties() {
        return entries;
    }

    /** The properties and streams read into the object ({@link #getEntries()}). */
    EntryCollection getPropertyStore() {
        return entries;
    }

    /** Whether nothing was read into the object. */
    boolean isEmpty() {
        return !hasProperties();
    }

    /** Whether anything was read into the object. */
    boolean hasProperties() {
        return entries.size() > 0;
    }

    /**
     * Whether the object is an embedded message (MS-OXMSG 2.2.2.1): its storage holds a property
     * stream of its own, whose properties were read into it.
     */
    boolean isEmbeddedMessage() {
        return entries.containsKey(0x001A001FL) || entries.containsKey(0x001A001EL);
    }

    @Override
    PropertyValue copy() {
        // Only the type, the data, a copy of each child and the root reach the new object.
        DocumentEntry copy = new DocumentEntry(getRawType());
        copy.setDataCopy(getData());
        if (entries != null) {
            for (PropertyValue item : entries.getValues()) {
                copy.getEntries().put(item.getRawType(), item.copy());
            }
        }

        // Reads getRoot rather than the field, so a root that qualifies for promotion arrives in
        // the copy already promoted.
        copy.setRootNode(getRoot());
        return copy;
    }

    @Override
    public void setPen(PropertyValue value) {
        entries.add(value.getRawType(), value);
    }

    @Override
    public void fill(long color, long offset, long length) {}

    @Override
    public void drawText(Recipient text, long x, long y) {}

    @Override
    public void drawBitmap(Attachment2 bitmap, long x, long y) {}

    @Override
    public void setBrush(NamedPropertyStore value) {}

    @Override
    public RenderNode resolve(String entry) {
        return PropertyFactory.getInstance().resolve(entry);
    }

    @Override
    public EntryCollection getTarget() {
        return entries;
    }
}
