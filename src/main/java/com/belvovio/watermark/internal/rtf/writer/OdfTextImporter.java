package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.ParseUtils;
import com.belvovio.watermark.internal.util.RegexUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports ODF text content into the document model.
 */
final class OdfTextImporter {
    private static final AttributeNameIndex elementIndex = new AttributeNameIndex(
            "", "s", "tab", "line-break", "script", "span", "note", "annotation",
            "bookmark", "bookmark-start", "bookmark-end", "ruby", "change",
            "change-start", "change-end", "ruby-text", "ruby-base", "note-citation",
            "note-body", "p", "h", "list", "table", "section", "soft-page-break", "numbered-paragraph",
            "caption-point-x", "caption-point-y", "class-names", "corner-radius", "id", "layer", "name",
            "style-name", "text-style-name", "transform", "z-index",
            "display", "height", "width", "x", "y", "end-cell-address", "end-x", "end-y", "table-background",
            "anchor-page-number", "anchor-type", "creator", "date", "date-string");

    static void importStyledParagraph(OdfContext context, String localName, String elementName,
                                      BlockElement parent, ListStyleInfo listStyle, boolean ordered)
            throws Exception {
        context.setInListContext(ordered);
        importParagraph(context, localName, parent);
        context.setInListContext(false);
        if (listStyle != null && !"list-header".equals(elementName) && context.isListItem()) {
            applyListStyle(context, null, parent, listStyle, ordered);
        }
    }

    private static void applyListStyle(OdfContext context, ParaHost paragraph, BlockElement parent,
                                       ListStyleInfo listStyle, boolean ordered) {
        ParaHost paragraph1 = paragraph;
        if (parent != null) {
            paragraph1 = (ParaHost) parent.getParentParagraph();
        }
        ParagraphProperties2 paragraphProperties2 = paragraph1.getParagraphProperties();
        int listLevel = context.getListLevel();
        if (ordered) {
            ListItem listItem = listStyle.getListItem();
            final boolean isOutline = "Outline".equals(listStyle.getName());
            if (!isOutline && !context.isNumberingDisabled() && listStyle.isListStyleUsable()
                    && listItem.getLevels().getLevelAt(listLevel).getNumberStyle() != 23) {
                // Start a separate list based on the same template, restarting its numbering
                listItem = context.getDocument().getListTable().createList(1);
                listItem.setTemplateId(listStyle.getListItem().getTemplateId());
                final ListLevelOverride listLevelOverride = new ListLevelOverride(context.getDocument(), listLevel);
                listLevelOverride.startAt = 1;
                listLevelOverride.isStartAtOverridden = true;
                ListHelpers.addAndGetIndex(listItem.getLevelOverrides(), listLevelOverride);
            }
            if (isOutline) {
                listLevel = context.getOutlineLevel();
            }
            paragraphProperties2.setListId(listItem.getListId());
            paragraphProperties2.setListLevel(listLevel);
            listStyle.markUsed(true);
        }
        else {
            paragraphProperties2.setListStyle(listStyle.getListItem().getLevels().getLevelByIndex(listLevel).getParagraphProperties().getParagraphFormat());
        }
    }

    static void importParagraph(OdfContext context, String name, BlockElement parent) throws Exception {
        context.setPendingText("");
        ParaHost paragraph;
        if (context.getParagraphStack().size() > 0 && parent instanceof AppearanceContext) {
            paragraph = (ParaHost) context.getParagraphStack().get(context.getParagraphStack().size() - 1);
            context.getParagraphStack().remove(context.getParagraphStack().size() - 1);
        }
        else {
            paragraph = new ParaHost(context.getDocument());
            parent.appendChild(paragraph);
        }
        final FieldInfo fieldInfo = context.getFieldInfo();
        if (fieldInfo != null && !fieldInfo.isFieldClosed()) {
            final WordDocument document = context.getDocument();
            paragraph.insertBefore(new FieldStart(document, new CharacterProperties(), fieldInfo.getFieldType()), paragraph.getLastChildNode());
            final RtfNode node = paragraph.insertAfter(new RtfTextRun(document, fieldInfo.getFieldText(), new CharacterProperties()), paragraph.getLastChildNode());
            paragraph.insertAfter(new FieldSeparator(document, new CharacterProperties(), fieldInfo.getFieldType()), node);
            fieldInfo.setFieldWritten(true);
        }
        applyHeadingOutline(context, paragraph, parent);
        final ParagraphStyle paragraphStyle = (ParagraphStyle) context.getStyleSheet().findStyle(context.getCurrentStyleName(), "paragraph", context.isStrictLookup(), true);
        importInlineContent(context, paragraph, name, (paragraphStyle == null) ? null : paragraphStyle.getCharacterProperties(), parent);
        applyParagraphBreaks(context, paragraphStyle, paragraph);
        alignCellText(paragraph);
        if (paragraphStyle != null && paragraphStyle.isStandalone()) {
            if (paragraph.getRuns().getCount() == 1) {
                paragraph.getParagraphProperties().setSizeText(ColorUtils.formatSize(paragraph.getFirstRun().getFormatting().getSize()));
                return;
            }
            paragraph.getParagraphProperties().setSizeText(ColorUtils.formatSize(paragraph.getFragments().getSize()));
        }
    }

