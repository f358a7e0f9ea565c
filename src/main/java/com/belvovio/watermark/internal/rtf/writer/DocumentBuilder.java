package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;
import java.util.Iterator;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.HyperlinkUtils;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.util.RasterImage;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.TextRunSegment;
import com.belvovio.watermark.internal.util.TextRunSplitter;
import com.belvovio.watermark.internal.util.CharDirection;

public class DocumentBuilder implements RunAttrReader, RowAttributeSource, CellAttributeSource {
    private WordDocument document;

    private DocumentLayout documentLayout;

    private RtfNode insertionNode;
    private RtfNode insertionParent;

    private CharacterProperties runProperties;
    private FontFormat fontFormat;

    private ObjectStack fontStack;
    private ContentContext rowFormat = ContentContext.getDefault();

    private CellFormat cellFormat = new CellFormat();

    private Attachment attachment;

    private ObjectStack tableBuilders;

    private int paragraphBreakMode = 0;

    private int unusedIndex = -1;

    public DocumentBuilder() throws Exception {
        setDocument(new WordDocument());
    }

    public DocumentBuilder(WordDocument document) {
        setDocument(document);
    }

    /** Moves to the node: what is written next goes before it (see insertNode). */
    public void moveTo(RtfNode node) {
        insertNode(node);
    }

    /** Moves to the start of the body of the section of the index. */
    public void moveToSection(int sectionIndex) {
        moveTo(sectionIndex, 1, 0, 0);
    }

    public void moveToDocumentStart() {
        moveTo(0, 1, 0, 0);
    }

    private void moveTo(int sectionIdx, int storyType, int paraIdx, int itemIdx) {
        document.ensureMinimum();
        Section section;
        if ((section = (Section) document.getChild(2, sectionIdx, false)) == null)
            throw new IllegalArgumentException("Parameter name: sectionIdx");

        moveToSection(section, 1, paraIdx, itemIdx);
    }

    private void moveToSection(Section section, int storyType, int paraIdx, int itemIdx) {
        section.ensureMinimum();
        StoryNode story;
        if (storyType == 1)
            story = section.getBody();
        else {
            int headerType = RtfFontNameResolver.getHeaderType(storyType);
            if ((story = section.getHeaderFooters().getByType(headerType)) == null)
                story = (HeaderFooter) section.add(new HeaderFooter(document, headerType));

            if (story.getFirstParagraph() == null)
                story.add(new ParaHost(document));

        }

        moveToStoryParagraph(story, paraIdx, itemIdx);
    }

    private void moveToStoryParagraph(StoryNode story, int paraIdx, int itemIdx) {
        ParaHost para;
        if ((para = (ParaHost) story.getChild(8, paraIdx, true)) == null)
            throw new IllegalArgumentException("Parameter name: paraIdx");

        moveToParagraphOffset(para, itemIdx);
    }

    final void moveToParagraphOffset(ParaHost paragraph, int offset) {
        if (offset == 0) {
            insertNodeOrParagraph(paragraph, paragraph.getFirstChild());
        } else if (offset == -1) {
            insertNodeOrParagraph(paragraph, null);
        }
    }

    private void insertNodeOrParagraph(ParaHost paragraph, RtfNode insertionNode) {
        if (insertionNode != null) {
            insertNode(insertionNode);
        } else {
            insertNode(paragraph);
        }
    }

    public void insertNode(RtfNode node) {
        if (node == null) throw new NullPointerException("node");

        if (node.getDocument() != getDocument()) {
            throw new IllegalArgumentException("The node belongs to a different document.");
        }

        if (node.getParentNode() == null) {
            throw new IllegalArgumentException("Parent cannot be null.");
        }

        if (node.getNodeType() == 8 || FieldFactory.isStructuralNode(node)) {
            setInsertionNode(node);
        } else if (FieldFactory.isLevel2Marker(node)) {
            RtfNode paragraphNode;
            if ((paragraphNode = ((BlockElement) node).getChild(8, 0, true)) == null)
                throw new IllegalStateException("The block level node doesn't contain paragraph.");

            setInsertionNode(paragraphNode);
        } else
            throw new IllegalStateException("The node must be a block or an inline.");


        if (isAtEndOfParagraph()) {
            moveToEndOfParagraph();
            return;
        }

        if (!moveToAdjacentRun()) {
            moveToEndOfParagraph();
        }
    }

