package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The document record (MS-PPT 2.4.1 DocumentContainer, type 1000), with the lists that register
 * the slides (instance 0), the masters (instance 1) and the notes (instance 2) of the
 * presentation: SlideListWithText containers (type 4080) of SlidePersistAtoms (2.4.14.5).
 */
public class DocumentContainer extends ContainerBase implements AddressList {
    private static final int SLIDES = 0;
    private static final int MASTERS = 1;
    private static final int NOTES = 2;

    private long id;

    public DocumentContainer() {
        super(1000);
    }

    protected DocumentContainer(int recordType) {
        super(recordType);
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Gives a new document container the list that MS-PPT requires of every document: the master
     * list.
     */
    public void initialize() {
        getList(MASTERS);
    }

    /**
     * Registers the slide in the slide list under its slide identifier.
     */
    public PersistEntry addSlide(SlideContainer slide, long slideId) {
        return addEntry(SLIDES, slide.getId(), slideId);
    }

    /**
     * Registers the master in the master list under its master identifier.
     */
    public PersistEntry addMaster(MasterContainer master, long masterId) {
        return addEntry(MASTERS, master.getId(), masterId);
    }

    /**
     * Registers the master, whose layouts it carries, in the master list as addMaster does.
     */
    public PersistEntry addMasterWithLayout(MasterContainer master, long masterId) {
        return addEntry(MASTERS, master.getId(), masterId);
    }

    /**
     * Registers the notes in the notes list.
     */
    public PersistEntry addRecord(FontRef notes) {
        return addEntry(NOTES, notes.getId(), 0);
    }

    /**
     * The headers and footers of the slides (SlideHeadersFootersContainer: a HeadersFooters record,
     * type 4057, of instance 3), made when the document has none.
     */
    public Record4057 getHeaderFooterContainer() {
        return getHeadersFooters((short) 3);
    }

    /**
     * The headers and footers of the notes (NotesHeadersFootersContainer: a HeadersFooters record of
     * instance 4), made when the document has none.
     */
    public Record4057 getNotesContainer() {
        return getHeadersFooters((short) 4);
    }

    /**
     * The list of external objects (ExObjListContainer, type 1033), made when the document has
     * none and placed after the DocumentAtom, where MS-PPT orders it.
     */
    public Record1033 getObjectList() {
        MetafileRecord record = findChild(1033);
        if (record instanceof Record1033) {
            return (Record1033) record;
        }
        Record1033 created = new Record1033();
        created.setParent(this);
        int position = 0;
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get_Item(i).getRecordType() == 1001) {
                position = i + 1;
                break;
            }
        }
        getChildren().insertItem(position, created);
        return created;
    }

    /**
     * The document's text defaults and fonts (the DocumentTextInfoContainer, an Environment record,
     * type 1010), made when the document has none and placed after the DocumentAtom and the list
     * of external objects, where MS-PPT orders it.
     */
    public ContentOperator getMainContainer() {
        MetafileRecord record = findChild(1010);
        if (record instanceof ContentOperator) {
            return (ContentOperator) record;
        }
        ContentOperator created = new ContentOperator();
        created.setParent(this);
        int position = 0;
        for (int i = 0; i < getChildren().size(); i++) {
            int type = getChildren().get_Item(i).getRecordType();
            if (type == 1001 || type == 1033) {
                position = i + 1;
            }
        }
        getChildren().insertItem(position, created);
        return created;
    }

    /**
     * The document's master text style (the TextMasterStyleAtom, type 4003, of the text info), or
     * null where the document has none.
     */
    public TextMasterStyleAtom getTextStyle() {
        MetafileRecord record = getMainContainer().findChild(4003);
        return record instanceof TextMasterStyleAtom ? (TextMasterStyleAtom) record : null;
    }

    private Record4057 getHeadersFooters(short instance) {
        MetafileRecord record = findRecord(4057, instance);
        if (record instanceof Record4057) {
            return (Record4057) record;
        }
        Record4057 created = new Record4057();
        created.getHeader().setInstance(instance);
        getChildren().addItem(created);
        return created;
    }

    private TextRun getList(int instance) {
        MetafileRecord list = findRecord(4080, (short) instance);
        if (list == null) {
            list = new TextRun();
            list.getHeader().setInstance((short) instance);
            getChildren().addItem(list);
        }
        return (TextRun) list;
    }

    /**
     * A SlidePersistAtom: persistIdRef, the flags, cTexts (0), the slide identifier and the
     * reserved field, each 4 bytes.
     */
    private PersistEntry addEntry(int instance, long persistId, long slideId) {
        Record1011 atom = new Record1011(null);
        byte[] body = new byte[20];
        putUInt32(body, 0, persistId);
        putUInt32(body, 12, slideId);
        atom.setData(body);
        atom.getHeader().setLength(body.length);
        getList(instance).getChildren().addItem(atom);
        return atom;
    }

    private static void putUInt32(byte[] body, int offset, long value) {
        body[offset] = (byte) value;
        body[offset + 1] = (byte) (value >> 8);
        body[offset + 2] = (byte) (value >> 16);
        body[offset + 3] = (byte) (value >> 24);
    }
}
