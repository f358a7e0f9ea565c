/*
 * Reads one content-control (sdt) element from the shared XmlReader of a WordWriterContext into a
 * ContentControl, and brackets the whole read with context.beginSdt and context.endSdt. readSdt
 * walks the element's children. Properties go to readSdtProperties, end-run properties go to
 * readSdtEndPr, and the body goes to one of four content readers chosen by the mode fixed at
 * construction. readSdtProperties fills in the control's type definition, identity, locks, colors,
 * data binding and run properties, using readDropDownItems, readDocPartProperties and
 * readTextProperties for some types. Most branches match a name by its position in
 * SDT_CHILD_NAMES, so that list's order and the case labels must change together.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.ValueConverter;

/**
 * Instances are made only through the four factories. Each factory fixes a mode from 1 to 4, and
 * modes 3 and 4 also store a TableFormat that the body reader for that mode receives.
 */
final class SdtReader {
    /**
     * Passed to HyperlinkReader in mode 3 and to RowContentReader in mode 4. forBodyContent and
     * forNoteContent leave it null, and modes 1 and 2 never read it.
     */
    private TableFormat target;
    /**
     * Set once, in the constructor. It selects the reader for sdtContent and decides whether other
     * sdt children get a handler at all. A value outside 1 to 4 would make sdtContent throw
     * IllegalStateException.
     */
    private int mode;
    
    /**
     * Mode 1: the body goes to ElementDispatcher.readChildren, and other sdt children go to
     * ElementDispatcher.readElement.
     */
    static SdtReader forBodyContent() {
        return new SdtReader(1);
    }

    /**
     * Mode 2: works like mode 1 but through CheckBoxWriter.readElements and
     * CheckBoxWriter.readElement.
     */
    static SdtReader forNoteContent() {
        return new SdtReader(2);
    }

    /**
     * Mode 3: the body and the given table go to HyperlinkReader.readContent. Sdt children other
     * than the three known ones get no handler.
     */
    static SdtReader forHeaderContent(TableFormat table) {
        SdtReader reader;
        (reader = new SdtReader(3)).target = table;
        return reader;
    }
    
    /**
     * Mode 4: the body and the given table go to RowContentReader.readRowContent. As in mode 3,
     * other children get no handler.
     */
    static SdtReader forFooterContent(TableFormat table) {
        SdtReader reader;
        (reader = new SdtReader(4)).target = table;
        return reader;
    }
    
    private SdtReader(int mode) {
        this.mode = mode;
    }
    
    /**
     * Creates the ContentControl before any child is read, so beginSdt receives it while its
     * properties are still unset. Properties and content are then filled in the order the children
     * appear, and endSdt gets the reader position reached after the last child.
     */
    final void readSdt(WordWriterContext context) throws Exception {
        ContentControl content = new ContentControl(context.getDocument(), mode);
        context.beginSdt(content);
        XmlReader reader = context.getReader();
        while (reader.moveToNextChild("sdt")) {
            // Index 0 is sdtContent, 1 is sdtPr and 2 is sdtEndPr; any other name falls to the
            // default branch.
            switch (SDT_CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 0: {
                WordWriterContext context2 = context;
                // The mode picks the body reader. For example, a reader built by forHeaderContent
                // has mode 3 and sends the body with its table to HyperlinkReader.
                switch (mode) {
                case 1: {
                    ElementDispatcher.readChildren(context2);
                    break;
                }
                case 2: {
                    CheckBoxWriter.readElements(context2);
                    break;
                }
                case 3: {
                    HyperlinkReader.readContent(context2, target);
                    break;
                }
                case 4: {
                    RowContentReader.readRowContent(context2, target);
                    break;
                }
                default: {
                    throw new IllegalStateException("Please report exception.");
                }
                }
                break;
            }
            case 1: {
                readSdtProperties(context, content);
                break;
            }
            case 2: {
                readSdtEndPr(context, content, reader);
                break;
            }
            // In modes 1 and 2, unknown children are read by that mode's single-element reader. In
            // modes 3 and 4, no call is made for them.
            default: {
                if (mode == 2) {
                    CheckBoxWriter.readElement(context);
                    break;
                }
                if (mode == 1) {
                    ElementDispatcher.readElement(context);
                    break;
                }
                break;
            }
            }
        }

        context.endSdt(content, reader.getCurrentPosition());
    }
    
