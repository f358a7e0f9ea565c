package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ArrayUtils;
import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.FontInfo;
import com.belvovio.watermark.internal.util.FormatNames;
import com.belvovio.watermark.internal.util.ImageFormatDetector;
import com.belvovio.watermark.internal.util.ImageResolution;
import com.belvovio.watermark.internal.util.IntObjectMap;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.util.ParseUtil;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringObjectMap;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.UriUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/// <summary>
/// Converts an HTML/MHTML DOM tree to a document.
/// </summary>
@SuppressWarnings("unchecked")
final class HtmlDocumentConverter implements PathPoint {
    private HtmlExtensionSet vmlRegistry = new HtmlExtensionSet();

    private HtmlOptions options;
    private int contextType;

    private HtmlImporterContext resourceLoader;

    private String baseUri;
    private DocumentBuilder docBuilder;
    private StyleResolver styleContext;

    private Paragraph3 elementState;
    private HtmlVisibilityChecker visibilityChecker;
    private Iterable visibleNodes;

    private boolean pendingParagraph;
    private boolean applyLayout;

    private CharacterProperties defaultRun;
    private ParagraphProperties2 defaultParagraph;
    private double leftIndent;
    private boolean rightToLeft;

    private boolean pendingPageBreak;
    private boolean inFootnote;
    private boolean skipContent;

    private boolean pendingFixedWidth;
    private double pendingWidth;

    private HashMap imageCache;
    private HashMap stylesheetCache;

    private BlockStyleStack blockStyler;
    private TextRunBuffer textBuffer;
    private RubyTextBuffer preformatBuffer;
    private ObjectStack elementStack;

    private RtfNode lastParagraph;

    // table
    private SpecialElementHandler tableHandler;
    private int tableDepth;

    // list
    private ListBuilder listState;

    // form fields
    private FormField formField;

    // footnotes
    private RtfFootnote currentFootnote;
    private IntObjectMap comments;
    private IntObjectMap commentEnds;
    private ArrayList commentEndIds;
    private IntObjectMap footnotes;
    private IntObjectMap endnotes;

    private ArrayList bookmarkNames;
    private StringObjectMap bookmarkFields;
    private ArrayList closedBookmarks;

    private static String[] inlineElements =
            {
                    "br",
                    "input",
                    "img",
                    "svg",
                    "math",
                    "object",
                    "embed",
                    "iframe",
                    "select",
                    "option",
                    "textarea",
                    "a",
                    "ruby",
                    "table",
                    "caption",
                    "th",
                    "td"
            };

    private TextFontSplitter textSplitter;
    private int ocxCounter;
    private BufferedImage checkedRadioImage;
    private BufferedImage uncheckedRadioImage;

    private static final AttributeNameIndex tagIndex = new AttributeNameIndex("us-ascii", "iso-8859-1", "iso-8859-9", "html", "head", "title", "meta", "base", "script", "style", "link", "body", "input", "select", "option", "a", "br", "img", "svg", "math", "embed", "object", "iframe", "plaintext", "textarea", "frameset", "table", "thead", "tbody", "tfoot", "colgroup", "col", "th", "td",
            "caption", "ul", "ol", "ruby", "rp", "rt", "dl", "dt", "dd", "ins", "del", "mbp:pagebreak", "div", "hr", "text", "password", "file", "radio", "checkbox", "reset", "submit", "button", "hidden", "image", "header-primary", "header-first", "footer-primary", "footer-first", "always", "left", "right", "both");

    /// <summary>
    /// Initializes a new instance of this class.
    /// </summary>
    HtmlDocumentConverter(HtmlStyleSheet styleSheet, int contextType, HtmlImporterContext resourceLoader) {
        this.contextType = contextType;

        this.resourceLoader = resourceLoader;

        this.tableDepth = 0;

        this.blockStyler = new BlockStyleStack();

        this.comments = new IntObjectMap();
        this.commentEnds = new IntObjectMap();
        this.commentEndIds = new ArrayList();
        this.footnotes = new IntObjectMap();
        this.endnotes = new IntObjectMap();

        this.bookmarkNames = new ArrayList();
        this.bookmarkFields = new StringObjectMap();
        this.closedBookmarks = new ArrayList();

        this.stylesheetCache = new HashMap();
        this.imageCache = new HashMap();

        this.elementStack = new ObjectStack();
        if (styleSheet.getSupportVml()) {
            vmlRegistry.add(new HtmlExtension("vml", 1, 0));
        }
    }

    /// <summary>
    /// Converts HTML from given stream into the specified document.
    /// </summary>
    /// <param name="dataStream">Stream object from which HTML should be read.</param>
    /// <param name="charset">Charset that should be used to decode 
    /// HTML in the stream. If it is not specified, charset from HTML is used.</param>
    /// <param name="document">WordDocument object.</param>
    final void convert(DataStream dataStream, Charset2 charset, WordDocument document) throws Exception {
        DocumentBuilder builder = new DocumentBuilder(document);
        convertWithBuilder(dataStream, charset, builder);
    }

    /// <summary>
    /// Converts HTML from given stream using the specified document builder.
    /// </summary>
    /// <param name="dataStream">Stream object from which HTML should be read.</param>
    /// <param name="charset">Charset that should be used to decode 
    /// HTML in the stream. If it is not specified, charset from HTML is used.</param>
    /// <param name="builder">DocumentBuilder object which will be used to build the converted document.</param>
    final void convertWithBuilder(DataStream dataStream, Charset2 charset, DocumentBuilder builder) throws Exception {
        builder.getDocument().getFontSettings().resetCache();
        builder.pushFont();

        if (charset == null) {
            charset = new DocumentReader().detectEncoding(dataStream, null).getCharset();
            if (charset == null) {
                charset = Charset2.getDefault();
            }
        }

        switch (tagIndex.indexOf(charset.getName())) {
            case 0:
            case 1:
                charset = Charset2.forName("windows-1252");
                break;
            case 2:
                charset = Charset2.forName("windows-1254");
                break;
        }

        boolean insertBlankText = StringUtil.equalsIgnoreCase(charset.getName(), "iso-8859-8");

        this.setContext(builder, new StyleResolver(), true, new HtmlOptions(), insertBlankText);
        HtmlDocument document = HtmlDocument.parse(dataStream, charset, vmlRegistry);

        this.prepareLayout(document);
        this.renderNode(document.getDocumentElement());

        this.textBuffer.flush();

        builder.popFont();

        this.elementStack.size();
    }

    /// <summary>
    /// Converts HTML string using the specified document builder.
    /// </summary>
    /// <param name="html">String with HTML to convert.</param>
    /// <param name="builder">DocumentBuilder object, that will be used to build the converted document.</param>
    /// <param name="options"><c>HtmlOptions</c> object, that will be used to set options for conversion.</param>
    /// <param name="styles"><c>DocumentLayout</c> object, that will be used to define styles for the converted document.</param>
    final void convertHtmlString(String html, DocumentBuilder builder, HtmlOptions options, StyleResolver styles) throws Exception {
        ParagraphProperties2 para = builder.getParagraphProperties();
        CharacterProperties run = (CharacterProperties) builder.getCurrentParagraph().getMarkRunProperties().deepClone();

        builder.pushFont();

        this.setContext(builder, styles, false, options, false);
        HtmlDocument document = HtmlDocument.parse(html, vmlRegistry);

        this.prepareLayout(document);
        this.renderNode(document.getDocumentElement());

        this.textBuffer.flush();
        if (this.pendingParagraph) {
            if (!this.docBuilder.isAtStartOfParagraph()) {
                builder.insertParagraph();
            }

            builder.getCurrentParagraph().setParagraphProperties(para);
            builder.getCurrentParagraph().setMarkRunProperties(run);
        }

        builder.popFont();
        this.elementStack.size();
    }

    private void setContext(DocumentBuilder builder, StyleResolver styles, boolean documentApplyLayout, HtmlOptions documentOptions, boolean documentRightToLeft) {
        this.docBuilder = builder;
        this.styleContext = styles;
        this.baseUri = builder.getDocument().getBaseUri();
        if (this.baseUri == null) {
            this.baseUri = "";
        }

        this.applyLayout = documentApplyLayout;
        this.options = documentOptions;

        // Use the builder's current font and paragraph settings only when the options ask for it.
        this.defaultRun = options.isUseBuilderFont() ? builder.getRunProperties() : new CharacterProperties();
        this.defaultParagraph = options.isUseBuilderParagraphFormat() ? builder.getParagraphProperties() : new ParagraphProperties2();
        this.leftIndent = options.isUseBuilderParagraphFormat() ? builder.getParagraphFormat().getLeftIndent() : 0.0d;

        this.rightToLeft = documentRightToLeft;

        this.textBuffer = new TextRunBuffer(this.docBuilder, documentRightToLeft);
        this.tableHandler = new SpecialElementHandler(builder, this.resourceLoader);
        this.textSplitter = new TextFontSplitter(builder.getDocument().getFontInfos());
    }

    @Override
    public final void visit(HtmlElement aElement) throws Exception {
        renderChildren(aElement);

        ParaHost para = this.docBuilder.getCurrentParagraph().getParentStory().getLastParagraph();
        if (!para.isEndOfSection() && para.getChildNodes().getCount() == 0 && para.getPreviousSibling() instanceof ParaHost) {
            this.docBuilder.moveTo(para.getPreviousSibling());
            para.remove();
        }
    }

    private void prepareLayout(HtmlDocument document) throws Exception {
        int layoutOptions = 0;
        if (this.options.isUseBuilderFont()) {
            layoutOptions = 1;
        }

        if (this.options.isUseBuilderParagraphFormat()) {
            layoutOptions |= 2;
        }

        Color2 defaultColor = this.options.isUseBuilderFont() ? null : Color2.DEFAULT;

        HtmlLayoutBuilder htmlFormatter = new HtmlLayoutBuilder(SchemeColors.fromMode(document.getMode()), layoutOptions, defaultColor);

        StyleSheetLoader defaultStyleLoader = htmlFormatter.createStyleLoader(this.baseUri, this.resourceLoader);
        defaultStyleLoader.load(document.getDocumentElement());

        this.visibleNodes = defaultStyleLoader.getStyleSheets();

        int defaultLeftIndent = !this.options.isUseBuilderFont() && !this.options.isUseBuilderParagraphFormat() ? 0 : this.docBuilder.getParagraphFormat().getStyle().getStyleId();
        int defaultFontSize = this.options.isUseBuilderFont() ? this.docBuilder.getFont().getCharacterStyle().getStyleId() : 10;

        this.elementState = htmlFormatter.createElementState(this.docBuilder.getDocument(), this.styleContext, defaultStyleLoader.getStyleSheets(), defaultStyleLoader.getFontFaceRules(), defaultLeftIndent, defaultFontSize);
        this.visibilityChecker = htmlFormatter.getVisibilityChecker();
        // The @page rules the loader read, for the page an element names (applyPageFormat).
        this.elementState.setPageRules(defaultStyleLoader.getPageRules());

        if (this.applyLayout) {
            this.elementState.enableLayout();
        }
    }

    private void renderNode(HtmlElement node) throws Exception {
        this.elementState.convertElement(node, true);
        this.renderChildren(node);
        this.elementState.finishElement();
    }

    private void flushPendingText(int type) throws Exception {
        boolean isInsideMarker = "li".equals(this.elementState.currentElement().getElementName()) && type == 1;

        if (isInsideMarker) {
            return;
        }

        if (this.elementState.insertGeneratedContent(type)) {
            this.handleText(this.elementState.getListMarker());
            this.elementState.insertGeneratedContent(0);
        }
    }