    static void applyParagraphBreaks(OdfContext context, ParagraphStyle paragraphStyle, ParaHost paragraph) {
        if (context.hasPendingBreak()) {
            paragraph.getParagraphProperties().setProperty(1060, true);
            context.setPendingBreak(false);
        }
        context.setPendingBreak(paragraphStyle != null && paragraphStyle.hasBreakBefore());
        if ((paragraphStyle != null)) {
            final ParaHost paragraph2 = paragraph;
            final Section section = paragraph.getSection();
            final boolean b = paragraphStyle.isColumnBreakBefore() && ((section != null && section.getBody().getFirstParagraph() != paragraph2) || paragraph2.isInCell());
            if (paragraph.getRuns().getCount() > 0) {
                if (b) {
                    paragraph.getFirstRun().setText(StringHelper.format("{0}{1}", BreakType.COLUMN_BREAK, paragraph.getFirstRun().getText()));
                }
                if (paragraphStyle.isColumnBreakAfter()) {
                    final RtfTextRun run = paragraph.getRuns().getRunAt(paragraph.getRuns().getCount() - 1);
                    run.setText(StringHelper.format("{0}{1}", run.getText(), BreakType.COLUMN_BREAK));
                }
            }
            else if (b || paragraphStyle.isColumnBreakAfter()) {
                paragraph.getRuns().add(new RtfTextRun(context.getDocument(), BreakType.COLUMN_BREAK));
            }
        }
        final WordDocument document = context.getDocument();
        if (paragraphStyle == null) {
            final String currentStyleName = context.getCurrentStyleName();
            if (currentStyleName != null) {
                final CharacterStyle charStyle = document.getStyles().findCharStyle(currentStyleName);
                if (charStyle != null) {
                    paragraph.getParagraphStyles().applyCharStyle(charStyle);
                }
            }
        }
        else {
            if (paragraphStyle.getParagraphProperties() != null) {
                paragraph.setParagraphProperties((ParagraphProperties2) paragraphStyle.getParagraphProperties().copy());
            }
            if (StringUtil.hasText(paragraphStyle.getCharStyleName())) {
                final CharacterStyle charStyle2 = document.getStyles().findCharStyle(paragraphStyle.getCharStyleName());
                if (charStyle2 != null) {
                    paragraph.getParagraphProperties().setStyleName(charStyle2.getName());
                    final TabStopList tabStops = paragraph.getParagraphStyles().getParentStyle().getParagraphProperties().getTabStops();
                    final TabStopList tabStops2 = paragraph.getParagraphProperties().getTabStops();
                    if ((tabStops != null) && (tabStops2 != null)) {
                        for (int i = 0; i < tabStops.getCount(); ++i) {
                            if (tabStops2.findTabStop(tabStops.getTabStopAt(i).getPosition()) == null) {
                                final TabStop tabStop = tabStops.getTabStopAt(i).copy();
                                tabStop.setAlignment(7);
                                tabStops2.addTabStop(tabStop);
                            }
                        }
                    }
                }
            }
            if (paragraph.isInFrame() && paragraphStyle.getTextOrientation() != 0) {
                paragraph.getCellContext().getCellFormat().setProperty(3050, paragraphStyle.getTextOrientation());
            }
            final Section section2 = paragraph.getSection();
            if ((section2 != null) && paragraph == section2.getBody().getFirstParagraph()) {
                final SectionProperties sectionProperties = section2.getSectionProperties();
                if (StringUtil.hasText(paragraphStyle.getPageNumber())) {
                    sectionProperties.setProperty(2200, ParseUtils.parseInt(paragraphStyle.getPageNumber()));
                    sectionProperties.setProperty(2050, true);
                }
                if (section2.getHeaders().getCount() == 0) {
                    for (final HeaderFooter headerFooter : SectionResolver.resolve(context.getStyleSheetDocs(), paragraphStyle.getStyleName()).getSection().getHeaders()) {
                        section2.getHeaders().add(headerFooter.cloneNode(true));
                    }
                }
                if (paragraphStyle.getLineNumber() > 0 && sectionProperties.getLineNumberRestartMode() != 2) {
                    sectionProperties.setProperty(2180, paragraphStyle.getLineNumber());
                    sectionProperties.setProperty(2110, 1);
                    paragraph.getParagraphProperties().setProperty(1130, false);
                }
            }
        }
        if (paragraph.getParagraphProperties().contains(1450) && paragraph.getRuns().getCount() != 0 && paragraphStyle != null) {
            // Move the leading characters into a separate paragraph inserted before this one
            final ParaHost newParagraph = (ParaHost)paragraph.cloneNode(false);
            paragraph.getSiblingContext().insertSibling(newParagraph, paragraph);
            int n = (paragraphStyle.getRepeatCount() > 1) ? paragraphStyle.getRepeatCount() : 1;
            if (paragraphStyle.isCountWords()) {
                n = RegexUtils.match(paragraph.getText(), "\\w+").getMatch(0).getLength();
            }
            int n2 = 0;
            while (n2 < paragraph.getRuns().getCount() && n > 0) {
                final RtfTextRun run2 = paragraph.getRuns().getRunAt(n2);
                final RtfTextRun run3 = (RtfTextRun)run2.cloneNode(true);
                final String text = run2.getText();
                if (n >= text.length()) {
                    run2.remove();
                    n -= text.length();
                }
                else {
                    run3.setText(run3.getText().substring(0, 0 + n));
                    run2.setText(text.substring(n));
                    n = 0;
                    ++n2;
                }
                newParagraph.getRuns().add(run3);
            }
            newParagraph.getParagraphProperties().setProperty(1440, 1);
            newParagraph.getParagraphProperties().setProperty(1340, 2);
            if (paragraph.hasChildNodes()) {
                paragraph.getParagraphProperties().removeParaAttr(1450);
            }
            else {
                paragraph.remove();
            }
        }
    }