    private boolean moveToAdjacentRun() {
        RtfNode run;
        if (!((run = getCurrentInsertionNode()) instanceof RtfTextRun)) {
            while (run != null && !(run instanceof RtfTextRun)) {
                run = run.getPreviousSibling();
            }
        }

        if (run == null) {
            run = getCurrentInsertionNode();
            while (run != null && !(run instanceof RtfTextRun)) {
                run = run.getNextSibling();
            }
        }

        if (run != null) {
            setRunProperties(((RtfTextRun) run).getCharacterProperties(), true);
            return true;
        }

        return false;
    }

    private void moveToEndOfParagraph() {
        setRunProperties(getCurrentParagraph().getParagraphRunProperties(), true);
    }

    public void write(String text) {
        writeText(text, false);
    }

    public void writeln(String text) {
        writeText(text, true);
    }

    public void writeln() {
        insertParagraph();
    }

    public ParaHost insertParagraph() {
        ParaHost paragraph = getCurrentParagraph();
        ScopedUpdate update = new ScopedUpdate(getDocument());
        try {
            ParaHost newParagraph = new ParaHost(document, getParagraphProperties(), getRunProperties());

            getCurrentParagraph().getParentNode().insertAfter(newParagraph, getCurrentParagraph());
            if (isAtEndOfParagraph()) {
                insertNode(newParagraph);
            } else {
                newParagraph.insertInto(getCurrentInsertionNode(), null, newParagraph.getDefaultProperties());
            }

        } finally {
            update.dispose();
        }

        if (getDocument().isRevisionTracking()) {
            FieldFactory.trackParagraphInsertion(paragraph, getDocument().getAuthorInfo());
        }

        return getCurrentParagraph();
    }

    public void insertBreak(int breakType) {
        insertBreakChecked(breakType, true);
    }

    final void insertBreakChecked(int breakType, boolean validationRequired) {
        switch (breakType) {
            case 0:
                insertParagraph();
                break;
            case 1:
                if (canInsertBreak(validationRequired))
                    insertTextRun(BreakType.PAGE_BREAK);


                break;
            case 2:
                if (canInsertBreak(validationRequired))
                    insertTextRun(BreakType.COLUMN_BREAK);


                break;
            case 8:
                insertTextRun(BreakType.LINE_BREAK);
                break;
            case 3:
                if (canInsertBreak(validationRequired))
                    insertSection(0);


                break;
            case 4:
                if (canInsertBreak(validationRequired))
                    insertSection(1);


                break;
            case 5:
                if (canInsertBreak(validationRequired))
                    insertSection(2);


                break;
            case 6:
                if (canInsertBreak(validationRequired))
                    insertSection(3);


                break;
            case 7:
                if (canInsertBreak(validationRequired))
                    insertSection(4);


                break;
            default:
                if (validationRequired)
                    throw new IllegalStateException("Unknown break type.");

                break;
        }
    }

    public FieldResult insertField(String fieldCode) throws Exception {
        return FieldFactory.createAndUpdateField(fieldCode, getRunProperties(), getInsertionNode(), getCurrentParagraph(),
                null, true);
    }

    public FieldResult insertField(String fieldCode, String fieldValue) {
        return FieldFactory
                .buildField(fieldCode, fieldValue, getRunProperties(), getInsertionNode(), getCurrentParagraph(), null,
                        true);
    }

    public FormField insertTextFormField(String fieldName, int type, String format, String defaultValue,
                                         int maxLength) throws Exception {
        if (fieldName == null)
            throw new NullPointerException("name");

        if (format == null)
            throw new NullPointerException("format");

        if (defaultValue == null)
            throw new NullPointerException("fieldValue");

        if (maxLength < 0)
            throw new IllegalArgumentException("Parameter name: maxLength");


        createFieldStart(70);
        if (StringUtil.hasText(fieldName)) {
            insertFieldBegin(fieldName);
        }

        insertFieldInstruction(" FORMTEXT ");
        FieldSeparator separator = createFieldSeparator(70);
        String text = StringUtil.hasText(defaultValue) ? defaultValue : FormField.DEFAULT_TEXT;
        insertNodeAtCursor(new RtfTextRun(document, text, getRunProperties()));
        createFieldCode(70, true);
        if (StringUtil.hasText(fieldName)) {
            insertFieldEnd(fieldName);
        }

        FormField formField = createFormField(separator);
        formField.setName(fieldName);
        formField.setTextInputType(type);
        formField.setTextInputFormat(format);
        formField.setResult(defaultValue);
        formField.setMaxLength(maxLength);
        return formField;
    }

    public FormField insertCheckBox(String fieldName, boolean defaultChecked, int checkBoxSize) throws Exception {
        return insertCheckBox(fieldName, defaultChecked, defaultChecked, checkBoxSize);
    }

