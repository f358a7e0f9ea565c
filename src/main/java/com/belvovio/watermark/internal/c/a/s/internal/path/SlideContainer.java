package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A presentation slide (MS-PPT 2.5.1 SlideContainer, type 1006) or, as its subclass, a main
 * master: a container that the persist directory finds by its persist object identifier.
 */
public class SlideContainer extends ContainerBase implements AddressList {
    private long id;

    public SlideContainer() {
        super(1006);
    }

    protected SlideContainer(int recordType) {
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
     * The slide's name, its SlideNameAtom (a CString of instance 3), or null where it has none.
     */
    public String getName() {
        MetafileRecord child = findRecord(4026, (short) 3);
        return child instanceof TextObject ? ((TextObject) child).getText() : null;
    }

    /**
     * The slide's drawing, its PPDrawing child (type 1036), or null where it has none.
     */
    public ControlSource getPpDrawing() {
        MetafileRecord child = findChild(1036);
        return child instanceof ControlSource ? (ControlSource) child : null;
    }

    /**
     * The text master styles among the children (TextMasterStyleAtom, type 4003), in order: a main
     * master holds one per text type (MS-PPT 2.5.3 rgTextMasterStyle); a slide holds none, which
     * gives an empty array.
     */
    public TextMasterStyleAtom[] getTextStyles() {
        java.util.List<TextMasterStyleAtom> styles = new java.util.ArrayList<TextMasterStyleAtom>();
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get_Item(i) instanceof TextMasterStyleAtom) {
                styles.add((TextMasterStyleAtom) getChildren().get_Item(i));
            }
        }
        return styles.toArray(new TextMasterStyleAtom[0]);
    }
}