    static void applyHeadingOutline(OdfContext context, ParaHost paragraph, BlockElement parent) {
        final XmlReader xmlReader = context.getXmlReader();
        context.setCurrentStyle(null);
        final String formatPair = StringHelper.format("{0}:{1}", xmlReader.getPrefix(), xmlReader.getLocalName());
        while (xmlReader.hasNext()) {
            final String localName = xmlReader.getLocalName();
            if ("class-names".equals(localName) || "cond-style-name".equals(localName) || "id".equals(localName)) {
                context.emitElement(256, false, formatPair);
            }
            context.consumeAttribute(context.getXmlReader());
        }
        if ("text:h".equals(formatPair)) {
            final XmlReader xmlReader2 = context.getXmlReader();
            xmlReader2.rewind();
            while (xmlReader2.hasNext()) {
                final String localName2 = xmlReader2.getLocalName();
                if ("outline-level".equals(xmlReader2.getLocalName()) && StringUtil.hasText(xmlReader2.getValue())) {
                    final int int1 = ParseUtils.parseInt(xmlReader2.getValue());
                    paragraph.getParagraphProperties().setProperty(1000, int1);
                    context.setOutlineLevel(int1 - 1);
                    final ListStyleInfo cast = ColorUtils.cast(context.getStyleSheet().getNamedStyle("Outline", null), ListStyleInfo.class);
                    if (cast != null) {
                        applyListStyle(context, paragraph, parent, cast, true);
                    }
                }
                if ("is-list-header".equals(localName2) || "restart-numbering".equals(localName2) || "start-value".equals(localName2)) {
                    context.emitElement(256, false, "text:h");
                }
            }
        }
    }

    static void alignCellText(ParaHost paragraph) {
        if (paragraph.isInCell()) {
            if (paragraph.getCellContext().getCellFormat().getOrientation() == 3) {
                final CellFormat cellFormat = paragraph.getCellContext().getCellFormat();
                final int verticalAlignment = cellFormat.getVerticalAlignment();
                final ParagraphProperties2 paragraphProperties2 = paragraph.getParagraphProperties();
                final int alignment = paragraphProperties2.getAlignment();
                if (verticalAlignment == 2) {
                    if (alignment == 0) {
                        cellFormat.setVerticalAlignment(0);
                    }
                    else if (alignment == 2) {
                        paragraphProperties2.setAlignment(0);
                    }
                    else if (alignment == 1) {
                        paragraphProperties2.setAlignment(0);
                        cellFormat.setVerticalAlignment(1);
                    }
                }
                else if (alignment == 0) {
                    paragraphProperties2.setAlignment(2);
                }
                else if (alignment == 2) {
                    cellFormat.setVerticalAlignment(2);
                }
                else if (alignment == 1) {
                    paragraphProperties2.setAlignment(2);
                    cellFormat.setVerticalAlignment(1);
                }
            }
        }
    }

