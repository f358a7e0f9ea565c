package com.belvovio.watermark.internal.rtf.writer;

/**
 * A paragraph: the runs and inline nodes it holds, its paragraph properties and the character
 * properties of its paragraph mark.
 */
public class ParaHost extends BlockElement<RtfNode> implements ParaAttrSource {
    private ParagraphProperties2 paragraphProperties;
    private CharacterProperties markRunProperties;

    public ParaHost(DocumentContext document) {
        this(document, new ParagraphProperties2(), new CharacterProperties());
    }

    ParaHost(DocumentContext document, ParagraphProperties2 paragraphProperties, CharacterProperties markRunProperties) {
        super(document);
        this.paragraphProperties = paragraphProperties;
        this.markRunProperties = markRunProperties;
    }

    @Override
    public int getNodeType() {
        return 8;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitParagraphStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitParagraphEnd(this);
    }

    /**
     * The text of the runs, ended by the paragraph mark (a carriage return).
     */
    @Override
    public String getText() {
        return super.getText() + '\r';
    }

    public ParagraphProperties2 getParagraphProperties() {
        return paragraphProperties;
    }

    void setParagraphProperties(ParagraphProperties2 value) {
        paragraphProperties = value;
    }

    public CharacterProperties getMarkRunProperties() {
        return markRunProperties;
    }

    void setMarkRunProperties(CharacterProperties value) {
        markRunProperties = value;
    }

    /**
     * The run properties of the paragraph mark (the same as getMarkRunProperties).
     */
    CharacterProperties getParagraphRunProperties() {
        return markRunProperties;
    }

    /** Whether the paragraph mark is a tracked insertion (its run properties hold one, key 14). */
    public boolean isInsertRevision() {
        return markRunProperties != null && markRunProperties.getInsertRevision() != null;
    }

    /** Whether the paragraph mark is a tracked deletion (its run properties hold one, key 12). */
    public boolean isDeleteRevision() {
        return markRunProperties != null && markRunProperties.getDeleteRevision() != null;
    }

    /**
     * The nodes the paragraph holds (its runs and inline nodes), in order, as a live collection.
     */
    NodeCollection getItems() {
        return new NodeCollection(this, new NodeMatcher() {
            @Override
            boolean isMatch(RtfNode node) {
                return true;
            }
        }, false);
    }

    /**
     * The section the paragraph belongs to, or null when it is not (yet) in one.
     */
    public Section getParentSection() {
        return (Section) getAncestor(2);
    }

    /**
     * The section the paragraph belongs to (see getParentSection).
     */
    public Section getSection() {
        return getParentSection();
    }

    /**
     * The story (a section's body, a header or footer...) that holds the paragraph, or null.
     */
    public StoryNode getParentStory() {
        BlockElement node = getParentNode();
        while (node != null && !(node instanceof StoryNode)) {
            node = node.getParentNode();
        }
        return (StoryNode) node;
    }

    public StoryNode getStory() {
        return getParentStory();
    }

    /**
     * The text runs (node type 21) the paragraph holds, in order, as a live collection.
     */
    public NodeCollection getRuns() {
        return getChildNodes(21, false);
    }

    public RtfTextRun getFirstRun() {
        return (RtfTextRun) getChild(21, 0, false);
    }

    public RtfTextRun getLastRun() {
        return (RtfTextRun) getChild(21, -1, false);
    }

    public RtfNode getLastChildNode() {
        return getLastChild();
    }

    /**
     * Appends a node to the paragraph's content.
     */
    public void addChild(RtfNode node) {
        appendChild(node);
    }

    /**
     * The paragraph's properties (see getParagraphProperties), under the names other callers use.
     */
    public ParagraphProperties2 getParagraphAttributes() {
        return paragraphProperties;
    }

    public ParagraphProperties2 getProperties() {
        return paragraphProperties;
    }

    /**
     * Whether the paragraph ends its section: it is the last node of a section's body (node
     * type 3).
     */
    public boolean isEndOfSection() {
        BlockElement parent = getParentNode();
        return parent != null && parent.getNodeType() == 3 && getNextSibling() == null;
    }

    /**
     * A deep copy gets copies of the paragraph's properties too.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        ParaHost that = (ParaHost) super.cloneNode(deep, importer);
        that.paragraphProperties = (ParagraphProperties2) paragraphProperties.deepClone();
        that.markRunProperties = (CharacterProperties) markRunProperties.deepClone();
        return that;
    }

    /**
     * The table cell (node type 7) that holds this paragraph, or null outside tables.
     */
    public CellContent getCellContent() {
        return (CellContent) getAncestor(7);
    }