    private void renderChildren(HtmlElement parent) throws Exception {
        int representation = processElement(parent, true);
        if (representation != 1) {
            return;
        }

        flushPendingText(1);
        Iterator enumerator = parent.getChildren().iterator();
        while (enumerator.hasNext()) {
            HtmlNode child = (HtmlNode) enumerator.next();
            if (child instanceof HtmlElement) {
                renderNode((HtmlElement) child);
            } else if (child instanceof HtmlText) {
                HtmlText textNode = (HtmlText) child;
                HtmlElement parentElement;
                // Skip leading blank text in blocks and text of list padding spans.
                if ((textNode.getPreviousSibling() != null || !this.elementState.isBlock() || hasVisibleText(textNode))
                        && !((parentElement = textNode.getParentElement()) != null && "span".equals(parentElement.getName())
                        && this.elementState.getComputedStyle().getProperty("-aw-list-padding-sml") != null)) {
                    handleText(textNode.getText());
                }
            }
        }
        flushPendingText(2);
        processElement(parent, /*close=*/false);
    }

    /// <signature>
    /// <summary>
    /// Returns value indicating how element should be represented in result document.
    /// </summary>
    /// </signature>
    /// <returns>Returns value indicating how the element should be represented in result document.
    /// <list type="table">
    ///     <listheader>
    ///         <term>Value</term>
    ///         <description>Description</description>
    ///     </listheader>
    ///     <item>
    ///         <term>0</term>
    ///         <description>Cannot define representation type with this method. 
    ///         It will be defined by following by hierarchy method execution. 
    ///         If representation type will not be defined after method execution 
    ///         chain, element will be discarded.</description>
    ///     </item>
    ///     <item>
    ///         <term>1</term>
    ///         <description>Element should be represented as a subtree while building output document’s tree.</description>
    ///     </item>
    ///     <item>
    ///         <term>2</term>
    ///         <description>Element should be represented as a leaf while building output document’s tree
    ///             or it should be processed as a leaf (discarded).</description>
    ///     </item>
    /// </list>
    /// </returns>
    private int processElement(HtmlElement element, boolean open) throws Exception {
        if (this.preformatBuffer != null && this.elementState.isBlock()) {
            this.preformatBuffer.flush();
            this.preformatBuffer = null;
        }

        if (!this.elementState.isBlock()) {
            String name = element.getName();
            if (this.tableHandler.isHandled(name) || ArrayUtils.indexOf(inlineElements, name, 0, inlineElements.length) >= 0) {
                this.textBuffer.flush();
            }
        } else {
            this.textBuffer.flush();
        }

        if (open) {
            this.flushPageBreak();
        }

        if (this.tableHandler.isHandled(element.getName()) && this.elementState.getVisibility() == 0) {
            if (this.tableHandler.isStandalone(element.getName())) {
                if ("body".equals(element.getParentElement().getName()) && element.getParentElement().getChildren().getCount() == 1)
                    // Move representation to the body element.
                {
                    return 1;
                }

                return 2;
            }

            return this.tableHandler.process(element);
        }

        // Process simple leaf elements.
        int layoutType = this.elementState.getLayoutType();

        switch (tagIndex.indexOf(element.getName())) {
            case 3: // html
                if (open) {
                    this.tableHandler.readRootAttributes(element);
                }
                return 1;

            case 4: // head
                return 1;

            case 5: // title
                if (open) {
                    this.docBuilder.getDocument().getDocumentProperties().getProperty("Title").setValue(element.getInnerText());
                }
                return 2;

            case 6: // meta
                if (open) {
                    // <meta name="?" content="?">
                    // NOTE: Not case sensitive.
                    {
                        String name = element.getAttributes().getAttributeValue("name", "");
                        String value = element.getAttributes().getAttributeValue("content", "");

                        if (StringUtil.equalsIgnoreCase(name, "description"))
                            // <meta name="description" content="test">
                        {
                            this.docBuilder.getDocument().getDocumentProperties().getProperty("Subject").setValue(value);
                        } else if (StringUtil.equalsIgnoreCase(name, "keywords"))
                            // <META name="keywords" content="test1, test2">
                        {
                            this.docBuilder.getDocument().getDocumentProperties().getProperty("Keywords").setValue(value);
                        }
                    }
                }
                return 2;

            case 7: // base
                if (open) {
                    this.baseUri = getAttributeSafe(element, "href");
                }
                return 2;

            case 8:
            case 9:
            case 10:
                return 2;

            case 11: // body
                if (open && this.applyLayout) {
                    Paragraph3 state = this.elementState;
                    WordDocument document = this.docBuilder.getDocument();

                    // Apply background image from the body element.
                    {
                        CssProperty backgroundImage;

                        byte[] imageBytes;
                        if ((backgroundImage = this.elementState.getComputedStyle().getProperty("background-image")) != null) {
                            backgroundImage.getValues().getCount();
                            CssValue kv = backgroundImage.getValues().getFirst();

                            if (kv.getValueType() == 6) {
                                byte[] imageData;
                                imageBytes = (imageData = this.resourceLoader.loadData(this.baseUri, this.elementState.getComputedStyle().getUrlProperty("background-image"))) != null && !isPlaceholderImage(imageData) ? imageData : null;
                            } else {
                                imageBytes = null;
                            }
                        } else {
                            imageBytes = null;
                        }
                        state.applyBackgroundImage(document, imageBytes);

                        this.applyParagraphFormatting();
                    }
                }
                return 1;

            case 12: // input
                if (this.elementState.getVisibility() != 0) {
                    return 1;
                }
                if (open) {
                    if (!this.pendingParagraph) {
                        this.pendingParagraph = this.needsParagraph();
                    }

                    this.textBuffer.isEmpty();
                    this.flushPendingParagraph();

                    String id = element.getAttributes().getAttributeValue("name", "");
                    String value = element.getAttributes().getAttributeValue("value", "");
                    String type = StringHelper.toLowerInvariant(element.getAttributes().getAttributeValue("type", "text"));

                    boolean disabled = element.getAttributes().getAttribute("disabled") != null;

                    switch (tagIndex.indexOf(type)) {
                        case 51: // "radio"
                        {
                            boolean isChecked = element.getAttributes().getAttribute("checked") != null;

                            // Radio buttons are converted to OLE controls shown as images.
                            WordDocument document = this.docBuilder.getDocument();

                            BufferedImage image;
                            if (isChecked) {
                                if (this.checkedRadioImage == null) {
                                    this.checkedRadioImage = FieldFactory.createRadioImage(document, true);
                                }

                                image = this.checkedRadioImage;
                            } else {
                                if (this.uncheckedRadioImage == null) {
                                    this.uncheckedRadioImage = FieldFactory.createRadioImage(document, false);
                                }

                                image = this.uncheckedRadioImage;
                            }

                            BufferedImage radioImage = image;
                            HtmlElement inputElement = new HtmlElement("input");
                            inputElement.getAttributes().add(new HtmlAttribute("type", "radio"));

                            String[] attrs = new String[]
                                    {
                                            "name",
                                            "disabled",
                                            "checked",
                                            "value",
                                            "required",
                                            "form",
                                            "alt"
                                    };

                            for (int index = 0; index < attrs.length; index++) {
                                String p = attrs[index];

                                if (element.getAttributes().getAttribute(p) != null) {
                                    if ("checked".equals(p)) {
                                        inputElement.getAttributes().add(new HtmlAttribute("checked", "true"));
                                    } else {
                                        inputElement.getAttributes().add(element.getAttributes().getAttribute(p));
                                    }
                                }
                            }

                            ImageOptions imageOptions = new ImageOptions(StringHelper.format("DefOcxName{0}", ++this.ocxCounter), 2, inputElement.getOuterHtml());
                            this.docBuilder.insertImage(imageOptions, radioImage);

                            this.docBuilder.write("  "); // Add some space after radio button to its caption.
                            break;
                        }

                        case 52: // "checkbox"
                        {
                            boolean checkBoxChecked = element.getAttributes().getAttribute("checked") != null;

                            FormField checkbox = this.docBuilder.insertCheckBox(id, checkBoxChecked, FloatUtil.toInt(this.docBuilder.getFont().getSize()));
                            checkbox.setEnabled(disabled == false);
                            break;
                        }
                        case 53: // "reset"
                            this.docBuilder.insertField("MACROBUTTON ResetFormField [" + value + "]");
                            break;
                        case 54: // "submit"
                        case 55: // "button"
                            this.docBuilder.insertField("MACROBUTTON DoFieldClick  [" + value + "]");
                            break;
                        case 56: // "hidden"
                            break;
                        case 57: // "image"
                            this.insertImageElement(element);
                            break;
                        default: // "text"
                        {
                            int maxLength = element.getAttributes().getIntValue("maxlength", 0);
                            boolean readOnly = element.getAttributes().getAttribute("readonly") != null;

                            // The builder shows FormField.DEFAULT_TEXT_RESULT as the field's result where value is empty.
                            FormField textInput = this.docBuilder.insertTextFormField(id, 0, "", value, maxLength);
                            textInput.setEnabled(disabled == false && readOnly == false);
                            break;
                        }
                    }
                } else // if (!open)
                {
                    if (this.needsParagraph()) {
                        this.pendingParagraph = true;
                    }
                }
                return 1;

            case 13: // select
                if (this.elementState.getVisibility() != 0) {
                    return 1;
                }
                if (open && !this.pendingParagraph) {
                    this.pendingParagraph = this.needsParagraph();
                }

                this.textBuffer.isEmpty();

                if (open) {
                    this.flushPendingParagraph();

                    String id = element.getAttributes().getAttributeValue("name", "checkbox");
                    this.formField = this.docBuilder.insertDropDown(id, new String[]
                            {
                                    ""
                            }, 0);

                    this.formField.getDropDownItems().clear();
                    this.formField.setEnabled(true);
                } else {
                    this.formField = null;
                }

                if (!open && this.needsParagraph()) {
                    this.pendingParagraph = true;
                }
                return 1;

            case 14: // option
                if (!this.isFormControl() && this.elementState.getVisibility() == 0) {
                    this.textBuffer.isEmpty();

                    if (open && this.formField != null && element.getAttributes().getAttribute("disabled") == null) {
                        String label;
                        label = (label = element.getAttributes().getAttributeValue("label", "")).length() > 0
                                ? label
                                : AlignmentMap.normalizeSpaces(element.getInnerText(), /*preserveLineBegins=*/true);

                        boolean isSelected;
                        isSelected = element.getAttributes().getAttribute("selected") != null;

                        // A dropdown holds at most 25 items.
                        if (this.formField.getDropDownItems().getCount() < 25) {
                            this.formField.getDropDownItems().add(label);
                        } else {
                            String lostItem = label;
                            if (isSelected) {
                                // The selected item replaces the last one.
                                lostItem = this.formField.getDropDownItems().get(24);
                                this.formField.getDropDownItems().set(24, label);
                            }

                            this.addWarning(1, StringHelper.format("Item \"{0}\" has been lost while adding DropDown elements.", lostItem));
                        }

                        if (isSelected) {
                            this.formField.setDropDownSelectedIndex(this.formField.getDropDownItems().getCount() - 1);
                        }
                    }
                }
                return 2;

            case 15: // a
                if (this.isFormControl()) {
                    return 2;
                }

                if (this.elementState.getVisibility() != 0) {
                    return 1;
                }

                {
                    this.textBuffer.isEmpty();

                    String href = getAttributeSafe(element, "href");
                    if (!StringHelper.equals(href, "") && !href.startsWith("#")) {
                        href = UriUtil.combine(this.baseUri, href);
                    }

                    String idName = element.getAttributes().getAttributeValue("name", "");
                    if (!StringUtil.isNotEmpty(idName)) {
                        idName = element.getAttributes().getAttributeValue("id", "");
                    }

                    boolean processed = true;
                    if (href.startsWith("#_cmnt") || href.startsWith("#_cmntref")) {
                        this.skipContent = open;
                    } else if (idName.startsWith("_cmntref")) {
                        int commentId;
                        if ((commentId = ParseUtil.tryParseInt(idName.substring(8))) == Integer.MIN_VALUE) {
                            if (open) {
                                this.addWarning(1, StringHelper.format("Can't parse comment id from '{0}' in anchor element. Positive integer is expected after prefix '{1}'. Comment possibly has been lost.", idName, "_cmntref"));
                            }
                        } else {
                            if (open) {
                                if (!this.comments.containsKey(commentId)) {
                                    this.startComment(commentId);
                                }
                            } else {
                                if (!this.commentEndIds.contains(commentId)) {
                                    this.endComment(commentId);
                                }
                            }
                        }
                    } else {
                        processed = false;
                    }

                    if (!processed && !this.handleFootnoteMarker(0, this.footnotes, "_ftnref", "#_ftn", "#_ftnref", idName, href, open) && !this.handleFootnoteMarker(1, this.endnotes, "_ednref", "#_edn", "#_ednref", idName, href, open) && !this.isIgnored()) {
                        if (open) {
                            if (this.elementState.isBlock()) {
                                this.beginParagraph();
                                this.applyParagraphFormatting();
                            }

                            if (StringUtil.isNotEmpty(href)) {
                                String target = getAttributeSafe(element, "target");

                                String title = element.getAttributes().getAttributeValue("title", "");
                                if (title.length() > 2048) {
                                    title = title.substring(0, 2048 - 1) + "\u2026";
                                }

                                this.docBuilder.startHyperlink(href, target, title);
                            }

                            // Anchor element in HTML can be treated as beginning of bookmark.
                            if (StringUtil.isNotEmpty(idName) && !this.bookmarkNames.contains(idName)) {
                                this.startBookmark(idName);
                            }
                        } else // if (!open)
                        {
                            if (this.elementState.isBlock()) {
                                this.endElementBlock();
                            }

                            if (StringUtil.isNotEmpty(href)) {
                                this.docBuilder.endHyperlink();
                            }

                            // Anchor element in HTML can be treated as end of bookmark.
                            if (StringUtil.isNotEmpty(idName) && !this.closedBookmarks.contains(idName)) {
                                this.endBookmark(idName);
                            }
                        }
                    }
                }

                return 1;

            case 16: // br
                if (open && this.elementState.getVisibility() == 0) {
                    this.textBuffer.isEmpty();

                    String breakBefore = StringHelper.toLowerInvariant(this.elementState.getComputedStyle().getString("page-break-before"));
                    String cssBreakType = StringHelper.toLowerInvariant(this.elementState.getComputedStyle().getString("mso-break-type"));
                    String cssColumnBreakBefore = StringHelper.toLowerInvariant(this.elementState.getComputedStyle().getString("mso-column-break-before"));

                    int breakType;
                    if ("section-break".equals(cssBreakType)) {
                        switch (tagIndex.indexOf(breakBefore)) {
                            case 62:
                                breakType = 5;
                                break;
                            case 63:
                                breakType = 6;
                                break;
                            case 64:
                                breakType = 7;
                                break;
                            default:
                                breakType = "always".equals(cssColumnBreakBefore) ? 4 : 3;
                                break;
                        }
                    } else {
                        switch (tagIndex.indexOf(breakBefore)) {
                            case 62:
                                breakType = 1;
                                break;
                            default:
                                breakType = "always".equals(cssColumnBreakBefore) ? 2 : 8;
                                break;
                        }
                    }

                    switch (breakType) {
                        case 1:
                        case 2:
                            this.flushPendingParagraph();
                            this.docBuilder.insertBreakChecked(breakType, false);
                            break;
                        case 8:
                            if (this.hasPrecedingText(element)) {
                                this.flushPendingParagraph();
                                this.applyClearBreak();
                                this.docBuilder.insertBreakChecked(breakType, false);
                                this.resetClearBreak();
                            } else if (this.hasNoSiblingText(element)) {
                                this.flushPendingParagraph();
                                if (this.applyClearBreak()) {
                                    // Write the break with a minimal font size, then restore the size.
                                    double savedSize = this.docBuilder.getFont().getSize();
                                    double savedSizeBi = this.docBuilder.getFont().getSizeBi();

                                    this.docBuilder.getFont().setSize(1.0);
                                    this.docBuilder.getFont().setSizeBi(1.0);

                                    this.docBuilder.insertBreakChecked(breakType, false);

                                    this.docBuilder.getFont().setSize(savedSize);
                                    this.docBuilder.getFont().setSizeBi(savedSizeBi);

                                    this.docBuilder.getCurrentParagraph().getMarkRunProperties().setSize(ColorUtils.toHalfPoints(savedSize));
                                    this.docBuilder.getCurrentParagraph().getMarkRunProperties().setSizeBi(ColorUtils.toHalfPoints(savedSizeBi));

                                    this.resetClearBreak();
                                } else {
                                    this.docBuilder.insertParagraph();
                                }
                            }
                            break;
                        default:
                            this.pendingParagraph = false;
                            this.docBuilder.insertBreakChecked(breakType, false);
                            break;
                    }
                }

                return 1;

            case 17: // img
                if (this.elementState.getVisibility() != 0) {
                    return 1;
                }
                if (open) {
                    if (!this.pendingParagraph) {
                        this.pendingParagraph = this.needsParagraph();
                    }
                    this.insertImageElement(element);
                } else {
                    if (this.needsParagraph()) {
                        this.pendingParagraph = true;
                    }
                }
                return 1;

            case 18: // svg
                if (this.isFormControl() || layoutType == 12 || layoutType == 11 || layoutType == 14) {
                    return 2;
                }

                this.insertSvg(element, this.elementState.getVisibility() == 0);

                if (this.needsParagraph()) {
                    this.pendingParagraph = true;
                }
                return 2;

            case 19: // math
                if (this.isFormControl() || layoutType == 12 || layoutType == 11 || layoutType == 14) {
                    return 2;
                }

                if (this.elementState.getVisibility() == 0) {
                    this.textBuffer.isEmpty();

                    if (this.needsParagraph() || this.elementState.getLayoutType() == 4) {
                        this.pendingParagraph = true;
                    }
                    this.flushPendingParagraph();
                    String shapeId = element.getOuterHtml();
                    MathNode mathShape = new MathMlReader(this.docBuilder.getDocument(), this.docBuilder.getDocument().getWarningCallback()).read(shapeId);
                    this.docBuilder.insertNodeAtCursor(mathShape);
                }

                if (this.needsParagraph()) {
                    this.pendingParagraph = true;
                }
                return 2;

            case 20: // embed
                if (this.elementState.getVisibility() != 0) {
                    return 1;
                }
                if (open) {
                    if (!this.pendingParagraph) {
                        this.pendingParagraph = this.needsParagraph();
                    }

                    this.textBuffer.isEmpty();

                    String url = element.getAttributes().getAttributeValue("src", "");
                    if (isImageMime(url)) {
                        this.insertImage(url, element);
                    }
                } else {
                    if (this.needsParagraph()) {
                        this.pendingParagraph = true;
                    }
                }
                return 1;

            case 21: // object
                if (this.elementState.getVisibility() != 0) {
                    return 1;
                }
                if (open) {
                    if (!this.pendingParagraph) {
                        this.pendingParagraph = this.needsParagraph();
                    }

                    this.textBuffer.isEmpty();

                    String url = element.getAttributes().getAttributeValue("data", "");
                    if (isImageMime(url)) {
                        this.insertImage(url, element);
                    }
                } else {
                    if (this.needsParagraph()) {
                        this.pendingParagraph = true;
                    }
                }
                return 1;

            case 22: // iframe
                if (this.elementState.getVisibility() != 0) {
                    return 2;
                }
                if (open) {
                    if (!this.pendingParagraph) {
                        this.pendingParagraph = this.needsParagraph();
                    }

                    this.textBuffer.isEmpty();

                    String url = element.getAttributes().getAttributeValue("src", "");
                    if (isImageMime(url)) {
                        this.insertImage(url, element);
                    }
                }

                if (this.needsParagraph()) {
                    this.pendingParagraph = true;
                }
                return 2;

            case 23: // plaintext
                return 1;

            case 24: // textarea
                if (this.elementState.getVisibility() != 0) {
                    return 2;
                }
                if (!this.pendingParagraph) {
                    this.pendingParagraph = this.needsParagraph();
                }

                this.textBuffer.isEmpty();
                this.flushPendingParagraph();

                if (open) {
                    AutoShape pictureShape = new AutoShape(this.docBuilder.getDocument(), 202);
                    pictureShape.setWrapType(0);

                    double paddingTop = this.elementState.getComputedStyle().getLength("padding-top");
                    pictureShape.getTextBoxFormat().setInternalMarginTop(!FloatUtil.isNaN(paddingTop) ? paddingTop : 2.0);

                    double paddingRight = this.elementState.getComputedStyle().getLength("padding-right");
                    pictureShape.getTextBoxFormat().setInternalMarginRight(!FloatUtil.isNaN(paddingRight) ? paddingRight : 2.0);

                    double paddingBottom = this.elementState.getComputedStyle().getLength("padding-bottom");
                    pictureShape.getTextBoxFormat().setInternalMarginBottom(!FloatUtil.isNaN(paddingBottom) ? paddingBottom : 2.0);

                    double paddingLeft = this.elementState.getComputedStyle().getLength("padding-left");
                    pictureShape.getTextBoxFormat().setInternalMarginLeft(!FloatUtil.isNaN(paddingLeft) ? paddingLeft : 2.0);

                    double width = this.elementState.getComputedStyle().getLength("width");
                    pictureShape.setWidth(!FloatUtil.areEqual(width, -Double.MAX_VALUE) ? width : 144.0);

                    double height = this.elementState.getComputedStyle().getLength("height");
                    pictureShape.setHeight(!FloatUtil.areEqual(height, -Double.MAX_VALUE) ? height : 28.0);

                    ParaHost pictureRoot = new ParaHost(this.docBuilder.getDocument());
                    pictureShape.appendChild(pictureRoot);

                    this.docBuilder.insertNodeAtCursor(pictureShape);

                    this.pushNode(pictureRoot);
                } else {
                    this.popNode();
                }

                if (this.needsParagraph()) {
                    this.pendingParagraph = true;
                }
                return 1;

            case 25: // frameset
            {
                FramesetConverter framesetConverter = new FramesetConverter(this.docBuilder.getDocument(), this.baseUri, this.resourceLoader);
                framesetConverter.convert(element);
                return 2;
            }

            case 26: // table
                if (this.elementState.getVisibility() == 0) {
                    this.convertTable(element);
                }
                return 2;

            case 27: // thead
            case 28: // tbody
            case 29: // tfoot
            case 30: // colgroup
            case 31: // col
                return 2;

            case 32: // th
            case 33: // td
            case 34: // caption
                if (this.elementState.getVisibility() == 0) {
                    this.textBuffer.isEmpty();

                    if (this.tableDepth != 0) {
                        if (open) {
                            this.beginParagraph();
                            this.applyParagraphFormatting();
                        } else {
                            this.endElementBlock();
                        }
                    }
                }
                return 1;

            case 35: // ul
            case 36: // ol
                if (this.isFormControl() || this.elementState.getVisibility() != 0) {
                    return 2;
                }
                if (layoutType != 0
                        && layoutType != 8
                        && layoutType != 14
                        && layoutType != 12
                        && layoutType != 11) {
                    if (open) {
                        this.ensureListState();
                        this.closeListItemIfNeeded();
                        this.listState.startList(this.elementState.currentElement().getElementName());
                        this.endElementBlock();
                    } else {
                        this.listState.endList();
                    }
                }
                return 1;

            case 37: // ruby
                if (this.preformatBuffer != null) {
                    this.preformatBuffer.flush();
                    this.preformatBuffer = null;
                }
                if (open) {
                    this.preformatBuffer = new RubyTextBuffer(this.docBuilder, this.elementState.getComputedStyle(), this.rightToLeft);
                }
                return 1;

            case 38: // rp
                return this.preformatBuffer == null ? 1 : 2;

            case 39: // rt
                if (this.preformatBuffer != null) {
                    if (this.elementState.getVisibility() == 2) {
                        return 2;
                    }
                    this.preformatBuffer.setAnnotationMode(open);
                }
                return 1;

            case 40: // dl
            case 41: // dt
            case 42: // dd
                if (this.isFormControl()) {
                    return 2;
                }

                if (this.elementState.isBlock()) {
                    if (open) {
                        this.blockStyler.push(this.elementState.getComputedStyle());
                        this.beginParagraph();
                        this.applyParagraphFormatting();
                        this.blockStyler.applyTo(this.docBuilder.getCurrentParagraph());
                    } else {
                        this.blockStyler.pop();
                        this.endElementBlock();
                    }
                }
                return 1;

            case 43: // ins
                if (open && this.elementState.getVisibility() == 0) {
                    this.applyRevisionInfo(this.elementState.getInsertRevision());
                }
                break;
            case 44: // del
                if (open && this.elementState.getVisibility() == 0) {
                    this.applyRevisionInfo(this.elementState.getDeleteRevision());
                }
                break;

            case 45: //<mbp:pagebreak /> 
                if (open) {
                    this.docBuilder.write(BreakType.PAGE_BREAK);
                }
                return 1;
        }

        // Process lists.

        String elementName = this.elementState.currentElement().getElementName();
        boolean isListItem;
        if (this.elementState.getLayoutType() == 3) {
            HtmlElement parentInfo = this.elementState.currentElement().getParentElement();

            boolean insideList = this.listState != null && this.listState.getLevelNumber() >= 0;

            boolean pseudoElement =
                    "li".equals(elementName)
                            && (this.listState == null || this.listState.getLevelNumber() == -1)
                            && isBodyElement(parentInfo);

            boolean fixParentElement =
                    !"li".equals(elementName)
                            && this.elementState.isInsideList()
                            && !isBodyElement(parentInfo);

            isListItem = insideList || pseudoElement || fixParentElement;
        } else if ("li".equals(elementName) && this.isTextContainer()) {
            CssProperty content;
            CssValue contentValue;
            CssFunction counter;
            isListItem = (content = this.elementState.getContentStyle().getProperty("content")) != null
                    && (contentValue = content.getValues().getFirst()) instanceof CssFunction
                    && ((counter = (CssFunction) contentValue).getName().equals("counter") || counter.getName().equals("counters"));
        } else {
            isListItem = false;
        }
        if (isListItem) {
            if (this.elementState.getVisibility() == 0) {
                if (open) {
                    this.elementState.insertGeneratedContent(1);
                    this.elementState.insertGeneratedContent(0);

                    this.beginParagraph();
                    this.ensureListState();
                    this.listState.addListItem();
                    this.applyParagraphFormatting();
                    this.blockStyler.apply(this.docBuilder.getCurrentParagraph(), this.elementState.getComputedStyle());
                } else {
                    this.closeListItemIfNeeded();
                    this.listState.endListItem();
                    this.endElementBlock();
                }
            }

            return 1;
        }

        // Elements with these layouts are converted to tables when possible.

        boolean isTableCandidate;
        switch (this.elementState.getLayoutType()) {
            case 5:
            case 6:
                isTableCandidate = true;
                break;
            default:
                isTableCandidate = false;
                break;
        }
        if (isTableCandidate) {
            if (this.elementState.getVisibility() != 0) {
                return 2;
            }
            if (this.convertTable(element)) {
                return 2;
            }
            if (this.elementState.getLayoutType() == 5) {
                this.startOrEndBlock(open);
            } else if (this.elementState.getLayoutType() == 6) {
                this.processInlineMarkers(element, open);
            }
            return 1;
        }

        // Process text containers and other elements with text inside.

        if (this.isTextContainer()) {
            switch (tagIndex.indexOf(element.getName())) {
                case 46: // div
                {
                    String containerType;
                    if (StringHelper.equals(containerType = this.elementState.getComputedStyle().getString("-aw-headerfooter-type"), "")) {
                        containerType = element.getAttributes().getAttributeValue("data-headerfooter-type", "");
                    }
                    if ("linked".equals(containerType)) {
                        return 2;
                    }

                    if (!this.isIgnored()) {
                        // Comment content.
                        boolean processed;
                        String id = element.getAttributes().getAttributeValue("id", "");
                        if (id.startsWith("_cmnt")) {
                            int commentId;
                            if ((commentId = ParseUtil.tryParseInt(id.substring(5))) != Integer.MIN_VALUE && commentId > 0) {
                                if (this.comments.get(commentId) == null) {
                                    if (open) {
                                        this.addWarning(65280, StringHelper.format("There is no comment with comment id '{0}'. Comment's content has been treated as regular document's subtree.", commentId));
                                    }
                                } else if (open) {
                                    CellFormatter comment = (CellFormatter) this.comments.get(commentId);
                                    String author = this.elementState.getComputedStyle().getString("-aw-comment-author");
                                    String initial = this.elementState.getComputedStyle().getString("-aw-comment-initial");
                                    String dateTime = this.elementState.getComputedStyle().getString("-aw-comment-datetime");
                                    if (StringHelper.equals(author, "")
                                            && StringHelper.equals(initial, "")
                                            && StringHelper.equals(dateTime, "")) {
                                        author = element.getAttributes().getAttributeValue("data-comment-author", "");
                                        initial = element.getAttributes().getAttributeValue("data-comment-initial", "");
                                        dateTime = element.getAttributes().getAttributeValue("data-comment-datetime", "");
                                    }
                                    comment.setAuthor(author);
                                    comment.setInitial(initial);
                                    DateTime date;
                                    if (!DateTime.areEqual(date = ParseUtil.parseDateTime(dateTime), DateTime.Empty)) {
                                        comment.setDateTime(date);
                                    }
                                    this.pushNode(comment.getFirstParagraph());
                                } else {
                                    this.popNode();
                                }
                            } else {
                                if (open) {
                                    this.addWarning(65280, StringHelper.format("Can't parse comment id from '{0}'. Positive integer is expected after prefix '{1}'. Comment's content has been treated as regular document's subtree.", id, "_cmnt"));
                                }
                            }
                            processed = true;
                        } else {
                            processed = false;
                        }

                        if (!processed && !this.handleNoteReference(this.footnotes, "_ftn", element, open) && !this.handleNoteReference(this.endnotes, "_edn", element, open)) {
                            // Headers and footers.
                            String cssHeaderType;
                            if (StringHelper.equals(cssHeaderType = this.elementState.getComputedStyle().getString("-aw-headerfooter-type"), "")) {
                                cssHeaderType = element.getAttributes().getAttributeValue("data-headerfooter-type", "");
                            }

                            int sectionType = 0;
                            processed = true;

                            switch (tagIndex.indexOf(cssHeaderType)) {
                                case 58: //"header-primary"
                                    sectionType = 1;
                                    break;
                                case 59: //"header-first"
                                    sectionType = 4;
                                    break;
                                case 60: //"footer-primary"
                                    sectionType = 3;
                                    break;
                                case 61: //"footer-first"
                                    sectionType = 5;
                                    break;
                                default:
                                    processed = false;
                                    break;
                            }

                            if (processed) {
                                if (open) {
                                    HeaderFooter sectionChild = new HeaderFooter(this.docBuilder.getDocument(), sectionType);
                                    sectionChild.appendChild(new ParaHost(this.docBuilder.getDocument()));

                                    // Add section child to output document tree.
                                    HeaderFooterCollection sectionChildren = this.docBuilder.getCurrentSection().getHeadersFooters();
                                    if (sectionChildren.getByType(sectionType) == null) {
                                        sectionChildren.add(sectionChild);
                                    }

                                    if ("true".equals(this.elementState.getComputedStyle().getString("-aw-different-first-page")) || sectionType == 4 || sectionType == 5) {
                                        this.docBuilder.getCurrentSection().getPageSetup().setDifferentFirstPageHeaderFooter(true);
                                    }

                                    this.pushNode(sectionChild.getFirstParagraph());
                                } else // if (!open)
                                {
                                    this.popNode();
                                }
                            }

                            if (!processed && !this.processSdtTag(element, open)) {
                                if (open) {
                                    if (this.elementState.isLayoutEnabled()) {
                                        // HTML inserted into a document leaves the document's page layout as it is.
                                        this.elementState.applyPageFormat(this.docBuilder.getCurrentSection().getPageSetup());
                                    }
                                    this.blockStyler.push(this.elementState.getComputedStyle());
                                    this.beginParagraph();
                                    this.applyParagraphFormatting();
                                    this.blockStyler.applyTo(this.docBuilder.getCurrentParagraph());

                                    CssProperty breakBefore;
                                    if ((breakBefore = this.elementState.getComputedStyle().getProperty("page-break-before")) != null) {
                                        if (breakBefore.getValues().contains(CssValue.CONTINUOUS)) {
                                            this.docBuilder.insertBreakChecked(3, false);
                                        } else if (breakBefore.getValues().contains(CssValue.LEFT)) {
                                            this.docBuilder.insertBreakChecked(6, false);
                                        } else if (breakBefore.getValues().contains(CssValue.RIGHT)) {
                                            this.docBuilder.insertBreakChecked(7, false);
                                        } else {
                                            RtfNode previous;
                                            if (breakBefore.getValues().contains(CssValue.AVOID) && (previous = this.docBuilder.getCurrentParagraph().getPreviousSibling()) instanceof ParaHost) {
                                                ((ParaHost) previous).getParagraphFormat().setKeepWithNext(true);
                                            }
                                        }
                                    }
                                } else {
                                    this.blockStyler.pop();

                                    // An empty block with a height keeps its height as an empty paragraph.
                                    double max;
                                    if ((element.getChildren().getCount() == 0
                                            || (element.getChildren().getCount() == 1 && element.getChildren().get(0) instanceof HtmlText
                                            && StringHelper.isNullOrEmpty(AlignmentMap.collapseWhitespace(((HtmlText) element.getChildren().get(0)).getText(), this.needsSpacePrefix()))))
                                            && (max = Math.max(this.elementState.getComputedStyle().getLength("height"),
                                            this.elementState.getComputedStyle().getLength("min-height"))) > 0.0) {
                                        this.docBuilder.getFont().setSize(max);
                                        this.docBuilder.insertParagraph();
                                    }
                                    this.endElementBlock();

                                    CssProperty breakAfter;
                                    if ((breakAfter = this.elementState.getComputedStyle().getProperty("page-break-after")) != null) {
                                        if (breakAfter.getValues().contains(CssValue.CONTINUOUS)) {
                                            this.docBuilder.insertBreakChecked(3, false);
                                        }
                                        if (breakAfter.getValues().contains(CssValue.ALWAYS)) {
                                            this.pendingPageBreak = true;
                                        } else if (breakAfter.getValues().contains(CssValue.LEFT)) {
                                            this.docBuilder.insertBreakChecked(6, false);
                                        } else if (breakAfter.getValues().contains(CssValue.RIGHT)) {
                                            this.docBuilder.insertBreakChecked(7, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return 1;
                }
                case 47: // hr
                    if (open && this.elementState.getVisibility() == 0) {
                        CssStyle style = this.elementState.getComputedStyle();

                        boolean usedCssFootnoteProperties;
                        if (FloatUtil.areEqual(style.getPercentage("width"), 33.0)
                                && FloatUtil.areEqual(style.getLength("height"), 0.75)
                                && "left".equals(style.getValue("text-align"))) {
                            int footnoteType = -1;
                            int footnoteNumberStyle = -1;
                            int footnoteStartNumber = -1;

                            double getterValue;
                            if (!FloatUtil.isNaN(getterValue = style.getNumber("-aw-footnote-type"))) {
                                footnoteType = (int) getterValue;
                                if (!FloatUtil.isNaN(getterValue = style.getNumber("-aw-footnote-numberstyle"))) {
                                    footnoteNumberStyle = (int) getterValue;
                                    if (!FloatUtil.isNaN(getterValue = style.getNumber("-aw-footnote-startnumber"))) {
                                        footnoteStartNumber = (int) getterValue;
                                    }
                                }
                            }

                            // Footnotes properties may also be given as attribute values of the element.
                            if (footnoteType == -1 && footnoteNumberStyle == -1 && footnoteStartNumber == -1
                                    && (footnoteType = element.getAttributes().getIntValue("data-footnote-type", -1)) != -1
                                    && (footnoteNumberStyle = element.getAttributes().getIntValue("data-footnote-numberstyle", -1)) != -1) {
                                footnoteStartNumber = element.getAttributes().getIntValue("data-footnote-startnumber", -1);
                            }

                            if (footnoteType != -1 && footnoteNumberStyle != -1 && footnoteStartNumber != -1) {
                                switch (footnoteType) {
                                    case 0:
                                        this.docBuilder.getDocument().getFootnoteOptions().setNumberStyle(footnoteNumberStyle);
                                        this.docBuilder.getDocument().getFootnoteOptions().setStartNumber(footnoteStartNumber);
                                        break;

                                    case 1:
                                        this.docBuilder.getDocument().getEndnoteOptions().setNumberStyle(footnoteNumberStyle);
                                        this.docBuilder.getDocument().getEndnoteOptions().setStartNumber(footnoteStartNumber);
                                        break;
                                }
                            }

                            usedCssFootnoteProperties = true;
                        } else {
                            usedCssFootnoteProperties = false;
                        }

                        if (!usedCssFootnoteProperties) {
                            AutoShape footnoteShape;

                            footnoteShape = AutoShape.createHorizontalRule(this.docBuilder.getDocument());

                            this.flushPendingParagraph();
                            this.docBuilder.insertNodeAtCursor(footnoteShape);
                            this.elementState.applyHorizontalRuleFormat(footnoteShape);

                            this.pendingParagraph = true;
                        }
                    }
                    return 1;

                default:
                    this.startOrEndBlock(open);
                    return 1;
            }
        }

        // Process inline markers.

        int layout = this.elementState.getLayoutType();

        if (layout == 0 || layout == 2 || layout == 13 || (layout == 15 && !HtmlVisibilityChecker.isBlockName(this.elementState.currentElement().getElementName()))) {
            int representation;
            if ((representation = this.processInlineMarkers(element, open)) != 0) {
                return representation;
            }
        }

        if (this.isFormControl()) {
            return 2;
        }
        return 1;

    }

    private boolean isTextContainer() {
        String elementName = this.elementState.currentElement().getElementName();
        int layout = this.elementState.getLayoutType();

        switch (layout) {
            case 1:
            case 3:
            case 4:
            case 7:
            case 8:
            case 11:
            case 12:
            case 14:
                return true;
            case 15:
                return HtmlVisibilityChecker.isBlockName(elementName);
            default:
                return false;
        }
    }

    private boolean isFormControl() {
        return this.elementState.getLayoutType() == 10 || this.elementState.getLayoutType() == 9;
    }

    private static boolean isBodyElement(HtmlElement container) {
        if (container == null || !"body".equals(container.getElementName())) {
            return false;
        }
        return true;
    }

    private boolean needsParagraph() {
        switch (this.elementState.getLayoutType()) {
            case 1:
            case 3:
            case 5:
            case 7:
                return true;
            default:
                return false;
        }
    }

    private boolean convertTable(HtmlElement element) throws Exception {
        this.textBuffer.isEmpty();

        this.closeListItemIfNeeded();

        // The builder puts a table before the paragraph at the cursor: what that paragraph holds
        // stays before the table, the paragraph after it starting anew.
        if (!this.docBuilder.isAtStartOfParagraph() && !AlignmentMap.isBlankParagraph(this.docBuilder.getCurrentParagraph())) {
            this.textBuffer.flush();
            this.docBuilder.insertParagraph();
        }

        this.tableDepth++;

        HtmlTableModel table = HtmlTableModel.build(element, this.elementState);
        if (table.getRowCount() == 0 || table.getColumnCount() == 0) {
            return false;
        }

        TableWriter tableBuilder = new TableWriter(this.docBuilder, this.elementState, this.blockStyler, this);
        RowCollection3 tableRoot = tableBuilder.writeTable(table, this.bookmarkNames);
        if (tableRoot != null && tableRoot.getPreviousSibling() != null && tableRoot.getPreviousSibling().getNodeType() == 5) {
            // Separate the new table from the preceding one with a paragraph.
            RowCollection3 previousTable = (RowCollection3) tableRoot.getPreviousSibling();
            ParaHost beforeMarker = new ParaHost(this.docBuilder.getDocument());
            beforeMarker.getMarkRunProperties().setAttr(130, AttrMarker.TRUE);
            previousTable.getParentNode().insertAfter(beforeMarker, previousTable);
        }

        this.tableDepth--;
        return true;
    }

    private void applyRevisionInfo(RevisionInfo revision) {
        // Save author of revision
        {
            String value;
            if (!StringHelper.equals(value = this.elementState.getComputedStyle().getString("-aw-revision-author"), "")) {
                revision.setAuthor(value);
            }
        }

        // Save date of revision.
        {
            String value;
            DateTime date;
            if (!DateTime.areEqual((date = ParseUtil.parseDateTime(value = this.elementState.getComputedStyle().getString("-aw-revision-datetime"))), DateTime.Empty)) {
                revision.setDateTime(date);
            }
        }
    }

    private void handleText(String text) throws Exception {
        if (this.skipContent) {
            return;
        }

        if (this.inFootnote) {
            String result2 = text;

            this.elementState.applySpanFormat(this.docBuilder.getFont());
            this.currentFootnote.applyProperties(this.docBuilder.getRunProperties());

            this.currentFootnote.getFont().setUnderline(0);
            this.currentFootnote.getFont().setColor(Color.BLACK);

            if (this.currentFootnote.isAuto()) {
                CharacterNode footnoteMarker = new CharacterNode(this.docBuilder.getDocument(), '\u0002', (CharacterProperties) this.currentFootnote.getRunProperties().deepClone());
                footnoteMarker.getFont().setStyleIdentifier(FieldFactory.getFootnoteReferenceStyle(this.currentFootnote.getFootnoteType()));
                this.currentFootnote.getFirstParagraph().prependChild(footnoteMarker);
                return;
            }

            result2 = AlignmentMap.normalizeSpaces(result2, this.needsSpacePrefix());
            this.currentFootnote.setReferenceMark(result2.substring(1, 1 + (result2.length() - 2)));

            RtfTextRun referenceTextRun = new RtfTextRun(this.docBuilder.getDocument(), this.currentFootnote.getReferenceMark(), (CharacterProperties) this.currentFootnote.getRunProperties().deepClone());
            referenceTextRun.getFont().setStyleIdentifier(FieldFactory.getFootnoteReferenceStyle(this.currentFootnote.getFootnoteType()));
            this.currentFootnote.getFirstParagraph().prependChild(referenceTextRun);
            return;
        }

        this.flushPageBreak();

        if (!this.elementState.isPreformatted() && !this.elementState.isPreLine() && !this.elementState.isPreWrap()) {
            // Write to DocumentBuilder with applied options.
            text = AlignmentMap.collapseWhitespace(text, this.needsSpacePrefix());

            if (StringUtil.isNotEmpty(text)) {
                this.flushPendingParagraph();
                this.applyRunFormatting(true);
                this.writeText(text);

                if (this.pendingFixedWidth) {
                    FontInfo font = this.docBuilder.getDocument().getFontInfos().getFontInfo(this.docBuilder.getFont().getName(), (float) this.docBuilder.getFont().getSize(), this.docBuilder.getFont().getFontStyleFlags());

                    int count = FloatUtil.toInt((this.pendingWidth - font.measureWidth(text)) / font.measureWidth(StringHelper.repeat(' ', 1)));
                    if (count > 0)
                        // Use space to align next after current text.
                    {
                        String spacer = StringHelper.repeat(' ', count);
                        this.writeText(spacer);
                    }

                    this.pendingFixedWidth = false;
                }
            }
            return;
        }

        this.flushPendingParagraph();
        this.applyRunFormatting(true);

        String[] lines = StringHelper.splitChar(text, '\n');
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                this.textBuffer.flush();

                this.docBuilder.insertParagraph();
                this.docBuilder.getParagraphFormat().clearFormatting();

                this.applyParagraphFormatting();
                this.blockStyler.apply(this.docBuilder.getCurrentParagraph(), this.elementState.getComputedStyle());
            }

            if (i != 0) {
                this.docBuilder.getParagraphFormat().setSpaceBefore(0.0);
            }

            if (i != lines.length - 1) {
                this.docBuilder.getParagraphFormat().setSpaceAfter(0.0);
            }

            String line = lines[i];
            if (this.elementState.isPreLine()) {
                line = AlignmentMap.collapseWhitespace(line, this.needsSpacePrefix());
            }

            if (StringUtil.isNotEmpty(line)) {
                this.writeText(AlignmentMap.expandPreformatted(line));
            }
        }
    }

    private void writeText(String text) {
        StringUtil.isNotEmpty(text);
        CharacterProperties format = this.docBuilder.getRunProperties();

        text = text.replace((char) 8209/*non-breaking hyphen*/, (char) 30);
        text = text.replace((char) 173/*soft hyphen*/, (char) 31);

        TextFragment[] fragments = this.textSplitter.split(text, this.docBuilder.getFont());

        for (int index = 0; index < fragments.length; index++) {
            TextFragment fragment = fragments[index];
            CharacterProperties charFormat = format;

            if (fragment.hasFallbackFont()) {
                charFormat = (CharacterProperties) charFormat.deepClone();

                FontFormat fontFormat = new FontFormat(charFormat, this.docBuilder.getDocument());
                fontFormat.setName(fragment.getFontName());
            }

            if (this.preformatBuffer != null) {
                this.preformatBuffer.append(fragment.getText(), charFormat, this.elementState.getBidiDirection());
            } else {
                this.textBuffer.append(fragment.getText(), charFormat, this.elementState.getBidiDirection());
            }
        }
    }

    private boolean needsSpacePrefix() {
        if (this.preformatBuffer != null && !this.preformatBuffer.isEmpty()) {
            return this.preformatBuffer.endsWithSpace();
        }

        if (!this.textBuffer.isEmpty()) {
            return this.textBuffer.endsWithSpace();
        }

        if (this.textBuffer.isEmpty() && (this.preformatBuffer == null || this.preformatBuffer.isEmpty())) {
            if (!this.pendingParagraph && !this.docBuilder.isAtStartOfParagraph() && !AlignmentMap.isBlankParagraph(this.docBuilder.getCurrentParagraph())) {
                RtfNode stop = this.docBuilder.getCurrentNode();

                ParaHost paragraph = this.docBuilder.getCurrentParagraph();

                RtfTextRun textRun = null;

                // Resume the scan from the last remembered run of this paragraph.
                RtfNode first = this.lastParagraph != null && paragraph == this.lastParagraph.getParentNode() ? this.lastParagraph : paragraph.getFirstChild();

                RtfNode last = null;

                for (RtfNode current = first; current != stop; current = current.nextPreOrder(paragraph)) {
                    last = current;

                    if (current.getNodeType() == 21) {
                        textRun = (RtfTextRun) current;
                    }
                }

                boolean shouldInsertSpace;
                boolean lineMarkerFound = last != null && last.getNodeType() == 18;
                if (lineMarkerFound) {
                    shouldInsertSpace = false;
                } else {
                    // Remember the last run of the paragraph.
                    this.lastParagraph = textRun;
                    shouldInsertSpace = false;
                    String text;
                    if (textRun != null && StringUtil.isNotEmpty(text = textRun.getText())) {
                        char charAt;
                        shouldInsertSpace = (charAt = text.charAt(text.length() - 1)) == ' ' || charAt == '\u000B' || charAt == '\f' || charAt == (char) 14;
                    }
                }

                if (shouldInsertSpace == false) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    private void flushPendingParagraph() throws Exception {
        if (this.pendingParagraph) {
            if (this.beginParagraph()) {
                this.blockStyler.applyTo(this.docBuilder.getCurrentParagraph());
            }
            this.applyParagraphFormatting();
        }
    }

    private boolean beginParagraph() throws Exception {
        this.textBuffer.isEmpty();

        this.pendingParagraph = false;

        boolean aborted = false;
        {
            boolean atStartOfParagraph = this.docBuilder.isAtStartOfParagraph();
            if (!atStartOfParagraph && !AlignmentMap.isBlankParagraph(this.docBuilder.getCurrentParagraph()) && !AlignmentMap.endsWithLineBreak(this.docBuilder.getCurrentParagraph())) {
                this.textBuffer.flush();

                this.docBuilder.insertParagraph();
                aborted = true;
            }

            int listId = this.docBuilder.getParagraphFormat().getListId();
            ListLevel3 listLevel = null;

            if (listId != 0 && this.listState != null) {
                listLevel = this.listState.getCurrentListFormat();
            }

            this.docBuilder.getCurrentParagraph().setParagraphProperties((ParagraphProperties2) this.defaultParagraph.deepClone());

            if (this.listState != null && this.listState.getLevelNumber() != -1 && listId != 0 && atStartOfParagraph) {
                this.docBuilder.getParagraphFormat().setListId(listId);
                if (listLevel != null) {
                    this.docBuilder.getParagraphFormat().setListLevelNumber(listLevel.getLevelIndex());
                }
            }

            this.applyRunFormatting(true);
            this.docBuilder.getCurrentParagraph().setMarkRunProperties(this.docBuilder.getRunProperties());

            this.docBuilder.getCurrentParagraph().getMarkRunProperties().setSize(ColorUtils.toHalfPoints(this.docBuilder.getFont().getSize()));
            this.docBuilder.getCurrentParagraph().getMarkRunProperties().setSizeBi(this.docBuilder.getCurrentParagraph().getMarkRunProperties().getSize());
        }

        return aborted;
    }

    private void endElementBlock() {
        this.textBuffer.isEmpty();

        if (this.elementState.requiresParagraphAfter()) {
            this.pendingParagraph = true;
        }
    }

    private void flushPageBreak() {
        if (this.pendingPageBreak) {
            this.docBuilder.insertBreakChecked(5, false);
            this.pendingPageBreak = false;
        }

    }

    private boolean handleNoteReference(IntObjectMap notes, String actualNotePrefix, HtmlElement element, boolean open) {
        String id = element.getAttributes().getAttributeValue("id", "");
        if (id.startsWith(actualNotePrefix)) {
            int referenceId;
            if ((referenceId = ParseUtil.tryParseInt(id.substring(actualNotePrefix.length()))) != Integer.MIN_VALUE && referenceId > 0) {
                RtfFootnote currentReference;
                if ((currentReference = (RtfFootnote) notes.get(referenceId)) == null) {
                    if (open) {
                        this.addWarning(65280, StringHelper.format("There is no footnote with footnote id '{0}'. Footnote's content has been treated as regular document's subtree.", referenceId));
                    }
                    return true;
                }

                if (open) {
                    this.currentFootnote = currentReference;

                    // Define if note is auto referenced.
                    double getterValue;
                    int autoMark;
                    if (!FloatUtil.isNaN(getterValue = this.elementState.getComputedStyle().getNumber("-aw-footnote-isauto"))) {
                        autoMark = (int) getterValue;
                    } else {
                        autoMark = element.getAttributes().getIntValue("data-footnote-isauto", -1);
                    }

                    if (autoMark != 0 && autoMark != 1) {
                        this.addWarning(16711680, StringHelper.format("Can't determine if footnote with footnote id '{0}' is auto. Footnote has been treated as having custom mark.", referenceId));

                        this.currentFootnote.isAuto(false);
                    } else {
                        this.currentFootnote.isAuto(autoMark != 0 ? true : false);
                    }

                    this.pushNode(this.currentFootnote.getFirstParagraph());
                } else // !open
                {
                    this.currentFootnote = null;
                    this.popNode();
                }
                return true;
            }

            if (open) {
                this.addWarning(65280, StringHelper.format("Can't parse footnote id from '{0}'. Positive integer is expected after prefix '{1}'. Footnotes's content has been treated as regular document's subtree.", id, actualNotePrefix));
            }
            return true;
        }

        return false;
    }

    private void startOrEndBlock(boolean open) throws Exception {
        if (open) {
            this.beginParagraph();
            this.applyParagraphFormatting();
            this.blockStyler.apply(this.docBuilder.getCurrentParagraph(), this.elementState.getComputedStyle());
        } else {
            this.endElementBlock();
        }
    }

    private void applyRunFormatting(boolean processUnderline) throws Exception {
        CharacterProperties tempRunProperties = !this.docBuilder.isAtEndOfParagraph() && !this.docBuilder.getCurrentParagraph().isBlank()
                ? null
                : (CharacterProperties) this.docBuilder.getCurrentParagraph().getMarkRunProperties().deepClone();

        this.docBuilder.setRunProperties(this.defaultRun, true);

        if (this.elementState.getLinkedStyle() != null) {
            CharacterProperties effectiveRunProperties = this.docBuilder.getRunProperties();
            this.elementState.getLinkedStyle().getRunProperties().copyTo(effectiveRunProperties);
            this.docBuilder.setRunProperties(effectiveRunProperties, false);
        }

        if (!this.options.isUseBuilderFont()) {
            this.docBuilder.getFont().setSize(12.0);
            this.docBuilder.getFont().setSizeBi(12.0);
        }

        this.elementState.applySpanFormat(this.docBuilder.getFont());

        if (this.elementState.getVisibility() != 0) {
            this.docBuilder.getFont().setHidden(true);
        }

        RevisionInfo insert;
        if ((insert = this.elementState.getInsertRevision()) != null) {
            this.docBuilder.setRunAttr(14, insert);
        }

        RevisionInfo delete;
        if ((delete = this.elementState.getDeleteRevision()) != null) {
            this.docBuilder.setRunAttr(12, delete);
        }

        if (!processUnderline) {
            this.docBuilder.getFont().setUnderline(0);
            this.docBuilder.getFont().setStrikeThrough(false);
        }

        if (!this.options.isUseBuilderFont() && this.docBuilder.getParagraphFormat().getStyleIdentifier() == 1) {
            this.docBuilder.getFont().setKerning(18.0);
        }

        // Unless the builder's font is used, apply latent style properties as DocumentBuilder does.
        if (!this.options.isUseBuilderFont()) {
            CharacterProperties latentProperties = new CharacterProperties();
            FieldFactory.applyLatentFormatting(this.docBuilder.getDocument(), this.docBuilder.getParagraphFormat().getStyle(), this.docBuilder.getFont().getCharacterStyle(), null, null, new CharacterProperties(), latentProperties, 1);

            CharacterProperties resultRunProperties = this.docBuilder.getRunProperties();

            resultRunProperties.applyDefaults(latentProperties);
            resultRunProperties.copyAttributesFrom((AttributeCollection) latentProperties);

            this.docBuilder.setRunProperties(resultRunProperties, false);
        }

        if (tempRunProperties != null) {
            this.docBuilder.getCurrentParagraph().setMarkRunProperties(tempRunProperties);
        }
    }

    private void applyParagraphFormatting() throws Exception {
        if (this.listState != null) {
            this.listState.applyListIndent();
        }

        this.elementState.applyParagraphFormat(this.docBuilder.getCurrentParagraph().getParagraphFormat());

        if (this.rightToLeft) {
            // Note that if paragraph is placed into RTL document then alignment should be reversed too.
            switch (this.docBuilder.getParagraphFormat().getAlignment()) {
                case 0:
                    this.docBuilder.getParagraphFormat().setAlignment(2);
                    break;
                case 2:
                    this.docBuilder.getParagraphFormat().setAlignment(0);
                    break;
            }
            this.docBuilder.getParagraphFormat().setBidi(true);
        }

        if (!this.options.isUseBuilderParagraphFormat()) {
            CharacterStyle latent = this.docBuilder.getParagraphFormat().getStyle();

            ParagraphProperties2 paragraph = latent.expandParagraphProperties(1);

            // Copy latent properties to bound paragraph properties.
            ParagraphProperties2 boundParagraphStyle;
            boundParagraphStyle = this.docBuilder.getParagraphProperties();
            boundParagraphStyle.copyAttributesFrom((AttributeCollection) paragraph);

            this.docBuilder.getCurrentParagraph().setParagraphProperties(boundParagraphStyle);
            this.docBuilder.getCurrentParagraph().getParagraphFormat().setStyle(latent);
        }
    }

    private boolean isIgnored() {
        return "true".equals(this.elementState.getComputedStyle().getString("-aw-ignore"));
    }

    private boolean handleFootnoteMarker(int footnoteType, IntObjectMap notes, String reference, String notePrefix, String referenceNotePrefix, String idName, String href, boolean open) {
        if (href.startsWith(referenceNotePrefix) && this.currentFootnote != null) {
            // Anchor inside the note pointing back to its reference.
            int referenceId;
            if ((referenceId = ParseUtil.tryParseInt(href.substring(referenceNotePrefix.length()))) != Integer.MIN_VALUE && notes.get(referenceId) != null) {
                this.inFootnote = open;
                return true;
            }
            return false;
        }

        if (href.startsWith(notePrefix)) {
            // Anchor pointing to the note; its content is skipped.
            int referenceId;
            if ((referenceId = ParseUtil.tryParseInt(href.substring(notePrefix.length()))) != Integer.MIN_VALUE && notes.get(referenceId) != null) {
                this.skipContent = open;
                return true;
            }
            return false;
        }

        if (idName.startsWith(reference)) {
            // Note reference: the note itself is created when the reference closes.
            int referenceId;
            if ((referenceId = ParseUtil.tryParseInt(idName.substring(reference.length()))) == Integer.MIN_VALUE) {
                if (open) {
                    this.addWarning(1, StringHelper.format("Can't parse footnote id from '{0}'. Positive integer is expected after prefix '{1}'. Footnote has been lost.", idName, reference));
                }
                return true;
            }

            if (notes.containsKey(referenceId)) {
                this.addWarning(1, StringHelper.format("Document already contains footnote with footnote id '{0}'. Footnote has been lost.", referenceId));
                return false;
            }

            if (!open) {
                RtfFootnote currentNote;
                currentNote = new RtfFootnote(this.docBuilder.getDocument(), footnoteType);
                currentNote.getFont().setStyleIdentifier(FieldFactory.getFootnoteReferenceStyle(footnoteType));
                ParaHost footnoteRoot;
                footnoteRoot = new ParaHost(this.docBuilder.getDocument());
                footnoteRoot.getParagraphFormat().setStyleIdentifier(FieldFactory.getFootnoteTextStyle(footnoteType));

                currentNote.appendChild(footnoteRoot);

                // Add Footnote to the output document.
                notes.add(referenceId, currentNote);
                this.docBuilder.getCurrentParagraph().appendChild(currentNote);
            }
            return true;
        }
        return false;
    }

    private void startBookmark(String idName) {
        this.docBuilder.insertFieldBegin(idName);

        ListHelpers.addAndGetIndex(this.bookmarkNames, idName);
    }

    private void endBookmark(String idName) {
        // Check if bookmark with this name exist or not.
        if (!this.bookmarkNames.contains(idName)) {
            return;
        }

        if (this.bookmarkFields.containsKey(idName)) {
            NamedNode previous;
            previous = (NamedNode) this.bookmarkFields.get(idName);
            previous.remove();

            this.bookmarkFields.remove(idName);
        }

        NamedNode node;
        node = this.docBuilder.insertFieldEnd(idName);

        this.bookmarkFields.add(idName, node);
    }

    private void startComment(int commentId) {
        CellFormatter commentRoot;
        commentRoot = new CellFormatter(this.docBuilder.getDocument());
        this.comments.add(commentId, commentRoot);

        CommentRangeStart commentStart;
        commentStart = new CommentRangeStart(this.docBuilder.getDocument(), commentRoot.getId());

        this.docBuilder.getCurrentParagraph().appendChild(commentStart);
        commentRoot.appendChild(new ParaHost(this.docBuilder.getDocument()));
    }

    private void endComment(int commentId) {
        CellFormatter commentRoot;
        commentRoot = (CellFormatter) this.comments.get(commentId);

        CommentRangeEnd commentEnd;
        if (this.commentEnds.containsKey(commentId)) {
            commentEnd = (CommentRangeEnd) this.commentEnds.get(commentId);
            commentEnd.remove();
            commentRoot.remove();
        } else {
            commentEnd = new CommentRangeEnd(this.docBuilder.getDocument(), commentRoot.getId());
            this.commentEnds.add(commentId, commentEnd);
        }

        // Add comments to output document.
        this.docBuilder.getCurrentParagraph().appendChild(commentEnd);
        this.docBuilder.getCurrentParagraph().appendChild(commentRoot);
    }

    private boolean applyClearBreak() {
        String cssClearValue = StringHelper.toLowerInvariant(this.elementState.getComputedStyle().getString("clear"));
        switch (tagIndex.indexOf(cssClearValue)) {
            case 63: //"left"
                this.docBuilder.setRunAttr(45, 1);
                return true;
            case 64: //"right"
                this.docBuilder.setRunAttr(45, 2);
                return true;
            case 65: //"both"
                this.docBuilder.setRunAttr(45, 3);
                return true;
        }
        return false;
    }

    private void resetClearBreak() {
        this.docBuilder.setRunAttr(45, 0);
    }

    private boolean hasNoSiblingText(HtmlNode baseNode) {
        {
            HtmlNode current = baseNode;

            while ((current = current.getPreviousSibling()) != null) {
                if (isNonBlankNode(current)) {
                    return false;
                }

                if (current instanceof HtmlElement) {
                    break;
                }
            }
        }

        {
            HtmlNode current = baseNode;

            while ((current = current.getNextSibling()) != null) {
                if (isNonBlankNode(current)) {
                    return false;
                }

                if (current instanceof HtmlElement) {
                    break;
                }
            }
        }

        return true;
    }

    private boolean isNonBlankNode(HtmlNode current) {
        if (current instanceof HtmlText) {
            return hasVisibleText((HtmlText) current);
        } else if (current instanceof HtmlElement) {
            return isHidden((HtmlElement) current);
        } else {
            return false;
        }
    }

    private boolean hasPrecedingText(HtmlElement baseNode) {
        {
            HtmlNode current = baseNode;
            while ((current = current.getPreviousSibling()) != null) {
                if (!(current instanceof HtmlElement)) {
                    if (current instanceof HtmlText) {
                        if (hasVisibleText((HtmlText) current)) {
                            return true;
                        }
                    }
                } else if ("style".equals(((HtmlElement) current).getName())) {
                    continue;
                } else if (isHidden((HtmlElement) current)) {
                    return true;
                } else {
                    return true; // an element before the break (a run of text, a picture, a break) is on its line
                }
            }
        }

        HtmlElement parentElement;
        if ((parentElement = baseNode.getParentElement()) != null && isHidden(parentElement)) {
            if (this.hasPrecedingText(parentElement)) {
                return true;
            }
        }

        return false;
    }

    private boolean isHidden(HtmlElement element) {
        if (!this.visibilityChecker.isVisible(element, this.visibleNodes)) {
            return true;
        }

        return false;
    }

    private void ensureListState() {
        if (this.listState == null) {
            boolean populateListStructure = this.options.isUseBuilderParagraphFormat() == false;
            this.listState = new ListBuilder(this.docBuilder, this.elementState, this.resourceLoader, this.baseUri, this.leftIndent, populateListStructure);
        }
    }

    private void closeListItemIfNeeded() {
        boolean shouldClose = (this.listState != null && this.listState.isAtItemStart()) && !(this.listState != null && this.listState.hasPendingMarker());
        if (shouldClose) {
            this.docBuilder.getParagraphFormat().isListItem();
            this.docBuilder.insertParagraph();
        }
    }

    private int processInlineMarkers(HtmlElement element, boolean open) throws Exception {
        if (this.processSdtTag(element, open)) {
            return 1;
        }

        if (open) {
            // Bookmark markers.
            {
                String value;
                if (!StringHelper.equals(value = this.elementState.getComputedStyle().getString("-aw-bookmark-start"), "")) {
                    if (!this.bookmarkNames.contains(value)) {
                        this.textBuffer.flush();

                        this.startBookmark(value);
                    }
                    return 2;
                } else if (!StringHelper.equals(value = this.elementState.getComputedStyle().getString("-aw-bookmark-end"), "")) {
                    if (this.bookmarkNames.contains(value)) {
                        this.textBuffer.flush();

                        this.endBookmark(value);
                        ListHelpers.addAndGetIndex(this.closedBookmarks, value);
                    }
                    return 2;
                }
            }

            // Comment markers.
            {
                String value;
                if (!StringHelper.equals(value = this.elementState.getComputedStyle().getString("-aw-comment-start"), "")) {
                    int commentId;
                    if ((commentId = ParseUtil.tryParseInt(value.substring(8))) == Integer.MIN_VALUE) {
                        this.addWarning(1, StringHelper.format("Can't parse comment id from '{0}' in span element. Positive integer is expected after prefix '{1}'. Original comment's start position possibly has been lost.", value, "_cmntref"));
                    } else if (!this.comments.containsKey(commentId)) {
                        this.textBuffer.flush();

                        this.startComment(commentId);
                    }
                    return 2;
                } else if (!StringHelper.equals(value = this.elementState.getComputedStyle().getString("-aw-comment-end"), "")) {
                    int commentId;
                    if ((commentId = ParseUtil.tryParseInt(value.substring(8))) == Integer.MIN_VALUE) {
                        this.addWarning(1, StringHelper.format("Can't parse comment id from '{0}' in span element. Positive integer is expected after prefix '{1}'. Original comment's end position possibly has been lost.", value, "_cmntref"));
                    } else if (this.comments.containsKey(commentId)) {
                        this.textBuffer.flush();

                        this.endComment(commentId);
                        ListHelpers.addAndGetIndex(this.commentEndIds, Integer.valueOf(commentId));
                    }
                    return 2;
                }
            }

            // Process tab pseudo elements.

            String elementText = element.getChildren().getCount() == 1 && element.getChildren().get(0) instanceof HtmlText ? ((HtmlText) element.getChildren().get(0)).getText() : "";

            if ("\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0 ".equals(elementText)) {
                this.writeText("\t");
                return 2;
            }

            CssProperty display;
            if ((display = this.elementState.getComputedStyle().getProperty("display")) != null && display.getValues().contains(CssValue.INLINE_BLOCK)) {
                double width;
                if ((width = this.elementState.getComputedStyle().getLength("width")) >= 0.0) {
                    String alignStyle = this.elementState.getComputedStyle().getString("-aw-tabstop-align");
                    double position = this.elementState.getComputedStyle().getLength("-aw-tabstop-pos");

                    if (!StringHelper.equals(alignStyle, "") && position > 0.0) {
                        int[] alignment = {0};
                        boolean alignmentFound = AlignmentMap.tryParseTabAlignment(alignStyle, alignment);
                        int tabStopAlignment = alignment[0];

                        if (alignmentFound) {
                            String leaderStyle = this.elementState.getComputedStyle().getString("-aw-tabstop-leader");

                            int[] leader = {0};
                            boolean leaderFound = StringHelper.equals(leaderStyle, "") || AlignmentMap.tryParseTabLeader(leaderStyle, leader);
                            int tabStopLeader = leader[0];

                            if (leaderFound) {
                                ParagraphProperties2 paragraphProperties = this.docBuilder.getCurrentParagraph().getProperties();
                                if (paragraphProperties.getTabStops() == null) {
                                    paragraphProperties.setTabStops(new TabStopList());
                                }

                                paragraphProperties.getTabStops().add(position, tabStopAlignment, tabStopLeader);
                            }
                        }

                        this.elementState.applySpanFormat(this.docBuilder.getFont());
                        this.writeText("\t");
                        return 2;
                    }

                    if (StringHelper.equals(elementText, BreakType.NON_BREAKING_SPACE) || element.getChildren().getCount() == 0) {
                        this.elementState.applySpanFormat(this.docBuilder.getFont());
                        this.writeText("\t");
                        return 2;
                    }
                }
            }

            if (this.processFieldMarkers()) {
                return 2;
            }

            this.elementState.pushListStyle();

            // Remember the fixed width of a single-text element so the following text can be padded to it.
            if (element.getChildren().getCount() == 1 && element.getChildren().get(0) instanceof HtmlText && this.contextType == 51) {
                double width = this.elementState.getComputedStyle().getLength("width");
                if (this.elementState.getLayoutType() == 0 && width >= 0.0) {
                    this.pendingFixedWidth = true;
                    this.pendingWidth = width;
                }
            }
        } else {
            if ("embed".equals(this.elementState.getComputedStyle().getString("unicode-bidi")) && !element.isSelfClosing()) {
                this.textBuffer.closeEmbedding(this.elementState.getBidiDirection());
            }

            this.elementState.popListStyle();
        }

        return 1;
    }

    private boolean processSdtTag(HtmlElement element, boolean open) throws Exception {
        CssProperty tag = this.elementState.getComputedStyle().getProperty("-aw-sdt-tag");
        if (tag == null) {
            return false;
        }

        this.textBuffer.flush();
        if (open) {
            ContentControl controlRoot;
            if ("span".equals(element.getName())) {
                controlRoot = new ContentControl(this.docBuilder.getDocument(), 12, 1);
            } else {
                controlRoot = new ContentControl(this.docBuilder.getDocument(), 11, 2);
            }

            controlRoot.setTag(this.elementState.getComputedStyle().getString("-aw-sdt-tag"));
            controlRoot.setTitle(this.elementState.getComputedStyle().getString("-aw-sdt-title"));

            controlRoot.getChildNodes().clear();

            if (controlRoot.getLevel() == 1) {
                RtfNode controlContent = controlRoot.appendChild(new RtfTextRun(this.docBuilder.getDocument()));

                // Add Control to the output document.
                this.docBuilder.insertNodeAtCursor(controlRoot);

                this.pushNode(controlContent);
            } else {
                controlRoot.appendChild(new ParaHost(this.docBuilder.getDocument()));

                if (!this.docBuilder.isAtStartOfParagraph()) {
                    this.textBuffer.isEmpty();
                    this.docBuilder.insertParagraph();
                }

                this.docBuilder.getCurrentParagraph().getParentNode().insertBefore(controlRoot, this.docBuilder.getCurrentParagraph());

                this.pushNode(controlRoot);
            }
        } else // open == false
        {
            this.popNode();
        }
        return true;
    }

    private boolean processFieldMarkers() throws Exception {
        // Process markers of fields.

        if ("true".equals(this.elementState.getComputedStyle().getString("-aw-field-start"))) {
            this.textBuffer.flush();

            this.docBuilder.insertFieldStart(0);
            return true;
        }

        {
            String value;
            if (StringUtil.isNotEmpty(value = this.elementState.getComputedStyle().getString("-aw-field-code"))) {
                this.textBuffer.flush();

                try {
                    if (this.docBuilder.getCurrentParagraph().getLastChild().getNodeType() == 22) {
                        this.docBuilder.appendFieldCode(value);
                    } else {
                        this.docBuilder.insertField(value);
                    }
                    return true;
                } catch (Exception ex) {
                    this.addWarning(1, StringHelper.format("Can't parse field code '{0}'. Field has been lost.", value));
                    return false; // Use default processing.
                }
            }
        }

        if ("true".equals(this.elementState.getComputedStyle().getString("-aw-field-separator"))) {
            this.textBuffer.flush();

            this.docBuilder.insertFieldSeparator(0);
            return true;
        }

        if ("true".equals(this.elementState.getComputedStyle().getString("-aw-field-end"))) {
            this.textBuffer.flush();

            this.docBuilder.insertFieldEnd(0, true);
            return true;
        }

        return false;
    }

    private void insertImageElement(HtmlElement element) throws Exception {
        this.textBuffer.isEmpty();

        String url;
        if (StringHelper.isNullOrEmpty(url = element.getAttributes().getAttributeValue("src", ""))) {
            url = element.getAttributes().getAttributeValue("recindex", "");
        }

        this.insertImage(url, element);
    }

    private void insertSvg(HtmlElement element, boolean visibleElement) throws Exception {
        this.textBuffer.isEmpty();

        HtmlImporterContext loader;

        loader = new HtmlImporterContext(this.docBuilder.getDocument().getSettings());

        loader.setWebRequestTimeout(this.resourceLoader.getWebRequestTimeout());
        ShapeTargetBinder binder = new ShapeTargetBinder(this.docBuilder.getDocument(), this.baseUri, loader, this.docBuilder.getDocument().getWarningCallback(), this.stylesheetCache, this.imageCache);

        binder.setStyle(new CssStyleAdapter(this.elementState.getComputedStyle()));

        String tagName = element.getOuterHtml();
        SvgReader importer = new SvgReader(tagName, binder);

        SvgDocument elem = importer.read();

        if (!visibleElement || !elem.isVisible()) {
            return;
        }

        if (this.needsParagraph() || this.elementState.getLayoutType() == 4) {
            this.pendingParagraph = true;
        }
        this.flushPendingParagraph();
        this.applyRunFormatting(this.options.isUseBuilderFont());

        byte[] svg;
        MemoryStream stream = new MemoryStream();
        try {
            elem.save(stream, 2);
            svg = ColorUtils.toByteArray(stream);
        } finally {
            stream.close();
        }

        AutoShape image;
        if ((image = this.docBuilder.insertImage(svg)) == null) {
            this.docBuilder.insertImage(ImageFormatDetector.getNoImageBytes());
        }
    }

    /**
     * Whether the picture is the placeholder the loaders give for one they cannot read (the
     * NoImage resource ImageFormatDetector compares with); where the build holds no such
     * resource, no picture is one.
     */
    private static boolean isPlaceholderImage(byte[] bytes) throws Exception {
        com.belvovio.watermark.internal.io.DataStream resource = com.belvovio.watermark.internal.util.ResourceLoader.openResource("Aspose.Resources.NoImage.png");
        if (resource == null) {
            return false;
        }
        resource.close();
        return ImageFormatDetector.isNoImage(bytes);
    }

    private void insertImage(String urlAttribute, HtmlElement element) throws Exception {
        this.flushPendingParagraph();
        this.applyRunFormatting(this.options.isUseBuilderFont());

        AutoShape shape;
        byte[] imageBytes;
        if ((imageBytes = resourceLoader.loadData(baseUri, urlAttribute)) != null) {
            if (isPlaceholderImage(imageBytes)) {
                this.addWarning(1, "Image has been substituted on a placeholder.");
            }

            shape = this.docBuilder.insertImage(imageBytes);

            ImageResolution resolution = ImageFormatDetector.readImageInfo(imageBytes);

            if (!FloatUtil.areEqual(resolution.getHorizontalResolution(), 96.0) || !FloatUtil.areEqual(resolution.getVerticalResolution(), 96.0)) {
                shape.setSize(ColorUtils.pixelToPoint(resolution.getWidth()), ColorUtils.pixelToPoint(resolution.getHeight()));
            }
        } else {
            shape = new AutoShape(this.docBuilder.getDocument(), 75);
            shape.setWrapType(0);

            String shapeUri = UriUtil.resolve(this.baseUri, urlAttribute);

            shape.getImageData().setSourceFullName(shapeUri);
            this.docBuilder.insertNodeAtCursor(shape);
        }

        // Set alternative text for shape
        shape.setShapeAttr(897, element.getAttributes().getAttributeValue("alt", ""));

        // Set title for shape
        if (element.getAttributes().getAttribute("title") != null) {
            shape.setShapeAttr(4103, element.getAttributes().getAttributeValue("title", ""));
        }

        this.elementState.applyShapeFormat(shape);

        // Apply -aw-wrap-type, -aw-rel-hpos, -aw-rel-vpos, -aw-top-pos and -aw-left-pos.
        String wrapTypeValue = this.elementState.getComputedStyle().getString("-aw-wrap-type");
        int[] wrapType = {0};
        boolean applyWrapType = !StringHelper.equals(wrapTypeValue, "") && AlignmentMap.tryParseWrapType(wrapTypeValue, wrapType);
        if (applyWrapType) {
            shape.setWrapType(wrapType[0]);

            String hposValue = this.elementState.getComputedStyle().getString("-aw-rel-hpos");
            int[] hpos = {0};
            boolean applyRelHpos = !StringHelper.equals(hposValue, "") && AlignmentMap.tryParseHorizontalPosition(hposValue, hpos);
            if (applyRelHpos) {
                shape.setRelativeHorizontalPosition(hpos[0]);
            }

            String vposValue = this.elementState.getComputedStyle().getString("-aw-rel-vpos");
            int[] vpos = {0};
            boolean applyRelVpos = !StringHelper.equals(vposValue, "") && AlignmentMap.tryParseVerticalPosition(vposValue, vpos);
            if (applyRelVpos) {
                shape.setRelativeVerticalPosition(vpos[0]);
            }

            double getterValue3;
            if (!FloatUtil.isNaN(getterValue3 = this.elementState.getComputedStyle().getLength("-aw-top-pos")))
                // Apply top position of shapes
            {
                shape.setTop(getterValue3);
            }

            double getterValue4;
            if (!FloatUtil.isNaN(getterValue4 = this.elementState.getComputedStyle().getLength("-aw-left-pos")))
                // Apply left position of shapes
            {
                shape.setLeft(getterValue4);
            }
        }

        HtmlElement parent;
        String url;
        if (!shape.isInline() && (parent = element.getParentElement()) != null && "a".equals(parent.getName()) && StringUtil.isNotEmpty(url = parent.getAttributes().getAttributeValue("href", ""))) {
            shape.setHRef(url);
        }
    }

    private static boolean isImageMime(String url) throws Exception {
        // Check whether the url points to an image by its extension.
        String extension = PathUtil.getExtension(url);
        int fileFormat;
        if ((fileFormat = FormatNames.fromExtension(extension)) == 0) {
            return false;
        }
        String mimeType;
        if ((mimeType = FormatNames.getMimeType(fileFormat)).indexOf("image/") == 0) {
            return true;
        }
        return false;
    }

    private void addWarning(int lossType, String text) {
        if (this.docBuilder.getDocument().getWarningCallback() != null) {
            this.docBuilder.getDocument().getWarningCallback().warning(new WarningInfo(lossType, 17, text));
        }

    }

    private void pushNode(RtfNode node) {
        this.textBuffer.isEmpty();

        ParaHost currentNode = this.docBuilder.getCurrentParagraph();

        this.elementStack.push(currentNode);
        this.docBuilder.moveTo(node);
    }

    private void popNode() {
        this.textBuffer.isEmpty();

        if (this.elementStack.size() > 0) {
            ParaHost lastNode = (ParaHost) this.elementStack.pop();
            this.docBuilder.moveTo(lastNode);
        }
    }

    private static String getAttributeSafe(HtmlElement element, String attributeName) {
        String value;
        return (value = element.getAttributes().getAttributeValue(attributeName, "")).replace("\"", "%22");
    }

    private boolean hasVisibleText(HtmlText textNode) {
        if (this.elementState.isPreformatted() || this.elementState.isPreWrap()) {
            StringUtil.isNotEmpty(textNode.getText());
            return true;
        }

        if (this.elementState.isPreLine()) {
            return AlignmentMap.hasNonWhitespace(textNode.getText(), false);
        } else {
            return AlignmentMap.hasNonWhitespace(textNode.getText(), true);
        }
    }
}
