/*
 * Reads a package's styles part into the document's DocumentStyles. That covers the document
 * defaults, the latent style settings and their exceptions, and each style definition. A
 * definition carries run and paragraph properties and, for table styles, table, row, cell and
 * conditional formatting. Element and attribute names are resolved through STYLE_NAMES and
 * dispatched by index, with a nested loop for each nested element. Each style that ends up with a
 * name is added to the styles collection, and its StyleInfo is collected in a StyleSheetBuilder.
 * build runs only after the loop, once every StyleInfo has been gathered.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class FormatResult
{
    /**
     * The switches below use positions in this list. 0-2 are top-level children, 3-6 are default
     * and property elements, 7-12 are latentStyles attributes and 13 is lsdException. 14-19 are
     * shared by lsdException attributes and style children, 20-23 are style attributes, 24-33 are
     * more style children and 34-37 are table-style children. Reordering the list shifts every
     * case.
     */
    private static final AttributeNameIndex STYLE_NAMES = new AttributeNameIndex(
            "docDefaults", "latentStyles", "style",
            "rPrDefault", "pPrDefault", "rPr", "pPr",
            "count", "defLockedState", "defQFormat", "defSemiHidden", "defUIPriority", "defUnhideWhenUsed",
            "lsdException",
            "locked", "name", "qFormat", "semiHidden", "uiPriority", "unhideWhenUsed",
            "customStyle", "default", "styleId", "type",
            "aliases", "basedOn", "next", "link", "autoRedefine", "hidden", "personal", "personalCompose", "personalReply", "rsid",
            "tblPr","trPr", "tcPr", "tblStylePr");

    static void readStyles(PartReader reader) throws Exception
    {
        // When styles are ignored, the whole part is passed over: no defaults, latent styles or
        // style definitions are set and no style ids are registered.
        if (reader.getReaderOptions().isIgnoreStyles())
        {
            return;
        }

        XmlReader trackReader;
        // A part that cannot be opened also ends the method early, before the StyleSheetBuilder is
        // built and before readNext is called.
        if ((trackReader = reader.openPart(reader.getPackage().getPartName())) == null)
        {
            return;
        }

        StyleSheetBuilder sheet = new StyleSheetBuilder();

        // Each pass dispatches on the current child's local name; children other than docDefaults,
        // latentStyles and style are skipped.
        while (trackReader.isElement("styles"))
        {
            switch (STYLE_NAMES.indexOf(trackReader.getLocalName()))
            {
                case 0:
                {
                    XmlReader defaultsReader = reader.getReader();
                    // Only rPrDefault and pPrDefault are read from docDefaults; any other child is
                    // skipped.
                    while (defaultsReader.isElement("docDefaults"))
                    {
                        switch (STYLE_NAMES.indexOf(defaultsReader.getLocalName()))
                        {
                            case 3:
                            {
                                DocumentStyles styles;

                                (styles = reader.getDocument().getStyles()).markCharDefaults(true);
                                XmlReader runReader = reader.getReader();
                                while (runReader.isElement("rPrDefault"))
                                {
                                    switch (STYLE_NAMES.indexOf(runReader.getLocalName()))
                                    {
                                        case 5:
                                            // Run properties are read directly into the document's
                                            // default character properties object, so that object
                                            // is changed in place.
                                            RunPropertiesReader.readRunProperties(reader, styles.getDefaultCharacterProperties());
                                            break;
                                        default:
                                            runReader.skipElement();
                                            break;
                                    }
                                }
                                break;
                            }

                            case 4:
                            {
                                DocumentStyles styles;

                                (styles = reader.getDocument().getStyles()).markParaDefaults(true);
                                XmlReader paragraphReader = reader.getReader();
                                while (paragraphReader.isElement("pPrDefault"))
                                {
                                    switch (STYLE_NAMES.indexOf(paragraphReader.getLocalName()))
                                    {
                                        case 6:
                                            ParagraphPropertiesParser.parseParagraphProperties(reader,
                                                    styles.getDefaultParagraphProperties(), styles.getDefaultCharacterProperties());
                                            break;
                                        default:
                                            paragraphReader.skipElement();
                                            break;
                                    }
                                }
                                break;
                            }
                            default:
                                defaultsReader.skipElement();
                                break;
                        }
                    }
                    break;
                }

                case 1:
                {
                    // The latentStyles attributes are written into the document's latent-style
                    // settings, which are read back below as the starting values for each
                    // lsdException.
                    DefaultStyleProperties latent = reader.getDocument().getStyles().getLatentStyles();

                    XmlReader eReader = reader.getReader();
                    // Attribute names outside indexes 7-12 fall through the switch with no effect.
                    while (eReader.hasNextAttribute())
                    {
                        switch (STYLE_NAMES.indexOf(eReader.getLocalName()))
                        {
                            case 7:
                                latent.setCount(eReader.readInt());
                                break;
                            case 8:
                                latent.setDefLockedState(eReader.readBool());
                                break;
                            case 9:
                                latent.setDefQFormat(eReader.readBool());
                                break;
                            case 10:
                                latent.setDefSemiHidden(eReader.readBool());
                                break;
                            case 11:
                                latent.setDefUiPriority(eReader.readInt());
                                break;
                            case 12:
                                latent.setDefUnhideWhenUsed(eReader.readBool());
                                break;
                        }
                    }
                    while (eReader.isElement("latentStyles"))
                    {
                        switch (STYLE_NAMES.indexOf(eReader.getLocalName()))
                        {
                            case 13:
                            {
                                DefaultStyleProperties latent1;
                                // Each exception starts from the latent defaults set above, so an
                                // attribute missing on an lsdException inherits them. For example,
                                // with defQFormat true, an exception that has only a name keeps
                                // qFormat true.
                                boolean locked = (latent1 = reader.getDocument().getStyles().getLatentStyles()).isLocked();
                                String name = "";
                                boolean qFormat = latent1.isQFormat();
                                boolean semiHidden = latent1.isSemiHidden();
                                int uiPriority = latent1.getUiPriority();
                                boolean unhideWhenUsed = latent1.isUnhideWhenUsed();

                                for (XmlReader exceptionReader = reader.getReader(); exceptionReader.hasNextAttribute();)
                                {
                                    switch (STYLE_NAMES.indexOf(exceptionReader.getLocalName()))
                                    {
                                        case 14:
                                            locked = exceptionReader.readBool();
                                            break;
                                        case 15:
                                            name = exceptionReader.getValue();
                                            break;
                                        case 16:
                                            qFormat = exceptionReader.readBool();
                                            break;
                                        case 17:
                                            semiHidden = exceptionReader.readBool();
                                            break;
                                        case 18:
                                            uiPriority = exceptionReader.readInt();
                                            break;
                                        case 19:
                                            unhideWhenUsed = exceptionReader.readBool();
                                            break;
                                    }
                                }
                                int latentId;
                                // The exception's name is turned into an id. Names that parse to
                                // 4094 add no exception; any other id adds a ConditionalStyle
                                // built from the merged values.
                                if ((latentId = FrameValues.parseLatentStyleId(name)) != 4094)
                                {
                                    latent1.getExceptions().add(
                                            new ConditionalStyle(latentId, locked, qFormat, semiHidden, uiPriority,
                                                    unhideWhenUsed));
                                }
                                break;
                            }
                        }
                    }
                    break;
                }

                case 2:
                {
                    StyleSheetBuilder sheet1 = sheet;
                    XmlReader eReader = reader.getReader();
                    // styles1 is the document collection that both applyStyleIdentifier and
                    // addStyle work with below.
                    DocumentStyles styles1 = reader.getDocument().getStyles();
                    boolean customStyle = false;
                    String styleId = null;
                    // Type index 1 is used when the style element has no type attribute.
                    int styleType = 1;
                    boolean isDefault = false;

                    while (eReader.hasNextAttribute())
                    {
                        switch (STYLE_NAMES.indexOf(eReader.getLocalName()))
                        {
                            case 20:
                                customStyle = eReader.readBool();
                                break;
                            case 21:
                                isDefault = true;
                                break;
                            case 22:
                                styleId = eReader.getValue();
                                break;
                            case 23:
                                // The mapped index later selects the kind of CharacterStyle
                                // created for this definition.
                                styleType = EnumMapper.toIndex(eReader.getValue());
                                break;
                            default:
                                // Any other attribute only produces a message and is otherwise
                                // ignored.
                                reader.emitMessage(16777216, 10,
                                        StringHelper.format(
                                                "Unexpected attribute \'{0}\' is occurred while reading document, ignored.",
                                                eReader.getLocalName()));
                                break;
                        }
                    }

                    // The style object is created only after all attributes are read, because its
                    // kind depends on styleType.
                    CharacterStyle style = CharacterStyle.fromIndex(styleType);
                    StyleInfo info = new StyleInfo(style);

                    String name1 = null;
                    String aliases = null;
                    // Child elements fill in the style itself, or the StyleInfo for basedOn, next
                    // and link. name and aliases are held in locals until the loop ends.
                    while (eReader.isElement("style"))
                    {
                        switch (STYLE_NAMES.indexOf(eReader.getLocalName()))
                        {
                            case 5:
                                RunPropertiesReader.readRunProperties(reader, style.getCharacterProperties());
                                break;

                            case 6:
                                ParagraphPropertiesParser.parseParagraphProperties(reader, style.getParagraphProperties(), style.getCharacterProperties());
                                break;

                            case 14:
                                // On a style, locked, qFormat, semiHidden, unhideWhenUsed and the
                                // flags below are child elements read with readOnOff. The same
                                // names on lsdException are attributes read with readBool.
                                style.setLocked(eReader.readOnOff());
                                break;

                            case 15:
                                name1 = eReader.getAttributeOrDefault("val", null);
                                break;

                            case 16:
                                style.isQuickStyle(eReader.readOnOff());
                                break;

                            case 17:
                                style.setSemiHidden(eReader.readOnOff());
                                break;

                            case 18:
                                style.setUiPriority(eReader.readIntValue());
                                break;

                            case 19:
                                style.setUnhideWhenUsed(eReader.readOnOff());
                                break;

                            case 24:
                                aliases = eReader.getAttributeOrDefault("val", null);
                                break;

                            case 25:
                                // basedOn, next and link are stored in the StyleInfo as raw val
                                // strings rather than applied to the style here.
                                info.basedOn = eReader.getAttributeOrDefault("val", null);
                                break;

                            case 26:
                                info.next = eReader.getAttributeOrDefault("val", null);
                                break;

                            case 27:
                                info.link = eReader.getAttributeOrDefault("val", null);
                                break;

                            case 28:
                                style.setAutoRedefine(eReader.readOnOff());
                                break;

                            case 29:
                                style.setHidden(eReader.readOnOff());
                                break;

                            case 30:
                                style.setPersonal(eReader.readOnOff());
                                break;

                            case 31:
                                style.setPersonalCompose(eReader.readOnOff());
                                break;

                            case 32:
                                style.setPersonalReply(eReader.readOnOff());
                                break;

                            case 33:
                                int value2;
                                // Values for which ColorFormatter.tryParse returns
                                // Integer.MIN_VALUE leave the style's rsid unchanged.
                                if ((value2 = ColorFormatter.tryParse(eReader.getAttributeOrDefault("val", null))) !=
                                        -2147483648)
                                {
                                    style.setRsid(value2);
                                }
                                break;

                            default:
                            {
                                // Table styles additionally carry table, row, cell and conditional formatting
                                XmlReader childReader = reader.getReader();
                                TableStyle attrs;
                                // When castTo gives null, the child goes straight to skipElement
                                // below.
                                if ((attrs = ColorUtils.castTo(style, TableStyle.class)) != null)
                                {
                                    switch (STYLE_NAMES.indexOf(childReader.getLocalName()))
                                    {
                                        case 34:
                                            ParagraphRunsReader.readParagraphRuns(reader, attrs.getRowAttrs());
                                            // A handled table child continues the outer while
                                            // loop, so the skipElement below runs only for
                                            // children that were not read.
                                            continue;
                                        case 35:
                                            RowPropertiesReader.readRowProperties(reader, attrs.getRowOverrideAttrs());
                                            continue;
                                        case 36:
                                            TableStyleReader.readTableStyleProperties(reader, attrs.getCellAttrs());
                                            continue;
                                        case 37:
                                        {
                                            XmlReader conditionReader = reader.getReader();
                                            TableStyleCondition condition = new TableStyleCondition();
                                            // Only the type attribute is taken from tblStylePr;
                                            // other attributes pass through the switch without
                                            // effect.
                                            while (conditionReader.hasNextAttribute())
                                            {
                                                switch (STYLE_NAMES.indexOf(conditionReader.getLocalName()))
                                                {
                                                    case 23:
                                                        condition.setType(FrameValues.parseTableStyleType(conditionReader.getValue()));
                                                        break;
                                                }
                                            }

                                            // Each property element gets a fresh container on the
                                            // condition before it is read into. A condition
                                            // therefore carries only the kinds of formatting
                                            // present in its tblStylePr.
                                            while (conditionReader.isElement("tblStylePr"))
                                            {
                                                switch (STYLE_NAMES.indexOf(conditionReader.getLocalName()))
                                                {
                                                    case 5:
                                                        condition.setCharacterProperties(new CharacterProperties());
                                                        RunPropertiesReader.readRunProperties(reader, condition.getCharacterProperties());
                                                        break;
                                                    case 6:
                                                        condition.setParagraphProperties(new ParagraphProperties2());
                                                        ParagraphPropertiesParser.parseParagraphProperties(reader, condition.getParagraphProperties(), condition.getCharacterProperties());
                                                        break;

                                                    case 34:
                                                        condition.setTableFormat(new ContentContext());
                                                        ParagraphRunsReader.readParagraphRuns(reader, condition.getTableFormat());
                                                        break;
                                                    case 35:
                                                        condition.setRowFormat(new ContentContext());
                                                        RowPropertiesReader.readRowProperties(reader, condition.getRowFormat());
                                                        break;
                                                    case 36:
                                                        condition.setCellFormat(new CellProperties());
                                                        TableStyleReader.readTableStyleProperties(reader, condition.getCellFormat());
                                                        break;
                                                }
                                            }
                                            // The condition is added once all of its children are
                                            // read, even when it has none.
                                            attrs.addConditionalStyle(condition);
                                            continue;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                childReader.skipElement();
                                break;
                            }
                        }
                    }
                    // A style without a name element takes its styleId as its name. For example,
                    // styleId Heading1 with no name child gives name1 Heading1.
                    if (!StringUtil.hasValue(name1) && StringUtil.hasValue(styleId))
                    {
                        name1 = styleId;
                    }

                    if (StringUtil.hasValue(name1))
                    {
                        // After the identifier is applied, the style id from the XML is registered
                        // against style.getStyleId(). When the XML has no styleId, the name is
                        // registered instead. This maps the file's id to the id the style object
                        // holds.
                        TableLayout.applyStyleIdentifier(name1, styles1, customStyle, isDefault, false, style);

                        if (!StringUtil.hasValue(styleId))
                        {
                            styleId = name1;
                        }
                        reader.registerStyleId(styleId, style.getStyleId());
                    }

                    String[] aliasArray = null;
                    if (aliases != null)
                    {
                        // Splitting on commas turns an aliases value of A,B into two entries.
                        aliasArray = StringHelper.splitChar(aliases, ',');
                    }
                    // A style is added to the collection and the sheet only when its getName has a
                    // value.
                    if (StringUtil.hasValue(style.getName()))
                    {
                        styles1.addStyle(style, (CharacterStyle) null);

                        ListHelpers.addAndGetIndex(sheet1, info);
                    }
                    break;
                }
                default:
                    trackReader.skipElement();
                    break;
            }
        }

        // The builder runs once, after every style in the part has been read.
        sheet.build(reader);

        reader.readNext();
    }
}