    static void importInlineContent(OdfContext context, ParaHost paragraph, String name, 
            CharacterProperties characterProperties, BlockElement parent) throws Exception {
        final XmlReader xmlReader = context.getXmlReader();
        final boolean equals = "span".equals(name);
        final TextStyle textStyle = findTextStyle(context, context.getCurrentStyleName(), equals ? "text" : "paragraph");
        final CharacterProperties resolveTextProperties = resolveTextProperties(characterProperties, textStyle);
        final CharacterStyle charStyle = findCharStyleFor(context, textStyle, equals ? "text" : "paragraph");
        if (textStyle != null && textStyle.isNonBreaking()) {
            resolveTextProperties.remove(160);
        }
        context.setBoundary(true);
        while (xmlReader.matchesElement(name, 7)) {
            if (OdfContext.tryImportHandler(context, paragraph, resolveTextProperties, charStyle, name)) {
                context.setBoundary(true);
            }
            else {
                final XmlReader xmlReader2 = context.getXmlReader();
                final int index = OdfTextImporter.elementIndex.indexOf(xmlReader2.getLocalName());
                switch (index) {
                    case 0: {
                        String string = context.getXmlReader().getValue().replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
                        if (string.indexOf(BreakType.CR) >= 0 || string.indexOf(BreakType.LF) >= 0) {
                            final String[] split = StringHelper.splitChars(string, new char[] { '\r', '\n' });
                            final List<String> list = new ArrayList<>();
                            for (int i = 0; i < split.length; ++i) {
                                if (StringUtil.hasText(split[i])) {
                                    ListHelpers.addAndGetIndex(list, split[i]);
                                }
                            }
                            string = "";
                            for (int j = 0; j < list.size(); ++j) {
                                String s = list.get(j);
                                final boolean b = j != 0 && endsWithSpace(list.get(j - 1));
                                final boolean b2 = StringHelper.trimChar(s, ' ').length() > 0 && ((j == 0 && paragraph.getRuns().getCount() == 0) || b);
                                if (context.isWhitespaceCollapsing()) {
                                    s = StringHelper.format("{0}{1}", b2 ? "" : " ", StringHelper.trimLeadingChar(s, ' '));
                                }
                                string = StringHelper.format("{0}{1}", string, s);
                            }
                        }
                        final String string2;
                        final String trimChar = StringHelper.trimChar(string2 = string.replace('‑', '\u001e').replace('\u00ad', '\u001f'), ' ');
                        final boolean b3 = paragraph.getRuns().getCount() == 0;
                        final String s2;
                        String s3;
                        if (StringUtil.hasText(trimChar)) {
                            // Collapse runs of spaces into a single space
                            final StringBuilder sb = new StringBuilder();
                            for (int k = 0; k < trimChar.length(); ++k) {
                                if (k == trimChar.length() - 1 || trimChar.charAt(k) != ' ' || trimChar.charAt(k + 1) != ' ') {
                                    sb.append(trimChar.charAt(k));
                                }
                            }
                            if (((StringUtil.hasText(string2) && string2.charAt(0) == ' ') || StringUtil.hasText(context.getPendingText())) && !b3) {
                                sb.insert(0, ' ');
                            }
                            context.setPendingText(StringHelper.repeat(' ', string2.length() - StringHelper.trimTrailingChar(string2, ' ').length()));
                            s3 = sb.toString();
                        }
                        else {
                            s2 = null;
                            if (StringUtil.hasText(string2) && !b3) {
                                context.setPendingText(" ");
                            }
                            s3 = s2;
                        }
                        final String s4;
                        if (StringUtil.hasText(s4 = s3)) {
                            appendText(context, paragraph, resolveTextProperties, s4, charStyle);
                            continue;
                        }
                        continue;
                    }
                    case 2: {
                        importTab(context, paragraph, resolveTextProperties, charStyle);
                        continue;
                    }
                    case 1: {
                        importSpace(context, paragraph, resolveTextProperties, charStyle);
                        continue;
                    }
                    case 3: {
                        appendText(context, paragraph, resolveTextProperties, BreakType.LINE_BREAK, charStyle);
                        continue;
                    }
                    case 4: {
                        importScript(context, paragraph);
                        continue;
                    }
                    case 5: {
                        importSpan(context, paragraph, resolveTextProperties, parent, name);
                        context.setBoundary(true);
                        continue;
                    }
                    case 6: {
                        final RtfFootnote note = createNote(context, resolveTextProperties);
                        importNote(context, paragraph, resolveTextProperties, note);
                        if (note.getFirstParagraph() != null) {
                            final InlineNode referenceMark;
                            if (note.isAuto()) {
                                // '\u0002' stands for an automatically numbered reference mark
                                referenceMark = new CharacterNode(context.getDocument(), '\u0002', (CharacterProperties) resolveTextProperties.copy());
                            }
                            else {
                                referenceMark = new RtfTextRun(context.getDocument(), note.getReferenceMark(), (CharacterProperties) resolveTextProperties.copy());
                            }
                            referenceMark.getCharacterProperties().setStyleName(note.getCharacterProperties().getName());
                            note.getFirstParagraph().insertBefore(referenceMark, note.getFirstParagraph().getLastChildNode());
                        }
                        paragraph.appendChild(note);
                        context.setBoundary(true);
                        continue;
                    }
                    case 7: {
                        appendPendingText(context, paragraph);
                        reportAnnotationAttributes(context);
                        paragraph.appendChild(importAnnotation(context, resolveTextProperties));
                        context.setBoundary(true);
                        continue;
                    }
                    case 8: {
                        final String attribute = context.getXmlReader().getAttribute("name", null);
                        paragraph.appendChild(new BookmarkStart(context.getDocument(), attribute));
                        paragraph.appendChild(new NamedNode(context.getDocument(), attribute));
                        context.setBoundary(true);
                        if (context.getXmlReader().getAttribute("id", null) != null) {
                            context.emitElement(256, false, "text:bookmark", "xml:id");
                            continue;
                        }
                        continue;
                    }
                    case 9: {
                        appendPendingText(context, paragraph);
                        paragraph.appendChild(new BookmarkStart(context.getDocument(), context.getXmlReader().getAttribute("name", null)));
                        context.setBoundary(true);
                        if (context.getXmlReader().getAttribute("id", null) != null) {
                            context.emitElement(256, false, "text:bookmark-start", "xml:id");
                            continue;
                        }
                        continue;
                    }
                    case 10: {
                        paragraph.appendChild(new NamedNode(context.getDocument(), xmlReader2.getAttribute("name", null)));
                        context.setBoundary(true);
                        continue;
                    }
                    case 11: {
                        importRuby(context, paragraph, resolveTextProperties, resolveTextProperties, parent);
                        continue;
                    }
                    case 13: {
                        OdfChangeImporter.insertChangeRecord(context);
                        continue;
                    }
                    case 14: {
                        OdfChangeImporter.removeChangeRecord(context);
                        continue;
                    }
                    case 12: {
                        OdfChangeImporter.applyChangeContent(context, paragraph);
                        continue;
                    }
                    default: {
                        if (StringUtil.hasText(context.getPendingText()) && !endsWithSpace(paragraph.getText())) {
                            appendText(context, paragraph, resolveTextProperties, " ", charStyle);
                            context.setPendingText("");
                        }
                        if (NoteStyleHelper.importNoteStyle(context, paragraph, resolveTextProperties, charStyle, resolveTextProperties, parent)) {
                            context.setBoundary(true);
                            continue;
                        }
                        context.emitElement(1, true, name);
                        importInlineContent(context, paragraph, xmlReader2.getLocalName(), resolveTextProperties, parent);
                        continue;
                    }
                }
            }
        }
        applyStyleBreak(context, paragraph, name, textStyle);
    }

