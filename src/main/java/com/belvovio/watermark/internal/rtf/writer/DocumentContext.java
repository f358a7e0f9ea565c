package com.belvovio.watermark.internal.rtf.writer;

/**
 * The root of a word-processing document's tree: the document, which holds its sections and to
 * which each of its nodes belongs.
 */
public abstract class DocumentContext<T extends RtfNode> extends BlockElement<T> {
    private int version;
    private int revisionDepth;
    private final BuiltInDocumentProperties builtInDocumentProperties = new BuiltInDocumentProperties();
    private final DocumentInfo documentInfo = new DocumentInfo();
    private final DocumentVariables variables = new DocumentVariables();
    private final DocumentStyles styles = new DocumentStyles(this);
    private final FontSettings fontSettings = new FontSettings();
    private ShapeElement currentShape;
    private WarningCallback warningCallback;

    private final FontTable fontTable = new FontTable();

    /**
     * The document's font table (RTF \fonttbl, MS-DOC SttbfFfn), which run attributes that give a
     * font by index refer to.
     */
    FontTable getLayoutSettings() {
        return fontTable;
    }

    private FieldUpdater fieldUpdater;
    private final IdRegistry idRegistry = new IdRegistry();

    /**
     * The identifiers of the document's content controls.
     */
    IdRegistry getIdRegistry() {
        return idRegistry;
    }
    private int nextShapeId = 1025;
    private int nextGroupId = 1;

    /**
     * The drawing of the document's shapes (MS-ODRAW OfficeArtFDG dgid: 1, the main document's).
     */
    int getDrawingId() {
        return 1;
    }

    /**
     * The next free shape identifier (MS-ODRAW spid: the drawing's identifiers start after the
     * 1,024 of cluster 0, the first of them, 1,024, being the drawing's group shape).
     */
    int nextShapeId() {
        return nextShapeId++;
    }

    /**
     * Reserves count consecutive shape identifiers of the drawing and gives the first of them.
     */
    int reserveShapeIds(int drawingId, int count) {
        int first = Math.max(nextShapeId, drawingId * 1024 + 1);
        nextShapeId = first + Math.max(count, 0);
        return first;
    }

    /**
     * The next group shape identifier, from 1.
     */
    int nextGroupId() {
        return nextGroupId++;
    }

    private int nextCommentId;

    /**
     * The next comment identifier, from 0: the id a comment's range start and end name.
     */
    int nextCommentId() {
        return nextCommentId++;
    }
    private final FieldOptions fieldOptions = new FieldOptions();
    private final PromptCache promptCache = new PromptCache();

    /**
     * How the document's fields are updated.
     */
    FieldOptions getFieldOptions() {
        return fieldOptions;
    }

    /**
     * The answers given to the document's field prompts.
     */
    PromptCache getPromptCache() {
        return promptCache;
    }

    /**
     * What the document's layout and rendering take their fonts from; made on first use.
     */
    FieldUpdater getFieldUpdater() {
        if (fieldUpdater == null) {
            fieldUpdater = new FieldUpdater(this);
        }
        return fieldUpdater;
    }

    /**
     * The document's variables (ECMA-376 part 1, 17.15.1.86 docVars).
     */
    public DocumentVariables getDocumentVariables() {
        return getVariables();
    }

    protected DocumentContext() {
        setDocument(this);
    }