    /**
     * Reads only rPr (index 3), into the control's end content. This is kept apart from the start
     * content that rPr inside sdtPr fills. Every other child is skipped.
     */
    private static void readSdtEndPr(WordWriterContext context, ContentControl content, XmlReader reader) throws Exception {
        while (reader.moveToNextChild("sdtEndPr")) {
            switch (SDT_CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 3: {
                RunPropertiesReader.readRunProperties(context, content.getEndContent());
                break;
            }
            default: {
                reader.skip();
                break;
            }
            }
        }
    }
    
    /**
     * Matches each sdtPr child by local name and updates content. A later child that sets a type
     * definition replaces an earlier one. Several children mark the shared ElementScope with
     * setHasExtendedFeatures(true): checkbox and dataBinding only in their own namespaces, and
     * repeatingSection, repeatingSectionItem, color, appearance, webExtensionCreated,
     * webExtensionLinked and entityPicker in any namespace.
     */
    private static void readSdtProperties(WordWriterContext ctx, ContentControl content) throws Exception {
        XmlReader reader = ctx.getReader();
        ElementScope converter = ctx.getUnitConverter();
        while (reader.moveToNextChild("sdtPr")) {
            // The namespace compared against depends on whether the compliance value is 2. A
            // checkbox element in any other namespace gets no checkbox definition here.
            if (StringHelper.equals(reader.getNamespaceURI(), DocxNamespaces.namespaceAt(20, converter.getCompliance() == 2)) && "checkbox".equals(reader.getLocalName())) {
                SdtCheckBoxProperties checkbox = new SdtCheckBoxProperties();
                converter.setHasExtendedFeatures(true);
                content.setTypeDefinition(checkbox);
                SdtCheckBoxProperties checkboxProperties = checkbox;
                WordWriterContext context = ctx;
                XmlReader attr = ctx.getReader();
                while (attr.moveToNextChild("checkbox")) {
                    switch (SDT_CHILD_NAMES.indexOf(attr.getLocalName())) {
                    case 40:
                    // For checkedState and uncheckedState, font defaults to "" and val is parsed
                    // as hex, so a val of "1F" gives 31. The local name then decides which of the
                    // two symbols is set.
                    case 41: {
                        String fontFamily = attr.getAttribute("font", "");
                        XmlReader source = attr;
                        String val = attr.getAttribute("val", null);
                        int value = ValueConverter.parseHexInt(val);
                        if ("checkedState".equals(attr.getLocalName())) {
                            checkboxProperties.setCheckedSymbol(new FontDescriptor(fontFamily, value));
                            break;
                        }
                        checkboxProperties.setUncheckedSymbol(new FontDescriptor(fontFamily, value));
                        break;
                    }
                    case 39: {
                        // Any nonzero val, such as 1 or -1, counts as checked; only 0 leaves the
                        // box unchecked.
                        checkboxProperties.setChecked(attr.getValAsInt() != 0);
                        break;
                    }
                    default: {
                        attr.skip();
                        break;
                    }
                    }
                }
            }

            switch (SDT_CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 3: {
                // rPr inside sdtPr fills the start content; readSdtEndPr fills the end content
                // instead.
                RunPropertiesReader.readRunProperties(ctx, content.getStartContent());
                continue;
            }
            case 4: {
                // alias supplies the title; if val is absent, null is passed.
                content.setTitle(reader.getAttribute("val", null));
                continue;
            }
            case 5: {
                content.setTypeDefinition(new BibliographyProperties());
                continue;
            }
            case 6: {
                content.setTypeDefinition(new CitationProperties());
                continue;
            }
            case 7: {
                SdtDropDownProperties comboBox = new SdtDropDownProperties();
                content.setTypeDefinition(comboBox);
                // comboBox and dropDownList share readDropDownItems. The control is attached
                // before its items are read, so the attached object is the one that gains them.
                readDropDownItems(ctx, comboBox);
                continue;
            }
            case 8: {
                String namespace = reader.getNamespaceURI();
                ContentControl content4 = content;
                WordWriterContext context2 = ctx;
                XmlReader reader2 = ctx.getReader();
                ElementScope converter3 = context2.getUnitConverter();
                String prefixMappings = "";
                String storeItemId = "";
                String xpath = "";
                // Only prefixMappings, storeItemID and xpath are taken from the attributes; each
                // stays "" when absent.
                while (reader2.moveToNextAttribute()) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 46: {
                        prefixMappings = reader2.getValue();
                        break;
                    }
                    case 47: {
                        storeItemId = reader2.getValue();
                        break;
                    }
                    case 48: {
                        xpath = reader2.getValue();
                        break;
                    }
                    }
                }
                
                // dataBinding in the namespace at index 21 marks extended features. A dataBinding
                // in any other namespace is still read.
                if (StringHelper.equals(namespace, DocxNamespaces.namespaceAt(21, converter3.getCompliance() == 2))) {
                    converter3.setHasExtendedFeatures(true);
                }
                
                // No binding is stored without an xpath. When there is one, the form that takes
                // prefixMappings is used only if they are non-empty. For example, xpath "/a" with
                // no prefixMappings gives DataBinding("/a", storeItemId, namespace).
                if (StringUtil.isNotEmpty(xpath)) {
                    content4.setConfiguration(StringUtil.isNotEmpty(prefixMappings) ? new DataBinding(prefixMappings, xpath, storeItemId, namespace) : new DataBinding(xpath, storeItemId, namespace));
                    continue;
                }
                continue;
            }
            case 9: {
                ContentControl content5 = content;
                WordWriterContext context3 = ctx;
                XmlReader reader2 = ctx.getReader();
                DateControl date = new DateControl();
                content5.setTypeDefinition(date);
                // fullDate is the only attribute read; it goes through
                // ValueConverter.parseDateTime.
                while (reader2.moveToNextAttribute()) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 49: {
                        date.setFullDate(ValueConverter.parseDateTime(reader2.getValue()));
                        break;
                    }
                    }
                }