    public FormField insertCheckBox(String fieldName, boolean defaultValue, boolean checked, int checkBoxSize) throws Exception {
        if (fieldName == null)
            throw new NullPointerException("name");

        if (checkBoxSize < 0)
            throw new IllegalArgumentException("Parameter name: size");


        createFieldStart(71);
        if (StringUtil.hasText(fieldName)) {
            insertFieldBegin(fieldName);
        }

        insertFieldInstruction(" FORMCHECKBOX ");
        FieldCode code = createFieldCode(71, false);
        if (StringUtil.hasText(fieldName)) {
            insertFieldEnd(fieldName);
        }

        FormField formField = createFormField(code);
        formField.setName(fieldName);
        formField.setDefault(defaultValue);
        formField.setChecked(checked);
        if (checkBoxSize != 0) {
            formField.isCheckBoxExactSize(true);
            formField.setCheckBoxSize(checkBoxSize);
        } else {
            formField.isCheckBoxExactSize(false);
            formField.setCheckBoxSize(10.0D);
        }
        return formField;
    }

    public FormField insertDropDown(String fieldName, String[] items, int selectedIndex) throws Exception {
        if (fieldName == null)
            throw new NullPointerException("name");

        if (items == null)
            throw new NullPointerException("items");

        if (items.length > 25)
            throw new IllegalArgumentException("items");

        if (selectedIndex < 0 || selectedIndex >= items.length)
            throw new IllegalArgumentException("Parameter name: selectedIndex");


        createFieldStart(83);
        if (StringUtil.hasText(fieldName)) {
            insertFieldBegin(fieldName);
        }

        insertFieldInstruction(" FORMDROPDOWN ");
        FieldCode code = createFieldCode(83, false);
        if (StringUtil.hasText(fieldName)) {
            insertFieldEnd(fieldName);
        }

        FormField formField = createFormField(code);
        formField.setName(fieldName);
        formField.setDropDownSelectedIndex(selectedIndex);

        for (int i = 0; i < items.length; i++) {
            formField.getItems().add(items[i]);
        }

        return formField;
    }

    final AutoShape insertImage(DataStream stream) throws Exception {
        return insertImageStream(stream, -1.0D, -1.0D);
    }

    public AutoShape insertImage(byte[] imageBytes) throws Exception {
        return insertImage(imageBytes, -1.0D, -1.0D);
    }

    private AutoShape insertImageStream(DataStream stream, double width, double height) throws Exception {
        return insertImageStream(stream, 2, 0.0D, 2, 0.0D, width, height, 0);
    }

    public AutoShape insertImage(byte[] imageBytes, double width, double height) throws Exception {
        return insertImage(imageBytes, 2, 0.0D, 2, 0.0D, width, height, 0);
    }

    private AutoShape insertImageStream(DataStream stream, int relativeHorizontalPosition, double left,
                                        int relativeVerticalPosition, double top, double width, double height, int wrapType) throws Exception {
        if (stream == null)
            throw new NullPointerException("stream");

        return insertImage(ColorUtils.toByteArray(stream), relativeHorizontalPosition, left, relativeVerticalPosition, top,
                width, height, wrapType);
    }

    public AutoShape insertImage(byte[] imageBytes, int relativeHorizontalPosition, double left,
                                 int relativeVerticalPosition, double top, double width, double height, int wrapType) throws Exception {
        if (imageBytes == null)
            throw new NullPointerException("imageBytes");

        AutoShape autoShape;

        if (document.getFootnoteSettings().getCompatibilityLevel() <= 12 && document.getFootnoteSettings().getCompatibilityLevel() != 0) {
            autoShape = new AutoShape(document, 75);
        } else {
            autoShape = new AutoShape(document, (byte) 0);
            DmlShape shapeElement = new DmlShape();
            shapeElement.setType(ShapeType.fromString("rect"));
            shapeElement.setGeometry(new ShapeGeometry());
            ShapeProperties properties = new ShapeProperties();
            properties.setDescriptor(new ShapeDescriptor(autoShape.getId(), ""));
            properties.setFill(new ImageFill());
            shapeElement.setProperties(properties);
            autoShape.setStyleId(75);
            autoShape.setShapeElement(shapeElement);

        }


        autoShape.setRunProperties(getRunProperties());
        autoShape.getImageData().setImageBytes(imageBytes);
        autoShape.setRelativeHorizontalPosition(relativeHorizontalPosition);
        autoShape.setLeft(left);
        autoShape.setRelativeVerticalPosition(relativeVerticalPosition);
        autoShape.setTop(top);
        autoShape.setWrapType(wrapType);
        insertNodeAtCursor(autoShape);
        autoShape.setSize(width, height);
        return autoShape;
    }

