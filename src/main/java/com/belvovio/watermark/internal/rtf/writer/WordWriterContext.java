package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BytesKey;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.util.IntMap;
import com.belvovio.watermark.internal.util.IntObjectMap;
import com.belvovio.watermark.internal.util.IntSet;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.ObjectCache;
import com.belvovio.watermark.internal.util.ObjectIntMap;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class WordWriterContext implements ReaderContext, ImportContext {
    private ReaderOptions readerOptions;
    private HashMap shapesByName = new HashMap();
    private BlockElement currentNode;
    private MarkupStack markupStack;
    /**
     * The names of the bookmarks and move ranges started and not yet ended, by their w:id (in the
     * key space of their kind, see BookmarkReader).
     */
    final java.util.HashMap<Long, String> openBookmarks = new java.util.HashMap<Long, String>();
    /**
     * The complex fields begun and not yet ended, innermost on top: each its start and whether its
     * separator was read (see FieldCharReader).
     */
    final java.util.ArrayDeque<Object[]> openFields = new java.util.ArrayDeque<Object[]>();
    /**
     * The style indices (istd) of the style ids (w:styleId) the styles part gave, for the readers
     * of the other parts.
     */
    private final java.util.HashMap<String, Integer> styleIds = new java.util.HashMap<String, Integer>();

    /** Records the style index of a style id as the styles part gives it. */
    final void registerStyleId(String styleId, int istd) {
        styleIds.put(styleId, istd);
    }

    /**
     * The style index (istd) a style id (w:rStyle, w:pStyle) names: as the styles part recorded
     * it, else that of the document's style of that name, else the fallback.
     */
    final int resolveStyle(String styleId, int fallback) {
        if (styleId == null) {
            return fallback;
        }
        Integer istd = styleIds.get(styleId);
        if (istd != null) {
            return istd;
        }
        CharacterStyle style = this.getDocument().getStyles().findStyle(styleId);
        return style != null ? style.getStyleId() : fallback;
    }

    /** The properties of the sections read so far, each added as its sectPr is read. */
    final java.util.ArrayList<SectionProperties> styleSet = new java.util.ArrayList<SectionProperties>();
    private boolean inHeaderFooter;
    private ArrayList pendingNodes = new ArrayList();
    private ArrayList pendingRangeStarts = new ArrayList();
    private ArrayList pendingHeaderNodes = new ArrayList();
    private ArrayList headerFooterShapes = new ArrayList();
    private ArrayList bodyShapes = new ArrayList();
    private ArrayList registeredShapes = new ArrayList();
    private IntObjectMap topLevelShapes = new IntObjectMap();
    private IntObjectMap groupChildren = new IntObjectMap();
    private IntObjectMap groupShapes = new IntObjectMap();
    private ObjectIntMap intAttributes = new ObjectIntMap();
    private IntObjectMap auxStoreA = new IntObjectMap();
    private IntObjectMap auxStoreB = new IntObjectMap();
    private ObjectCache byteCache = new ObjectCache();
    private HashMap shapeStyles = new HashMap();
    private ElementScope unitConverter;
    CharacterStyle characterStyle;
    private ListTemplate listTemplate;
    private Charset2 layoutSource;
    private DocumentContext document;
    private boolean preserveSpace;
    private boolean fieldsUpdated;
    IntObjectMap cachedEntries = new IntObjectMap();
    RunDefaults runDefaults = new RunDefaults();
    ArrayList listIds = new ArrayList();
    /**
     * The widths of the grid columns (ECMA-376 tblGrid, w:gridCol w:w, in twips) of the
     * table being read; those of an outer table come back when a nested table ends.
     */
    java.util.ArrayList<Integer> divList = new java.util.ArrayList<Integer>();
    ArrayList itemList = new ArrayList();
    HashMap shapeLinks = new HashMap();
    SectionProperties sectionProperties = new SectionProperties();
    ParagraphProperties2 paragraphProperties = new ParagraphProperties2();
    CharacterProperties characterProperties = new CharacterProperties();
    IntObjectMap extraEntries = new IntObjectMap();
    String firstPageSetting;
    String secondPageSetting;

    protected WordWriterContext(DocumentContext document, ReaderOptions readerOptions, int additionalFontCount, ElementScope converter) {
        new HashMap();
        this.document = document;
        this.currentNode = (BlockElement) document;
        this.markupStack = new MarkupStack(readerOptions.getWarningCallback(), additionalFontCount);
        this.readerOptions = readerOptions;
        this.unitConverter = converter;
    }

    protected final void sortShapes() {
        sortByZOrder(this.headerFooterShapes);
        sortByZOrder(this.bodyShapes);
    }

    private static void sortByZOrder(ArrayList shapes) {
        if (shapes.size() == 0) {
            return;
        }
        ZOrderSorter.sort(shapes);
        for (int i = 0; i < shapes.size(); i++) {
            ShapeElement element = (ShapeElement) shapes.get(i);
            element.setZOrder(i);
        }
    }

    protected final void linkShapeIds() {
        IntSet idSet = new IntSet();

        for (Iterator iterator = this.registeredShapes.iterator(); iterator.hasNext(); ) {
            ShapeElement shape = (ShapeElement) iterator.next();
            String geoText = (String) shape.getShapeAttrs().get(142);
            if (StringUtil.hasText(geoText) && !StringHelper.equals(shape.getName(), geoText)) {
                ShapeElement targetShape = (ShapeElement) this.shapesByName.get(geoText);
                if (targetShape != null && !idSet.contains(targetShape.getId())) {
                    shape.setShapeAttr(138, targetShape.getId());
                    if (shape.getId() != targetShape.getId()) {
                        idSet.add(targetShape.getId());
                    }
                }
            }
        }
    }

    protected final void mergeGroupedNodes() {
        Iterator iterator;
        AutoShape item;
        Iterator groupIterator;
        AutoShape shape;
        IntMap targetList;
        groupIterator = ((Iterable) this.groupShapes.getValues()).iterator();

        while (groupIterator.hasNext()) {
            shape = (AutoShape) groupIterator.next();
            targetList = (IntMap) this.groupChildren.get(shape.getGroupId());
            if (targetList != null) {
                layoutGroup(shape, targetList);
            }
        }

        iterator = ((Iterable) this.groupChildren.getValues()).iterator();

        while (iterator.hasNext()) {
            targetList = (IntMap) iterator.next();
            item = (AutoShape) targetList.getByIndex(0);
            int targetId = item.getParentGroupId();
            // Groups without a known parent group are attached to a top-level shape by index.
            if (this.groupShapes.get(targetId) == null && this.topLevelShapes.getCount() > targetId) {
                shape = (AutoShape) this.topLevelShapes.get(targetId);
                layoutGroup(shape, targetList);
            }
        }
    }

    protected final void resolveHyperlinks() {
        Iterator iterator = this.shapeLinks.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String sourceRef = (String) entry.getKey();
            ShapeElement contextShape = (ShapeElement) this.shapesByName.get(sourceRef.substring(1));
            if (contextShape != null) {
                ConnectorLink linkData = (ConnectorLink) entry.getValue();
                ShapeElement secondary = (ShapeElement) this.shapesByName.get(linkData.startShapeRef.substring(1));
                if (secondary != null) {
                    linkData.startShapeId = secondary.getId();
                }

                ShapeElement primary = (ShapeElement) this.shapesByName.get(linkData.endShapeRef.substring(1));
                if (primary != null) {
                    linkData.endShapeId = primary.getId();
                }

                contextShape.getShapeAttrs().setAttr(4156, entry.getValue());
            }
        }
    }

    protected final void applyPageNumbers() {
        int newStartPage;
        byte oldRestartPage = -1;
        if (StringUtil.hasText(this.firstPageSetting)) {
            newStartPage = this.getIntAttribute(this.firstPageSetting, oldRestartPage);
            if (newStartPage >= 0) {
                this.getDocument().getPageInfo().firstPageNumber = newStartPage;
            }
        }

        if (StringUtil.hasText(this.secondPageSetting)) {
            newStartPage = this.getIntAttribute(this.secondPageSetting, oldRestartPage);
            if (newStartPage >= 0) {
                this.getDocument().getPageInfo().secondPageNumber = newStartPage;
            }
        }
    }

    private void layoutGroup(AutoShape group, IntMap items) {
        if (group.getGroupId() > 0) {
            group.setGroupId(this.getDocument().nextGroupId());
        }
        int groupValue = this.getDocument().reserveShapeIds(this.getDocument().getDrawingId(), items.getCount());
        int groupIdValue = this.getDocument().nextShapeId();
        group.getShapeAttrs().setAttr(4124, groupValue);
        group.getShapeAttrs().setAttr(138, groupIdValue);
        if (group.getLinkedShape() != null) {
            group.getLinkedShape().getShapeAttrs().setAttr(4124, groupValue);
            group.getLinkedShape().getShapeAttrs().setAttr(138, groupIdValue);
        }

        AutoShape aNode = group;
        IntMap children = items;
        WordWriterContext self = this;
        int value = aNode.getGroupId();
        int currentId = ((Integer) aNode.getShapeAttrs().get(138)).intValue();

        for (int i = 0; i < children.getCount(); ++i) {
            AutoShape item = (AutoShape) children.getByIndex(i);
            item.setParentGroupId(value);
            item.getShapeAttrs().setAttr(4124, currentId);
            ShapeElement child = item.getLinkedShape();
            if (child != null) {
                child.getShapeAttrs().setAttr(4124, currentId);
            }

            if (i < children.getCount() - 1) {
                int newId = self.getDocument().nextShapeId();
                item.getShapeAttrs().setAttr(138, newId);
                if (child != null) {
                    child.getShapeAttrs().setAttr(138, newId);
                }

                currentId = newId;
            }
        }

    }

    final byte[] cacheBytes(byte[] data) {
        BytesKey cacheKey = ColorUtils.toBytesKey(data);
        byte[] cached = (byte[]) this.byteCache.lookup(cacheKey);
        if (cached == null) {
            cached = data;
            this.byteCache.store(cacheKey, data);
        }

        return cached;
    }

    final void pushNode(BlockElement node) {
        this.currentNode.appendChild(node);
        this.currentNode = node;
    }

    final void endNode(int expectedType) {
        if (this.currentNode.getNodeType() != expectedType) {
            throw new IllegalStateException(StringHelper.format("End of node is out of sync. Expected {0} but got {1}.", expectedType, this.currentNode.getNodeType()));
        } else {
            if (this.currentNode.getNodeType() == 3) {
                this.flushPendingRuns();
            }

            this.currentNode = this.currentNode.getParentNode();
        }
    }

    final void appendNode(RtfNode node) {
        if (this.currentNode.canContain(node)) {
            this.appendToCurrent(node);
        } else {
            ListHelpers.addAndGetIndex(this.pendingNodes, node);
        }

    }

    final void flushPendingRuns() {
        if (this.pendingNodes.size() != 0) {
            ParaHost para = null;
            if (this.currentNode.getNodeType() == 8) {
                para = (ParaHost) this.currentNode;
            } else {
                para = (ParaHost) this.currentNode.getChild(8, -1, false);
            }

            WordWriterContext self = this;
            ParaHost paragraph = para;
            if (para == null) {
                paragraph = new ParaHost(this.getDocument());
                this.currentNode.addChild(paragraph);
            }

            Iterator iterator = self.pendingNodes.iterator();

            while (iterator.hasNext()) {
                RtfNode item = (RtfNode) iterator.next();
                paragraph.appendChild(item);
            }

            self.pendingNodes.clear();
        }
    }

    final void queueRangeStart(RtfNode node) {
        ListHelpers.addAndGetIndex(this.pendingRangeStarts, node);
    }

    final void queueHeaderNode(RtfNode node) {
        ListHelpers.addAndGetIndex(this.pendingHeaderNodes, node);
    }

    final void flushRangeStarts() {
        ParaHost parent = ColorUtils.safeCast(this.currentNode, ParaHost.class);
        if (parent != null) {
            Iterator iterator = this.pendingRangeStarts.iterator();

            while (iterator.hasNext()) {
                RtfNode node = (RtfNode) iterator.next();
                parent.addChild(node);
            }

            this.pendingRangeStarts.clear();
        }
    }

    final void flushHeaderNodes() {
        if (this.pendingHeaderNodes.size() != 0) {
            StoryNode parent = ColorUtils.safeCast(this.currentNode, StoryNode.class);
            if (parent != null) {
                ParaHost targetParagraph = parent.getLastParagraph();
                if (targetParagraph != null && ((RtfNode) this.pendingHeaderNodes.get(0)).getNodeType() == 8) {
                    ParaHost sourceParagraph = (ParaHost) this.pendingHeaderNodes.get(0);

                    while (sourceParagraph.hasChildNodes()) {
                        targetParagraph.addChild(sourceParagraph.getFirstChild());
                    }

                    sourceParagraph.getParagraphFormat().copyTo(targetParagraph.getParagraphFormat());
                    sourceParagraph.getMarkFormat().copyTo(targetParagraph.getMarkFormat());
                    this.pendingHeaderNodes.remove(0);
                }

                Iterator iterator = this.pendingHeaderNodes.iterator();

                while (iterator.hasNext()) {
                    RtfNode node = (RtfNode) iterator.next();
                    parent.addChild(node);
                }

                this.pendingHeaderNodes.clear();
            }
        }
    }

    final void mergeHeaderFooter(Section section, HeaderFooter hf) {
        HeaderFooter defaultHf = section.getHeadersFooters().getByType(hf.getHeaderFooterType());
        if (defaultHf == null) {
            this.insertNodeBefore(section, hf, section.getBody());
        } else {
            defaultHf = section.getHeadersFooters().getByType(hf.getHeaderFooterType());
            defaultHf.insertBefore(new ParaHost(defaultHf.getDocument()), defaultHf.getFirstParagraph());

            while (hf.hasChildNodes()) {
                defaultHf.insertBefore(hf.getLastChild(), defaultHf.getFirstChild());
            }

        }
    }

    final void appendToCurrent(RtfNode node) {
        this.insertNodeAfter(this.currentNode, node, this.currentNode.getLastChild());
    }

    final void insertNodeBefore(BlockElement parent, RtfNode node, RtfNode refChild) {
        this.insertNode(parent, node, refChild, false);
    }

    final void insertNodeAfter(BlockElement parent, RtfNode node, RtfNode refChild) {
        this.insertNode(parent, node, refChild, true);
    }

    private void insertNode(BlockElement parent, RtfNode node, RtfNode refChild, boolean isAfter) {
        if (isAfter) {
            if (refChild == parent.getLastChild()) {
                parent.appendChild(node);
            } else {
                parent.insertAfter(node, refChild);
            }
        } else {
            parent.insertBefore(node, refChild);
        }

        RtfTextRun textRun = ColorUtils.safeCast(node, RtfTextRun.class);
        if (textRun != null) {
            CharacterProperties props = textRun.getRunProperties();
            if (this.runDefaults.getPrimaryValue() != null) {
                RevisionInfo value = this.runDefaults.getPrimaryValue();
                props.setAttr(12, value);
            }

            if (this.runDefaults.getSecondaryValue() != null) {
                RevisionInfo value = this.runDefaults.getSecondaryValue();
                props.setAttr(14, value);
            }

            if (this.runDefaults.getPrimaryOption() != null) {
                RevisionInfo value = this.runDefaults.getPrimaryOption();
                props.setAttr(13, value);
            }

            if (this.runDefaults.getSecondaryOption() != null) {
                RevisionInfo value = this.runDefaults.getSecondaryOption();
                props.setAttr(15, value);
            }
        }

    }

    @Override
    @Deprecated
    public final int getIntAttribute(Object key, int defaultValue) {
        int intAttr = this.intAttributes.get(key);
        return ObjectIntMap.isMissing(intAttr) ? defaultValue : intAttr;
    }

    @Deprecated
    public final void setIntAttribute(Object key, int value) {
        this.intAttributes.set(key, value);
    }

    @Override
    @Deprecated
    public DocumentContext getDocument() {
        return document;
    }

    @Override
    @Deprecated
    public abstract XmlReader getReader();

    /** Records a warning of the given source and kind with the reader's warnings. */
    final void addWarning(int source, int kind, String message) {
        getReader().warn(source, kind, message);
    }

    @Override
    @Deprecated
    public abstract byte[] readBytes(String contentId) throws Exception;

    @Override
    @Deprecated
    public abstract String resolveUri(String relId);

    @Override
    @Deprecated
    public final void addShapeToList(ShapeElement shape) {
        if (this.inHeaderFooter) {
            ListHelpers.addAndGetIndex(this.headerFooterShapes, shape);
        } else {
            ListHelpers.addAndGetIndex(this.bodyShapes, shape);
        }

    }

    @Override
    public final void registerShape(String id, ShapeElement shape) {
        this.shapesByName.put(id, shape);
        ListHelpers.addAndGetIndex(this.registeredShapes, shape);
    }

    final void registerNode(ShapeElement node) {
        if (node != null) {
            if (node.getShapeInfo().getKind() == 8) {
                if (((AutoShape) node).getGroupData() != null && node.getParentGroupId() == 0) {
                    this.topLevelShapes.set(this.topLevelShapes.getCount(), node);
                }

                if (node.getGroupId() > 0) {
                    this.groupShapes.set(node.getGroupId(), node);
                }

                if (node.getParentGroupId() > 0) {
                    if (this.groupChildren.get(node.getParentGroupId()) == null) {
                        this.groupChildren.set(node.getParentGroupId(), new IntMap());
                    }

                    IntMap group = (IntMap) this.groupChildren.get(node.getParentGroupId());
                    group.set(node.getIndexInGroup(), node);
                }

            }
        }
    }

    @Override
    public final ShapeElement getShapeById(String id) {
        return (ShapeElement) this.shapesByName.get(id);
    }

    @Override
    public final void registerStyle(String id, ShapeAttributes2 template) {
        if (StringUtil.hasText(id)) {
            this.shapeStyles.put(id, template);
        }

    }

    @Override
    public final ShapeAttributes2 getStyle(String id) {
        if (id.startsWith("#")) {
            id = id.substring(1);
        }

        return StringUtil.hasText(id) ? (ShapeAttributes2) this.shapeStyles.get(id) : null;
    }

    @Override
    @Deprecated
    public abstract void finishWriting() throws Exception;

    abstract boolean isTableOpen();

    abstract boolean isRowOpen();

    abstract RtfFootnote createField(int fieldText, int fieldId);

    abstract void addElement(CellFormatter shape);

    abstract CellFormatter getElement(int shapeId);

    abstract XmlReader readNested(String viml) throws Exception;

    abstract XmlReader readNext();

    abstract XmlReader wrapReader(XmlReader reader);

    abstract boolean isDocumentMode();

    final BlockElement getCurrentNode() {
        return this.currentNode;
    }

    final void setCurrentNodeRaw(BlockElement value) {
        this.currentNode = value;
    }

    final void setInHeaderFooter(boolean value) {
        this.inHeaderFooter = value;
    }

    final IntObjectMap getAuxStoreA() {
        return this.auxStoreA;
    }

    final IntObjectMap getAuxStoreB() {
        return this.auxStoreB;
    }

    @Override
    public final boolean isFieldsUpdated() {
        return this.fieldsUpdated;
    }

    @Override
    public final void setFieldsUpdated(boolean value) {
        this.fieldsUpdated = value;
    }

    final void emitMessage(int severity, int code, String message) {
        if (this.readerOptions.getWarningCallback() != null) {
            this.readerOptions.getWarningCallback().warning(new WarningInfo(severity, code, message));
        }

    }

    final void emitWarning(String message) {
        this.emitMessage(16777216, 15, message);
    }

    /** The paragraphs the content controls being read stand in, innermost on top (null outside one). */
    private final java.util.ArrayDeque<Object[]> openControls = new java.util.ArrayDeque<Object[]>();

    /** Opens a content control where the reader stands: its node becomes the current markup. */
    final void beginSdt(ContentControl content) {
        openControls.push(new Object[] {content, ColorUtils.safeCast(this.currentNode, ParaHost.class)});
        this.handleNode(content);
    }

    /**
     * Closes the content control opened last (the reader's position, where it ends, is not kept
     * by the model).
     */
    final void endSdt(ContentControl content, long position) {
        Object[] open = openControls.poll();
        this.handleNodeWithParent(content, open != null ? (ParaHost) open[1] : null);
    }

    final void handleNode(ShapeRouteSettings node) {
        if (node.getLevel_IMarkupNode() == 1) {
            this.pushNode((BlockElement) node);
        } else {
            this.markupStack.pushMarkup(node);
        }
    }

    final void pushStack(BlockElement node) {
        this.markupStack.pushBlock(node);
    }

    final void handleNodeWithParent(ShapeRouteSettings node, ParaHost parent) {
        if (node.getLevel_IMarkupNode() == 1) {
            this.endNode(((RtfNode) node).getNodeType());
        } else {
            this.markupStack.popMarkup(parent);
        }
    }

    final void endCurrentNode() {
        this.markupStack.popBlock();
    }

    final void writeBody() throws Exception {
        SectionReader.readSectionProperties(this, this.sectionProperties);
    }

    final void writeNode(BlockElement node) throws Exception {
        this.flushPendingRuns();
        BlockElement initialNode = this.currentNode;
        this.currentNode = node;
        WordWriterContext self = this;
        if (this.isDocumentMode()) {
            CheckBoxWriter.readElements(self);
        } else {
            FragmentReader.readElements(self);
        }

        this.flushPendingRuns();
        this.currentNode = initialNode;
    }

    protected final void ensureListStyles() {
        for (int i = 0; i < this.listIds.size(); ++i) {
            int divId = (Integer) this.listIds.get(i);
            ListOverride levelOverride = this.getDocument().getLists().getListOverride(divId);
            if (levelOverride == null) {

                WordWriterContext self = this;
                ListOverride listItem = new ListOverride(this.getDocument(), divId);

                if (this.listTemplate == null) {
                    int listId = this.getDocument().getLists().nextListId();
                    this.listTemplate = new ListTemplate(this.getDocument(), listId, 2, listId);
                    this.getDocument().getLists().addTemplate(this.listTemplate);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(0), "\u0000.", 36, 720, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(1), "\u0001.", 72, 1440, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(2), "\u0002.", 108, 2160, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(3), "\u0003.", 144, 2880, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(4), "\u0004.", 180, 3600, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(5), "\u0005.", 216, 4320, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(6), "\u0006.", 252, 5040, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(7), "\u0007.", 288, 5760, -720);
                    configureNumberFormat(this.listTemplate.getLevels().getLevel(8), "\b.", 324, 6480, -720);
                } else {
                    for (int level = 0; level < 9; ++level) {
                        ListLevelOverride item = new ListLevelOverride(listItem.getDocument(), level);
                        item.enabled = true;
                        ListHelpers.addAndGetIndex(listItem.getLevelOverrides(), item);
                    }
                }

                listItem.setTemplateId(this.listTemplate.getTemplateId());
                self.getDocument().getLists().addOverride(listItem);
            }
        }

    }

    private static void configureNumberFormat(ListLevel3 level, String format, int bulletIndent, int left, int numberIndent) {
        level.setNumberStyle(0);
        level.setNumberFormat(format);
        TabStopList tab = new TabStopList();
        byte tabPos = 6;
        tab.add(new TabStop(bulletIndent * 20, tabPos, 0));
        level.getParagraphFormat().setTabStops(tab);
        level.getParagraphFormat().setLeftIndent(left);
        level.getParagraphFormat().setFirstLineIndent(numberIndent);
    }

    final boolean getPreserveSpace() {
        return this.preserveSpace;
    }

    final void setPreserveSpace(boolean value) {
        this.preserveSpace = value;
    }

    final ReaderOptions getReaderOptions() {
        return this.readerOptions;
    }

    /** The reading state of the part (see getUnitConverter), under the settings reader's name. */
    final ElementScope getScope() {
        return getUnitConverter();
    }

    final ElementScope getUnitConverter() {
        return this.unitConverter;
    }

    public final Charset2 getLayoutSource() {
        return this.layoutSource;
    }

    public final void setLayoutSource(Charset2 value) {
        this.layoutSource = value;
    }

    abstract boolean isFooterOpen();
}
