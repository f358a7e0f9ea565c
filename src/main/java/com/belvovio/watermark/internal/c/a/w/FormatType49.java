package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.BlockNode;
import com.belvovio.watermark.internal.rtf.writer.BreakRun;
import com.belvovio.watermark.internal.rtf.writer.CellFrame;
import com.belvovio.watermark.internal.rtf.writer.CellPart;
import com.belvovio.watermark.internal.rtf.writer.CharacterNode;
import com.belvovio.watermark.internal.rtf.writer.CharacterProperties;
import com.belvovio.watermark.internal.rtf.writer.DocumentSettings;
import com.belvovio.watermark.internal.rtf.writer.ElementContext;
import com.belvovio.watermark.internal.rtf.writer.FieldCharElement;
import com.belvovio.watermark.internal.rtf.writer.FieldElement;
import com.belvovio.watermark.internal.rtf.writer.HeaderFooter;
import com.belvovio.watermark.internal.rtf.writer.LayoutElement;
import com.belvovio.watermark.internal.rtf.writer.LayoutEvent;
import com.belvovio.watermark.internal.rtf.writer.LayoutNode2;
import com.belvovio.watermark.internal.rtf.writer.NodeKinds;
import com.belvovio.watermark.internal.rtf.writer.PageRenderer;
import com.belvovio.watermark.internal.rtf.writer.ParaHost;
import com.belvovio.watermark.internal.rtf.writer.ParagraphProperties2;
import com.belvovio.watermark.internal.rtf.writer.RenderContext;
import com.belvovio.watermark.internal.rtf.writer.RenderOptions;
import com.belvovio.watermark.internal.rtf.writer.ResourceLoader;
import com.belvovio.watermark.internal.rtf.writer.RtfFootnote;
import com.belvovio.watermark.internal.rtf.writer.Span;
import com.belvovio.watermark.internal.rtf.writer.Story;
import com.belvovio.watermark.internal.rtf.writer.TocCollector;
import com.belvovio.watermark.internal.rtf.writer.WordDocument;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.PrintOptions;
import com.belvovio.watermark.internal.util.ReferenceFlag;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class FormatType49 extends LayoutNode2 {
    private FormatType50 changeTracker;
    private WordDocument document;
    private PageRenderer renderer; // Cached instance of the renderer for this layout.
    private MainStory mainStory;
    private HeaderStory headerStory;
    private FooterStory footerStory;
    private TextboxStory textboxStory;
    private RenderContext paragraphSettings;
    private ElementContext rulerSettings;
    private PrintOptions printSettings;
    private HashMap elementMap;
    private HashMap firstParagraphMap;
    private HashMap lastParagraphMap;
    private SectionLayout sectionLayout;
    private AnimationElement fieldUpdater;
    private HashMap outlineTitles;
    private HashMap textRunIndex;

    FormatType49(FormatType50 changeTracker) {
        this.changeTracker = changeTracker;
    }

    @Override
    final int getLayoutFlags() {
        return 64 | 0x040;
    }

    @Override
    final void sendAsync(Object target, LayoutEvent args) {
        throw new IllegalStateException("DocumentLayout.SendAsync");
    }

    /// <summary>
    /// Gets the layout instance owning this part.
    /// </summary>
    @Override
    final FormatType49 getDocumentLayout() {
        return this;
    }

    @Override
    final Story getOwnerStory() {
        return null;
    }

    /// <summary>
    /// Gets the main story, creating it when needed.
    /// </summary>
    final MainStory getMainStory() {
        return (MainStory) getStory(1, true);
    }

    /// <summary>
    /// Gets the header story, creating it when needed.
    /// </summary>
    final HeaderStory getHeaderStory() {
        return (HeaderStory) getStory(2, true);
    }

    /// <summary>
    /// Gets the footer story, creating it when needed.
    /// </summary>
    final FooterStory getFooterStory() {
        return (FooterStory) getStory(3, true);
    }

    /// <summary>
    /// Gets the textbox story, creating it when needed.
    /// </summary>
    final TextboxStory getTextboxStory() {
        return (TextboxStory) getStory(4, true);
    }

    /// <summary>
    /// Access the hashmap containing cached first paragraph boxes.
    /// </summary>
    final HashMap getFirstParagraphMap() {
        if (firstParagraphMap == null) {
            buildParagraphMaps();
        }
        return firstParagraphMap;
    }

    /// <summary>
    /// Access the hashmap containing cached last paragraph boxes.
    /// </summary>
    final HashMap getLastParagraphMap() {
        if (lastParagraphMap == null) {
            buildParagraphMaps();
        }
        return lastParagraphMap;
    }

    @Override
    final void resetCaches() {
        firstParagraphMap = null;
        super.resetCaches();
    }

    final Story getStory(int storyType, boolean create) {
        switch (storyType) {
            case 1:
                if (mainStory == null && create) {
                    mainStory = new MainStory(this);
                }
                return mainStory;
            case 2:
                if (headerStory == null && create) {
                    headerStory = new HeaderStory(this);
                }
                return headerStory;
            case 3:
                if (footerStory == null && create) {
                    footerStory = new FooterStory(this);
                }
                return footerStory;
            case 4:
                if (textboxStory == null && create) {
                    textboxStory = new TextboxStory(this);
                }
                return textboxStory;
        }
        return null;
    }

    final FormatType50 getChangeTracker() {
        return changeTracker;
    }

    final SectionLayout getSectionLayout() {
        return sectionLayout;
    }

    final void setSectionLayout(SectionLayout value) {
        sectionLayout = value;
    }

    @Override
    final RenderContext getParagraphSettings() {
        if (paragraphSettings == null) {
            paragraphSettings = new RenderContext();
            paragraphSettings.isShowParagraphMarks(true);
            paragraphSettings.setShowHiddenText(true);
            paragraphSettings.setShowObjectAnchors(true);
            paragraphSettings.setMarkColor(Color2.DEFAULT);
            Color2 defaultColor = Color2.DEFAULT;
        }
        return paragraphSettings;
    }

    @Override
    final void setParagraphSettings(RenderContext value) {
        paragraphSettings = value;
    }

    final DocumentSettings getDocumentSettings() {
        return document.getDocumentSettings();
    }

    final ElementContext getRulerSettings() {
        if (rulerSettings == null) {
            rulerSettings = new ElementContext();
        }

        return rulerSettings;
    }

    final PrintOptions getPrintSettings() {
        if (printSettings == null) {
            printSettings = new PrintOptions(false);
        }
        return printSettings;
    }

    /// <summary>
    /// Gets a generic hashmap mapping field keys to elements.
    /// </summary>
    final HashMap getElementMap() {
        if (elementMap == null) {
            elementMap = new HashMap();
        }
        return elementMap;
    }

    /// <summary>
    /// Returns the block field registered for a key, indexing the header and footer stories on first use.
    /// </summary>
    final BlockField findTextRun(RtfFootnote key) {
        if (textRunIndex == null) {
            textRunIndex = new HashMap();

            if (getHeaderStory() != null && !getHeaderStory().getNodes().isEmpty()) {
                indexTextBoxes((ContentBlock) getHeaderStory().getFirstBlock());
            }

            if (getFooterStory() != null && !getFooterStory().getNodes().isEmpty()) {
                indexTextBoxes((ContentBlock) getFooterStory().getFirstBlock());
            }
        }

        return (BlockField) textRunIndex.get(key);
    }

    final IssueLog getLayoutSection() {
        if (document == null) {
            return null;
        }
        return document.getLayoutSection();
    }

    // Throws: Exception.
    final void updateAllStories() throws Exception {
        changeTracker.finishUpdate(true);

        FormatType50 tracker = changeTracker;

        HashMap storyTypes = new HashMap();
        ResourceLoader buffer = new ResourceLoader();

        CellPart paragraphBox = tracker.getLayout().getMainStory().getFirstCellPart();
        while (paragraphBox != null) {
            collectStoryKeys(paragraphBox.getPrimaryElement(), storyTypes, buffer);
            collectStoryKeys(paragraphBox.getSecondaryElement(), storyTypes, buffer);

            tracker.finishUpdate(true);

            paragraphBox = (CellPart) paragraphBox.next;
        }
    }

    final AnimationElement getFieldUpdater() {
        if (fieldUpdater == null) {
            fieldUpdater = new AnimationElement();
        }
        return fieldUpdater;
    }

    // Throws: Exception.
    final void applyStorySettings(WordDocument doc, FormatType50 layout) throws Exception {
        // Create the header section.
        if (headerStory != null) {
            buildStory(doc, layout, 0, 12, '\u0003');
            buildStory(doc, layout, 1, 13, '\u0004');
        }

        // Create the footer section.
        if (footerStory != null) {
            buildStory(doc, layout, 3, 14, '\u0003');
            buildStory(doc, layout, 4, 15, '\u0004');
        }
    }

    final void setDocument(WordDocument document) {
        this.document = document;
    }

    final PageRenderer getRenderer() {
        if (renderer == null) {
            WordDocument doc = this.document;

            RenderOptions options;
            (options = new RenderOptions()).setDmlEffectsRenderingMode(this.paragraphSettings.getDmlEffectsRenderingMode());
            options.setLockElement(new LockElement(this.document.getLayoutSection()));
            renderer = new PageRenderer(doc, options);
        }

        return renderer;
    }

    // Throws: Exception.
    final ArrayList getOutlineEntries(BlockNode element) throws Exception {
        FieldElement field;
        loadOutlineTitles();
        field = (FieldElement) element.getElement();
        ParaHost paragraph;
        paragraph = field.getParagraph();
        paragraph.refresh();
        ArrayList result;
        if ((result = (ArrayList) outlineTitles.get(paragraph)) == null) {
            StringHelper.format("Couldn't find outline text for {0}", paragraph);
            result = new ArrayList();
        }

        return result;
    }

    private void indexTextBoxes(ContentBlock block) {
        // Key each block field by its footnote.
        ContentBlock current = block;
        while (current != null) {
            BlockField line = (BlockField) ((TextBoxBlock) current).getOwnerElement();
            textRunIndex.put(line.getFootnote(), line);
            current = (ContentBlock) current.getNextSibling();
        }
    }

    // Throws: Exception.
    private static void collectStoryKeys(LayoutElement element, HashMap storyTypes, ResourceLoader buffer) throws Exception {
        StoryKey link;

        if (element == null) {
            return;
        }

        link = StoryKeys.getKey((CellFrame) element.getCellPart().getParent(), element.getOwnerStory().getStoryType(), false);

        Object empty;
        if ((empty = storyTypes.get(link)) == null) {
            storyTypes.put(link, ReferenceFlag.box(!hasEntries(element.getOwnerStory(), buffer)));
            return;
        } else if (empty == ReferenceFlag.TRUE) {
            hasEntries(element.getOwnerStory(), buffer);
        }
    }

    // Throws: Exception.
    private static boolean hasEntries(Story element, ResourceLoader parts) throws Exception {
        if (element == null || element.isHidden() || element.getNodes().isEmpty()) {
            return false;
        }

        ArrayList runs;
        runs = collectRunGroups(element);
        for (int i = 0; i < runs.size(); i++) {
            ArrayList fieldChars = (ArrayList) runs.get(i);
            ((FieldCharElement) fieldChars.get(fieldChars.size() - 1)).update(parts);
        }

        return runs.size() > 0;
    }

    static ArrayList collectRunGroups(Story element) {
        ArrayList result;

        result = new ArrayList();
        gatherRuns(result, element);

        return result;
    }

    private static void gatherRuns(ArrayList result, Story element) {
        // Traverse the story elements to collect the field characters of each top-level field.
        NodeCursor cursor;
        cursor = element.getNodes().createCursor();
        cursor.reset();

        ArrayList startRun = null;
        RangeTracker tracker = new RangeTracker();
        int fieldDepth = 0;

        while (cursor.moveNext()) {
            Span span = (Span) cursor.getCurrent();
            tracker.track(span);

            if (span instanceof BreakRun && span.isActive() && !tracker.isInsideRange()) {
                NodeTable inputTable;
                if ((inputTable = span.getBody(false)) != null) {
                    gatherRuns(result, inputTable);
                }

                continue;
            }

            if (span instanceof FieldCharElement) {
                FieldCharElement fieldChar = (FieldCharElement) span;
                switch (fieldChar.getIndent()) {
                    case 2:
                        // Start a new group for a top-level field.
                        if (fieldDepth == 0) {
                            startRun = new ArrayList();
                        }

                        // Track the depth so we know if the field
                        // is a toplevel field or a nested field.
                        ++fieldDepth;

                        if (FieldTypes.isUpdatable(fieldChar.getFieldType())) {
                            ListHelpers.addItem(startRun, fieldChar);
                        }
                        break;

                    case 3:
                        // Back at the top level, the group is complete.
                        if (--fieldDepth == 0) {
                            if (!fieldChar.isOrphaned()) {
                                if (startRun.size() <= 0 || startRun.get(startRun.size() - 1) != fieldChar.getFieldBegin()) {
                                    ListHelpers.addItem(startRun, fieldChar.getFieldBegin());
                                }

                                ListHelpers.addItem(result, startRun);
                            }
                        }
                        break;
                }
            }
        }
    }

    // Throws: Exception.
    private void buildStory(WordDocument document, FormatType50 layout, int customType, int storyType, char documentType) throws Exception {
        HeaderFooter header;

        // If there is no header or footer of this type, create one.
        if ((header = document.getHeadersFooters().getByType(customType)) == null) {
            header = new HeaderFooter(document, customType);
            ParaHost paragraph = new ParaHost(document, new ParagraphProperties2(), new CharacterProperties());

            // Append an empty paragraph with the given mark character.
            header.appendChild(paragraph);
            paragraph.appendChild(new CharacterNode(document, documentType, new CharacterProperties()));
        }

        getFieldUpdater().prepare(this, storyType);

        // Process the contents of the story.
        ParagraphIterator iterator = new ParagraphIterator(header, getParagraphSettings(), getRulerSettings(),
                getPrintSettings(), storyType);
        while (iterator.moveNext()) {
            layout.updateStory(iterator.getRequest(), iterator.getSpan());
        }
    }

    private void buildParagraphMaps() {
        // Initialize the maps, replacing any existing ones:
        firstParagraphMap = new HashMap();
        lastParagraphMap = new HashMap();

        if (getStory(4, false) == null || getStory(4, false).getNodes().isEmpty()) {
            return;
        }

        OutlineChain entry;

        entry = (OutlineChain) getTextboxStory().getFirstBlock();
        while (entry != null) {
            OutlineRef reference = (OutlineRef) entry.getFirst();
            CellPart startParaBox = (CellPart) reference.getStartPart();
            BookmarkSpan bookmark = (BookmarkSpan) entry.getOwnerElement();
            Span start = bookmark.getLinkedSpan();

            if (startParaBox == null && bookmark.isCollapsed() && bookmark.getParent().getOwnerStory().isTemporary()) {
                entry = (OutlineChain) entry.getNextSibling();
                continue;
            }

            CellPart startBox = start != null ? start.getCellPart() : startParaBox;
            while (startBox != null) {
                HashMap paraMap = startBox == startParaBox ? firstParagraphMap : lastParagraphMap;
                ArrayList endRefs = (ArrayList) paraMap.get(startBox);

                if (endRefs == null) {
                    endRefs = new ArrayList();
                    paraMap.put(startBox, endRefs);
                }

                ListHelpers.addItem(endRefs, reference);
                if (startBox == startParaBox) {
                    break;
                }
                startBox = (CellPart) startBox.next;
            }
            entry = (OutlineChain) entry.getNextSibling();
        }
    }

    // Throws: Exception.
    final void loadOutlineTitles() throws Exception {
        // Don't parse the outline entries if they already exist.
        if (outlineTitles != null) {
            return;
        }

        outlineTitles = new HashMap();

        // Get the set of outline entries referenced by the document.
        java.util.Iterator it;
        it = TocCollector.collectEntries(document).iterator();

        ArrayList paragraphs = new ArrayList();
        while (it.hasNext()) {
            OutlineEntry outlineTitle;
            String text;
            ParaHost paraMark;

            outlineTitle = (OutlineEntry) it.next();
            text = outlineTitle.getEntryTitle();
            paraMark = outlineTitle.getParagraph();

            if (text == null || paraMark == null) {
                continue;
            }

            if (outlineTitle instanceof HeadingEntry) {
                ListHelpers.addItem(paragraphs, outlineTitle);
            }

            addOutlineTitle(paraMark, text);
        }

        matchHeadingParagraphs(paragraphs);
    }

    // Throws: Exception.
    private void matchHeadingParagraphs(ArrayList paragraphList) throws Exception {
        if (paragraphList.size() == 0) {
            return;
        }

        NodeCursor cursor;

        cursor = getMainStory().getNodes().createCursor();
        cursor.reset();

        Span startCursor;

        // For each entry in our paragraph list find it within the main story.
        Iterator list = paragraphList.iterator();
        while (list.hasNext()) {
            OutlineEntry title = (OutlineEntry) list.next();
            ParaHost paragraphMark = title.getParagraph();
            boolean found = false;
            startCursor = null;

            while (cursor.moveNext()) {
                Span cursorElement = (Span) cursor.getCurrent();
                if (!NodeKinds.isParagraphMark(cursorElement.getKind())) {
                    continue;
                }

                FieldElement field = (FieldElement) cursorElement;
                if (field.getParagraph() == paragraphMark) {
                    found = true;
                    startCursor = cursorElement;
                }

                if (found && !field.isContinuation()) {
                    field.getContainer();

                    ListHelpers.addItem(field.getContainer().getAttributes(), paragraphMark.fetchParaAttr(1280));
                    addOutlineTitle(field.getParagraph(), title.getEntryTitle());
                    break;
                }
            }

            if (startCursor != null) {
                cursor.seek(startCursor);
            }
        }
    }

    private void addOutlineTitle(ParaHost paragraph, String title) {
        ArrayList titles;

        // Add the text to the list of titles, initialising as necessary.
        if ((titles = (ArrayList) outlineTitles.get(paragraph)) == null) {
            outlineTitles.put(paragraph, (titles = new ArrayList()));
        }

        ListHelpers.addItem(titles, title);
    }


}