    private AutoShape insertBufferedImage(BufferedImage image) throws Exception {
        MemoryStream stream = new MemoryStream();
        byte[] imageBytes;
        try {
            RasterImage.saveImage(image, stream);
            imageBytes = ColorUtils.toByteArray(stream);
        } finally {
            stream.close();
        }

        return insertPictureBytes(imageBytes);
    }

    private AutoShape insertPictureBytes(byte[] imageBytes) throws Exception {
        if (imageBytes == null)
            throw new NullPointerException("imageBytes");

        AutoShape autoShape = new AutoShape(document, (byte) 1);
        autoShape.setStyleId(75);
        autoShape.setRunProperties(getRunProperties());
        autoShape.getImageData().setImageBytes(imageBytes);
        autoShape.setRelativeHorizontalPosition(2);
        autoShape.setLeft(0.0D);
        autoShape.setRelativeVerticalPosition(2);
        autoShape.setTop(0.0D);
        autoShape.setWrapType(0);
        insertNodeAtCursor(autoShape);
        ImageSize imageSize = autoShape.getImageData().getImageSize();
        autoShape.setSize(imageSize.getWidthPoints(), imageSize.getHeightPoints());
        return autoShape;
    }

    final AutoShape insertImage(ImageOptions options, BufferedImage image) throws Exception {
        AutoShape shape = insertBufferedImage(image);
        shape.setStyleId(201);
        shape.getImageProperties().setResolution(options.getResolution());
        return shape;
    }

    public void insertHtml(String html) throws Exception {
        insertHtmlWithOptions(html, (HtmlOptions) null);
    }

    private void insertHtmlWithOptions(String html, HtmlOptions options) throws Exception {
        boolean insertToSdt = false;
        if (getInsertionNode().getParentNode().getNodeType() == 28) {
            ContentControl sdt = (ContentControl) getInsertionNode().getParentNode();
            switch (sdt.getSdtType()) {
                case 5:
                case 6:
                case 12:
                    insertToSdt = true;
                    break;
                case 4:
                case 13:
                    throw new IllegalStateException("Can not insert text into this StructuredDocumentTag.");
            }
        }

        if (insertToSdt) {
            // Text-only content controls receive the HTML rendered as plain text.
            DocumentBuilder sdtBuilder = new DocumentBuilder();
            sdtBuilder.insertHtml(html);
            write(stripControlChars(sdtBuilder.getDocument().toString(70)));
        } else {
            HtmlImporterContext context = new HtmlImporterContext(getDocument().getSettings());
            HtmlImporter importer = new HtmlImporter(new HtmlStyleSheet(), 50, context);
            if (options == null)
                options = new HtmlOptions();


            importer.convertHtmlString(html, this, options, this.documentLayout);
        }
    }

    /**
     * Inserts an inline node (a run, a shape) at the cursor, in the current paragraph.
     */
    final void insertInline(RtfNode node) {
        insertNodeAtCursor(node);
    }

    private static String stripControlChars(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch;
            if ((ch = text.charAt(i)) != '\u000b' && ch != '\n'
                    && ch != '\f' && ch != '\r' && ch != '\f') {
                result.append(ch);
            }
        }