    /**
     * A number that changes whenever a node is inserted into or removed from the document, so that
     * what was worked out from the tree can tell whether the tree has changed since.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Where the warnings that reading or writing the document gives go, or null for nowhere.
     */
    /**
     * The document's nodes of the type (see getChildNodes), under the name the save-time shape
     * converter uses.
     */
    public NodeCollection getNodesByType(int nodeType, boolean deep) {
        return getChildNodes(nodeType, deep);
    }

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }

    void setWarningCallback(WarningCallback value) {
        warningCallback = value;
    }

    /**
     * The document's built-in properties: title, author, dates, statistics.
     */
    BuiltInDocumentProperties getBuiltInDocumentProperties() {
        return builtInDocumentProperties;
    }

    /** The document's built-in properties (see getBuiltInDocumentProperties). */
    BuiltInDocumentProperties getMetadata() {
        return getBuiltInDocumentProperties();
    }

    /**
     * The document's user-defined properties (the RTF 1.9.1 user properties group, the MS-OLEPS
     * user-defined property set), made when first asked for.
     */
    CustomProperties getCustomProperties() {
        if (customProperties == null) {
            customProperties = new CustomProperties();
        }
        return customProperties;
    }

    private CustomProperties customProperties;

    /**
     * The document's user-defined properties (see getCustomProperties), under the name the RTF
     * header handler uses.
     */
    CustomProperties getUserProperties() {
        return getCustomProperties();
    }

    /**
     * The HTML divs of a document saved from a web page (w:divs), as DivDefinition items in the
     * order read: nested divs come before the div that holds them.
     */
    java.util.ArrayList getDivs() {
        if (divs == null) {
            divs = new java.util.ArrayList();
        }
        return divs;
    }

    private java.util.ArrayList divs;

    /**
     * The document's note separator stories by their type (see NoteSeparator).
     */
    com.belvovio.watermark.internal.util.IntMap getNoteSeparators() {
        if (noteSeparators == null) {
            noteSeparators = new com.belvovio.watermark.internal.util.IntMap();
        }
        return noteSeparators;
    }

    private com.belvovio.watermark.internal.util.IntMap noteSeparators;

    /**
     * The document's style sheet.
     */
    DocumentStyles getStyles() {
        return styles;
    }

    /**
     * The document's style sheet (see getStyles).
     */
    DocumentStyles getStyleCollection() {
        return getStyles();
    }

    /**
     * The style sheet, which holds the defaults every style starts from.
     */
    DocumentStyles getStyleDefaults() {
        return styles;
    }

    /**
     * The settings by which the document finds its fonts.
     */
    FontSettings getFontSettings() {
        return fontSettings;
    }

    /**
     * The document's variables.
     */
    DocumentVariables getVariables() {
        return variables;
    }

    /**
     * What the document holds about itself beside its content, such as its thumbnail.
     */
    DocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    /**
     * The document's settings: view, compatibility, protection, mail merge, hyphenation and the
     * other values a settings part or an RTF header holds.
     */
    public abstract DocumentSettings getSettings();

    /**
     * The document's settings, under the name the document's own members use.
     */
    DocumentSettings getDocumentData() {
        return getSettings();
    }

    /**
     * The section properties the document gives every section (those of its settings): the value
     * set, the value that applies where none is set, and setting one.
     */
    Object getDirectSectionAttr(int key) {
        return getSettings().sectionProperties.getDirectSectionAttr(key);
    }

    Object fetchInheritedSectionAttr(int key) {
        return getSettings().sectionProperties.fetchInheritedSectionAttr(key);
    }

    void setSectionAttr(int key, Object value) {
        getSettings().sectionProperties.setSectionAttr(key, value);
    }

    /**
     * Whether the node is content of the document itself: a section (node type 2).
     */
    boolean isDocumentNode(RtfNode node) {
        return node.getNodeType() == 2;
    }

    /**
     * Changes made inside a revision scope (between enterRevisionScope and exitRevisionScope) are
     * not tracked; outside one, they are when the settings track revisions.
     */
    void enterRevisionScope() {
        revisionDepth++;
    }

    void exitRevisionScope() {
        revisionDepth--;
    }

    boolean isRevisionTracking() {
        return revisionDepth == 0 && getSettings().trackRevisions;
    }

    /**
     * The shape being read (an RTF \shp group's shape, whose properties the groups inside it
     * give); null when none is.
     */
    ShapeElement getCurrentShape() {
        return currentShape;
    }

    void setCurrentShape(ShapeElement value) {
        currentShape = value;
    }

    void nodeChanged() {
        version++;
    }

    /**
     * The path of the file the document was loaded from, or null when it was not loaded from a
     * file; a document that is loaded from a file gives it.
     */
    public String getOriginalFileName() {
        return null;
    }

    /**
     * The first section of the document, or null when it has none.
     */
    public Section getFirstSection() {
        return (Section) getChild(2, 0, false);
    }

    public Section getLastSection() {
        return (Section) getChild(2, -1, false);
    }

    /**
     * A copy of a node of another document (a shape, as a picture bullet) that belongs to this
     * one; deep copies the node's children too.
     */
    RtfNode importShape(RtfNode node, boolean deep) {
        return node.cloneNode(deep, new NodeImporter(node.getDocument(), this));
    }

    private ListCollection lists;
    private PlaceholderRegistry placeholderRegistry;

    /** The document's lists and list definitions. */
    public ListCollection getLists() {
        if (lists == null) {
            lists = new ListCollection(this);
        }
        return lists;
    }

    ListCollection getListCollection() {
        return getLists();
    }

    /** The placeholders of the document's content controls. */
    PlaceholderRegistry getPlaceholderRegistry() {
        if (placeholderRegistry == null) {
            placeholderRegistry = new PlaceholderRegistry(this);
        }
        return placeholderRegistry;
    }

    private ShapeElement backgroundShape;

    /** The shape the document's pages are filled with (w:background), or null where none. */
    public ShapeElement getBackgroundShape() {
        return backgroundShape;
    }

    public void setBackgroundShape(ShapeElement value) {
        backgroundShape = value;
    }

    private PageNumberInfo pageInfo;

    /** The page numbers the document's pages start at, as its reader found them. */
    public PageNumberInfo getPageInfo() {
        if (pageInfo == null) {
            pageInfo = new PageNumberInfo();
        }
        return pageInfo;
    }

    private String revisionKey;
    private String baseRevisionKey;
    private final ShapeDefaults shapeDefaults = new ShapeDefaults();

    /**
     * The revision save ID of the editing session the document is in (ECMA-376 17.15.1.70
     * w:rsid, as hexadecimal text); null where none is known.
     */
    String getRevisionKey() {
        return revisionKey;
    }

    void setRevisionKey(String value) {
        revisionKey = value;
    }

    /**
     * The revision save ID of the session the document was made in (17.15.1.72 w:rsidRoot);
     * null where none is known.
     */
    String getBaseRevisionKey() {
        return baseRevisionKey;
    }

    void setBaseRevisionKey(String value) {
        baseRevisionKey = value;
    }

    /**
     * Whether text takes its font by the script of each character (the East Asian and complex
     * script layout of the compatibility setting useFELayout) rather than the ASCII and high
     * ANSI fonts alone.
     */
    boolean usesCharacterHints() {
        return getSettings().compatibilitySettings.isUseFELayout();
    }

    /**
     * The defaults of the document's VML shapes (w:shapeDefaults).
     */
    ShapeDefaults getShapeDefaults() {
        return shapeDefaults;
    }

    /**
     * The fonts the document's text is measured with.
     */
    com.belvovio.watermark.internal.util.FontCache getFontCache() {
        return com.belvovio.watermark.internal.util.FontCache.getInstance();
    }
}