    private static CharacterStyle findCharStyleFor(OdfContext context, TextStyle textStyle, String styleType) {
        CharacterStyle charStyle = null;
        if (textStyle != null && "text".equals(styleType)) {
            if (StringUtil.hasText(textStyle.getCharStyleName())) {
                charStyle = context.getDocument().getStyles().findCharStyle(textStyle.getCharStyleName());
            }
        }
        return charStyle;
    }

    private static CharacterProperties resolveTextProperties(CharacterProperties characterProperties, 
            TextStyle textStyle) {
        CharacterProperties copy = new CharacterProperties();
        if (textStyle != null) {
            if (textStyle.getCharacterProperties() != null) {
                copy = textStyle.resolveAgainst(characterProperties);
            }
            else if (characterProperties != null) {
                copy = (CharacterProperties) characterProperties.copy();
            }
        }
        return copy;
    }

    private static TextStyle findTextStyle(OdfContext context, String name, String styleType) {
        TextStyle cast = (TextStyle)context.getStyleSheet().findStyle(name, styleType, context.isStrictLookup(), true);
        if (cast == null) {
            cast = (TextStyle)context.getStyleSheet().findStyle(name, styleType, false, false);
        }
        return cast;
    }

    private static void applyStyleBreak(OdfContext context, ParaHost paragraph, String name, 
            TextStyle textStyle) {
        boolean b = false;
        if (textStyle != null) {
            if (!paragraph.hasChildNodes() || context.isTextSuppressed() || OdfTextHelper.isEmptyParagraph(paragraph)) {
                b = true;
            }
            else {
                final RtfTextRun lastRun = paragraph.getLastRun();
                String trimTrailingChar;
                if (lastRun != null && (trimTrailingChar = StringHelper.trimTrailingChar(lastRun.getText(), ' ')).length() > 0 && trimTrailingChar.charAt(trimTrailingChar.length() - 1) == '\u000b') {
                    b = true;
                }
            }
        }
        if (!b) {
            return;
        }
        if (textStyle.getCharacterProperties() != null && ("p".equals(name) || "h".equals(name))) {
            paragraph.setCharacterFormat(textStyle.getCharacterProperties());
        }
    }