        return result.toString();
    }

    public CellContent insertCell() {
        if (getTableBuilder() == null) {
            startTable();
        }

        if (getTableBuilder().getState() == 1) {
            getTableBuilder().beginCell();
        }

        if (getTableBuilder().getState() == 3) {
            getTableBuilder().beginRow();
        }

        return getTableBuilder().getCellContent();
    }

    public RowCollection3 startTable() {
        tableBuilders.push(new TableBuilder(this));
        return getTableBuilder().startTable();
    }

    public RowCollection3 endTable() {
        if (getTableBuilder() == null)
            throw new IllegalStateException("Cannot end a table while not building a table.");

        RowCollection3 table = getTableBuilder().endTable();
        tableBuilders.pop();
        return table;
    }

    public Row endRow() {
        if (getTableBuilder() == null) {
            throw new IllegalStateException("Cannot end a row while not building a table.");
        }

        Row row = getTableBuilder().endRow();
        if (fontFormat != null && fontFormat.getHidden())
            row.getRowProperties().setHidden(true);


        return row;
    }

    public FieldBeginNode insertFieldBegin(String fieldName) {
        FieldBeginNode fieldBegin = new FieldBeginNode(document, fieldName, 0);
        insertNodeAtCursor(fieldBegin);
        return fieldBegin;
    }

    public FieldEndNode insertFieldEnd(String fieldName) {
        FieldEndNode fieldEnd = new FieldEndNode(document, fieldName);
        insertNodeAtCursor(fieldEnd);
        return fieldEnd;
    }

    public WordDocument getDocument() {
        return document;
    }

    public void setDocument(WordDocument value) {
        if (value == null)
            throw new NullPointerException();

        if (value == document)
            return;

        document = value;
        setInsertionNode((RtfNode) null);
        runProperties = new CharacterProperties();
        fontStack = null;
        fontFormat = null;
        tableBuilders = new ObjectStack();
        moveToDocumentStart();
        documentLayout = new DocumentLayout(document);
    }

    public FontFormat getFontFormat() {
        if (fontFormat == null)
            fontFormat = new FontFormat(this, getDocument());


        return fontFormat;
    }

    public void setBold(boolean value) {
        getFontFormat().setBold(value);
    }

    public ParaShapeInfo getParagraphInfo() {
        return getCurrentParagraph().getParagraphInfo();
    }

    /** The current paragraph's format (see getParagraphInfo), under the list importer's name. */
    public ParaShapeInfo getParagraphFormat() {
        return getParagraphInfo();
    }

    /** The run format of what is inserted next (see getFontFormat). */
    public FontFormat getFont() {
        return getFontFormat();
    }

    public ParagraphListFormat getListFormat() {
        return getCurrentParagraph().getListFormat();
    }

    public Attachment getAttachment() {
        if (attachment == null)
            attachment = new Attachment(this);


        return attachment;
    }

    public void pushFont() {
        getFontStack().push(getRunProperties());
    }

    public void popFont() {
        ObjectStack fontStack = getFontStack();
        if (fontStack.size() > 0)
            setRunProperties((CharacterProperties) getFontStack().pop(), false);

    }

    private HyperlinkField createHyperlinkField(String address, boolean isLocation, String target, String screenTip) {
        FieldStart fieldStart = createFieldStart(88);
        HyperlinkInfo link = new HyperlinkInfo();
        link.setTarget(target);
        link.setScreenTip(screenTip);
        if (isLocation) {
            link.setSubAddress(address);
        } else {
            link.setAddress(HyperlinkUtils.getAddress(address));
            link.setSubAddress(HyperlinkUtils.getSubAddress(address));
        }

        insertFieldInstruction(link.toString());
        FieldSeparator separator = createFieldSeparator(88);
        return new HyperlinkField(fieldStart, separator, null);
    }

    final HyperlinkField insertHyperlink(String urlOrName, String target, String screenTip) {
        boolean isUrl = HyperlinkUtils.isUrl(urlOrName);
        String address = isUrl ? HyperlinkUtils.getSubAddress(urlOrName) : urlOrName;
        return createHyperlinkField(address, isUrl, target, screenTip);
    }

    final FieldCode getHyperlinkCode() {
        return createFieldCode(88, true);
    }

    final CharacterProperties getRunProperties() {
        return (CharacterProperties) runProperties.copy();
    }

    final ParagraphProperties2 getParagraphProperties() {
        return (ParagraphProperties2) getCurrentParagraph().getParagraphProperties().copy();
    }

    final ContentContext getContentContext() {
        return (ContentContext) getRowProperties().copy();
    }

    final CellFormat getCellFormat() {
        return (CellFormat) getCellProperties().copy();
    }

    public boolean isAtStartOfParagraph() {
        for (RtfNode node = getCurrentParagraph().getFirstChild(); node != null && node != getInsertionNode();
                node = node.getNextSibling()) {
            if (node.getNodeType() != 9 && node.getNodeType() != 10)
                return false;

        }

        return true;
    }

    public boolean isAtEndOfParagraph() {

        return getInsertionNode().getNodeType() == 8;
    }

    private void writeText(String text, boolean addParagraphMark) {
        if (text == null)
            throw new NullPointerException("text");


        String normalizedText = RtfFontNameResolver.normalizeText(text);
        int i = 0;
        while (i <= normalizedText.length()) {
            int paragraphMarkIndex;
            if ((paragraphMarkIndex = normalizedText.indexOf('\r', i)) != -1) {
                int length;
                if ((length = paragraphMarkIndex - i) > 0)
                    writeRun(normalizedText.substring(i, i + length));


                switch (paragraphBreakMode) {
                    case 0:
                        insertParagraph();
                        break;
                    case 1:
                        insertTextRun(BreakType.PARAGRAPH_BREAK);
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                i = paragraphMarkIndex + 1;
                continue;
            }

            int length = normalizedText.length() - i;
            if (length > 0) {
                writeRun(normalizedText.substring(i, i + length));
            }

            if (addParagraphMark) {
                insertParagraph();
                return;
            }
            break;
        }
    }

    private RtfTextRun insertTextRun(String text) {
        RtfTextRun textRun = new RtfTextRun(document, text, getRunProperties());
        insertNodeAtCursor(textRun);
        return textRun;
    }

    public void insertNodeAtCursor(RtfNode node) {
        if (getTableBuilder() != null && getTableBuilder().getState() == 1)
            endTable();


        if (isAtEndOfParagraph()) {
            getCurrentParagraph().appendChild(node);
        } else {
            getInsertionNode().getParentNode().insertBefore(node, getInsertionNode());
        }
    }

    final void insertSectionChecked(int sectionStart) {
        canInsertBreak(true);
        insertSection(sectionStart);
    }

    private void insertSection(int sectionStart) {
        insertParagraph();
        ScopedUpdate update = new ScopedUpdate(getDocument());
        try {
            SectionProperties sectionProperties = (SectionProperties) getCurrentSection().getProperties().copy();
            Section newSection = new Section(document, sectionProperties);
            newSection.getSettings().setSectionStart(sectionStart);
            newSection.appendChild(new Body(document));
            document.insertSection(newSection, getCurrentSection());
            newSection.getBody().insertInto(getCurrentParagraph(), null, newSection.getBody().getDefaultProperties());
        } finally {
            update.dispose();
        }
    }

    final FieldStart createFieldStart(int fieldType) {
        return FieldFactory
                .createBaseElement(fieldType, getRunProperties(), getInsertionNode(), getCurrentParagraph(), null, true);
    }

    final RtfTextRun insertFieldInstruction(String code) {
        return FieldFactory
                .createNamedElement(code, getRunProperties(), getInsertionNode(), getCurrentParagraph(), null, true);
    }

    final FieldCode createFieldCode(int type, boolean buildOnly) {
        return FieldFactory
                .createIndexedElement(type, buildOnly, getRunProperties(), getInsertionNode(), getCurrentParagraph(), null,
                        true);
    }

    final FieldSeparator createFieldSeparator(int fieldType) {
        return FieldFactory
                .createTypedElement(fieldType, getRunProperties(), getInsertionNode(), getCurrentParagraph(), null, true);
    }

    private FormField createFormField(RtfNode nextNode) {
        FormField formField = new FormField(document, new FormFieldProperties(), getRunProperties());
        getCurrentParagraph().insertBefore(formField, nextNode);
        return formField;
    }

    private boolean canInsertBreak(boolean throwOnFailure) {
        boolean isTopStory = getCurrentParagraph().getStory().getStoryType() == 1;
        boolean inTable = (getTableBuilder() != null);
        if (throwOnFailure) {
            if (!isTopStory)
                throw new IllegalStateException("Cannot insert the requested break outside of the main story.");

            if (inTable) {
                throw new IllegalStateException("Cannot insert the requested break inside a table.");
            }
        }

        return (throwOnFailure || (isTopStory && !inTable));
    }

    private void writeRun(String text) {
        String str = text;
        boolean flag = (getFontFormat().getBidi());
        boolean flag2 = false;
        int num = 0;
        // Look for characters whose direction conflicts with the current bidi setting.
        while (true) {
            if (num >= str.length()) {
                flag2 = false;
                break;
            }
            char ch = str.charAt(num);
            int direction = CharDirection.getDirection(ch);
            boolean flag3 = (direction == 0);
            if ((flag && flag3) || (!flag && (direction == 3 || direction == 4))) {
                flag2 = true;
                break;
            }

            num++;
        }

        if (!flag2) {
            insertTextRun(text);

        } else {
            TextRunSplitter textRunSplitter = (new TextRunSplitter(text, (getParagraphInfo().getBidi() ? 1 : 0), null));
            Iterator iterator = textRunSplitter.split(getParagraphInfo().getBidi()).iterator();
            while (iterator.hasNext()) {
                TextRunSegment textRunSegment = (TextRunSegment) iterator.next();
                LanguageCode languageCode = LanguageCode.fromCode(textRunSegment.getLanguageCode());
                CharacterProperties runProperties = getRunProperties();
                runProperties.set(265, languageCode);
                if (textRunSegment.isBidi()) {
                    runProperties.setLocaleIdBi(1037);
                }
                insertNodeAtCursor(new RtfTextRun(document, textRunSegment.getText(), runProperties));
            }
        }

    }

    final void setRunProperties(CharacterProperties value, boolean copy) {
        runProperties = copy ? (CharacterProperties) value.copy() : value;
    }

    final void clearRunProperties() {
        runProperties.clear();
    }

    final void copyCellBorders() {
        if (getCurrentCellContent() != null) {
            CellFormat tempAttrs = getCurrentCellContent().getCellProperties();
            cellFormat = (CellFormat) tempAttrs.copy();
            CellFormat attrs = cellFormat;
            for (Integer key : (Iterable<Integer>) CellFormat.BORDER_KEYS.getKeys()) {
                int attrKey = key.intValue();
                if (tempAttrs.contains(attrKey)) {
                    BorderInfo clonedBorder = new BorderInfo();
                    clonedBorder.copyFrom((BorderInfo) tempAttrs.get(attrKey));
                    attrs.set(attrKey, clonedBorder);
                } else {
                    attrs.remove(attrKey);
                }
            }
        }
    }

    final void setParagraphBreakMode(int breakMode) {
        paragraphBreakMode = breakMode;
    }

    public RtfNode getCurrentNode() {
        if (isAtEndOfParagraph()) {
            return null;
        }
        return getInsertionNode();
    }

    public ParaHost getCurrentParagraph() {
        if (isAtEndOfParagraph()) {
            return (ParaHost) getInsertionNode();
        }
        return (ParaHost) getInsertionNode().getAncestor(8);
    }

    public StoryNode getCurrentStory() {
        return getCurrentParagraph().getStory();
    }

    public Section getCurrentSection() {
        return (Section) getCurrentStory().getParentNode();
    }

    private TableBuilder getTableBuilder() {
        ObjectStack tables;
        if ((tables = tableBuilders).size() > 0) {
            return ColorUtils.cast(tableBuilders.peek(), TableBuilder.class);
        }
        return null;
    }

    private CellContent getCurrentCellContent() {
        if (getCurrentParagraph() == null) {
            return null;
        }
        return getCurrentParagraph().getCellContent();
    }

    private ObjectStack getFontStack() {
        if (fontStack == null) {
            fontStack = new ObjectStack();
        }
        return fontStack;
    }

    @Deprecated

    @Override
    public Object getDirectRunAttr(int attrKey) {
        return runProperties.get(attrKey);
    }

    @Deprecated

    @Override
    public Object fetchInheritedRunAttr(int attrKey) {
        Object result;
        if ((result = getFontFormat().getCharacterStyle().getValue(attrKey, false)) != null) {
            return result;
        }
        return getParagraphInfo().getCharacterStyle().getValue(attrKey, true);
    }

    @Deprecated

    @Override
    public void setRunAttr(int attrKey, Object value) {
        runProperties.set(attrKey, value);
        if (isAtEndOfParagraph() || getCurrentParagraph().isStyleOverride()) {
            getCurrentParagraph().getParagraphRunProperties().set(attrKey, value);
        }
    }


    @Deprecated

    @Override
    public void removeRunAttr(int attrKey) {
        runProperties.remove(attrKey);
    }

    @Deprecated

    @Override
    public void clearRunAttrs() {
        runProperties.clear();
        if (isAtEndOfParagraph() || getCurrentParagraph().isStyleOverride()) {
            getCurrentParagraph().getParagraphRunProperties().clear();
        }
    }

    @Deprecated

    @Override
    public Object getDirectRowAttr(int attrKey) {
        return getRowProperties().get(attrKey);
    }

    @Deprecated

    @Override
    public Object fetchRowAttr(int attrKey) {
        return getRowProperties().getAttr(attrKey);
    }

    @Deprecated

    @Override
    public Object fetchInheritedRowAttr(int attrKey) {
        return getRowProperties().getInherited(attrKey);
    }

    @Deprecated

    @Override
    public void setRowAttr(int attrKey, Object value) {
        getRowProperties().set(attrKey, value);
    }

    @Deprecated

    @Override
    public void clearRowAttrs() {
        getRowProperties().clearRowAttrs();
    }

    @Deprecated

    @Override
    public void resetToDefaultAttrs() {
        getRowProperties().clear();
        ContentContext.getDefault().copyFrom(getRowProperties());
    }

    @Deprecated

    @Override
    public Object getDirectCellAttr(int attrKey) {
        return getCellProperties().get(attrKey);
    }

    @Deprecated

    @Override
    public Object fetchCellAttr(int attrKey) {
        return getCellProperties().fetchCellAttr(attrKey);
    }

    @Deprecated

    @Override
    public Object fetchInheritedCellAttr(int attrKey) {
        return getCellProperties().getInherited(attrKey);
    }

    @Deprecated

    @Override
    public void setCellAttr(int attrKey, Object value) {
        BorderInfo borderInfo;
        if ((borderInfo = ColorUtils.cast(value, BorderInfo.class)) != null) {
            borderInfo.setOwner(getCurrentCellContent() != null ? getCurrentCellContent().getAttachment() : getAttachment());
        }
        getCellProperties().set(attrKey, value);
    }

    @Deprecated

    @Override
    public void clearCellAttrs() {
        getCellProperties().clear();
    }

    /** The node the builder inserts at (see getInsertionNode). */
    private RtfNode getCurrentInsertionNode() {
        return getInsertionNode();
    }

    private RtfNode getInsertionNode() {
        RtfNode node;
        if (insertionNode != null && insertionNode.getParentNode() == null) {
            node = insertionParent;
        } else {
            node = insertionNode;
        }

        if (node instanceof StoryNode) {
            RtfNode firstChild;
            if ((firstChild = ((StoryNode) node).getFirstParagraph()) == null) {
                node = ((Section) node.getAncestor(2)).getBody().getFirstParagraph();
            } else {
                node = firstChild;
            }
        }

        if (node == null) {
            node = getDocument().getFirstSection().getBody().getFirstParagraph();
        }

        return node;
    }

    private void setInsertionNode(RtfNode value) {
        insertionNode = value;
        if (insertionNode != null) {
            insertionParent = insertionNode.getParentNode();
        }
    }

    private ContentContext getRowProperties() {
        if (getTableBuilder() != null && getTableBuilder().getState() == 1) {
            return rowFormat;
        }
        if (getCurrentParagraph() != null && getCurrentParagraph().isInCell()) {
            return getCurrentParagraph().getContainingCell().getRowProperties();
        }
        return rowFormat;
    }

    private CellFormat getCellProperties() {
        if (getTableBuilder() != null && getTableBuilder().getState() != 3) {
            return cellFormat;
        }
        if (getCurrentParagraph() != null && getCurrentParagraph().isInCell()) {
            return getCurrentParagraph().getCellContent().getCellProperties();
        }
        return cellFormat;
    }

    /** The table being built (its current row and the paragraph after it); null outside a table. */
    TableBuilder getRowContext() {
        return getTableBuilder();
    }

    /** Inserts a field's start (0x13) of the field type at the cursor, in the builder's run formatting. */
    public FieldStart insertFieldStart(int fieldType) {
        FieldStart start = new FieldStart(document, (CharacterProperties) getRunProperties().deepClone(), fieldType);
        insertNodeAtCursor(start);
        return start;
    }

    /**
     * Inserts a field's code at the cursor, after its start; where the start is the node just
     * before, it takes the type the code's first word names (ECMA-376 17.16).
     */
    public void appendFieldCode(String code) {
        RtfNode last = getCurrentParagraph().getLastChild();
        if (last instanceof FieldStart) {
            ((FieldStart) last).setFieldType(FieldTypeParser.parse(new FieldCodeInfo(code).getType()));
        }
        insertNodeAtCursor(new RtfTextRun(document, code, getRunProperties()));
    }

    /** Inserts a field's separator (0x14) at the cursor. */
    public FieldSeparator insertFieldSeparator(int fieldType) {
        FieldSeparator separator = new FieldSeparator(document, (CharacterProperties) getRunProperties().deepClone(), fieldType);
        insertNodeAtCursor(separator);
        return separator;
    }

    /** Inserts a field's end (0x15) at the cursor, with whether the field has a separator. */
    public FieldCode insertFieldEnd(int fieldType, boolean hasSeparator) {
        FieldCode end = new FieldCode(document, (CharacterProperties) getRunProperties().deepClone(), fieldType, hasSeparator);
        insertNodeAtCursor(end);
        return end;
    }

    /**
     * Starts a hyperlink at the cursor: a HYPERLINK field (17.16.5.25) to the address (a "#name"
     * address is a location in the document, \l), with its target frame and screen tip, up to its
     * separator; the text written next is its result, endHyperlink ends it.
     */
    public void startHyperlink(String href, String target, String title) {
        String address = href == null ? "" : href;
        String location = "";
        if (address.startsWith("#")) {
            location = address.substring(1);
            address = "";
        }
        insertFieldStart(88);
        insertNodeAtCursor(new RtfTextRun(document,
                new HyperlinkCodeBuilder(address, location, title == null ? "" : title, target == null ? "" : target).toString(),
                getRunProperties()));
        insertFieldSeparator(88);
    }

    /** Ends the hyperlink startHyperlink started. */
    public void endHyperlink() {
        insertFieldEnd(88, true);
    }
}
