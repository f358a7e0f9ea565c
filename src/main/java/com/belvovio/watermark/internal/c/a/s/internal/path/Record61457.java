package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtClientData record (MS-ODRAW 2.2, type 61457, 0xF011): a container whose child records are read through RecordFactory.
 */
public class Record61457 extends ContainerBase {
    public Record61457() {
        super(61457);
    }

    /**
     * The PlaceholderAtom child (type 3011), or null.
     */
    public SlideHeaderAtom getPlaceholderAtom() {
        MetafileRecord child = findChild(3011);
        return child instanceof SlideHeaderAtom ? (SlideHeaderAtom) child : null;
    }

    /**
     * Puts the shape's ProgTags container (type 5000) in place of the one the client data has.
     */
    public void setTags(Appearance tags) {
        for (int i = 0; i < getChildRecords().size(); i++) {
            if (getChildRecords().get_Item(i).getRecordType() == 5000) {
                getChildRecords().removeAt(i);
                i--;
            }
        }
        if (tags != null) {
            addChild(tags);
        }
    }

    /**
     * The AnimationInfo child (type 4116), or null.
     */
    public Record4116 getOutlineHolder() {
        MetafileRecord child = findChild(4116);
        return child instanceof Record4116 ? (Record4116) child : null;
    }

    /**
     * The ExternalObjectRefAtom child (type 3009): the external object (an OLE object, a movie, a
     * sound) the shape shows, or null.
     */
    public Record3009 getObjectRef() {
        MetafileRecord child = findChild(3009);
        return child instanceof Record3009 ? (Record3009) child : null;
    }
}