    private static void importScript(OdfContext context, ParaHost paragraph) {
        final XmlReader xmlReader = context.getXmlReader();
        final AutoShape autoShape2 = new AutoShape(context.getDocument());
        final AutoShape autoShape = autoShape2;
        final String s = "text/javascript";
        ColorUtils.requireNotNull(s, "value");
        autoShape.setShapeAttr(919, s);
        while (xmlReader.matchesElement("script", 7)) {
            final AutoShape autoShape3 = autoShape2;
            final String s2 = StringHelper.format("{0}{1}", autoShape2.getTitle(), xmlReader.getValue());
            ColorUtils.requireNotNull(s2, "value");
            autoShape3.setShapeAttr(910, s2);
        }
        autoShape2.getShapeProperties().setProperty(952, true);
        paragraph.appendChild(autoShape2);
    }

    private static void importRuby(OdfContext context, ParaHost paragraph, CharacterProperties characterProperties, 
            CharacterProperties parentProperties, BlockElement parent) throws Exception {
        final RtfTextRun run = new RtfTextRun(context.getDocument(), "", (CharacterProperties) characterProperties.copy());
        paragraph.appendChild(run);
        final RubyInfo rubyInfo = new RubyInfo();
        run.getCharacterProperties().add(885, rubyInfo);
        final XmlReader xmlReader = context.getXmlReader();
        final String attribute = xmlReader.getAttribute("style-name", null);
        final RubyStyle cast;
        if ((cast = ColorUtils.cast(context.getStyleSheet().getNamedStyle(attribute, "ruby"), RubyStyle.class)) != null) {
            rubyInfo.rubyStyle = cast.getStyleRef();
        }
        while (xmlReader.hasElement("ruby")) {
            final int index = OdfTextImporter.elementIndex.indexOf(context.getXmlReader().getLocalName());
            switch (index) {
                case 15: {
                    final XmlReader textReader = context.getXmlReader();
                    final String attribute2 = textReader.getAttribute("style-name", null);
                    final TextStyle cast2 = ColorUtils.cast(context.getStyleSheet().getNamedStyle(attribute2, "text"), TextStyle.class);
                    ListHelpers.addAndGetIndex(rubyInfo.getTextEntries(), new RubyEntry());
                    if (cast2 != null && cast2.getCharacterProperties() != null) {
                        rubyInfo.getTextEntries().getEntryAt(0).characterProperties = (CharacterProperties) cast2.getCharacterProperties().copy();
                    }
                    rubyInfo.getTextEntries().getEntryAt(0).text = textReader.readString();
                    break;
                }
                case 16: {
                    final ParaHost paragraph2 = new ParaHost(context.getDocument());
                    importInlineContent(context, paragraph2, xmlReader.getLocalName(), parentProperties, parent);
                    ListHelpers.addAndGetIndex(rubyInfo.getBaseEntries(), new RubyEntry());
                    rubyInfo.getBaseEntries().getEntryAt(0).text = StringHelper.trimTrailingChar(paragraph2.getText(), '\r');
                    break;
                }
                default: {
                    context.getXmlReader().skipElement();
                    break;
                }
            }
        }
    }

