/*
 * Keeps a stack of open HTML elements with their computed CSS styles, and turns the style of the
 * top element into paragraph, character, table, page, shape and document-style formatting.
 * convertElement and finishElement open and close elements. Through pushElement and popElement
 * they keep several parallel stacks in step: page margins, locale, text decoration, list state,
 * field state, counter scopes and numbering. Each apply method reads the top entry, runs the fixed
 * mappers and then every CssPropertyHandler in the style. applyParagraphFormat and applySpanFormat
 * briefly push a generated p or span so that an inline element gets its own paragraph or run.
 * resolveElementStyle and resolveStyle map the best-matching selector, a class attribute or the
 * element name to document styles, which they create and cache. Each convertElement must be
 * balanced by one finishElement, or the parallel stacks drift apart.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ImageResolution;
import com.belvovio.watermark.internal.util2.IntList;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class Paragraph3
{
    private WordDocument document;
    private StyleCache styleCache;
    private StyleResolver styleResolver;
    private Iterable cssRules;
    private Iterable pageRules;
    private SelectorStack styleTree;
    private CssHelper cssHelper;
    private LocaleManager localeHandler;
    private BuiltInStyles defaultStyles;
    private CssStyleMapper styleMapper;
    /**
     * Open elements as ElementInfo entries; the last item is the current element, read through
     * getStackEntry(0), and the item below it is its parent, read through getStackEntry(1).
     */
    private ArrayList elementStack;
    /**
     * One TextDecoration per open element, pushed in pushElement and popped in popElement, so its
     * top already combines the current element's decoration with its ancestors'.
     */
    private ObjectStack decorationStack;
    private MarginStack pageMargins;
    /**
     * Set once nextStyleIdentifier throws IllegalStateException; from then on createStyle returns
     * null without asking for another identifier.
     */
    private boolean fontLookupFailed;
    /**
     * Built-in style identifier returned by getDefaultStyleId for paragraph requests; it is the
     * fallback and the base style of created paragraph styles.
     */
    private int defaultParagraphStyle;
    /**
     * Built-in style identifier returned by getDefaultStyleId for character requests; it is the
     * fallback and the base style of created character styles.
     */
    private int defaultCharacterStyle;
    private ListState listState;
    /**
     * One entry per open element whose numbering mode is 1: 1 when that element's own direction is
     * 2, else 0.
     */
    private IntList numberingStack;
    /**
     * Bit flags; only bit 1 is read here, in applySpanFormat, where a set bit tells FontMapper not
     * to calculate relative font sizes.
     */
    private int options;
    private boolean layoutEnabled;
    private FieldState fieldState;
    /**
     * Styles pushed by pushListStyle; it can hold null entries, which getLastListStyle skips.
     */
    private ArrayList listStyleStack;
    /**
     * Document style found through a class attribute by the last resolveElementStyle call; null
     * when that call resolved another way.
     */
    private CharacterStyle lastStyle;
    private CounterState counters;
    /**
     * Names looked up by position: 0-5 are h1-h6, 6-11 the same headings with the *| prefix, and
     * 12 onward the other names. isBlockElement, resolveElementStyle and resolveStyle switch on
     * these positions, so reordering the list changes their results.
     */
    private static final  AttributeNameIndex blockElementNames;
    
    static 
    {
        blockElementNames = new AttributeNameIndex("h1", "h2", "h3", "h4", "h5", "h6", "*|h1", "*|h2", "*|h3", "*|h4", "*|h5", "*|h6", "div", "li", "p", "center", "pre", "blockquote", "a", "b", "big", "em", "i", "s", "small", "strike", "strong", "sub", "sup", "tt", "u", "span", "font");
    }
    
    // Creates the element stack for the given document and style sheets.
    Paragraph3(WordDocument document, StyleResolver documentLayout, Iterable cssRuleCollection, Iterable cssPageRuleCollection, SelectorStack selectorStack, CssHelper helper, LocaleManager localeManager, BuiltInStyles builtInStyles, CssStyleMapper cssStyleMapper, MarginStack margins, int defaultParagraphStyle, int defaultCharacterStyle, int options)
    {
        this.document = document;
        // Each instance has its own cache, so styles created for a selector are reused only by
        // this instance.
        this.styleCache = new StyleCache();
        this.styleResolver = documentLayout;
        this.cssRules = cssRuleCollection;
        this.pageRules = cssPageRuleCollection;
        this.styleTree = selectorStack;
        this.cssHelper = helper;
        this.localeHandler = localeManager;
        this.defaultStyles = builtInStyles;
        this.styleMapper = cssStyleMapper;
        this.pageMargins = margins;
        this.options = options;
        this.elementStack = new ArrayList();
        this.defaultParagraphStyle = defaultParagraphStyle;
        this.defaultCharacterStyle = defaultCharacterStyle;
        this.decorationStack = new ObjectStack();
        this.listState = new ListState();
        this.numberingStack = new IntList();
        this.fieldState = new FieldState();
        this.listStyleStack = new ArrayList();
        this.counters = new CounterState();
    }
    
    // Begins an HTML element.
    // <param name="element">The element.</param>
    // <param name="isPseudoElement">Determines whether the counter adjustments of the element are applied.</param>
    final void convertElement(HtmlElement element, boolean isPseudoElement)
    {
        CssStyle style;
        // The selector tree must hold the element before its style is read. popElement undoes this
        // with popSelector only for entries that are not pseudo elements.
        this.styleTree.pushElement(element);
        style = this.styleTree.getCurrentStyle();
        // The container of linked images often has no attributes so it typically inherits the margin of its parent element. The image is anchored to margin, 
        // so the margin should be 0 in the container. We check for "img" inside "a" and reset the margin. 
        if ("img".equals(element.getElementName()))
        {
            ElementInfo containerEntry;
            // Looks through a plain a wrapper: for an img inside an a without attributes, the
            // container examined is the a's parent instead.
            if ((containerEntry = this.getStackEntry(0)) != null && "a".equals(containerEntry.element.getElementName()) && containerEntry.element.hasNoAttributes())
            {
                containerEntry = this.getStackEntry(1);
            }
            // Properties 'z-index' and 'margin-***' make sense for positioned images only 
            if (containerEntry != null && "span".equals(containerEntry.element.getElementName()) && containerEntry.element.hasNoAttributes())
            {
                CssProperty position;
                // Only an absolutely positioned, attribute-less span passes its position, z-index,
                // left and margin-left, margin-right and margin-top onto the image's own style.
                // For example, a span that a stylesheet rule positions with left 10pt gives the
                // img left 10pt, which applyShapeFormat later reads.
                if ((position = containerEntry.getComputedStyle().getProperty("position")) != null && position.getValue().isKeyword(DecorationType.ABSOLUTE))
                {
                    CssStyleBuilder tempStyle;
                    tempStyle = new CssStyleBuilder(style);
                    tempStyle.setProperty(containerEntry.getComputedStyle().getProperty("position"));
                    tempStyle.setProperty(containerEntry.getComputedStyle().getProperty("z-index"));
                    tempStyle.setProperty(containerEntry.getComputedStyle().getProperty("margin-left"));
                    tempStyle.setProperty(containerEntry.getComputedStyle().getProperty("margin-right"));
                    tempStyle.setProperty(containerEntry.getComputedStyle().getProperty("margin-top"));
                    tempStyle.setProperty(containerEntry.getComputedStyle().getProperty("left"));
                    style = tempStyle.build();
                }
            }
        }
        // Pseudo styles 1 and 2 are stored with the entry so that insertGeneratedContent can look
        // them up by id when the generated content is inserted.
        this.pushElement(new SourceElementInfo(element, style, this.styleTree.getPseudoStyle(1), this.styleTree.getPseudoStyle(2)));
        if (isPseudoElement)
        {
            // Applies the counter adjustments that CounterAdjustments reads from the style. The
            // generated wrappers and the re-entered inline element pass false, so reopening an
            // element does not change the counters a second time.
            this.applyAdjustments(style);
        }
        this.currentPseudoElementId();
    }
    
    /**
     * Computes the derived fields of an entry from its parent and its style, then pushes it and
     * enters one level on each parallel stack. popElement must leave exactly the same stacks, in
     * step with this method.
     */
    private void pushElement(ElementInfo elementInfo)
    {
        ElementInfo parentInfo;
        HtmlElement element = elementInfo.element;
        HtmlElement parent = (this.elementStack.size() > 0) ? (parentInfo = this.getStackEntry(0)).element : null;
        // An element counts as having content when it has any child node or non-empty inner text.
        // requiresParagraphAfter reads this flag, and insertGeneratedContent sets it on the
        // parent.
        elementInfo.hasContent = (element.getFirstChild() != null || element.getInnerText().length() > 0);
        elementInfo.isBlock = (CssHelper.isBlockLevel(element, elementInfo.getComputedStyle()) || "body".equals(element.getElementName()));
        elementInfo.displayType = CssHelper.getDisplayType(elementInfo.getComputedStyle());
        ElementInfo parent2 = null;
        if (this.elementStack.size() > 0)
            parent2 = ((parentInfo = (ElementInfo) this.elementStack.get(this.elementStack.size() - 1)).isBlock) ? parentInfo : parentInfo.blockParent;
        elementInfo.blockParent = parent2;
        if (elementInfo.isBlock)
        {
            // A block takes its direction from its own style and an inline element from its block
            // parent. ownDirection keeps the element's own value, which updateNumbering uses.
            elementInfo.direction = SchemeColors.getDirection(elementInfo.getComputedStyle());
        }
        else if (elementInfo.blockParent != null)
        {
            elementInfo.direction = SchemeColors.getDirection(elementInfo.blockParent.getComputedStyle());
        }
        elementInfo.ownDirection = SchemeColors.getDirection(elementInfo.getComputedStyle());
        if (!element.isGenerated())
        {
            this.pageMargins.push(elementInfo.element, elementInfo.getComputedStyle(), elementInfo.displayType);
        }
        // The visibility mode is inherited. A parent mode of 2 is kept and display type 15 forces
        // 2; otherwise a visibility keyword switches to 1 (hidden, collapse) or 0 (visible). A
        // visible child of a hidden parent thus returns to 0, but nothing under a mode-2 parent
        // can.
        int parentMode = (this.elementStack.size() != 0) ? (parentInfo = this.getStackEntry(0)).visibility : 0;
        if (parentMode != 2 && elementInfo.displayType == 15)
        {
            parentMode = 2;
        }
        if (parentMode != 2)
        {
            CssProperty visibility;
            if ((visibility = elementInfo.getComputedStyle().getProperty("visibility")) != null)
            {
                if (visibility.getValue().isKeyword(DecorationType.HIDDEN) || visibility.getValue().isKeyword(DecorationType.COLLAPSE))
                {
                    parentMode = 1;
                }
                else if (visibility.getValue().isKeyword(DecorationType.VISIBLE))
                {
                    parentMode = 0;
                }
            }
        }
        elementInfo.visibility = parentMode;
        // Entered before the entry joins the stack, while exitElement in popElement runs after the
        // entry is removed, so the locale nesting mirrors the element stack.
        this.localeHandler.enterElement(element, elementInfo.getComputedStyle());
        ListHelpers.addAndGetIndex(this.elementStack, elementInfo);
        // getStackEntry(0) is now the new entry itself, so the numbering decision uses its own
        // style and direction.
        this.updateNumbering(parentInfo = this.getStackEntry(0), true);
        TextDecoration entry;
        // A floated element starts with no decoration and does not inherit its ancestors' lines.
        // Other elements combine their own text-decoration with the entry on top of the stack,
        // coloured by color only when text-decoration is set.
        if ((parentInfo = this.getStackEntry(0)).getComputedStyle().getProperty("float") != null)
        {
            entry = new TextDecoration(TextDecorationLine.NONE);
        }
        else
        {
            CssProperty textDecoration = (parentInfo = this.getStackEntry(0)).getComputedStyle().getProperty("text-decoration");
            CssProperty color = (parentInfo = this.getStackEntry(0)).getComputedStyle().getProperty("color");
            TextDecorationLine type = (textDecoration != null) ? new TextDecorationLine(textDecoration.getValue()) : TextDecorationLine.NONE;
            CssValue decorationColor = (textDecoration != null && color != null) ? color.getValue() : null;
            entry = new TextDecoration(type, decorationColor);
            if (this.decorationStack.size() != 0)
            {
                entry = TextDecoration.combine(entry, (TextDecoration) this.decorationStack.peek());
            }
        }
        // Every call pushes exactly one decoration, so the decoration stack always has the same
        // depth as the element stack.
        this.decorationStack.push(entry);
        this.listState.enterElement(parentInfo = this.getStackEntry(0));
        this.fieldState.enterElement(elementInfo);
        this.counters.enterScope();
    }
    
    // Ends an HTML element.
    final void finishElement()
    {
        this.currentPseudoElementId();
        // Passing 0 closes any pseudo element still on top, so that popElement then removes the
        // real element and not its generated content.
        this.insertGeneratedContent(0);
        this.popElement();
    }
    
    private void popElement()
    {
        ElementInfo elementInfo;
        this.elementStack.size();
        // Generated elements never pushed margins in pushElement, so they must not pop them here
        // either.
        if (!(elementInfo = this.getStackEntry(0)).element.isGenerated())
        {
            this.pageMargins.pop();
        }
        // Runs while the entry is still on top, so the same style that added a numbering level
        // decides whether to remove it.
        this.updateNumbering(elementInfo = this.getStackEntry(0), false);
        // Pseudo element entries come from insertGeneratedContent, which pushes no selector, so
        // only real entries pop one from the selector tree.
        if (this.currentPseudoElementId() == 0)
        {
            this.styleTree.popSelector();
        }
        this.elementStack.remove(this.elementStack.size() - 1);
        this.localeHandler.exitElement();
        this.decorationStack.pop();
        this.listState.exitElement();
        this.fieldState.pop();
        this.counters.exitScope();
    }
    
    // Updates paragraph properties for current element.
    final void applyParagraphFormat(ParaShapeInfo paragraphFormat) throws Exception {
        // With no open element there is no style to apply, and the format is left as it is.
        if (this.elementStack.size() == 0)
        {
            return;
        }
        SyntheticElement dummyParagraph = null;
        HtmlElement inlineElement = null;
        int childCount = 0;
        ElementInfo elementInfo;
        if (!(elementInfo = this.getStackEntry(0)).element.isGenerated())
        {
            // A block paragraph is an element with a listed block name whose computed style is
            // also block level. Anything else gets a generated p, so the paragraph properties come
            // from a paragraph nested in the current element.
            boolean isBlockParagraph = isBlockElement((elementInfo = this.getStackEntry(0)).element) && (elementInfo = this.getStackEntry(0)).isBlock;
            if (!isBlockParagraph)
            {
                // We do not support inline images and objects. Each image should start with a new paragraph. 
                if (this.isInlineAtomic())
                {
                    // An inline atomic element, or the pseudo element open on it, is closed first
                    // so that the generated p does not sit inside it. The element or its pseudo id
                    // is kept so it can be reopened at the end.
                    if (this.currentPseudoElementId() == 0)
                    {
                        inlineElement = (elementInfo = this.getStackEntry(0)).element;
                        this.finishElement();
                    }
                    else
                    {
                        childCount = this.currentPseudoElementId();
                        this.insertGeneratedContent(0);
                    }
                }
                dummyParagraph = new SyntheticElement("p");
                dummyParagraph.setGenerated(true);
                this.convertElement(dummyParagraph, false);
            }
        }

        // pass the formatting of the current style to the paragraph being formatted 
        CharacterStyle style;
        // Style type 1 asks resolveElementStyle for a paragraph style.
        if ((style = this.resolveElementStyle(1)) != null)
            paragraphFormat.setStyle(style);

        // Direction 0 leaves the bidi flag untouched; 2 turns it on and any other value turns it
        // off.
        if ((elementInfo = this.getStackEntry(0)).direction != 0)
            paragraphFormat.setBidi((elementInfo = this.getStackEntry(0)).direction == 2);

        // The mappers run in a fixed order, and the per-property handlers run after them, so a
        // handler can override what a mapper set. AlignmentMapper needs the bidi flag that was
        // settled just above.
        TableLayout.apply(this.currentStyle(), paragraphFormat);
        AlignmentMapper.apply(this.currentStyle(), paragraphFormat.getBidi(), paragraphFormat);
        BorderMapper.apply(this.currentStyle(), paragraphFormat);
        SpacingMapper.apply(this.currentStyle(), paragraphFormat);

        for (Object handler : this.currentStyle())
            ((CssPropertyHandler) handler).applyToParagraph(paragraphFormat);

        this.listState.applyToParagraph(paragraphFormat);
        // Margins from the margin stack are copied with their explicit flags, then turned for the
        // writing mode and the bidi flag before they become indents and spacing.
        Margins value = new Margins(this.pageMargins.getTop().getValue(), this.pageMargins.getRight().getValue(), this.pageMargins.getBottom().getValue(), this.pageMargins.getLeft().getValue());
        value.setTopExplicit(this.pageMargins.getTop().isExplicit());
        value.setRightExplicit(this.pageMargins.getRight().isExplicit());
        value.setBottomExplicit(this.pageMargins.getBottom().isExplicit());
        value.setLeftExplicit(this.pageMargins.getLeft().isExplicit());
        Margins valueGeometry = value.forWritingMode(this.getWritingMode(), paragraphFormat.getBidi());
        // A side is written when it was set explicitly or is non-zero, so an implicit 0 leaves the
        // paragraph's value untouched. The left indent is not written for list items.
        if (!paragraphFormat.isListItem() && (valueGeometry.isLeftExplicit() || !FloatUtil.isZero(valueGeometry.getLeft())))
        {
            paragraphFormat.setLeftIndent(valueGeometry.getLeft());
        }
        if (valueGeometry.isRightExplicit() || !FloatUtil.isZero(valueGeometry.getRight()))
        {
            paragraphFormat.setRightIndent(valueGeometry.getRight());
        }
        if (valueGeometry.isTopExplicit() || !FloatUtil.isZero(valueGeometry.getTop()))
        {
            paragraphFormat.setSpaceBefore(valueGeometry.getTop());
        }
        if (valueGeometry.isBottomExplicit() || !FloatUtil.isZero(valueGeometry.getBottom()))
        {
            paragraphFormat.setSpaceAfter(valueGeometry.getBottom());
        }
        // Undoes the wrapping in reverse: closes the generated p, then reopens the closed element
        // or reinserts its pseudo element, so the stack ends as it began.
        if (dummyParagraph != null)
        {
            this.finishElement();
            if (inlineElement != null)
            {
                this.convertElement(inlineElement, false);
            }
            else if (childCount != 0)
            {
                this.insertGeneratedContent(childCount);
            }
        }
    }
    
    // Updates CharacterFormat for current element.
    final void applySpanFormat(FontFormat format) throws Exception {
        if (this.elementStack.size() == 0)
        {
            return;
        }
        SyntheticElement dummySpan = null;
        ElementInfo elementInfo;
        // We do not support inline images and objects. Each image will be in its own span. 
        if (!(elementInfo = this.getStackEntry(0)).element.isGenerated() && !this.isInlineAtomic())
        {
            dummySpan = new SyntheticElement("span");
            dummySpan.setGenerated(true);
            this.convertElement(dummySpan, false);
        }
        // pass the formatting of the current style to the character being formatted 
        CharacterStyle style;
        // Style type 2 asks for a character style; a class, a matching selector or an open list
        // can supply it.
        if ((style = this.resolveElementStyle(2)) != null)
        {
            format.setCharacterStyle(style);
        }
        // A set bit 1 in options turns relative font size calculation off; for example, options 1
        // gives false and options 2 gives true.
        boolean calculateRelativeFontSize = (this.options & 1) == 0;
        FontMapper.apply(this.currentStyle(), format, calculateRelativeFontSize);
        TableLayout.apply(this.currentStyle(), format);
        for (final Object handler : this.currentStyle())
        {
            ((CssPropertyHandler) handler).applyToCharacter(format);
        }
        // The three locale ids come from the locale handler at the current nesting depth, which
        // includes the generated span.
        format.setLocaleIdBi(this.localeHandler.getLocaleIdBi());
        format.setLocaleId(this.localeHandler.getLocaleId());
        format.setLocaleIdFarEast(this.localeHandler.getLocaleIdFarEast());
        // The top decoration is read while the generated span is still pushed, so it already
        // combines the span with all its ancestors.
        if (this.decorationStack.size() != 0)
        {
            ((TextDecoration) this.decorationStack.peek()).applyTo(format);
        }
        this.listState.applyToCharacter(format);
        // The span is closed before fieldState is applied, so the field formatting works on the
        // real current element's level.
        if (dummySpan != null)
        {
            this.finishElement();
        }
        this.fieldState.applyToCharacter(format);
    }

    // Updates table formatting for current element.
    final void applyTableFormat(RowCollection3 table, int startOfRow, int endOfRow) throws Exception {
        if (this.elementStack.size() == 0)
        {
            return;
        }
        CharacterStyle documentStyle;
        // Style type 3 asks for a table style; its identifier goes into row attribute 4005 of
        // every row.
        if ((documentStyle = this.resolveElementStyle(3)) != null)
        {
            Iterator rows = table.getRows().iterator();
            while (rows.hasNext())
            {
                ((Row) rows.next()).getRowFormat().setAttr(4005, documentStyle.getStyleId());
            }
        }
        // A table style that is not built-in also sets style options 992 on the table.
        if (documentStyle != null && !documentStyle.getBuiltIn())
        {
            table.setStyleOptions(992);
        }
        table.setBidi(this.isRtl());
        // The default alignment follows the block parent's direction: 2 for RTL, 0 otherwise. A
        // text-align on the entry below the table on the stack overrides it with 0, 2 or 1.
        int alignment = (this.getStackEntry(0)).blockParent.direction == 2 ? 2 : 0;
        CssProperty textAlign = null;
        if (this.elementStack.size() > 1)
        {
            textAlign = ((ElementInfo) this.elementStack.get(this.elementStack.size() - 2)).getComputedStyle().getProperty("text-align");
        }
        if (textAlign != null)
        {
            if (textAlign.getValue().isKeyword(DecorationType.LEFT))
            {
                alignment = 0;
            }
            else if (textAlign.getValue().isKeyword(DecorationType.RIGHT))
            {
                alignment = 2;
            }
            else if (textAlign.getValue().isKeyword(DecorationType.CENTER))
            {
                alignment = 1;
            }
        }
        // Alignment is mirrored for a bidi table, so a text-align left (0) in an RTL table becomes
        // 2.
        alignment = mirrorAlignment(alignment, table.getBidi());
        if (table.getAlignment() != alignment)
        {
            table.setAlignment(alignment);
        }
        CssStyle style = this.currentStyle();
        final double borderSpacing = style.getLength("border-spacing");
        double num = !FloatUtil.isNaN(borderSpacing) ? borderSpacing : 0.0;
        CssProperty borderCollapse;
        // collapse is true when border-collapse is missing or separate. In that case, or with a
        // non-zero border-spacing, the cell spacing is half the spacing; for example, 6 gives 3. A
        // NaN spacing counts as 0.
        final boolean collapse = (borderCollapse = style.getProperty("border-collapse")) == null || borderCollapse.getValue().isKeyword(DecorationType.SEPARATE);
        if (!FloatUtil.isZero(num) || collapse)
        {
            table.setCellSpacing(num / 2.0);
        }
        final CssProperty marginLeft = style.getProperty("margin-left");
        final CssProperty marginRight = style.getProperty("margin-right");
        final boolean b = marginLeft != null && marginLeft.getValue().isKeyword(DecorationType.AUTO);
        final boolean b2 = marginRight != null && marginRight.getValue().isKeyword(DecorationType.AUTO);
        // Auto margins override the text-align result: both auto gives 1, only the left auto gives
        // 2 and only the right auto gives 0, each mirrored for bidi.
        if (b || b2)
        {
            int alignment2 = 0;
            if (b)
            {
                alignment2 = (b2 ? 1 : 2);
            }
            alignment2 = mirrorAlignment(alignment2, table.getBidi());
            table.setAlignment(alignment2);
        }
        for (final Object handler : this.currentStyle())
        {
            ((CssPropertyHandler) handler).applyToTable(table);
        }
        style = this.currentStyle();
        final CssProperty width;
        if ((width = style.getProperty("width")) != null)
        {
            TableWidth value;
            if ((value = TableLayout.toPreferredWidth(width.getValue())) != null)
            {
                // A width in points is divided by 20, reduced by half of each visible outer border
                // of the first row, and capped at 1080. For example, 7200 with two 1-wide borders
                // gives 360 - 0.5 - 0.5 = 359, and 24000 gives 1080.
                if (value.isSet() && value.isPoints())
                {
                    double n = value.getValue() / 20.0;
                    BorderInfo borderLeft;
                    if ((borderLeft = table.getFirstRow().getFirstCell().getCellFormat().getBorders().getLeft()) != null && borderLeft.isVisible())
                    {
                        n -= borderLeft.getBorderWidth() / 2.0f;
                    }
                    BorderInfo borderRight;
                    if ((borderRight = table.getFirstRow().getLastCell().getCellFormat().getBorders().getRight()) != null && borderRight.isVisible())
                    {
                        n -= borderRight.getBorderWidth() / 2.0f;
                    }
                    if (n > 1080.0)
                    {
                        n = 1080.0;
                    }
                    value = TableWidth.fromPoints(n);
                }
                table.setPreferredWidth(value);
            }
        }
        // List state is applied last, after the preferred width, so it sees the table's final
        // settings.
        this.listState.applyToTable(table);
    }
    
    /**
     * The HTML is converted as a whole document (loaded, not inserted into one): its page layout
     * applies (the section's page from the @page rule an element names, see applyPageFormat).
     * Until this is called (HTML inserted into a document), isLayoutEnabled is false and the
     * document's page layout is to be left as it is.
     */
    final void enableLayout() {
        this.layoutEnabled = true;
    }

    final boolean isLayoutEnabled() {
        return this.layoutEnabled;
    }

    /**
     * The @page rules the element stack looks an element's page property up in (see
     * applyPageFormat), where they were not given when it was made.
     */
    final void setPageRules(Iterable rules) {
        this.pageRules = rules == null ? java.util.Collections.emptyList() : rules;
    }

    // Updates page setup for current element.
    final void applyPageFormat(PageSetup section) {
        if (this.elementStack.size() == 0)
        {
            return;
        }
        final String pageName;
        // An empty page property skips the @page lookup, but the text orientation at the end is
        // still set.
        if (!StringHelper.equals(pageName = this.currentStyle().getPropertyValue("page"), ""))
        {
            CssStyle style = null;
            // The break leaves only the selector loop; the rule loop goes on, so the last matching
            // @page rule wins and the styles of several matching rules are not merged.
            for (final PageRule rule : (Iterable<PageRule>) this.pageRules)
            {
                for (final PageSelector selector : rule.getSelectors())
                {
                    if (selector.matches(pageName))
                    {
                        style = rule.getStyle();
                        break;
                    }
                }
            }
            if (style != null)
            {
                // The page rule's style goes through the same mapper as document styles before the
                // size and the handlers read it.
                style = this.styleMapper.map(style);
                CssProperty size;
                if ((size = style.getProperty("size")) != null && size.getValue() instanceof PageSizeValue)
                {
                    PageSizeValue pageSize = (PageSizeValue) size.getValue();
                    double pageWidth = SchemeColors.toPageLength(pageSize.getWidth());
                    double pageHeight = SchemeColors.toPageLength(pageSize.getHeight());
                    // Both lengths must convert to numbers for the size to be used. Orientation
                    // cases 0 and 2 choose 2 only when the page is wider than tall: 842 by 595
                    // gives 2, and 595 by 842 gives 1. Case 1 gives 2 whatever the size.
                    boolean hasSize = !FloatUtil.isNaN(pageWidth) && !FloatUtil.isNaN(pageHeight);
                    switch (pageSize.getOrientation())
                    {
                        case 0:
                        case 2:
                            section.setOrientation(hasSize && pageWidth > pageHeight ? 2 : 1);
                            break;
                        case 1:
                            section.setOrientation(2);
                            break;
                        default:
                            break;
                    }
                    if (hasSize)
                    {
                        section.setPageWidth(pageWidth);
                        section.setPageHeight(pageHeight);
                    }
                }
                for (final Object handler : style)
                {
                    ((CssPropertyHandler) handler).applyToPage(section);
                }
            }
        }
        // The text orientation follows the current writing mode and is written only when it
        // differs.
        final int n = SchemeColors.toTextOrientation(this.getWritingMode());
        if (section.getTextOrientation() != n)
        {
            section.setTextOrientation(n);
        }
    }
    
    // Transfers formatting for current element to border.
    final void applyBorderFormat(AutoShape shape) throws Exception {
        if (this.elementStack.size() == 0)
        {
            return;
        }
        CssStyle style = this.currentStyle();
        final CssProperty backgroundColor = style.getProperty("background-color");
        final CssProperty topColor = style.getProperty("border-top-color");
        final CssProperty rightColor = style.getProperty("border-right-color");
        final CssProperty bottomColor = style.getProperty("border-bottom-color");
        final CssProperty leftColor = style.getProperty("border-left-color");
        // noShade is set when background-color equals all four border colours, or, below, when all
        // four border styles are none. A missing property on any side makes that test fail.
        if (backgroundColor != null && topColor != null && rightColor != null && bottomColor != null && leftColor != null && backgroundColor.getValue().isSameAs(topColor.getValue()) && backgroundColor.getValue().isSameAs(rightColor.getValue()) && backgroundColor.getValue().isSameAs(bottomColor.getValue()) && backgroundColor.getValue().isSameAs(leftColor.getValue()))
        {
            shape.getShapeProps().getHorizontalRule().setNoShade(true);
        }
        final CssProperty topStyle = style.getProperty("border-top-style");
        final CssProperty rightStyle = style.getProperty("border-right-style");
        final CssProperty bottomStyle = style.getProperty("border-bottom-style");
        final CssProperty leftStyle = style.getProperty("border-left-style");
        if (topStyle != null && topStyle.getValue().isKeyword(DecorationType.NONE) && rightStyle != null && rightStyle.getValue().isKeyword(DecorationType.NONE) && bottomStyle != null && bottomStyle.getValue().isKeyword(DecorationType.NONE) && leftStyle != null && leftStyle.getValue().isKeyword(DecorationType.NONE))
        {
            shape.getShapeProps().getHorizontalRule().setNoShade(true);
        }
        style = this.currentStyle();
        final CssProperty marginLeft = style.getProperty("margin-left");
        final CssProperty marginRight = style.getProperty("margin-right");
        // Only the pairs auto/auto (1), zero/auto (0) and auto/zero (2) choose an alignment; any
        // other combination leaves the rule's alignment as it is.
        if (marginLeft != null && marginRight != null)
        {
            if (marginLeft.getValue().isKeyword(DecorationType.AUTO) && marginRight.getValue().isKeyword(DecorationType.AUTO))
            {
                shape.getShapeProps().getHorizontalRule().setAlignment(1);
            }
            else if (marginLeft.getValue().isKeyword(DecorationType.ZERO) && marginRight.getValue().isKeyword(DecorationType.AUTO))
            {
                shape.getShapeProps().getHorizontalRule().setAlignment(0);
            }
            else if (marginLeft.getValue().isKeyword(DecorationType.AUTO) && marginRight.getValue().isKeyword(DecorationType.ZERO))
            {
                shape.getShapeProps().getHorizontalRule().setAlignment(2);
            }
        }
        style = this.currentStyle();
        double height = 0.0;
        CssProperty heightProp;
        // A height that does not convert to points counts as 0. Border widths are added only for
        // sides whose style is set and not none; for example, height 2 with 1-wide top and bottom
        // borders gives 4.
        if ((heightProp = style.getProperty("height")) != null && FloatUtil.isNaN(height = SchemeColors.toPoints(heightProp.getValue())))
        {
            height = 0.0;
        }
        double topBorderWidth = 0.0;
        double bottomBorderWidth = 0.0;
        CssProperty borderTopStyle = style.getProperty("border-top-style");
        CssProperty borderBottomStyle = style.getProperty("border-bottom-style");
        if (borderTopStyle != null && !borderTopStyle.getValue().isKeyword(DecorationType.NONE))
        {
            final CssProperty borderTopWidth;
            if ((borderTopWidth = style.getProperty("border-top-width")) != null)
            {
                topBorderWidth = SchemeColors.getBorderWidth(borderTopWidth.getValue());
            }
        }
        if (borderBottomStyle != null && !borderBottomStyle.getValue().isKeyword(DecorationType.NONE))
        {
            final CssProperty borderBottomWidth;
            if ((borderBottomWidth = style.getProperty("border-bottom-width")) != null)
            {
                bottomBorderWidth = SchemeColors.getBorderWidth(borderBottomWidth.getValue());
            }
        }
        shape.setHeight(height + topBorderWidth + bottomBorderWidth);
        for (final Object handler : this.currentStyle())
        {
            ((CssPropertyHandler) handler).applyToBorderShape(shape);
        }
    }
    
    // Transfers formatting of current element to shape.
    final void applyShapeFormat(AutoShape shape) throws Exception {
        CssStyle style = this.currentStyle();
        BorderLine borderInfo;
        // Border sides 1, 2, 3 and 0 of the style are copied to shape attributes 4107, 4109, 4106
        // and 4108; an empty side sets nothing.
        if (!(borderInfo = BorderLine.fromStyle(style, 1)).isEmpty())
        {
            BorderInfo border = new BorderInfo();
            borderInfo.applyTo(border);
            shape.setShapeAttr(4107, border);
        }
        BorderLine borderInfo2;
        if (!(borderInfo2 = BorderLine.fromStyle(style, 2)).isEmpty())
        {
            BorderInfo border = new BorderInfo();
            borderInfo2.applyTo(border);
            shape.setShapeAttr(4109, border);
        }
        BorderLine borderInfo3;
        if (!(borderInfo3 = BorderLine.fromStyle(style, 3)).isEmpty())
        {
            BorderInfo border = new BorderInfo();
            borderInfo3.applyTo(border);
            shape.setShapeAttr(4106, border);
        }
        BorderLine borderInfo4;
        if (!(borderInfo4 = BorderLine.fromStyle(style, 0)).isEmpty())
        {
            BorderInfo border = new BorderInfo();
            borderInfo4.applyTo(border);
            shape.setShapeAttr(4108, border);
        }
        for (final Object handler : this.currentStyle())
        {
            ((CssPropertyHandler) handler).applyToShape(shape);
        }
        style = this.currentStyle();
        final double width = style.getLength("width");
        final double height = style.getLength("height");
        // With both width and height the size is set directly. With only one, the other is scaled
        // from the image's own size to keep its proportions: width 200 for a 400 by 300 image
        // gives height 150. A zero image dimension skips the scaling.
        if (!FloatUtil.isNaN(width) && !FloatUtil.isNaN(height))
        {
            shape.setSize(width, height);
        }
        else if (!FloatUtil.isNaN(width))
        {
            shape.setWidth(width);
            final ImageSize resolution;
            if ((resolution = shape.getImageSize()) != null && !FloatUtil.isZero(resolution.getWidthPoints()))
            {
                final double scale = width / resolution.getWidthPoints();
                shape.setHeight(resolution.getHeightPoints() * scale);
            }
        }
        else if (!FloatUtil.isNaN(height))
        {
            shape.setHeight(height);
            final ImageSize resolution2;
            if ((resolution2 = shape.getImageSize()) != null && !FloatUtil.isZero(resolution2.getHeightPoints()))
            {
                final double scale = height / resolution2.getHeightPoints();
                shape.setWidth(resolution2.getWidthPoints() * scale);
            }
        }
        style = this.currentStyle();
        final MarginStack pageMargins = this.pageMargins;
        CssProperty position;
        // Only absolute positioning sets the wrap type, z-order and position; other shapes keep
        // their defaults.
        if ((position = style.getProperty("position")) != null && position.getValue().isKeyword(DecorationType.ABSOLUTE))
        {
            shape.setWrapType(3);
            double zIndex;
            if (!FloatUtil.isNaN(zIndex = style.getNumber("z-index")))
            {
                int zOrder;
                // A negative z-index puts the shape behind text and is offset by 65535, so -1
                // gives 65534. When the shape's parent has an ancestor of kind 37, another 65536
                // is added before the z-order is stored.
                if ((zOrder = ColorUtils.toInt(zIndex)) < 0)
                {
                    shape.setBehindText(true);
                    zOrder += 65535;
                }
                else
                {
                    shape.setBehindText(false);
                    shape.setZOrder(zOrder);
                }
                final BlockElement shapeContainer;
                if ((shapeContainer = (BlockElement)shape.getParentNode()).getAncestor(37) != null)
                {
                    zOrder += 65536;
                }
                shape.setZOrder(zOrder);
            }
            double left;
            double length;
            // left comes from the left property, else from the current left margin, and
            // margin-left is added: left 10 with margin-left 5 gives 15. top starts from the top
            // margin of the margin stack, plus margin-top.
            if (!FloatUtil.isNaN(length = style.getLength("left")))
            {
                left = length;
            }
            else
            {
                left = pageMargins.getLeft().getValue();
            }
            if (!FloatUtil.isNaN(length = style.getLength("margin-left")))
            {
                left += length;
            }
            shape.setLeft(left);
            double top = pageMargins.getTop().getValue();
            if (!FloatUtil.isNaN(length = style.getLength("margin-top")))
            {
                top += length;
            }
            shape.setTop(top);
        }
    }
    
    // Sets background image based on CSS style.
    final void applyBackgroundImage(WordDocument document, byte[] imageBytes) throws Exception {
        // The handlers run first, so the background-image handling below can replace what they set
        // on the document.
        for (final Object handler : this.currentStyle())
            ((CssPropertyHandler) handler).applyToDocument(document);

        CssProperty backgroundImage = this.currentStyle().getProperty("background-image");
        if (backgroundImage != null)
        {
            backgroundImage.getValues().getCount();

            CssValue imageUrl;
            // Only the first value is read. Value type 6 with image bytes that TableLayout accepts
            // fills an existing or new background shape; none removes the background shape unless
            // it is filled.
            if ((imageUrl = backgroundImage.getValues().getFirst()).getValueType() == 6)
            {
                if (TableLayout.isSupportedImage(imageBytes))
                {
                    if (document.getBackgroundShape() == null)
                        document.setBackgroundShape(new AutoShape(document, 1));

                    document.getBackgroundShape().getImageData().setImageBytes(imageBytes);
                    document.getBackgroundShape().getImageData().setImageType(2);
                }
            }
            else if (imageUrl.isKeyword(DecorationType.NONE))
            {
                if (document.getBackgroundShape() == null || !document.getBackgroundShape().getFilled())
                    document.setBackgroundShape((AutoShape) null);
            }
        }
    }
    
    // Initializes heading styles based on CSS stylesheet.
    final void initHeadingStyles() throws Exception {
        // For each level 1-6, the built-in defaults for hN are merged with the stylesheet rules
        // written for *|hN, the rules added after the defaults.
        for (int i = 1; i <= 6; i++)
        {
            CssStyleBuilder styleBuilder = new CssStyleBuilder();
            ElementSelector selector = ElementSelector.create(StringHelper.format("h{0}", i));
            styleBuilder.addAll(this.defaultStyles.getStyle(selector));
            CssStyle tempStyle;
            if ((tempStyle = this.collectRulesFor(StringHelper.format("*|h{0}", i))) != null)
            {
                styleBuilder.addAll(tempStyle);
            }
            CharacterStyle style = this.document.getStyles().getOrAddBuiltIn(i, true);
            CssStyle styleMapped;
            styleMapped = styleBuilder.build();
            this.applyStyleProperties(styleMapped, style);
            // When the merged style sets no font-family or font-style, the heading gets the
            // document's default font and is not italic, instead of keeping what the built-in
            // style had.
            if (styleMapped.getProperty("font-family") == null)
            {
                style.getFont().setName(this.document.getFontInfos().getDefaultFontName());
            }
            if (styleMapped.getProperty("font-style") == null)
            {
                style.getFont().setItalic(false);
            }
        }
        CharacterStyle style = this.document.getStyles().getOrAddBuiltIn(1, true);
        // Built-in style 1 gets kerning 18 after the loop has applied its CSS.
        style.getFont().setKerning(18.0);
        ElementSelector htmlSelector = ElementSelector.create("html");
        ElementSelector bodySelector = ElementSelector.createChild("body", htmlSelector);
        // html and body selectors are pushed so the style tree computes the body style.
        // background-color is dropped and the rest becomes built-in style 0. Both pops are needed
        // to leave the selector tree as it was.
        this.styleTree.pushSelector(htmlSelector);
        this.styleTree.pushSelector(bodySelector);
        CssStyle currentStyle = this.styleTree.getCurrentStyle();
        CssStyleBuilder styleBuilder;
        (styleBuilder = new CssStyleBuilder(currentStyle)).remove("background-color");
        style = this.document.getStyles().getOrAddBuiltIn(0, true);
        this.applyStyleProperties(styleBuilder.build(), style);
        this.styleTree.popSelector();
        this.styleTree.popSelector();
    }
    
    // Pushes a new style to the stack of list styles.
    final void pushListStyle() throws Exception {
        // Type 2 is requested, so a character style or null is pushed. A null is kept as an entry
        // so that popListStyle stays balanced with this call.
        CharacterStyle style = this.resolveElementStyle(2);
        ListHelpers.addAndGetIndex(this.listStyleStack, style);
    }
    
    // Pops the current style from the stack of list styles.
    final void popListStyle() {
        this.listStyleStack.size();
        this.listStyleStack.remove(this.listStyleStack.size() - 1);
    }
    
    // Gets a value indicating whether the current direction is RTL.
    final boolean isRtl() {
        return (this.getStackEntry(0)).direction == 2;
    }
    
    // Gets the array of numbering values.
    final int[] getNumberingValues() {
        // One value per open numbering level, in the order they were added: 1 for an RTL element,
        // 0 otherwise.
        return (int[])this.numberingStack.toArray();
    }
    
    // Gets a value indicating whether the current element is formatted with non-break preformatting.
    final boolean isPreformatted() {
        CssProperty whiteSpace;
        return (whiteSpace = this.currentStyle().getProperty("white-space")) != null && whiteSpace.getValue().isKeyword(DecorationType.PRE);
    }
    
    // Gets a value indicating whether the current element cannot be wrapped.
    final boolean isNoWrap() {
        CssProperty whiteSpace;
        return (whiteSpace = this.currentStyle().getProperty("white-space")) != null && whiteSpace.getValue().isKeyword(DecorationType.NOWRAP);
    }
    
    // Gets a value indicating whether the current element is formatted with non-break preformatting that supports wrapping.
    final boolean isPreWrap() {
        CssProperty whiteSpace;
        return (whiteSpace = this.currentStyle().getProperty("white-space")) != null && whiteSpace.getValue().isKeyword(DecorationType.PRE_WRAP);
    }
    
    // Gets a value indicating if the current element is a paragraph.
    final boolean isBlock() {
        return (this.getStackEntry(0)).isBlock;
    }
    
    // Gets a value indicating if the parent of the current element is a paragraph.
    final boolean isParentBlock() {
        ElementInfo parentInfo;
        // At the outermost element there is no entry at offset 1, and the answer is false.
        if ((parentInfo = this.getStackEntry(1)) != null)
        {
            return parentInfo.isBlock;
        }
        return false;
    }
    
    // Inserts a generated element.
    final boolean insertGeneratedContent(int pseudoElementID) {
        // A pseudo element on top is closed first, so at most one is open on a real element at a
        // time.
        if (this.currentPseudoElementId() != 0)
        {
            this.popElement();
        }
        final ElementInfo parentInfo = this.getStackEntry(0);
        if (pseudoElementID != 0)
        {
            ElementInfo currentInfo;
            // The pseudo style comes from the real element now on top. Without a content property
            // that ContentValue accepts, nothing is pushed.
            final CssStyle style = (currentInfo = this.getStackEntry(0)).getPseudoElementStyle(pseudoElementID);
            CssProperty content;
            ContentValue contentValue;
            if ((contentValue = ((content = style.getProperty("content")) != null) ? ContentValue.fromValue(content.getValue()) : null) != null)
            {
                final SyntheticElement pseudoElement;
                (pseudoElement = new SyntheticElement("span")).setGenerated(true);
                // Pushed straight onto the stacks without a selector in the style tree, which
                // popElement relies on when it skips popSelector.
                this.pushElement(new PseudoElementInfo(pseudoElement, style, pseudoElementID, contentValue));
                // A pseudo element in mode 2 is removed at once. Otherwise its counter adjustments
                // apply and the owning element counts as having content.
                if ((currentInfo = this.getStackEntry(0)).visibility != 2)
                {
                    this.applyAdjustments(style);
                    parentInfo.hasContent = true;
                }
                else
                {
                    this.popElement();
                }
            }
        }
        // True when the requested pseudo element is now open; for id 0, true when none is open.
        return this.currentPseudoElementId() == pseudoElementID;
    }
    
    /**
     * Maps the CSS style, applies the mappers that fit the document style's type, and finally runs
     * each property handler on the document style.
     */
    private void applyStyleProperties(final CssStyle style, final CharacterStyle documentStyle) throws Exception {
        final CssStyle map = this.styleMapper.map(style);
        // Case 1 has no break and falls into case 2. A paragraph style (type 1) therefore gets
        // TableLayout on both its paragraph format and its font, and a character style (type 2)
        // only on its font.
        switch (documentStyle.getType())
        {
            case 1:
            {
                TableLayout.apply(map, documentStyle.getParagraphFormat());
            }
            case 2:
            {
                TableLayout.apply(map, documentStyle.getFont());
                break;
            }
        }
        // Alignment, borders and spacing apply to paragraph styles only, and the alignment is
        // computed with bidi off.
        switch (documentStyle.getType())
        {
            case 1:
            {
                AlignmentMapper.apply(map, false, documentStyle.getParagraphFormat());
                break;
            }
        }
        switch (documentStyle.getType())
        {
            case 1:
            {
                BorderMapper.apply(map, documentStyle.getParagraphFormat());
                break;
            }
        }
        switch (documentStyle.getType())
        {
            case 1:
            {
                SpacingMapper.apply(map, documentStyle.getParagraphFormat());
                break;
            }
        }
        // FontMapper runs for paragraph and character styles with relative sizes on; table styles
        // (type 3) get only the handlers.
        switch (documentStyle.getType())
        {
            case 1:
            case 2:
            {
                FontMapper.apply(map, documentStyle.getFont(), true);
                break;
            }
        }
        for (final Object handler : map)
        {
            ((CssPropertyHandler) handler).applyToStyle(documentStyle);
        }
    }
    
    /**
     * In RTL, 0 and 2 swap; 1 and any other value stay as they are.
     */
    private static int mirrorAlignment(final int alignment, final boolean rtl) {
        int n = alignment;
        if (rtl)
        {
            switch (n)
            {
                case 0:
                {
                    n = 2;
                    break;
                }
                case 2:
                {
                    n = 0;
                    break;
                }
            }
        }
        return n;
    }
    
    private CharacterStyle resolveElementStyle(final int styleType) throws Exception {
        // lastStyle is cleared at the start so that only a class-attribute match leaves it set.
        this.lastStyle = null;
        CssSelector bestSelector = null;
        for (final CssSelector selector : (List<CssSelector>) this.styleTree.getMatchedSelectors())
        {
            // Only a strictly higher specificity replaces the best selector, so among equal
            // specificities the first matched selector wins.
            if (bestSelector != null && selector.getSpecificity().compareTo((Specificity) bestSelector.getSpecificity()) != 1)
            {
                continue;
            }
            bestSelector = selector;
        }
        if (bestSelector != null)
        {
            return this.resolveStyle(bestSelector, styleType);
        }
        ElementInfo elementInfo;
        final String elementName = (elementInfo = this.getStackEntry(0)).element.getElementName();
        String attributeValue = (elementInfo = this.getStackEntry(0)).element.getAttributeValue("class", "");
        // Without a matched selector, a class on p, span or table names a document style. If that
        // name belongs to another type, the name with the type appended is tried: class note asked
        // as a character style becomes "note Character". A missing or still mismatched style is
        // created.
        if (("p".equals(elementName) || "span".equals(elementName) || "table".equals(elementName)) && !StringHelper.equals(attributeValue, ""))
        {
            CharacterStyle classStyle;
            if ((classStyle = this.document.getStyles().getByName(attributeValue)) != null && classStyle.getType() != styleType)
            {
                attributeValue = StringHelper.format("{0} {1}", attributeValue, getTypeName(styleType));
                classStyle = this.document.getStyles().getByName(attributeValue);
            }
            if (classStyle != null && classStyle.getType() != styleType)
            {
                classStyle = null;
            }
            if (classStyle == null)
            {
                classStyle = this.createStyle(attributeValue, styleType);
            }
            this.lastStyle = classStyle;
            return classStyle;
        }
        // A character request inside a list falls back to the nearest non-null list style.
        if (styleType == 2 && this.getLastListStyle() != null)
        {
            return this.getLastListStyle();
        }
        HtmlElement element = this.getStackEntry(0).element;
        int lastMatchedStyleId = 4095;
        // Only paragraph requests map h1-h6 (positions 0-5, compared in lower case) to built-in
        // styles 1-6. 4095 marks no match; the type's default is then used, and when that is also
        // 4095 (tables) the result is null.
        if (styleType == 1)
        {
            // headings h1..h6 map to the built-in heading styles
            switch (blockElementNames.indexOf(StringHelper.toLowerInvariant(element.getElementName())))
            {
                case 0:
                    lastMatchedStyleId = 1;
                    break;
                case 1:
                    lastMatchedStyleId = 2;
                    break;
                case 2:
                    lastMatchedStyleId = 3;
                    break;
                case 3:
                    lastMatchedStyleId = 4;
                    break;
                case 4:
                    lastMatchedStyleId = 5;
                    break;
                case 5:
                    lastMatchedStyleId = 6;
                    break;
                default:
                    break;
            }
        }
        if (lastMatchedStyleId == 4095)
        {
            lastMatchedStyleId = this.getDefaultStyleId(styleType);
        }
        if (lastMatchedStyleId != 4095)
        {
            return this.document.getStyles().getByIdentifier(lastMatchedStyleId, true);
        }
        return null;
    }
    
    private CharacterStyle resolveStyle(final CssSelector selector, final int styleType) throws Exception {
        CharacterStyle cachedStyle;
        // Results are cached per selector and style type, so each pair is resolved once. A cached
        // value that StyleCache.isPlaceholder reports is returned as null.
        if ((cachedStyle = this.styleCache.get(selector, styleType)) == null)
        {
            CharacterStyle standardStyle = null;
            if (styleType == 1)
            {
                // selectors "*|h1".."*|h6" map to the built-in heading styles
                int headingId;
                // Selector texts *|h1 to *|h6 (positions 6-11) map to built-in heading styles 1-6,
                // for paragraph requests only.
                switch (Paragraph3.blockElementNames.indexOf(selector.getText(false)))
                {
                    case 6:
                        headingId = 1;
                        break;
                    case 7:
                        headingId = 2;
                        break;
                    case 8:
                        headingId = 3;
                        break;
                    case 9:
                        headingId = 4;
                        break;
                    case 10:
                        headingId = 5;
                        break;
                    case 11:
                        headingId = 6;
                        break;
                    default:
                        headingId = 4095;
                        break;
                }
                if (headingId != 4095)
                {
                    standardStyle = this.document.getStyles().getOrAddBuiltIn(headingId, true);
                }
            }
            CharacterStyle cs;
            if (standardStyle != null)
            {
                cs = standardStyle;
            }
            else
            {
                String customStyleName = selector.getStyleName();
                CharacterStyle existingStyle;
                // A name taken by a style of another type is extended with the type name and not
                // reused: a paragraph style box asked as a character style becomes "box
                // Character".
                if ((existingStyle = this.document.getStyles().getByName(customStyleName)) != null && existingStyle.getType() != styleType)
                {
                    customStyleName = StringHelper.format("{0} {1}", customStyleName, getTypeName(styleType));
                    existingStyle = null;
                }
                final CssStyle map;
                // When no stylesheet rule has exactly this selector text, the type's default
                // built-in style is used. An empty rule set reuses an existing style of the same
                // type, and anything else creates a new style.
                if ((map = this.collectRulesFor(selector.getText(false))) == null)
                {
                    final int builtinStyleId;
                    cs = ((builtinStyleId = this.getDefaultStyleId(styleType)) != 4095) ? this.document.getStyles().getByIdentifier(builtinStyleId, true) : null;
                }
                else if (map.getCount() == 0 && existingStyle != null)
                {
                    cs = existingStyle;
                }
                else
                {
                    CharacterStyle newStyle;
                    if ((newStyle = this.createStyle(customStyleName, styleType)) == null)
                    {
                        cs = null;
                    }
                    else
                    {
                        int baseStyleId;
                        // Table styles are based on 11. For a type-plus-class selector such as
                        // p.note, the base is the style resolved for p; otherwise it is the type's
                        // default.
                        if (newStyle.getType() == 3)
                        {
                            baseStyleId = 11;
                        }
                        else
                        {
                            int matchedStyleId = 4095;
                            CombinedSelector combined;
                            CharacterStyle baseStyle;
                            if (selector instanceof CombinedSelector && (combined = (CombinedSelector) selector).getFirst() instanceof TypeSelector && combined.getSecond() instanceof ClassSelector && (baseStyle = this.resolveStyle(combined.getFirst(), newStyle.getType())) != null)
                            {
                                matchedStyleId = baseStyle.getStyleId();
                            }
                            baseStyleId = matchedStyleId == 4095 ? this.getDefaultStyleId(newStyle.getType()) : matchedStyleId;
                        }
                        newStyle.setBaseStyleIndex(baseStyleId);
                        this.applyStyleProperties(map, newStyle);
                        CharacterStyle registeredStyle;
                        // When the resolver already holds a style under this name it returns that
                        // one, and the newly created style is removed from the document again.
                        if ((registeredStyle = this.styleResolver.registerStyle(customStyleName, newStyle)) != newStyle)
                        {
                            this.document.getStyles().remove(newStyle);
                        }
                        cs = registeredStyle;
                    }
                }
            }
            cachedStyle = cs;
            this.styleCache.put(selector, styleType, cachedStyle);
        }
        if (StyleCache.isPlaceholder(cachedStyle))
        {
            cachedStyle = null;
        }
        if (cachedStyle != null)
        {
            // Every returned style is marked as used, including ones served from the cache.
            cachedStyle.markAsUsed();
        }
        return cachedStyle;
    }

    private CharacterStyle createStyle(final String styleName, final int styleType) {
        // After one failure to get an identifier, every later call returns null at once.
        if (this.fontLookupFailed)
        {
            return null;
        }
        int styleIdentifier;
        try
        {
            styleIdentifier = this.document.getStyles().nextStyleIdentifier();
        }
        catch (IllegalStateException ex)
        {
            this.fontLookupFailed = true;
            return null;
        }

        CharacterStyle defaultStyle;
        // The name goes through makeUniqueName, and the style is added to the document before its
        // base index is set: the type's default, or 11 for tables.
        defaultStyle = CharacterStyle.create(styleType, 4094, styleIdentifier, this.document.getStyles().makeUniqueName(styleName));
        this.document.getStyles().add(defaultStyle);
        defaultStyle.setBaseStyleIndex((styleType != 3) ? this.getDefaultStyleId(styleType) : 11);
        return defaultStyle;
    }
    
    /**
     * Gives the suffix used to split style names by type; an unknown type gives an empty suffix.
     */
    private static String getTypeName(final int styleType) {
        switch (styleType)
        {
            case 1:
                return "Paragraph";
            case 2:
                return "Character";
            case 3:
                return "Table";
            default:
                return "";
        }
    }
    
    /**
     * 4095 means no default; tables and unknown types get it.
     */
    private int getDefaultStyleId(final int styleType) {
        switch (styleType)
        {
            case 1:
                return this.defaultParagraphStyle;
            case 2:
                return this.defaultCharacterStyle;
            case 3:
                return 4095;
            default:
                return 4095;
        }
    }
    
    private CssStyle collectRulesFor(final String name) {
        StringUtil.checkNotNull(name);
        boolean found = false;
        final CssStyleBuilder styleBuilder = new CssStyleBuilder();
        // Properties of every rule with a selector whose text equals the name exactly are merged
        // in stylesheet order. The result is null when nothing matches, which differs from the
        // empty style returned for a match without properties.
        for (final CssStyleRule rule : (Iterable<CssStyleRule>) this.cssRules)
        {
            for (final CssSelector selector : rule.getSelectors())
            {
                if (StringHelper.equals(selector.getText(false), name))
                {
                    found = true;
                    styleBuilder.addAll(rule.getStyle());
                }
            }
        }
        if (found)
        {
            return styleBuilder.build();
        }
        return null;
    }
    
    private boolean isInlineAtomic() {
        // True for a listed block name whose computed style is not block level, such as a p that
        // CssHelper does not treat as block.
        return isBlockElement(this.getStackEntry(0).element) && !this.isBlock();
    }
    
    private int getWritingMode() {
        final String writingMode;
        // An empty writing-mode gives 0; applyParagraphFormat and applyPageFormat read this
        // result.
        if (!StringHelper.equals(writingMode = this.currentStyle().getPropertyValue("writing-mode"), ""))
        {
            return SchemeColors.parseWritingMode(writingMode);
        }
        return 0;
    }
    
    private static boolean isBlockElement(final HtmlElement element) {
        // every listed name except the namespaced headings "*|h1".."*|h6"
        switch (Paragraph3.blockElementNames.indexOf(element.getElementName()))
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                return true;
            default:
                return false;
        }
    }
    
    final CssStyle currentStyle() {
        // Pseudo style 0 of the top entry is the element's own computed style; callers need an
        // open element.
        return this.getStackEntry(0).getPseudoElementStyle(0);
    }
    
    final CssStyle parentStyle() {
        return this.getStackEntry(0).getPseudoElementStyle(1);
    }
    
    final String getListMarker() {
        final ElementInfo entry = this.getStackEntry(0);
        ContentValue content;
        if ((content = entry.getContent()) != null)
        {
            // The content of the entry on top is generated with the counters, against the element
            // below it on the stack; the result is empty when the entry has no content.
            return ContentGenerator.generate(content, this.getStackEntry(1).element, this.counters);
        }
        return "";
    }
    
    final int getCounterValue(final String counterName) {
        return this.counters.getValue(counterName);
    }
    
    final FontNames getEastAsianFonts() {
        return this.localeHandler.getEastAsianFonts();
    }
    
    final FontNames getComplexFonts() {
        return this.localeHandler.getComplexFonts();
    }
    
    final int getDisplayMode() {
        return (this.getStackEntry(0)).visibility;
    }
    
    final MarginStack getPageMargins() {
        return this.pageMargins;
    }
    
    final HtmlElement currentElement() {
        return (this.getStackEntry(0)).element;
    }
    
    final boolean hasContent() {
        return (this.getStackEntry(0)).hasContent;
    }
    
    final CharacterStyle getLastStyle() {
        return this.lastStyle;
    }
    
    final int getElementType() {
        return (this.getStackEntry(0)).displayType;
    }
    
    private ElementInfo getStackEntry(int offset) {
        // The offset counts down from the top: 0 is the current element and 1 its parent, so with
        // three entries offset 0 reads index 2. An offset out of range, including any offset on an
        // empty stack, gives null.
        offset = this.elementStack.size() - offset - 1;
        if (offset >= 0 && offset < this.elementStack.size())
        {
            return (ElementInfo) this.elementStack.get(offset);
        }
        return null;
    }
    
    // Gets the pseudo-element ID of the current element, or 0 if there is none.
    private int currentPseudoElementId() {
        ElementInfo entry;
        if ((entry = this.getStackEntry(0)) != null)
        {
            return entry.getPseudoElementId();
        }
        return 0;
    }
    
    private CharacterStyle getLastListStyle() {
        int lastIndex;
        // Scans from the top past null entries: [A, null] gives A and [null] gives null.
        for (lastIndex = this.listStyleStack.size(); --lastIndex >= 0 && this.listStyleStack.get(lastIndex) == null; ) {}
        if (lastIndex >= 0)
        {
            return (CharacterStyle) this.listStyleStack.get(lastIndex);
        }
        return null;
    }
    
    private void updateNumbering(final ElementInfo entry, final boolean push) {
        int n;
        // Only numbering mode 1 touches the stack. Push and pop must therefore be called with the
        // same entry, or a level is left behind or removed twice.
        if ((n = SchemeColors.getNumberingMode(entry.getComputedStyle(), entry.isBlock)) == 1)
        {
            if (push)
            {
                if (entry.ownDirection == 2)
                {
                    this.numberingStack.add(1);
                }
                else
                {
                    this.numberingStack.add(0);
                }
            }
            else
            {
                this.numberingStack.removeAt(this.numberingStack.getCount() - 1);
            }
        }
    }
    
    private void applyAdjustments(final CssStyle style) {
        CounterAdjustments adjustments;
        (adjustments = CounterAdjustments.fromStyle(style)).applyTo(this.counters);
    }

    // The computed style of the current element (currentStyle), as the converter names it.
    final CssStyle getComputedStyle() {
        return this.currentStyle();
    }

    // The style of the current element's :before pseudo element, whose content is its marker.
    final CssStyle getContentStyle() {
        return this.parentStyle();
    }

    // How the current element shows (getDisplayMode): 0 visible, 1 hidden, 2 not displayed.
    final int getVisibility() {
        return this.getDisplayMode();
    }

    // The display type of the current element (getElementType).
    final int getLayoutType() {
        return this.getElementType();
    }

    // Whether white space is kept as line breaks only (white-space: pre-line, CSS 2.1 16.6).
    final boolean isPreLine() {
        CssProperty whiteSpace;
        return (whiteSpace = this.currentStyle().getProperty("white-space")) != null && "pre-line".equalsIgnoreCase(whiteSpace.getValue().toString());
    }

    // Whether the current element stands in a list item.
    final boolean isInsideList() {
        return this.listState.isInsideList();
    }

    // The text direction of the current element's block: 2 right to left, 1 left to right, 0 none.
    final int getBidiDirection() {
        return (this.getStackEntry(0)).direction;
    }

    // The document style the current element's class or selector resolved to last (getLastStyle).
    final CharacterStyle getLinkedStyle() {
        return this.getLastStyle();
    }

    // The horizontal box of the current element (its paddings and whether it sets its margins).
    final BoxModel getBoxModel() {
        return new BoxModel(this.currentStyle());
    }

    // Enters an element that the converter walks itself (a table's row group, row or cell); each
    // call is balanced by finishElement (see convertElement).
    final void updateNumbering(HtmlElement element, boolean isPseudoElement) {
        this.convertElement(element, isPseudoElement);
    }

    // The insertion (an ins element, kind 0) or deletion (a del element, kind 1) the current
    // element stands in, the nearest on the stack; null outside any. Its author and date are
    // filled by the converter when the element is entered.
    final RevisionInfo getInsertRevision() {
        return this.findRevision("ins", 0);
    }

    final RevisionInfo getDeleteRevision() {
        return this.findRevision("del", 1);
    }

    /**
     * One RevisionInfo per open ins or del entry, keyed by entry identity and created on first
     * request, so repeated lookups inside the same element return the same object.
     */
    private final java.util.IdentityHashMap<ElementInfo, RevisionInfo> revisions = new java.util.IdentityHashMap<ElementInfo, RevisionInfo>();

    private RevisionInfo findRevision(String name, int type) {
        // Searches from the top of the stack down, so the nearest enclosing element with the name
        // wins; names are compared ignoring case.
        for (int i = 0; i < this.elementStack.size(); i++) {
            ElementInfo entry = this.getStackEntry(i);
            if (entry != null && name.equalsIgnoreCase(entry.element.getElementName())) {
                RevisionInfo revision = this.revisions.get(entry);
                if (revision == null) {
                    revision = new RevisionInfo(type);
                    this.revisions.put(entry, revision);
                }
                return revision;
            }
        }
        return null;
    }

    // Whether a paragraph must follow the current block: a block (display block, list-item or
    // table) that ends with content of its own.
    final boolean requiresParagraphAfter() {
        ElementInfo entry = this.getStackEntry(0);
        return entry != null && entry.isBlock && entry.hasContent;
    }

    // Transfers formatting for the current element to a horizontal rule (applyBorderFormat).
    final void applyHorizontalRuleFormat(AutoShape shape) throws Exception {
        this.applyBorderFormat(shape);
    }
}
