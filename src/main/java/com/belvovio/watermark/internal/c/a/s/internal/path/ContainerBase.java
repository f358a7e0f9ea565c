package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A container record (MS-PPT 2.3.1, recVer 0xF): its body is a sequence of records, each read
 * through RecordFactory with this container as the parent, and written back with its header and
 * body in list order.
 *
 * Subclasses name the record types they hold as pairs of a type and an instance, where
 * Integer.MAX_VALUE stands for any instance; they return them from getAllowedTypes, getTypeIds or
 * getChildRecordTypes.
 */
public abstract class ContainerBase extends MetafileRecord {

    private final ResizableList<MetafileRecord> childRecords = new ResizableList<MetafileRecord>();

    // Whether a getter may make a missing child; set by whoever builds the container in code.
    private boolean creatable;

    protected ContainerBase() {
        getHeader().setVersion((byte) 0x0F);
    }

    protected ContainerBase(int recordType) {
        this();
        getHeader().setType(recordType);
    }

    public ResizableList<MetafileRecord> getChildRecords() {
        return this.childRecords;
    }

    public ResizableList<MetafileRecord> getChildren() {
        return this.childRecords;
    }

    /**
     * The children (= {@link #getChildren()}).
     */
    public ResizableList<MetafileRecord> getItems() {
        return this.childRecords;
    }

    /**
     * The children (= {@link #getChildren()}).
     */
    public ResizableList<MetafileRecord> getRecords() {
        return this.childRecords;
    }

    /**
     * Appends the record to the children.
     */
    public void addChild(Node2 record) {
        this.childRecords.addItem((MetafileRecord) record);
    }

    /**
     * Whether a missing document container may be made: the container's creatable flag.
     */
    protected boolean canAddDocumentContainer() {
        return isCreatable();
    }

    public RecordHeader getRecordHeader() {
        return getHeader();
    }

    /**
     * Whether a getter makes a child that is missing. A container read from a stream leaves missing
     * children missing unless this is set.
     */
    protected boolean isCreatable() {
        return this.creatable;
    }

    public void setFlag(boolean creatable) {
        this.creatable = creatable;
    }

    protected int[] getAllowedTypes() {
        return getTypeIds();
    }

    protected int[] getTypeIds() {
        return getChildRecordTypes();
    }

    protected int[] getChildRecordTypes() {
        return null;
    }

    /**
     * Whether a child of this type and instance is one the container names. A container that names
     * none takes any record.
     */
    public boolean isAllowedChild(int recordType, short instance) {
        int[] types = getAllowedTypes();
        if (types == null) {
            return true;
        }
        for (int i = 0; i + 1 < types.length; i += 2) {
            if (types[i] == recordType && (types[i + 1] == Integer.MAX_VALUE || types[i + 1] == instance)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first child of the type and class, made and appended when the container has none.
     */
    protected final <T extends MetafileRecord> T getOrAddChild(int recordType, Class<T> type,
            java.util.function.Supplier<T> factory) {
        for (int i = 0; i < this.childRecords.size(); i++) {
            MetafileRecord child = this.childRecords.get_Item(i);
            if (child.getRecordType() == recordType && type.isInstance(child)) {
                return type.cast(child);
            }
        }
        T child = factory.get();
        addChild(child);
        return child;
    }

    /**
     * Sets the record as the container's child of its type and instance: it takes the place of the
     * child the container has of that type and instance, or is appended, and it knows the container
     * as its parent.
     */
    public void attach(MetafileRecord record) {
        record.setParent(this);
        for (int i = 0; i < this.childRecords.size(); i++) {
            MetafileRecord child = this.childRecords.get_Item(i);
            if (child.getRecordType() == record.getRecordType()
                    && child.getHeader().getInstance() == record.getHeader().getInstance()) {
                this.childRecords.set_Item(i, record);
                return;
            }
        }
        this.childRecords.addItem(record);
    }

    /**
     * The first child of the type, or null.
     */
    public MetafileRecord findChild(int recordType) {
        for (int i = 0; i < this.childRecords.size(); i++) {
            MetafileRecord child = this.childRecords.get_Item(i);
            if (child.getRecordType() == recordType) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first child of the type and instance, or null.
     */
    public MetafileRecord findRecord(int recordType, short instance) {
        for (int i = 0; i < this.childRecords.size(); i++) {
            MetafileRecord child = this.childRecords.get_Item(i);
            if (child.getRecordType() == recordType && child.getHeader().getInstance() == instance) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void readRecord(BinaryReader reader) {
        this.childRecords.clear();
        long end = reader.getBaseStream().getPosition() + (getHeader().getLength() & 0xFFFFFFFFL);
        if (reader.getBaseStream().getPosition() < end) {
            readFirstRecord(reader);
        }
        // A child needs at least its 8-byte header; fewer bytes left are padding and are skipped.
        while (reader.getBaseStream().getPosition() + 8 <= end) {
            this.childRecords.addItem(RecordFactory.readRecord(reader, this));
        }
        long rest = end - reader.getBaseStream().getPosition();
        if (rest > 0) {
            reader.skipBytes((int) rest);
        }
    }

    /**
     * Reads the first child; a container whose first child is special reads it itself.
     */
    protected void readFirstRecord(BinaryReader reader) {
        this.childRecords.addItem(RecordFactory.readRecord(reader, this));
    }

    @Override
    protected void writeRecord(BinaryWriter writer) {
        for (int i = 0; i < this.childRecords.size(); i++) {
            MetafileRecord child = this.childRecords.get_Item(i);
            child.getHeader().setLength(child.getSize());
            child.getHeader().writeFields(writer);
            child.writeTo(writer);
        }
    }

    @Override
    public int getRecordSize() {
        int size = 0;
        for (int i = 0; i < this.childRecords.size(); i++) {
            size += 8 + this.childRecords.get_Item(i).getSize();
        }
        return size;
    }

    /**
     * Every record of the type in the container's subtree, depth first in the order of the
     * children (the shape containers of a drawing, also those inside groups). Null gives none.
     */
    public static ResizableList<MetafileRecord> findAll(ContainerBase container, int recordType) {
        ResizableList<MetafileRecord> found = new ResizableList<MetafileRecord>();
        collect(container, recordType, found);
        return found;
    }

    private static void collect(ContainerBase container, int recordType, ResizableList<MetafileRecord> found) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildRecords().size(); i++) {
            MetafileRecord child = container.getChildRecords().get_Item(i);
            if (child == null) {
                continue;
            }
            if (child.getRecordType() == recordType) {
                found.addItem(child);
            }
            if (child instanceof ContainerBase) {
                collect((ContainerBase) child, recordType, found);
            }
        }
    }
}