    private static void appendText(OdfContext context, ParaHost paragraph, CharacterProperties characterProperties, 
            String text, CharacterStyle style) {
        if (context.isWhitespaceCollapsing() || paragraph.getRuns().getCount() == 0) {
            applyCharFormatting(characterProperties, text);
            final RtfTextRun run = new RtfTextRun(context.getDocument(), text, (CharacterProperties) characterProperties.copy());
            OdfContext.applyCharacterStyle(run, style);
            context.setBoundary(false);
            RunHelper.attachRun(context, run);
            paragraph.getRuns().add(run);
        }
        else {
            final RtfTextRun run2 = paragraph.getRuns().getRunAt(paragraph.getRuns().getCount() - 1);
            applyCharFormatting(run2.getCharacterProperties(), text);
            run2.setText(StringHelper.format("{0}{1}", run2.getText(), text));
        }
    }

    private static void applyCharFormatting(CharacterProperties characterProperties, String text) {
        for (int i = 0; i < text.length(); ++i) {
            final char c;
            if (ColorUtils.isComplexScript(c = text.charAt(i)) && characterProperties.getProperty(340) == null) {
                characterProperties.setLocaleIdBi(1054);
            }
            if (OdfTextHelper.isRecognizedFieldType(c) && !characterProperties.getToggleValue().toBool()) {
                characterProperties.setProperty(268, AttrMarker.MARKER);
            }
        }
    }

    private static void importSpace(OdfContext context, ParaHost paragraph, CharacterProperties characterProperties, 
            CharacterStyle charStyle) {
        final XmlReader xmlReader = context.getXmlReader();
        String s = BreakType.SPACE;
        while (xmlReader.hasNext()) {
            if ("c".equals(xmlReader.getLocalName())) {
                s = StringHelper.repeat(' ', xmlReader.getSpaceCount());
            }
        }
        if (StringUtil.hasText(context.getPendingText())) {
            s = StringHelper.format(" {0}", s);
            context.setPendingText("");
        }
        appendText(context, paragraph, characterProperties, s, charStyle);
    }

    private static void importTab(OdfContext context, ParaHost paragraph, CharacterProperties characterProperties, 
            CharacterStyle charStyle) {
        String s = BreakType.TAB;
        if (StringUtil.hasText(context.getPendingText())) {
            s = StringHelper.format(" {0}", s);
            context.setPendingText("");
        }
        appendText(context, paragraph, characterProperties, s, charStyle);
        final XmlReader xmlReader = context.getXmlReader();
        while (xmlReader.hasNext()) {
            if ("tab-ref".equals(xmlReader.getLocalName())) {
                context.emitElement(256, false, "text:tab");
                break;
            }
        }
    }

    private static void importSpan(OdfContext context, ParaHost paragraph, CharacterProperties characterProperties, 
            BlockElement parent, String elementName) throws Exception {
        final String currentStyle = context.getCurrentStyleName();
        final XmlReader xmlReader = context.getXmlReader();
        while (xmlReader.hasNext()) {
            if (context.isHandledAttribute(xmlReader)) {
                continue;
            }
            if ("class-names".equals(xmlReader.getLocalName())) {
                context.emitElement(256, false, "span");
            }
        }
        importInlineContent(context, paragraph, "span", characterProperties, parent);
        context.setCurrentStyle(currentStyle);
    }

    private static void importNote(OdfContext context, ParaHost paragraph, CharacterProperties characterProperties, 
            RtfFootnote rtfFootnote) throws Exception {
        final XmlReader xmlReader = context.getXmlReader();
        while (xmlReader.hasElement("note")) {
            final int index = OdfTextImporter.elementIndex.indexOf(xmlReader.getLocalName());
            switch (index) {
                case 17: {
                    final String attribute;
                    if ((attribute = xmlReader.getAttribute("label", null)) != null) {
                        rtfFootnote.isAuto(false);
                        rtfFootnote.setReferenceMark(attribute);
                        break;
                    }
                    break;
                }
                case 18: {
                    context.setInNote(true);
                    final String noteBodyName = "note-body";
                    final XmlReader bodyReader = context.getXmlReader();
                    final String styleType = "span".equals(noteBodyName) ? "text" : "paragraph";
                    final TextStyle textStyle = findTextStyle(context, context.getCurrentStyleName(), styleType);
                    final CharacterProperties bodyProperties = resolveTextProperties(characterProperties, textStyle);
                    final CharacterStyle charStyle = findCharStyleFor(context, textStyle, styleType);
                    context.setBoundary(true);
                    final SectionInfo sectionInfo = SectionResolver.resolveCurrent(context);
                    while (bodyReader.hasElement(noteBodyName)) {
                        final String localName = bodyReader.getLocalName();
                        if (OdfTextHelper.isDrawingElement(localName)) {
                            if (!OdfDrawingImporter.tryImport(context, rtfFootnote, sectionInfo, noteBodyName)) {
                                context.getXmlReader().skipElement();
                            }
                            continue;
                        }
                        if (OdfContext.tryImportHandler(context, paragraph, bodyProperties, charStyle, noteBodyName)) {
                            context.setBoundary(true);
                            continue;
                        }
                        switch (OdfTextImporter.elementIndex.indexOf(localName)) {
                            case 12:
                            case 13:
                            case 14:
                            case 24:
                            case 25: {
                                context.emitElement(1, true, noteBodyName);
                                continue;
                            }
                            case 19:
                            case 20: {
                                importParagraph(context, localName, rtfFootnote);
                                continue;
                            }
                            case 21: {
                                ReferenceHelper.importReference(context, rtfFootnote, null);
                                continue;
                            }
                            case 22: {
                                OdfTableImporter.importTable(context, rtfFootnote, null);
                                continue;
                            }
                            case 23: {
                                OdfSectionImporter.importSection(context, sectionInfo, paragraph, noteBodyName);
                                continue;
                            }
                            default: {
                                bodyReader.skipElement();
                                continue;
                            }
                        }
                    }
                    applyStyleBreak(context, paragraph, noteBodyName, textStyle);
                    context.setPendingText("");
                    context.setInNote(false);
                    break;
                }
                default: {
                    xmlReader.skipElement();
                    break;
                }
            }
        }
    }

