package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.Base64Codec;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class SettingsReader
{
    //#region settingNames

    private static final AttributeNameIndex settingNames = new AttributeNameIndex(
            // DocumentSettings
            "doNotIncludeSubdocsInStats", // 0
            "writeProtection", // 1
            "alwaysMergeEmptyNamespace", // 2
            "alwaysShowPlaceholderText", // 3
            "autoFormatOverride", // 4
            "bookFoldPrinting", // 5
            "bookFoldRevPrinting", // 6
            "bookFoldPrintingSheets", // 7
            "embedSystemFonts", // 8
            "printFractionalCharacterWidth", // 9
            "printPostScriptOverText", // 10
            "removePersonalInformation", // 11
            "removeDateAndTime", // 12
            "showEnvelope", // 13
            "doNotValidateAgainstSchema", // 14
            "saveInvalidXml", // 15
            "saveXmlDataOnly", // 16
            "showXMLTags", // 17
            "ignoreMixedContent", // 18
            "useXSLTWhenSaving", // 19
            "saveThroughXslt", // 20
            // ViewSettings
            "view", // 21
            "zoom", // 22
            "doNotDisplayPageBoundaries", // 23
            "displayBackgroundShape", // 24
            "printFormsData", // 25
            "embedTrueTypeFonts", // 26
            "saveSubsetFonts", // 27
            "saveFormsData", // 28
            "mirrorMargins", // 29
            "alignBordersAndEdges", // 30
            "bordersDoNotSurroundHeader", // 31
            "bordersDoNotSurroundFooter", // 32
            "doNotDemarcateInvalidXml", // 33
            "doNotEmbedSmartTags", // 34
            "gutterAtTop", // 35
            "proofState", // 36
            "formsDesign", // 37
            "attachedTemplate", // 38
            "linkStyles", // 39
            "documentType", // 40
            // DocumentSettings / MailMergeSettings
            "mailMerge", // 41
            // DocumentSettings / MathProperties
            "mathPr", // 42
            "styleLockQFSet", // 43
            "styleLockTheme", // 44
            // DocumentSetting / ParagraphProperties
            "stylePaneFormatFilter", // 45
            "stylePaneSortMethod", // 46
            "trackRevisions", // 47
            "doNotTrackMoves", // 48
            "doNotTrackFormatting", // 49
            // DocumentSetting / FormatType48
            "documentProtection", // 50
            "defaultTabStop", // 51
            // DocumentSettings / hyphenation
            "autoHyphenation", // 52
            "consecutiveHyphenLimit", // 53
            "hyphenationZone", // 54
            "doNotHyphenateCaps", // 55
            // DocumentSettings
            "evenAndOddHeaders", // 56
            "drawingGridHorizontalSpacing", // 57
            "drawingGridVerticalSpacing", // 58
            "displayHorizontalDrawingGridEvery", // 59
            "displayVerticalDrawingGridEvery", // 60
            "doNotUseMarginsForDrawingGridOrigin", // 61
            "drawingGridHorizontalOrigin", // 62
            "drawingGridVerticalOrigin", // 63
            "doNotShadeFormData", // 64
            "noPunctuationKerning", // 65
            "characterSpacingControl", // 66
            "printTwoOnOne", // 67
            "strictFirstAndLastChars", // 68
            "noLineBreaksAfter", // 69
            "noLineBreaksBefore", // 70
            // note properties
            "footnotePr", // 71
            "endnotePr", // 72
            // DocumentSettings / CompatibilitySettings
            "compat", // 73
            // other
            "docVars", // 74
            "uiCompat97To2003", // 75
            "revisionView", // 76
            "themeFontLang", // 77
            "clrSchemeMapping", // 78
            // DocumentSettings.attachedSchemas
            "attachedSchema", // 79
            "schemaLibrary", // 80
            "hideSpellingErrors", // 81
            "hideGrammaticalErrors", // 82
            // shape defaults
            "shapeDefaults", // 83
            "hdrShapeDefaults", // 84
            "decimalSymbol", // 85
            "listSeparator", // 86
            "savePreviewPicture", // 87
            "clickAndTypeStyle", // 88
            "defaultTableStyle", // 89
            "doNotAutoCompressPictures", // 90
            "updateFields", // 91
            "forceUpgrade", // 92
            "chartTrackingRefBased", // 93
            "docId", // 94
            "discardImageEditingData", // 95
            "defaultImageDpi", // 96
            // DocumentSettings / ParagraphProperties
            "allStyles", // 97
            "alternateStyleNames", // 98
            "clearFormatting", // 99
            "customStyles", // 100
            "directFormattingOnNumbering", // 101
            "directFormattingOnParagraphs", // 102
            "directFormattingOnRuns", // 103
            "directFormattingOnTables", // 104
            "headingStyles", // 105
            "latentStyles", // 106
            "numberingStyles", // 107
            "stylesInUse", // 108
            "tableStyles", // 109
            "top3HeadingStyles", // 110
            "visibleStyles", // 111
            // values and attributes
            "val", // 112
            "lang", // 113
            "schema", // 114
            "uri", // 115
            "manifestLocation", // 116
            "schemaLanguage", // 117
            "schemaLocation", // 118
            // MathProperties
            "brkBin", // 119
            "brkBinSub", // 120
            "defJc", // 121
            "dispDef", // 122
            "interSp", // 123
            "intLim", // 124
            "intraSp", // 125
            "lMargin", // 126
            "mathFont", // 127
            "naryLim", // 128
            "postSp", // 129
            "preSp", // 130
            "rMargin", // 131
            "smallFrac", // 132
            "wrapIndent", // 133
            "wrapRight", // 134
            // ViewSettings
            "percent", // 135
            // proofState
            "spelling", // 136
            "grammar", // 137
            // protection
            "recommended", // 138
            "edit", // 139
            "formatting", // 140
            "enforcement", // 141
            "cryptProviderType", // 142
            "cryptAlgorithmClass", // 143
            "cryptAlgorithmType", // 144
            "cryptAlgorithmSid", // 145
            "algorithmName", // 146
            "cryptSpinCount", // 147
            "spinCount", // 148
            "hash", // 149
            "hashValue", // 150
            "salt", // 151
            "saltValue", // 152
            // CompatibilitySettings
            "adjustLineHeightInTable", // 153
            "alignTablesRowByRow", // 154
            "allowSpaceOfSameStyleInTable", // 155
            "applyBreakingRules", // 156
            "autofitToFirstFixedWidthCell", // 157
            "autoSpaceLikeWord95", // 158
            "balanceSingleByteDoubleByteWidth", // 159
            "cachedColBalance", // 160
            "convMailMergeEsc", // 161
            "displayHangulFixedWidth", // 162
            "doNotAutofitConstrainedTables", // 163
            "doNotBreakConstrainedForcedTable", // 164
            "doNotBreakWrappedTables", // 165
            "doNotExpandShiftReturn", // 166
            "doNotLeaveBackslashAlone", // 167
            "doNotSnapToGridInCell", // 168
            "doNotSuppressIndentation", // 169
            "doNotSuppressParagraphBorders", // 170
            "doNotUseEastAsianBreakRules", // 171
            "doNotUseHTMLParagraphAutoSpacing", // 172
            "doNotUseIndentAsNumberingTabStop", // 173
            "doNotVertAlignCellWithSp", // 174
            "doNotVertAlignInTxbx", // 175
            "doNotWrapTextWithPunct", // 176
            "footnoteLayoutLikeWW8", // 177
            "forgetLastTabAlignment", // 178
            "growAutofit", // 179
            "layoutRawTableWidth", // 180
            "layoutTableRowsApart", // 181
            "lineWrapLikeWord6", // 182
            "mwSmallCaps", // 183
            "noColumnBalance", // 184
            "noExtraLineSpacing", // 185
            "noLeading", // 186
            "noSpaceRaiseLower", // 187
            "noTabHangInd", // 188
            "printBodyTextBeforeHeader", // 189
            "printColBlack", // 190
            "selectFldWithFirstOrLastChar", // 191
            "shapeLayoutLikeWW8", // 192
            "showBreaksInFrames", // 193
            "spaceForUL", // 194
            "spacingInWholePoints", // 195
            "splitPgBreakAndParaMark", // 196
            "subFontBySize", // 197
            "suppressBottomSpacing", // 198
            "suppressSpacingAtTopOfPage", // 199
            "suppressSpBfAfterPgBrk", // 200
            "suppressTopSpacing", // 201
            "suppressTopSpacingWP", // 202
            "swapBordersFacingPages", // 203
            "truncateFontHeightsLikeWP6", // 204
            "ulTrailSpace", // 205
            "underlineTabInNumList", // 206
            "useAltKinsokuLineBreakRules", // 207
            "useAnsiKerningPairs", // 208
            "useFELayout", // 209
            "useNormalStyleForList", // 210
            "usePrinterMetrics", // 211
            "useSingleBorderforContiguousCells", // 212
            "useWord2002TableStyleRules", // 213
            "useWord97LineBreakRules", // 214
            "wpJustification", // 215
            "wpSpaceWidth", // 216
            "wrapTrailSpaces", // 217
            "compatSetting", // 218
            "name", // 219
            // revisionView
            "comments", // 220
            "inkAnnotations", // 221
            "insDel", // 222
            "markup", // 223
            // note properties
            "pos", // 224
            "numFmt", // 225
            "numStart", // 226
            "numRestart", // 227
            "footnote", // 228
            "endnote", // 229
            // ThemeFontSettings
            "bidi", // 230
            "eastAsia" // 231
    );
    //#endregion settingNames

    //settings
    static void readSettings(PartReader part) throws Exception
    {
        XmlReader reader;
        if ((reader = part.openPart(part.getRelationships().getDocumentTargetId())) == null)
            return;
        DocumentContext document = part.getDocument();
        DocumentSettings settings = document.getSettings();
        ViewSettings viewSettings = settings.viewSettings;
        CompatibilitySettings compatSettings = settings.compatibilitySettings;
        PageSetupData pageSetup = settings.pageSetup;
        ElementScope scope = part.getScope();
        settings.noPunctuationKerning = true;

        viewSettings.setViewType(1);

        while (reader.isAt("settings"))
        {
            switch (settingNames.indexOf(reader.getLocalName()))
            {
                case 0:
                    settings.doNotIncludeSubdocsInStats = reader.readBoolean();
                    break;

                case 1:
                {
                    ElementScope scope1 = part.getScope();
                    DocumentSettings settings1 = settings;
                    XmlReader tx = reader;
                    while (tx.nextAttribute())
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 138:
                                settings1.writeProtection.setReadOnlyRecommended(tx.readBooleanValue());
                                break;
                            default:
                                readFontProperty(tx, settings1.writeProtection.getFontProperties(), scope1);
                                break;
                        }
                    }
                    break;
                }
                case 2:
                    settings.alwaysMergeEmptyNamespace = reader.readBoolean();
                    break;

                case 3:
                    settings.showPlaceholderText = reader.readBoolean();
                    break;

                case 4:
                    settings.protection.setEnforced(reader.readBoolean());
                    break;

                case 5:
                    if (reader.readBoolean())
                        settings.multiplePagesMode = 3;
                    break;

                case 6:
                    if (reader.readBoolean())
                        settings.multiplePagesMode = 4;
                    break;

                case 7:
                    settings.bookFoldPrintingSheets = reader.readInt();
                    break;

                case 8:
                    settings.embedSystemFonts = reader.readBoolean();
                    break;

                case 9:
                    settings.printFractionalSpacing = reader.readBoolean();
                    break;

                case 10:
                    settings.printPostScriptOverText = reader.readBoolean();
                    break;

                case 11:
                    settings.removePersonalInformation = reader.readBoolean();
                    break;

                case 12:
                    settings.removeDateAndTime = reader.readBoolean();
                    break;

                case 13:
                    settings.showEnvelope = reader.readBoolean();
                    break;

                case 14:
                    settings.doNotValidateAgainstSchema = !reader.readBoolean();
                    break;

                case 15:
                    settings.saveInvalidXml = reader.readBoolean();
                    break;

                case 16:
                    settings.saveXmlDataOnly = reader.readBoolean();
                    break;

                case 17:
                    settings.showXmlTags = reader.readBoolean();
                    break;

                case 18:
                    settings.ignoreMixedContent = reader.readBoolean();
                    break;

                case 19:
                    settings.useXsltOnSave = reader.readBoolean();
                    break;

                case 20:
                    settings.documentComments = part.resolveRef(reader.getAttribute("id", null));
                    break;

                case 21:
                    viewSettings.setViewType(SettingValueParser.parseViewType(reader.getAttribute("val", null)));
                    break;

                case 22:
                {
                    ViewSettings view = viewSettings;
                    XmlReader reader1 = reader;
                    while (reader1.nextAttribute())
                    {
                        switch (settingNames.indexOf(reader1.getLocalName()))
                        {
                            case 112:
                                view.setZoomType(SettingValueParser.parseZoomType(reader1.getValue()));
                                break;
                            case 135:
                                view.setZoomPercent(XmlReader.parseInt(reader1.getValue(), part.getScope()));
                                break;
                            default:
                                reader1.reportUnknown(65536, 10, reader1.getLocalName());
                                break;
                        }
                    }
                    break;
                }
                case 23:
                    viewSettings.setDoNotDisplayPageBoundaries(reader.readBoolean());
                    break;

                case 24:
                    viewSettings.setDisplayBackgroundShape(reader.readBoolean());
                    break;

                case 25:
                    settings.printFormsData = reader.readBoolean();
                    break;

                case 26:
                    settings.embedTrueTypeFonts = reader.readBoolean();
                    break;

                case 27:
                    settings.saveSubsetFonts = reader.readBoolean();
                    break;

                case 28:
                    settings.saveFormsData = reader.readBoolean();
                    break;

                case 29:
                    if (reader.readBoolean())
                        settings.multiplePagesMode = 1;
                    break;

                case 30:
                    settings.alignBordersAndEdges = reader.readBoolean();
                    break;

                case 31:
                    settings.bordersDoNotSurroundHeader = reader.readBoolean();
                    break;

                case 32:
                    settings.bordersDoNotSurroundFooter = reader.readBoolean();
                    break;

                case 33:
                    settings.doNotDemarcateInvalidXml = reader.readBoolean();
                    break;

                case 34:
                    settings.doNotEmbedSmartTags = reader.readBoolean();
                    break;

                case 35:
                    settings.gutterAtTop = reader.readBoolean();
                    break;

                case 36:
                {
                    DocumentSettings settings1 = settings;
                    XmlReader tx = reader;
                    while (tx.nextAttribute())
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 136:
                                settings1.spellingState = SettingValueParser.parseProofState(tx.getValue());
                                break;
                            case 137:
                                settings1.grammarState = SettingValueParser.parseProofState(tx.getValue());
                                break;
                            default:
                                tx.reportUnknown(65536, 10, tx.getLocalName());
                                break;
                        }
                    }
                    break;
                }
                case 37:
                    viewSettings.setFormsDesign(reader.readBoolean());
                    break;

                case 38:
                    settings.defaultLanguage = part.resolveRef(reader.getAttribute("id", null));
                    break;

                case 39:
                    settings.linkStyles = reader.readBoolean();
                    break;

                case 40:
                    settings.documentType = SettingValueParser.parseDocumentType(reader.getAttribute("val", null));
                    break;

                case 41:
                    MailMergeReader.readMailMerge(part, settings.mailMergeSettings);
                    break;

                case 42:
                {
                    MathProperties mathProperties = settings.mathProperties;
                    ElementScope scope1 = scope;
                    MathProperties wm = mathProperties;
                    XmlReader tx = reader;
                    while (tx.isAt("mathPr"))
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 119:
                                wm.setBrkBin(SettingValueParser.parseBreakMode(tx.getAttribute("val", null)));
                                break;
                            case 120:
                                wm.setBrkBinSub(SettingValueParser.parseBreakModeSub(tx.getAttribute("val", null)));
                                break;
                            case 121:
                                wm.setDefJc(EnumMapper.parseDefJc(tx.getAttribute("val", null)));
                                break;
                            case 122:
                                wm.setDispDef(tx.readBoolean());
                                break;
                            case 123:
                                wm.setInterSp(tx.readValue(scope1));
                                break;
                            case 124:
                                wm.setIntLim(EnumMapper.parseLimLoc(tx.getAttribute("val", null)));
                                break;
                            case 125:
                                wm.setIntraSp(tx.readValue(scope1));
                                break;
                            case 126:
                                wm.setLMargin(tx.readValue(scope1));
                                break;
                            case 127:
                                wm.setMathFont(tx.getAttribute("val", null));
                                break;
                            case 128:
                                wm.setNaryLim(EnumMapper.parseLimLoc(tx.getAttribute("val", null)));
                                break;
                            case 129:
                                wm.setPostSp(tx.readValue(scope1));
                                break;
                            case 130:
                                wm.setPreSp(tx.readValue(scope1));
                                break;
                            case 131:
                                wm.setRMargin(tx.readValue(scope1));
                                break;
                            case 132:
                                wm.setSmallFrac(tx.readBoolean());
                                break;
                            case 133:
                                wm.setWrapIndent(tx.readValue(scope1));
                                break;
                            case 134:
                                wm.setWrapRight(tx.readBoolean());
                                break;
                            default:
                                tx.skipUnknown();
                                break;
                        }
                    }
                    break;
                }
                case 43:
                    settings.styleLockQFSet = reader.readBoolean();
                    break;

                case 44:
                    settings.lockTheme = reader.readBoolean();
                    break;

                case 45:
                {
                    // The filter (17.15.1.85) as its hexadecimal val, then as the named attributes
                    // of ISO/IEC 29500, each setting one bit of the same flags.
                    String val;
                    if (StringUtil.isNotNullOrEmpty(val = reader.getAttribute("val", null)))
                        settings.stylePaneFormatFilter.setFlags(ColorFormatter.parseHex(val));
                    reader.moveToElement();

                    StylePaneFormatFilter props = settings.stylePaneFormatFilter;
                    ElementScope scope1 = part.getScope();
                    XmlReader tx = reader;

                    while (tx.moveToNextAttribute())
                    {
                        if ("val".equals(tx.getLocalName()) || tx.getLocalName().startsWith("xmlns") || "xmlns".equals(tx.getPrefix()))
                            continue;
                        boolean unknown = false;
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 97:
                                props.setAllStyles(tx.readBooleanValue());
                                break;
                            case 98:
                                props.setAlternateStyleNames(tx.readBooleanValue());
                                break;
                            case 99:
                                props.setClearFormatting(tx.readBooleanValue());
                                break;
                            case 100:
                                props.setCustomStyles(tx.readBooleanValue());
                                break;
                            case 101:
                                props.setDirectFormattingOnNumbering(tx.readBooleanValue());
                                break;
                            case 102:
                                props.setDirectFormattingOnParagraphs(tx.readBooleanValue());
                                break;
                            case 103:
                                props.setDirectFormattingOnRuns(tx.readBooleanValue());
                                break;
                            case 104:
                                props.setDirectFormattingOnTables(tx.readBooleanValue());
                                break;
                            case 105:
                                props.setHeadingStyles(tx.readBooleanValue());
                                break;
                            case 106:
                                props.setLatentStyles(tx.readBooleanValue());
                                break;
                            case 107:
                                props.setNumberingStyles(tx.readBooleanValue());
                                break;
                            case 108:
                                props.setStylesInUse(tx.readBooleanValue());
                                break;
                            case 109:
                                props.setTableStyles(tx.readBooleanValue());
                                break;
                            case 110:
                                props.setTop3HeadingStyles(tx.readBooleanValue());
                                break;
                            case 111:
                                props.setVisibleStyles(tx.readBooleanValue());
                                break;
                            default:
                                unknown = true;
                                tx.reportUnknown(16777216, 10, tx.getValue());
                                break;
                        }
                        if (!unknown)
                            scope1.markChanged();
                    }
                    tx.moveToElement();
                    break;
                }
                case 46:
                    settings.stylePaneSortMethod = SettingValueParser.parseStylePaneSort(reader.getAttribute("val", null), part.getScope());
                    break;

                case 47:
                    settings.trackRevisions = reader.readBoolean();
                    break;

                case 48:
                    settings.doNotTrackMoves = reader.readBoolean();
                    break;

                case 49:
                    settings.doNotTrackFormatting = reader.readBoolean();
                    break;

                case 50:
                {
                    ProtectionSettings documentProtection = settings.protection;
                    ElementScope scope1 = part.getScope();
                    ProtectionSettings protection = documentProtection;
                    XmlReader tx = reader;
                    while (tx.nextAttribute())
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 139: // edit
                                protection.setEditRestriction(SettingValueParser.parseProtectionType(tx.getValue()));
                                break;
                            case 140: // formatting
                                protection.setFormattingRestricted(tx.readBooleanValue());
                                break;
                            case 141: // enforcement
                                protection.setEnforced(tx.readBooleanValue());
                                break;
                            default:
                                readFontProperty(tx, protection.getFontProperties(), scope1);
                                break;
                        }
                    }
                    break;
                }
                case 51:
                    settings.defaultTabStop = reader.readValue(scope);
                    break;

                case 52:
                    pageSetup.setAutoHyphenation(reader.readBoolean());
                    break;

                case 53:
                    pageSetup.setConsecutiveHyphenLimit(reader.readInt());
                    break;

                case 54:
                    pageSetup.setHyphenationZone(reader.readValue(scope));
                    break;

                case 55:
                    pageSetup.setHyphenateCaps(!reader.readBoolean());
                    break;

                case 56:
                    settings.evenAndOddHeaders = reader.readBoolean();
                    break;

                case 57:
                    settings.drawingGridHorizontalSpacing = reader.readValue(scope);
                    break;

                case 58:
                    settings.drawingGridVerticalSpacing = reader.readValue(scope);
                    break;

                case 59:
                    settings.displayHorizontalDrawingGridEvery = reader.readInt();
                    break;

                case 60:
                    settings.displayVerticalDrawingGridEvery = reader.readInt();
                    break;

                case 61:
                    settings.doNotUseMarginsForDrawingGridOrigin = !reader.readBoolean();
                    break;

                case 62:
                    settings.drawingGridHorizontalOrigin = reader.readValue(scope);
                    break;

                case 63:
                    settings.drawingGridVerticalOrigin = reader.readValue(scope);
                    break;

                case 64:
                    settings.doNotShadeFormData = reader.readBoolean();
                    break;

                case 65:
                    settings.noPunctuationKerning = !reader.readBoolean();
                    break;

                case 66:
                    settings.characterSpacingControl = SettingValueParser.parseCharSpacing(reader.getAttribute("val", null));
                    break;

                case 67:
                    if (reader.readBoolean())
                        settings.multiplePagesMode = 2;
                    break;

                case 68:
                    settings.strictFirstAndLastChars = reader.readBoolean();
                    break;

                case 69:
                    settings.documentTitle = readStringSetting(reader, settings);
                    break;

                case 70:
                    settings.documentAuthor = readStringSetting(reader, settings);
                    break;

                case 71:
                case 72:
                    readNotePr(reader, reader.getLocalName(), settings.noteProperties);
                    break;

                case 73:
                {
                    ElementScope scope1 = part.getScope();
                    CompatibilitySettings compat = compatSettings;
                    XmlReader tx = reader;
                    while (tx.isAt("compat"))
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 153:
                                compat.setAdjustLineHeightInTable(tx.readBoolean());
                                break;
                            case 154:
                                compat.setAlignTablesRowByRow(tx.readBoolean());
                                break;
                            case 155:
                                compat.setAllowSpaceOfSameStyleInTable(tx.readBoolean());
                                break;
                            case 156:
                                compat.setApplyBreakingRules(tx.readBoolean());
                                break;
                            case 157:
                                compat.setAutofitToFirstFixedWidthCell(tx.readBoolean());
                                break;
                            case 158:
                                compat.setAutoSpaceLikeWord95(tx.readBoolean());
                                break;
                            case 159:
                                compat.setBalanceSingleByteDoubleByteWidth(tx.readBoolean());
                                break;
                            case 160:
                                compat.setCachedColBalance(tx.readBoolean());
                                break;
                            case 161:
                                compat.setConvMailMergeEsc(tx.readBoolean());
                                break;
                            case 162:
                                compat.setDisplayHangulFixedWidth(tx.readBoolean());
                                break;
                            case 163:
                                compat.setDoNotAutofitConstrainedTables(tx.readBoolean());
                                break;
                            case 164:
                                compat.setDoNotBreakConstrainedForcedTable(tx.readBoolean());
                                break;
                            case 165:
                                compat.setDoNotBreakWrappedTables(tx.readBoolean());
                                break;
                            case 166:
                                compat.setDoNotExpandShiftReturn(tx.readBoolean());
                                break;
                            case 167:
                                compat.setDoNotLeaveBackslashAlone(tx.readBoolean());
                                break;
                            case 168:
                                compat.setDoNotSnapToGridInCell(tx.readBoolean());
                                break;
                            case 169:
                                compat.setDoNotSuppressIndentation(tx.readBoolean());
                                break;
                            case 170:
                                compat.setDoNotSuppressParagraphBorders(tx.readBoolean());
                                break;
                            case 171:
                                compat.setDoNotUseEastAsianBreakRules(tx.readBoolean());
                                break;
                            case 172:
                                compat.setDoNotUseHTMLParagraphAutoSpacing(tx.readBoolean());
                                break;
                            case 173:
                                compat.setDoNotUseIndentAsNumberingTabStop(tx.readBoolean());
                                break;
                            case 174:
                                compat.setDoNotVertAlignCellWithSp(tx.readBoolean());
                                break;
                            case 175:
                                compat.setDoNotVertAlignInTxbx(tx.readBoolean());
                                break;
                            case 176:
                                compat.setDoNotWrapTextWithPunct(tx.readBoolean());
                                break;
                            case 177:
                                compat.setFootnoteLayoutLikeWW8(tx.readBoolean());
                                break;
                            case 178:
                                compat.setForgetLastTabAlignment(tx.readBoolean());
                                break;
                            case 179:
                                compat.setGrowAutofit(tx.readBoolean());
                                break;
                            case 180:
                                compat.setLayoutRawTableWidth(tx.readBoolean());
                                break;
                            case 181:
                                compat.setLayoutTableRowsApart(tx.readBoolean());
                                break;
                            case 182:
                                compat.setLineWrapLikeWord6(tx.readBoolean());
                                break;
                            case 183:
                                compat.setMWSmallCaps(tx.readBoolean());
                                break;
                            case 184:
                                compat.setNoColumnBalance(tx.readBoolean());
                                break;
                            case 185:
                                compat.setNoExtraLineSpacing(tx.readBoolean());
                                break;
                            case 186:
                                compat.setNoLeading(tx.readBoolean());
                                break;
                            case 187:
                                compat.setNoSpaceRaiseLower(tx.readBoolean());
                                break;
                            case 188:
                                compat.setNoTabHangInd(tx.readBoolean());
                                break;
                            case 189:
                                compat.setPrintBodyTextBeforeHeader(tx.readBoolean());
                                break;
                            case 190:
                                compat.setPrintColBlack(tx.readBoolean());
                                break;
                            case 191:
                                compat.setSelectFldWithFirstOrLastChar(tx.readBoolean());
                                break;
                            case 192:
                                compat.setShapeLayoutLikeWW8(tx.readBoolean());
                                break;
                            case 193:
                                compat.setShowBreaksInFrames(tx.readBoolean());
                                break;
                            case 194:
                                compat.setSpaceForUL(tx.readBoolean());
                                break;
                            case 195:
                                compat.setSpacingInWholePoints(tx.readBoolean());
                                break;
                            case 196:
                                compat.setSplitPgBreakAndParaMark(tx.readBoolean());
                                break;
                            case 197:
                                compat.setSubFontBySize(tx.readBoolean());
                                break;
                            case 198:
                                compat.setSuppressBottomSpacing(tx.readBoolean());
                                break;
                            case 199:
                                compat.setSuppressSpacingAtTopOfPage(tx.readBoolean());
                                break;
                            case 200:
                                compat.setSuppressSpBfAfterPgBrk(tx.readBoolean());
                                break;
                            case 201:
                                compat.setSuppressTopSpacing(tx.readBoolean());
                                break;
                            case 202:
                                compat.setSuppressTopSpacingWP(tx.readBoolean());
                                break;
                            case 203:
                                compat.setSwapBordersFacingPgs(tx.readBoolean());
                                break;
                            case 204:
                                compat.setTruncateFontHeightsLikeWP6(tx.readBoolean());
                                break;
                            case 205:
                                compat.setUlTrailSpace(tx.readBoolean());
                                break;
                            case 206:
                                compat.setUnderlineTabInNumList(tx.readBoolean());
                                break;
                            case 207:
                                compat.setUseAltKinsokuLineBreakRules(tx.readBoolean());
                                break;
                            case 208:
                                compat.setUseAnsiKerningPairs(tx.readBoolean());
                                break;
                            case 209:
                                compat.setUseFELayout(tx.readBoolean());
                                break;
                            case 210:
                                compat.setUseNormalStyleForList(tx.readBoolean());
                                break;
                            case 211:
                                compat.setUsePrinterMetrics(tx.readBoolean());
                                break;
                            case 212:
                                compat.setUseSingleBorderforContiguousCells(tx.readBoolean());
                                break;
                            case 213:
                                compat.setUseWord2002TableStyleRules(tx.readBoolean());
                                break;
                            case 214:
                                compat.setUseWord97LineBreakRules(tx.readBoolean());
                                break;
                            case 215:
                                compat.setWPJustification(tx.readBoolean());
                                break;
                            case 216:
                                compat.setWPSpaceWidth(tx.readBoolean());
                                break;
                            case 217:
                                compat.setWrapTrailSpaces(tx.readBoolean());
                                break;
                            case 218:
                                ElementScope scope2 = scope1;
                                XmlReader reader1 = tx;
                                CompatibilitySettings compat1 = compat;
                                String name = "";
                                String lang = "";
                                String val = "";
                                while (reader1.nextAttribute())
                                {
                                    switch (settingNames.indexOf(reader1.getLocalName()))
                                    {
                                        case 112:
                                            val = reader1.getValue();
                                            break;
                                        case 115:
                                            lang = reader1.getValue();
                                            break;
                                        case 219:
                                            name = reader1.getValue();
                                            break;
                                        default:
                                            reader1.reportUnknown(65536, 10, reader1.getLocalName());
                                            break;
                                    }
                                }
                                scope2.markChanged();
                                if ("compatibilityMode".equals(name))
                                    compat1.setCompatibilityMode(ElementScope.parseCompatMode(val));

                                compat1.getCompatSettings().add(new CompatSetting(name, lang, val));
                                break;
                            default:
                                tx.skipUnknown();
                                break;
                        }
                    }
                    break;
                }
                case 74:
                    readDocVars(reader, document.getVariables());
                    break;

                case 75:
                    compatSettings.setUICompat97To2003(reader.readBoolean());
                    break;

                case 76:
                {
                    DocumentSettings settings1 = settings;
                    XmlReader tx = reader;
                    while (tx.nextAttribute())
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 140:
                                settings1.revisionMarkup = tx.readBooleanValue();
                                break;
                            case 220:
                                settings1.revisionComments = tx.readBooleanValue();
                                break;
                            case 221:
                                settings1.revisionInkAnnotations = tx.readBooleanValue();
                                break;
                            case 222:
                                settings1.revisionInsDel = tx.readBooleanValue();
                                break;
                            case 223:
                                settings1.revisionPos = tx.readBooleanValue();
                                break;
                            default:
                                tx.reportUnknown(65536, 10, tx.getLocalName());
                                break;
                        }
                    }
                    break;
                }
                case 77:
                {
                    ThemeFontSettings themeFontSettings = settings.themeFontSettings;
                    XmlReader tx = reader;
                    while (tx.nextAttribute())
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 112:
                                themeFontSettings.latinFont = BooleanParser.parse(tx.getValue(), true);
                                break;
                            case 230:
                                themeFontSettings.bidiFont = BooleanParser.parse(tx.getValue(), true);
                                break;
                            case 231:
                                themeFontSettings.eastAsiaFont = BooleanParser.parse(tx.getValue(), true);
                                break;
                            default:
                                tx.reportUnknown(65536, 10, tx.getLocalName());
                                break;
                        }
                    }
                    break;
                }
                case 78:
                    reader.skipElement();
                    break;

                case 79:
                    UriLocationList attachedSchemas = settings.extensionList;
                    attachedSchemas.add(reader.getAttribute("val", null), null);
                    break;

                case 80:
                {
                    DocumentSettings settings1 = settings;
                    XmlReader tx = reader;
                    String schema = null, uri = null, manifestLocation = null, schemaLanguage = null;
                    while (tx.isAt("schemaLibrary"))
                    {
                        switch (settingNames.indexOf(tx.getLocalName()))
                        {
                            case 114:
                                while (tx.nextAttribute())
                                {
                                    switch (settingNames.indexOf(tx.getLocalName()))
                                    {
                                        case 115:
                                            schema = tx.getValue();
                                            break;
                                        case 116:
                                            uri = tx.getValue();
                                            break;
                                        case 117:
                                            manifestLocation = tx.getValue();
                                            break;
                                        case 118:
                                            schemaLanguage = tx.getValue();
                                            break;
                                        default:
                                            tx.reportUnknown(16777216, 10, tx.getValue());
                                            break;
                                    }
                                }
                                SchemaLibraryItem item = new SchemaLibraryItem(schema, uri, manifestLocation, schemaLanguage);
                                settings1.schemaLibrary.add(item);
                                break;
                            default:
                                tx.skipUnknown();
                                break;
                        }
                    }
                    break;
                }
                case 81:
                    settings.hideSpellingErrors = reader.readBoolean();
                    break;

                case 82:
                    settings.hideGrammaticalErrors = reader.readBoolean();
                    break;

                case 83:
                case 84:
                    SchemaReader.read(reader, part.schemaContext);
                    break;

                case 85:
                case 86:
                    reader.skipElement();
                    break;

                case 87:
                    reader.skipElement();
                    break;

                case 88:
                    part.defaultTableStyle = reader.getAttribute("val", null);
                    break;

                case 89:
                    part.clickAndTypeStyle = reader.getAttribute("val", null);
                    break;

                case 90:
                    settings.doNotAutoCompressPictures = reader.readBoolean();
                    break;

                case 91:
                    settings.updateFields = reader.readBoolean();
                    break;

                case 92:
                    settings.forceUpgrade = reader.readBoolean();
                    break;

                case 93:
                    scope.setCompliance(true);
                    settings.chartTrackingRefBased = reader.readBoolean();
                    break;

                case 94:
                    if (StringHelper.equals(reader.getNamespaceURI(), DocxNamespaces.namespaceAt(21, scope.getCompliance() == 2)))
                    {
                        scope.setCompliance(true);
                        settings.docId = reader.getAttribute("val", null);
                    }
                    else
                        reader.skipUnknown();
                    break;

                case 95:
                    scope.setCompliance(true);
                    settings.discardImageEditingData = reader.readBoolean();
                    break;

                case 96:
                    scope.setCompliance(true);
                    settings.defaultImageDpi = reader.readInt();
                    break;

                default:
                    reader.skipUnknown();
                    break;
            }
        }
        part.finish();
    }

    private static String readStringSetting(XmlReader tx, DocumentSettings settings)
    {
        String value = "";
        while (tx.nextAttribute())
        {
            switch (settingNames.indexOf(tx.getLocalName()))
            {
                case 112:
                    value = tx.getValue();
                    break;
                case 113:
                    settings.valueFlag = BooleanParser.parse(tx.getValue(), true);
                    break;
                default:
                    tx.reportUnknown(16777216, 10, tx.getValue());
                    break;
            }
        }
        return value;
    }

    private static void readFontProperty(XmlReader tx, FontProperties fontProperties, ElementScope scope)
    {
        switch (settingNames.indexOf(tx.getLocalName()))
        {
            case 142:
                // cryptProviderType
                break;
            case 143:
                // cryptAlgorithmClass
                break;
            case 144:
                // cryptAlgorithmType
                break;
            case 145:
                // cryptAlgorithmSid
                fontProperties.asciiRef = tx.readHalfPoints();
                break;
            case 146:
                // algorithmName
                scope.markChanged();
                fontProperties.asciiRef = FontProperties.parseScheme(tx.getValue());
                break;
            case 147:
                // cryptSpinCount
                fontProperties.hAnsiRef = tx.readHalfPoints();
                break;
            case 148:
                // spinCount
                scope.markChanged();
                fontProperties.hAnsiRef = tx.readHalfPoints();
                break;
            case 149:
                // hash
                fontProperties.eastAsiaRef = Base64Codec.decode(tx.getValue());
                break;
            case 150:
                // hashValue
                scope.markChanged();
                fontProperties.eastAsiaRef = Base64Codec.decode(tx.getValue());
                break;
            case 151:
                // salt
                fontProperties.csRef = Base64Codec.decode(tx.getValue());
                break;
            case 152:
                // saltValue
                scope.markChanged();
                fontProperties.csRef = Base64Codec.decode(tx.getValue());
                break;
            default:
                tx.reportUnknown(16777216, 10, tx.getLocalName());
                break;
        }
    }

    private static void readDocVars(XmlReader tx, DocumentVariables variables)
    {
        while (tx.isAt("docVars"))
        {
            if ("docVar".equals(tx.getLocalName()))
            {
                String name = null;
                String value = null;
                while (tx.nextAttribute())
                {
                    switch (settingNames.indexOf(tx.getLocalName()))
                    {
                        case 112:
                            value = tx.getValue()
                                    .replace("_x000d_", "\r").replace("_x000D_", "\r")
                                    .replace("_x000b_", "\u000B").replace("_x000B_", "\u000B");
                            break;
                        case 219:
                            name = tx.getValue();
                            break;
                        default:
                            tx.reportUnknown(65536, 10, tx.getLocalName());
                            break;
                    }
                }
                if (name != null)
                    variables.add(name, value);
            }
            else if ("docVars".equals(tx.getLocalName()))
                readDocVars(tx, variables);
            else
                tx.skipUnknown();

        }
    }

    static void readNotePr(XmlReader tx, String tagName, PropertyBag properties)
    {
        readNoteProperties(tx, tagName, properties);
    }

    /**
     * Reads a footnotePr or endnotePr (ECMA-376 part 1, 17.11.11 and 17.11.4) of the settings or of
     * a section into the properties: position 2500, restart rule 2510, start number 2520, number
     * format 2530, each 100 further on for endnotes.
     */
    static void readNoteProperties(XmlReader tx, String tagName, AttributeCollection properties)
    {
        boolean isEndnote;
        int offset = (isEndnote = "endnotePr".equals(tagName)) ? 100 : 0;
        while (tx.isAt(tagName))
        {
            switch (settingNames.indexOf(tx.getLocalName()))
            {
                case 224:
                    properties.set(offset + 2500, NoteNumberParser.parseStart(tx.getAttribute("val", null)));
                    break;
                case 225:
                    properties.set(offset + 2530, EnumMapper.parseNumFormat(tx.getAttribute("val", null)));
                    break;
                case 226:
                    properties.set(offset + 2520, tx.readInt());
                    break;
                case 227:
                    properties.set(offset + 2510, NoteNumberParser.parseRestart(tx.getAttribute("val", null)));
                    break;
                case 228:
                case 229:
                    // footnote & endnote
                    tx.skipElement();
                    break;
                default:
                    tx.skipUnknown();
                    break;
            }
        }
    }
}