    public boolean isInCell() {
        return getCellContent() != null;
    }

    /** The first text run of the paragraph, or null where it has none. */
    public RtfTextRun getTextRun() {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof RtfTextRun) {
                return (RtfTextRun) node;
            }
        }
        return null;
    }

    /**
     * The paragraph's formatting as a paragraph format (see ParaShapeInfo).
     */
    public ParaShapeInfo getParagraphFormat() {
        return new ParaShapeInfo(paragraphProperties, getDocument());
    }

    /**
     * The paragraph's formatting (see getParagraphFormat).
     */
    public ParaShapeInfo getParagraphInfo() {
        return getParagraphFormat();
    }

    /**
     * The formatting of the paragraph mark as a font format.
     */
    public FontFormat getMarkFormat() {
        return new FontFormat(getMarkRunProperties(), getDocument());
    }

    /** The paragraph's mark formatting, which runs moved into it without their own take. */
    @Override
    AttributeCollection getDefaultProperties() {
        return markRunProperties;
    }

    /**
     * The paragraph's borders as it shows them.
     */
    ParagraphBorders getBorders() {
        return new ParagraphBorders(this);
    }

    /** A paragraph attribute set on the paragraph itself, or null. */
    @Override
    public Object getDirectParaAttr(int key) {
        return paragraphProperties.get(key);
    }

    /**
     * A paragraph attribute as the paragraph shows it: set on it, else what its style and the
     * styles that style is based on give, else the attribute's default (see ParaShapeInfo.get).
     */
    @Override
    public Object fetchParaAttr(int key) {
        Object value = paragraphProperties.get(key);
        if (value != null) {
            return value;
        }
        if (getDocument() != null) {
            java.util.ArrayList<CharacterStyle> seen = new java.util.ArrayList<CharacterStyle>();
            for (CharacterStyle style = getStyleProps(); style != null && !seen.contains(style) && seen.size() < 32;
                    style = style.getBaseStyle()) {
                seen.add(style);
                value = style.getParagraphProperties().get(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return new ParaShapeInfo(new ParagraphProperties2(), getDocument()).get(key);
    }

    @Override
    public void setParaAttr(int key, Object value) {
        paragraphProperties.set(key, value);
    }

    @Override
    public void removeParaAttr(int key) {
        paragraphProperties.remove(key);
    }

    /**
     * Whether the paragraph belongs to a list: its list id (key 1120) is set and not 0.
     */
    public boolean isListItem() {
        Object listId = paragraphProperties.get(1120);
        return listId instanceof Integer && (Integer) listId != 0;
    }

    /**
     * Whether the paragraph holds no content yet, so that its mark takes the run formatting
     * given to what is typed into it.
     */
    public boolean isStyleOverride() {
        return getFirstChild() == null;
    }

    /**
     * The cell that holds the paragraph, or null (see getCellContent).
     */
    public CellContent getContainingCell() {
        return getCellContent();
    }

    /** The cell that holds the paragraph, or null (see getCellContent). */
    public CellContent getParentCell() {
        return getCellContent();
    }

    /**
     * The run formatting of the paragraph mark as it shows: what the paragraph's style gives,
     * with what the mark sets itself over it; a copy. The usage flags (which styles count) are
     * not told apart: the paragraph's style and the mark are all there is to take.
     */
    public CharacterProperties getCharacterProperties(int styleUsage) {
        CharacterProperties result = new CharacterProperties();
        CharacterStyle style = getDocument() != null ? getStyleProps() : null;
        if (style != null) {
            style.getCharacterProperties().copyTo(result);
        }
        getMarkRunProperties().copyTo(result);
        return result;
    }

    private ListLabel listLabel;

    /**
     * The paragraph's list formatting: its list and list level, from its document's lists.
     */
    public ParagraphListFormat getListFormat() {
        return new ParagraphListFormat(this, markRunProperties, getDocument().getLists());
    }

    /**
     * The number or bullet of the list item, as the list labels were last worked out for the
     * document (kept with the paragraph).
     */
    public ListLabel getListLabel() {
        if (listLabel == null) {
            listLabel = new ListLabel(this);
        }
        return listLabel;
    }

    /**
     * The font of the list label, or null where the paragraph is no list item. Both labels (the
     * label and the one of the original text under a numbering change) take the list level's run
     * properties, so the flag does not tell them apart.
     */
    ListLabelFont getLabelFont(boolean alternate) {
        return isListItem() ? new ListLabelFont(getListLabel().getLabelRunFormat()) : null;
    }

    /**
     * The list level of the paragraph, or null where it is no list item; the usage flag (whether
     * the level is looked up with the styles' lists) is not told apart: the paragraph's own list
     * is all there is to take.
     */
    public ListLevel3 getListLevel(boolean withStyles) {
        return getListFormat().getListLevel();
    }

    /**
     * The paragraph's style (see ParaShapeInfo.getStyle).
     */
    public CharacterStyle getStyleProps() {
        return getParagraphFormat().getStyle();
    }

    /**
     * A run attribute set on the paragraph mark itself, or null.
     */
    public Object getDirectRunAttr(int key) {
        return getMarkRunProperties().getDirectRunAttr(key);
    }

    /**
     * The paragraph's mark as a run: its paragraph mark character with the mark's run properties
     * (what the mark shows with, as a run of the paragraph would).
     */
    public RtfTextRun getParagraphMark() {
        return new RtfTextRun(getDocument(), "\r", getMarkRunProperties());
    }

    /** Whether the paragraph is a list item as the document shows it (see isListItem). */
    boolean isPrimaryListItem() {
        return isListItem();
    }

    /**
     * Whether the paragraph was a list item before its tracked changes: as its former properties
     * give it where its paragraph properties changed (key 16, w:pPrChange), not where its numbering
     * was inserted (key 14, w:numPr/w:ins), else as it is now.
     */
    boolean isAlternateListItem() {
        Object change = paragraphProperties.get(16);
        if (change instanceof RevisionInfo
                && ((RevisionInfo) change).getFormerProperties() instanceof ParagraphProperties2) {
            Object listId = ((ParagraphProperties2) ((RevisionInfo) change).getFormerProperties()).get(1120);
            return listId instanceof Integer && (Integer) listId != 0;
        }
        if (paragraphProperties.get(14) instanceof RevisionInfo) {
            return false;
        }
        return isListItem();
    }

    /**
     * A paragraph attribute with the given level of the paragraph's list under it (ECMA-376
     * 17.3.1.12: the paragraph's own properties over the numbering level's, which go over the
     * style's): set on the paragraph, else on that level, else as the styles give it (see
     * fetchParaAttr).
     */
    Object getListProperty(int key, int levelNumber) {
        Object value = paragraphProperties.get(key);
        if (value != null) {
            return value;
        }
        if (isListItem() && getDocument() != null) {
            ListOverride list = getListFormat().getList();
            ListLevel3 level = list != null && levelNumber >= 0 && levelNumber < list.getLevels().size()
                    ? list.getLevel(levelNumber) : null;
            if (level != null && level.getParagraphProperties().get(key) != null) {
                return level.getParagraphProperties().get(key);
            }
        }
        return fetchParaAttr(key);
    }

    /** The paragraph's list formatting (see getListFormat), under the name the ODF writer uses. */
    ParagraphListFormat getListInfo() {
        return getListFormat();
    }

    /** The node before the paragraph in its parent, or null (see getPreviousSibling). */
    RtfNode getPreviousNode() {
        return getPreviousSibling();
    }

    /** The node that holds the paragraph: a section's body, a cell, a note, a shape... */
    BlockElement getContainer() {
        return getParentNode();
    }

    /** Whether the paragraph is in the first cell of its row. */
    boolean isInFirstCell() {
        return isInCell() && getCellContent().isFirstCell();
    }

    /** Whether the paragraph is in the last cell of its row. */
    boolean isInLastCell() {
        return isInCell() && getCellContent().isLastCell();
    }

    /** Whether the paragraph is the last node of a cell (node type 7). */
    boolean isEndOfCell() {
        BlockElement parent = getParentNode();
        return parent != null && parent.getNodeType() == 7 && getNextSibling() == null;
    }

    /** Whether the paragraph ends the document: it ends the body of the last section. */
    boolean isEndOfDocument() {
        return isEndOfSection() && getParentSection() != null && getParentSection().getNextSibling() == null;
    }

    /**
     * The document the paragraph belongs to.
     */
    DocumentContext getOwnerDocument() {
        return getDocument();
    }

    /**
     * The table cell that holds the paragraph, or null outside tables (getCellContent).
     */
    public CellContent getCell() {
        return getCellContent();
    }

    /**
     * The value of a paragraph attribute that the paragraph's styles give; null where none does.
     */
    private Object getStyleParaAttr(int key) {
        if (getDocument() == null) {
            return null;
        }
        java.util.ArrayList<CharacterStyle> seen = new java.util.ArrayList<CharacterStyle>();
        for (CharacterStyle style = getStyleProps(); style != null && !seen.contains(style) && seen.size() < 32;
                style = style.getBaseStyle()) {
            seen.add(style);
            Object value = style.getParagraphProperties().get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Whether the paragraph sets its list and list level itself (1120, 1110) wherever its styles
     * give them, so that a writer that renumbers lists meets them on the paragraph.
     */
    boolean isPrepared() {
        return (paragraphProperties.contains(1120) || getStyleParaAttr(1120) == null)
                && (paragraphProperties.contains(1110) || getStyleParaAttr(1110) == null);
    }

    /**
     * Sets on the paragraph the list and list level its styles give where it sets none itself.
     */
    void prepare() {
        for (int key : new int[] {1120, 1110}) {
            Object value;
            if (!paragraphProperties.contains(key) && (value = getStyleParaAttr(key)) != null) {
                paragraphProperties.set(key, value);
            }
        }
    }

    /** The paragraph's content where it holds one node only (a picture or shape on its own...), else null. */
    RtfNode getContent() {
        RtfNode first = getFirstChild();
        return first != null && first.getNextSibling() == null ? first : null;
    }

    /**
     * Whether the paragraph shows anything: text other than spaces, or a node that is no text run
     * (a shape, a field, a special character).
     */
    boolean hasVisibleContent() {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof RtfTextRun) {
                String text = ((RtfTextRun) node).getText();
                if (text != null && text.trim().length() > 0) {
                    return true;
                }
            } else if (node instanceof TextElement || node instanceof ShapeElement) {
                return true;
            }
        }
        return false;
    }

    /** Whether the paragraph is the last item of its list: the next paragraph is no item of the same list. */
    boolean isEndOfList() {
        if (!isListItem()) {
            return false;
        }
        RtfNode next = getNextSibling();
        if (!(next instanceof ParaHost) || !((ParaHost) next).isListItem()) {
            return true;
        }
        return ((ParaHost) next).getListFormat().getListId() != getListFormat().getListId();
    }

    /** The cell whose content the paragraph ends (its cell node), or null where it is in none. */
    RtfNode getEndOfCellNode() {
        return getCellContent();
    }

    /** Whether the paragraph ends its table row: the last node of the row's last cell. */
    boolean isEndOfRow() {
        return isEndOfCell() && isInLastCell();
    }

    /** The child nodes of the node type (see getChildNodes). */
    NodeCollection getChildNodesOfType(int nodeType, boolean deep) {
        return getChildNodes(nodeType, deep);
    }

    /** The paragraph's style as a writer keeps its state (its style index, key 1000; 0 the default style). */
    Object getStyleState() {
        Object style = getParagraphProperties().get(1000);
        return style instanceof Number ? style : Integer.valueOf(0);
    }

    /**
     * The paragraph's properties as a view of its tracked changes shows them: with flag 16 (the
     * original, as before the changes) the former properties of a formatting change (key 16,
     * w:pPrChange) where there are some; else the current ones.
     */
    ParagraphProperties2 getAttribute(int viewFlags) {
        Object change = paragraphProperties.get(16);
        if ((viewFlags & 16) != 0 && change instanceof RevisionInfo
                && ((RevisionInfo) change).getFormerProperties() instanceof ParagraphProperties2) {
            return (ParagraphProperties2) ((RevisionInfo) change).getFormerProperties();
        }
        return paragraphProperties;
    }

    /**
     * Whether the paragraph only holds a place: it has no content.
     */
    boolean isPlaceholder() {
        return getFirstChild() == null;
    }

    /**
     * The paragraph's style (see getStyleProps).
     */
    CharacterStyle getStyle() {
        return getStyleProps();
    }

    /** Whether the paragraph holds no text (its mark aside). */
    public boolean isBlank() {
        return AlignmentMap.isBlankParagraph(this);
    }
}
