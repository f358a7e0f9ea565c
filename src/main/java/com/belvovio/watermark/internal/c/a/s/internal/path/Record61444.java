package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSpContainer record (MS-ODRAW 2.2, type 61444, 0xF004): a container whose child records are read through RecordFactory.
 */
public class Record61444 extends ContainerBase {
    public Record61444() {
        super(61444);
    }

    /**
     * The OfficeArtClientData child (type 61457), or null.
     */
    public Record61457 getTree() {
        MetafileRecord child = findChild(61457);
        return child instanceof Record61457 ? (Record61457) child : null;
    }

    /**
     * The OfficeArtClientData child (as getTree), under the name the shape loader reads it by.
     */
    public Record61457 getClientData() {
        return getTree();
    }

    /**
     * The OfficeArtFSP child (type 61450): the shape's type, id and flags, or null.
     */
    public Record61450 getShapeRecord() {
        MetafileRecord child = findChild(61450);
        return child instanceof Record61450 ? (Record61450) child : null;
    }

    /**
     * The property table of the shape's OfficeArtFOPT child (type 61451); an empty FOPT is added
     * when the container has none, after the shape records (OfficeArtFSPGR, OfficeArtFSP) as
     * MS-ODRAW orders them, so that properties can be set.
     */
    public PathSegmentCollection getProperties() {
        MetafileRecord child = findChild(61451);
        if (!(child instanceof Record61451)) {
            Record61451 options = new Record61451();
            int position = 0;
            for (int i = 0; i < getChildRecords().size(); i++) {
                int type = getChildRecords().get_Item(i).getRecordType();
                if (type == 61449 || type == 61450) {
                    position = i + 1;
                }
            }
            getChildRecords().insertItem(position, options);
            child = options;
        }
        return ((Record61451) child).getProperties();
    }

    /**
     * The shape's OfficeArtFOPT, made after the shape records when the container has none (as
     * {@link #getProperties()}).
     */
    public Record61451 getOptions() {
        getProperties();
        return (Record61451) findChild(61451);
    }

    /**
     * Sets the shape's OfficeArtFOPT: it replaces the one the container has, or is appended.
     */
    public void setOptions(Record61451 options) {
        for (int i = 0; i < getChildRecords().size(); i++) {
            if (getChildRecords().get_Item(i).getRecordType() == 61451) {
                getChildRecords().set_Item(i, options);
                return;
            }
        }
        addChild(options);
    }
}
