package com.belvovio.watermark.internal.diagram.connector;

/**
 * A page of a diagram, with the sheet that holds its properties.
 */
class Page {
    private final PageSheet pageSheet = new PageSheet(this);
    private final ShapeCollection shapes = new ShapeCollection(this);
    private final ConnectCollection connects = new ConnectCollection();
    private long id;
    private String name;
    private String nameU;
    private String relationshipId;
    private long backgroundId = -1;
    private Page backgroundPage;
    private int background;

    PageSheet getPageSheet() {
        return pageSheet;
    }

    /**
     * The shapes of the page.
     */
    ShapeCollection getShapes() {
        return shapes;
    }

    ShapeCollection aBd() {
        return shapes;
    }

    /**
     * The page's Connect elements: which shape is glued to which.
     */
    ConnectCollection getConnects() {
        return connects;
    }

    long getID() {
        return id;
    }

    void setID(long value) {
        id = value;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value;
    }

    /**
     * The id of the relationship to the page's part (the Page's Rel r:id).
     */
    String getRelationshipId() {
        return relationshipId;
    }

    void setRelationshipId(String value) {
        relationshipId = value;
    }

    /**
     * The id of the page's background page (BackPage), -1 for none.
     */
    long getBackgroundId() {
        return backgroundId;
    }

    void setBackgroundId(long value) {
        backgroundId = value;
    }

    Page getBackgroundPage() {
        return backgroundPage;
    }

    void setBackgroundPage(Page value) {
        backgroundPage = value;
    }

    /**
     * 2 where the page is a background page, 1 where it is a foreground page, 0 not known.
     */
    int getBackground() {
        return background;
    }

    void setBackground(int value) {
        background = value;
    }

    /** The page's sheet (see getPageSheet). */
    PageSheet aBf() {
        return getPageSheet();
    }

    private Diagram document;

    /** The diagram the page belongs to. */
    Diagram getDocument() {
        return document;
    }

    void setDocument(Diagram value) {
        document = value;
    }

    /**
     * The theme of the page: the diagram's theme whose colour scheme the page sheet's Theme
     * Properties name; null where none does.
     */
    DiagramTheme aBD() {
        return document == null ? null : document.axS().a(pageSheet.aCE());
    }

    private org.w3c.dom.Element pageSheetElement;

    /** The page's PageSheet element as the package gave it, for writing back; null for none. */
    org.w3c.dom.Element getPageSheetElement() {
        return pageSheetElement;
    }

    void setPageSheetElement(org.w3c.dom.Element value) {
        pageSheetElement = value;
    }

    private org.w3c.dom.Element element;

    /** The page's Page element as the package gave it, for writing back; null for none. */
    org.w3c.dom.Element getElement() {
        return element;
    }

    void setElement(org.w3c.dom.Element value) {
        element = value;
    }
}