                // Returns the reader from the attributes to the date element, so getLocalName
                // yields the element name that bounds the child loop.
                reader2.moveToElement();
                for (String name = reader2.getLocalName(); reader2.moveToNextChild(name); ) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 50: {
                        String val = reader2.getAttribute("val", null);
                        XmlReader source2 = reader2;
                        date.setCalendarType(EnumMapper.parseCalendarType(val));
                        break;
                    }
                    case 51: {
                        String val = reader2.getAttribute("val", null);
                        XmlReader source2 = reader2;
                        date.setDateFormat(val);
                        break;
                    }
                    case 52: {
                        String val = reader2.getAttribute("val", null);
                        XmlReader source2 = reader2;
                        date.setLanguageId(BooleanParser.parseLanguageId(val, true));
                        break;
                    }
                    case 53: {
                        String val = reader2.getAttribute("val", null);
                        XmlReader source2 = reader2;
                        date.setStoreMappedDataAs(EnumMapper.parseStoreMappedDataAs(val));
                        break;
                    }
                    default: {
                        reader2.skip();
                        break;
                    }
                    }
                }

                // Runs after every date setter above, so false is the final value of the modified
                // flag.
                date.setModified(false);
                continue;
            }
            case 10: {
                DocPartListProperties list = new DocPartListProperties();
                content.setTypeDefinition(list);
                // docPartList and docPartObj read the same children through readDocPartProperties,
                // each into its own control type.
                readDocPartProperties(ctx, list);
                continue;
            }
            case 11: {
                DocPartObjectProperties part = new DocPartObjectProperties();
                content.setTypeDefinition(part);
                readDocPartProperties(ctx, part);
                continue;
            }
            case 12: {
                DropDownListProperties list2 = new DropDownListProperties();
                content.setTypeDefinition(list2);
                readDropDownItems(ctx, list2);
                continue;
            }
            case 13: {
                content.setTypeDefinition(new EquationProperties());
                continue;
            }
            case 14: {
                content.setTypeDefinition(new GroupProperties());
                continue;
            }
            case 15: {
                content.setId(reader.getValAsInt());
                continue;
            }
            case 16: {
                content.setLabel(reader.getValAsInt());
                continue;
            }
            case 17: {
                ContentControl content6 = content;
                XmlReader reader3 = reader;
                String val2 = reader.getAttribute("val", null);
                XmlReader source3 = reader;
                // The parsed lock type drives two flags. A value of 2 sets both, 3 sets only the
                // control lock, and 1 sets only the contents lock. Any other value clears both.
                int lock = EnumMapper.parseLockType(val2);
                content6.setLockContentControl(lock == 3 || lock == 2);
                content6.setLockContents(lock == 1 || lock == 2);
                continue;
            }
            case 18: {
                content.setTypeDefinition(new PictureProperties());
                continue;
            }
            case 19: {
                ContentControl content7 = content;
                WordWriterContext context4 = ctx;
                XmlReader reader2 = ctx.getReader();
                // Only the val of each docPart child is kept, as the placeholder name, so a later
                // docPart overwrites an earlier one.
                while (reader2.moveToNextChild("placeholder")) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 57: {
                        String val3 = reader2.getAttribute("val", null);
                        XmlReader source4 = reader2;
                        content7.setPlaceholderName(val3);
                        continue;
                    }
                    default: {
                        reader2.skip();
                        continue;
                    }
                    }
                }
                continue;
            }
            case 20: {
                // richText and text both go through readTextProperties; only the rich-text flag
                // differs.
                readTextProperties(ctx, content, true);
                continue;
            }
            case 21: {
                content.isShowingPlaceholderText(reader.getValAsBoolean());
                continue;
            }
            case 22: {
                content.setTabIndex(reader.getValAsInt());
                continue;
            }
            case 23: {
                String tag = reader.getAttribute("val", null);
                XmlReader source5 = reader;
                // An absent or empty tag leaves the control's tag unchanged.
                if (StringUtil.isNotEmpty(tag)) {
                    content.setTag(tag);
                    continue;
                }
                continue;
            }
            case 24: {
                content.isTemporary(reader.getValAsBoolean());
                continue;
            }
            case 25: {
                readTextProperties(ctx, content, false);
                continue;
            }
            case 26: {
                ContentControl content8 = content;
                WordWriterContext context5 = ctx;
                ctx.getUnitConverter().setHasExtendedFeatures(true);
                XmlReader reader2 = context5.getReader();
                // The section is attached as the type definition only after all of its children
                // have been read.
                RepeatingSectionControl section = new RepeatingSectionControl();
                while (reader2.moveToNextChild("repeatingSection")) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 37: {
                        String val4 = reader2.getAttribute("val", null);
                        XmlReader source6 = reader2;
                        section.setSectionTitle(val4);
                        continue;
                    }
                    case 38: {
                        section.setDoNotAllowInsertDeleteSection(reader2.getValAsBoolean());
                        continue;
                    }
                    default: {
                        reader2.skip();
                        continue;
                    }
                    }
                }

                content8.setTypeDefinition(section);
                continue;
            }
            case 27: {
                converter.setHasExtendedFeatures(true);
                content.setRepeatingSectionItem(true);
                continue;
            }
            case 28: {
                ContentControl content9 = content;
                WordWriterContext context6 = ctx;
                context6.getUnitConverter().setHasExtendedFeatures(true);
                XmlReader reader2 = context6.getReader();
                while (reader2.moveToNextAttribute()) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 33: {
                        // val is parsed by ColorFormatter.parseColor, while the three theme
                        // attributes are stored as raw strings.
                        content9.setCustomColor(ColorFormatter.parseColor(reader2.getValue()));
                        break;
                    }
                    case 34: {
                        content9.setThemeColor(reader2.getValue());
                        break;
                    }
                    case 35: {
                        content9.setThemeShade(reader2.getValue());
                        break;
                    }
                    case 36: {
                        content9.setThemeTint(reader2.getValue());
                        break;
                    }
                    }
                }
                continue;
            }
            case 29: {
                converter.setHasExtendedFeatures(true);
                String val5 = reader.getAttribute("val", null);
                XmlReader source7 = reader;
                content.setAppearance(EnumMapper.parseAppearance(val5));
                continue;
            }
            case 30: {
                converter.setHasExtendedFeatures(true);
                // A false value leaves the web-extension kind as it was. If both
                // webExtensionCreated and webExtensionLinked are true, the one read later decides
                // whether the kind is 1 or 2.
                if (reader.getValAsBoolean()) {
                    content.setWebExtensionKind(1);
                    continue;
                }
                continue;
            }
            case 31: {
                converter.setHasExtendedFeatures(true);
                if (reader.getValAsBoolean()) {
                    content.setWebExtensionKind(2);
                    continue;
                }
                continue;
            }
            case 32: {
                converter.setHasExtendedFeatures(true);
                content.setTypeDefinition(new EntityPickerProperties());
                continue;
            }
            default: {
                reader.skip();
                continue;
            }
            }
        }

        // If no child set a type and the type is still 0, the control defaults to a rich-text
        // TextControl.
        if (content.getSdtType() == 0) {
            content.setTypeDefinition(new TextControl(true));
        }
    }
    
    /**
     * Reads the lastValue attribute first, then the listItem children, then selects the item whose
     * value equals lastValue.
     */
    private static void readDropDownItems(WordWriterContext context, DropDownControl list) {
        XmlReader reader = context.getReader();
        String lastValue = "";
        while (reader.moveToNextAttribute()) {
            switch (SDT_CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 42: {
                lastValue = reader.getValue();
                break;
            }
            }
        }

        // Moves back from the attributes to the element, so its name can bound the child loop.
        reader.moveToElement();
        for (String name = reader.getLocalName(); reader.moveToNextChild(name); ) {
            switch (SDT_CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 43: {
                DropDownControl list2 = list;
                WordWriterContext context3 = context;
                XmlReader reader2 = context.getReader();
                String displayText = "";
                String value = "";
                while (reader2.moveToNextAttribute()) {
                    switch (SDT_CHILD_NAMES.indexOf(reader2.getLocalName())) {
                    case 44: {
                        displayText = reader2.getValue();
                        break;
                    }
                    case 45: {
                        value = reader2.getValue();
                        break;
                    }
                    }
                }

                // Items with an empty or missing value are dropped even when they have display
                // text. Missing display text becomes "".
                if (StringUtil.isNotEmpty(value)) {
                    list2.getListItems().add(new ListItem(displayText, value));
                    continue;
                }
                continue;
            }
            default: {
                reader.skip();
                continue;
            }
            }
        }

        // lastValue is stored even when empty, but selection is attempted only when it is
        // non-empty and matches an item. For example, lastValue "B" with items valued "A" and "B"
        // selects the second item, and "C" selects nothing.
        list.getListItems().setLastValue(lastValue);
        if (StringUtil.isNotEmpty(lastValue)) {
            DropDownData data = list.getListItems();
            int index;
            if ((index = data.indexOfValue(lastValue)) >= 0) {
                data.setSelectedItem(data.get(index));
            }
        }
    }
    
    /**
     * Called while the reader sits on docPartList or docPartObj. No attributes are read, so the
     * element name is taken directly as the loop bound.
     */
    private static void readDocPartProperties(WordWriterContext context, BuildingBlockControl control) {
        XmlReader reader;
        String name = (reader = context.getReader()).getLocalName();
        while (reader.moveToNextChild(name)) {
            switch (SDT_CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 54: {
                String category = reader.getAttribute("val", null);
                XmlReader source = reader;
                control.setBuildingBlockCategory(category);
                continue;
            }
            case 55: {
                String gallery = reader.getAttribute("val", null);
                XmlReader source2 = reader;
                control.setBuildingBlockGallery(gallery);
                continue;
            }
            case 56: {
                control.setUnique(reader.getValAsBoolean());
                continue;
            }
            default: {
                reader.skip();
                continue;
            }
            }
        }
    }
    
    /**
     * Attaches the TextControl before reading and keeps only the multiLine attribute. Other
     * attributes are passed over, and child elements are not visited here.
     */
    private static void readTextProperties(WordWriterContext context, ContentControl content, boolean isRichText) {
        TextControl control = new TextControl(isRichText);
        content.setTypeDefinition(control);
        XmlReader reader = context.getReader();
        while (reader.moveToNextAttribute()) {
            if ("multiLine".equals(reader.getLocalName())) {
                control.setMultiLine(reader.getValueAsBoolean());
            }
        }
    }

    // Element and attribute names; their positions are the case labels used above.
    private static final AttributeNameIndex SDT_CHILD_NAMES = new AttributeNameIndex("sdtContent", "sdtPr", "sdtEndPr", "rPr", "alias", "bibliography", "citation", "comboBox", "dataBinding", "date", "docPartList", "docPartObj", "dropDownList", "equation", "group", "id", "label", "lock", "picture", "placeholder", "richText", "showingPlcHdr", "tabIndex", "tag", "temporary", "text", "repeatingSection", "repeatingSectionItem", "color", "appearance", "webExtensionCreated", "webExtensionLinked", "entityPicker", "val", "themeColor", "themeShade", "themeTint", "sectionTitle", "doNotAllowInsertDeleteSection", "checked", "checkedState", "uncheckedState", "lastValue", "listItem", "displayText", "value", "prefixMappings", "storeItemID", "xpath", "fullDate", "calendar", "dateFormat", "lid", "storeMappedDataAs", "docPartCategory", "docPartGallery", "docPartUnique", "docPart");

}