    private static RtfFootnote createNote(OdfContext context, CharacterProperties characterProperties) {
        final XmlReader xmlReader = context.getXmlReader();
        int noteType = 0;
        while (xmlReader.hasNext()) {
            if ("note-class".equals(xmlReader.getLocalName())) {
                if ("endnote".equals(xmlReader.getValue())) {
                    noteType = 1;
                }
                continue;
            }
            if ("id".equals(xmlReader.getLocalName())) {
                context.emitElement(256, false, "text:note");
            }
        }
        final RtfFootnote footnote = new RtfFootnote(context.getDocument(), noteType, true, null, (CharacterProperties) characterProperties.copy());
        characterProperties.mergeFrom(footnote.getCharacterProperties());
        final int noteStyleIndex = OdfChangeImporter.getNoteStyleIndex(noteType);
        footnote.getCharacterProperties().setStyleName(context.getDocument().getStyles().getCharStyleAt(noteStyleIndex).getName());
        return footnote;
    }

    private static void reportAnnotationAttributes(OdfContext context) {
        final XmlReader xmlReader = context.getXmlReader();
        while (xmlReader.hasNext()) {
            final int index = OdfTextImporter.elementIndex.indexOf(xmlReader.getLocalName());
            switch (index) {
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47: {
                    context.emitElement(256, false, "office:annotation");
                    break;
                }
                default: {
                    context.reportUnknownElement("office:annotation", xmlReader.getLocalName());
                    break;
                }
            }
        }
    }

    private static CellFormatter importAnnotation(OdfContext context, CharacterProperties characterProperties) throws Exception {
        final XmlReader xmlReader = context.getXmlReader();
        final CellFormatter cellFormatter = new CellFormatter(context.getDocument(), characterProperties);
        while (xmlReader.hasElement("annotation")) {
            final int n = OdfTextImporter.elementIndex.indexOf(context.getXmlReader().getLocalName());
            switch (n) {
                case 48: {
                    cellFormatter.setAuthor(xmlReader.readString());
                    if (StringUtil.hasText(cellFormatter.getAuthor())) {
                        cellFormatter.setInitial(cellFormatter.getAuthor().substring(0, 1).toUpperCase());
                        break;
                    }
                    break;
                }
                case 19: {
                    importParagraph(context, xmlReader.getLocalName(), cellFormatter);
                    break;
                }
                case 49: {
                    cellFormatter.setDate(ParseUtils.parseDateTime(xmlReader.readString()));
                    break;
                }
                case 21: {
                    ReferenceHelper.importReference(context, cellFormatter, null);
                    break;
                }
                case 50: {
                    context.emitElement(1, true, "office:annotation");
                    break;
                }
                default: {
                    context.getXmlReader().skipElement();
                    break;
                }
            }
        }
        return cellFormatter;
    }

    private static boolean endsWithSpace(String value) {
        return StringUtil.hasText(value) && value.charAt(value.length() - 1) == ' ';
    }

    private static void appendPendingText(OdfContext context, ParaHost paragraph) {
        if (StringUtil.hasText(context.getPendingText())) {
            final RtfTextRun lastRun;
            if ((lastRun = paragraph.getLastRun()) != null) {
                lastRun.setText(StringHelper.format("{0}{1}", lastRun.getText(), context.getPendingText()));
            }
            context.setPendingText("");
        }
    }
}
