package com.belvovio.watermark.internal.rtf.writer;

/**
 * The document settings part of the document written (ECMA-376 Part 1, 15.2.16, 17.15.1:
 * w:settings) from the document's settings, in the order of CT_Settings: the zoom, the on/off
 * settings `SettingsReader` reads (personal information, printing, font embedding, form data,
 * borders, proofing marks, style locks, XML options, field updates...), mirrored margins, the
 * gutter at the top, the mail merge settings (with their data source relationships), revision tracking, the
 * default tab stop, hyphenation, odd and even headers, form data shading, the note settings with
 * the separator notes of the notes parts written, the compatibility options, the document's
 * variables and the languages of the theme's fonts.
 */
final class PackagePartWriter
{
    private PackagePartWriter()
    {
    }

    static void write(DocxWriterBase host) throws Exception
    {
        DocumentSettings settings = host.getDocument().getSettings();
        if (settings == null)
        {
            return;
        }
        XmlWriter writer = host.createPartWriter("settings.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml",
                host.getRelationshipTypes().getSettingsType());
        writer.startDocument("w:settings");
        host.pushWriter(writer);
        try
        {
            // The view and zoom (17.15.1.92 w:view, 17.15.1.95 w:zoom) as the reader keeps them in the
            // view settings; the settings' own zoom percentage where the view settings give none.
            ViewSettings view = settings.viewSettings;
            if (view != null && view.getViewType() > 0 && view.getViewType() <= 5)
            {
                writer.writeValElement("w:view", new String[] {"none", "print", "outline", "masterPages", "normal", "web"}[view.getViewType()]);
            }
            int zoomPercent = view != null && view.getZoomPercent() > 0 ? view.getZoomPercent() : settings.zoomPercent;
            int zoomType = view != null ? view.getZoomType() : 0;
            if (zoomPercent > 0 || (zoomType > 0 && zoomType <= 3))
            {
                writer.startElement("w:zoom");
                if (zoomType > 0 && zoomType <= 3)
                {
                    writer.writeAttribute("w:val", new String[] {"none", "fullPage", "bestFit", "textFit"}[zoomType]);
                }
                writer.writeIntAttribute("w:percent", zoomPercent > 0 ? zoomPercent : 100);
                writer.endElement("w:zoom");
            }
            writeFlag(writer, "w:removePersonalInformation", settings.removePersonalInformation);
            writeFlag(writer, "w:removeDateAndTime", settings.removeDateAndTime);
            writeFlag(writer, "w:doNotDisplayPageBoundaries", view != null && view.getDoNotDisplayPageBoundaries());
            writeFlag(writer, "w:displayBackgroundShape", settings.displayBackgroundShape
                    || (view != null && view.getDisplayBackgroundShape()));
            writeFlag(writer, "w:printPostScriptOverText", settings.printPostScriptOverText);
            writeFlag(writer, "w:printFractionalCharacterWidth", settings.printFractionalSpacing);
            writeFlag(writer, "w:printFormsData", settings.printFormsData);
            writeFlag(writer, "w:embedTrueTypeFonts", settings.embedTrueTypeFonts);
            writeFlag(writer, "w:embedSystemFonts", settings.embedSystemFonts);
            writeFlag(writer, "w:saveSubsetFonts", settings.saveSubsetFonts);
            writeFlag(writer, "w:saveFormsData", settings.saveFormsData);
            // Mirrored margins, two pages on one and book folds are one mode in the settings
            // (multiplePagesMode: 1, 2, 3, 4), as the reader keeps them.
            writeFlag(writer, "w:mirrorMargins", settings.mirrorMargins || settings.multiplePagesMode == 1);
            writeFlag(writer, "w:alignBordersAndEdges", settings.alignBordersAndEdges);
            writeFlag(writer, "w:bordersDoNotSurroundHeader", settings.bordersDoNotSurroundHeader);
            writeFlag(writer, "w:bordersDoNotSurroundFooter", settings.bordersDoNotSurroundFooter);
            writeFlag(writer, "w:gutterAtTop", settings.gutterAtTop);
            writeFlag(writer, "w:hideSpellingErrors", settings.hideSpellingErrors);
            writeFlag(writer, "w:hideGrammaticalErrors", settings.hideGrammaticalErrors);
            writeFlag(writer, "w:formsDesign", view != null && view.getFormsDesign());
            writeFlag(writer, "w:linkStyles", settings.linkStyles);
            if (settings.documentType == 1 || settings.documentType == 2)
            {
                writer.writeValElement("w:documentType", settings.documentType == 1 ? "letter" : "eMail");
            }
            if (settings.mailMergeSettings != null && !settings.mailMergeSettings.isEmpty())
            {
                new MailMergeSourceWriter().initialize(settings.mailMergeSettings, host);
            }
            writeFlag(writer, "w:trackRevisions", settings.trackRevisions);
            writeFlag(writer, "w:doNotTrackMoves", settings.doNotTrackMoves);
            writeFlag(writer, "w:doNotTrackFormatting", settings.doNotTrackFormatting);
            // The protection (17.15.1.29 w:documentProtection): the editing allowed, whether
            // formatting is locked and whether it is enforced; the password's hash is not carried.
            ProtectionSettings protection = settings.protection;
            if (protection != null && protection.getProtectionType() >= 0 && protection.getProtectionType() <= 3)
            {
                writer.startElement("w:documentProtection");
                writer.writeAttribute("w:edit", new String[] {"trackedChanges", "comments", "forms", "readOnly"}[protection.getProtectionType()]);
                if (protection.getStyleLock())
                {
                    writer.writeAttribute("w:formatting", "1");
                }
                writer.writeAttribute("w:enforcement", protection.isEnforced() ? "1" : "0");
                writer.endElement("w:documentProtection");
            }
            writeFlag(writer, "w:styleLockTheme", settings.lockTheme);
            writeFlag(writer, "w:styleLockQFSet", settings.styleLockQFSet);
            writer.writeIntElement("w:defaultTabStop", settings.defaultTabStop);
            // Hyphenation (17.15.1.10, .21, .53, .34) as the readers keep it, in the page setup.
            PageSetupData hyphenation = settings.pageSetup;
            if (hyphenation != null)
            {
                writeFlag(writer, "w:autoHyphenation", hyphenation.getAutoHyphenation());
                writeValue(writer, "w:consecutiveHyphenLimit", hyphenation.getConsecutiveHyphenLimit());
                if (hyphenation.getHyphenationZone() != 360)
                {
                    writer.writeIntElement("w:hyphenationZone", hyphenation.getHyphenationZone());
                }
                writeFlag(writer, "w:doNotHyphenateCaps", !hyphenation.getHyphenateCaps());
            }
            writeFlag(writer, "w:showEnvelope", settings.showEnvelope);
            writeFlag(writer, "w:evenAndOddHeaders", settings.evenAndOddHeaders);
            writeFlag(writer, "w:bookFoldRevPrinting", settings.multiplePagesMode == 4);
            writeFlag(writer, "w:bookFoldPrinting", settings.multiplePagesMode == 3);
            writeValue(writer, "w:bookFoldPrintingSheets", settings.bookFoldPrintingSheets);
            writeValue(writer, "w:drawingGridHorizontalSpacing", settings.drawingGridHorizontalSpacing);
            writeValue(writer, "w:drawingGridVerticalSpacing", settings.drawingGridVerticalSpacing);
            writeValue(writer, "w:displayHorizontalDrawingGridEvery", settings.displayHorizontalDrawingGridEvery);
            writeValue(writer, "w:displayVerticalDrawingGridEvery", settings.displayVerticalDrawingGridEvery);
            writeValue(writer, "w:drawingGridHorizontalOrigin", settings.drawingGridHorizontalOrigin);
            writeValue(writer, "w:drawingGridVerticalOrigin", settings.drawingGridVerticalOrigin);
            writeFlag(writer, "w:doNotShadeFormData", settings.doNotShadeFormData);
            if (settings.characterSpacingControl == 1 || settings.characterSpacingControl == 2)
            {
                writer.writeValElement("w:characterSpacingControl", settings.characterSpacingControl == 1
                        ? "compressPunctuation" : "compressPunctuationAndJapaneseKana");
            }
            writeFlag(writer, "w:printTwoOnOne", settings.multiplePagesMode == 2);
            writeFlag(writer, "w:strictFirstAndLastChars", settings.strictFirstAndLastChars);
            writeFlag(writer, "w:saveInvalidXml", settings.saveInvalidXml);
            writeFlag(writer, "w:ignoreMixedContent", settings.ignoreMixedContent);
            writeFlag(writer, "w:alwaysShowPlaceholderText", settings.showPlaceholderText);
            writeFlag(writer, "w:doNotDemarcateInvalidXml", settings.doNotDemarcateInvalidXml);
            writeFlag(writer, "w:saveXmlDataOnly", settings.saveXmlDataOnly);
            writeFlag(writer, "w:useXSLTWhenSaving", settings.useXsltOnSave);
            writeFlag(writer, "w:showXMLTags", settings.showXmlTags);
            writeFlag(writer, "w:alwaysMergeEmptyNamespace", settings.alwaysMergeEmptyNamespace);
            writeFlag(writer, "w:updateFields", settings.updateFields);
            // The document's note settings and the separator notes of the notes parts written
            // (17.11.11 w:footnotePr, 17.11.4 w:endnotePr of the settings).
            final PropertyBag noteProperties = settings.noteProperties;
            host.applyNoteOptions(new IContentOptions()
            {
                public AttributeCollection getNoteProperties()
                {
                    return noteProperties;
                }
            }, true);
            writeCompatibility(writer, settings.compatibilitySettings);
            writeVariables(writer, host.getDocument().getVariables());
            // The languages of the theme's fonts (17.15.1.88 w:themeFontLang), as read.
            ThemeFontSettings themeFonts = settings.themeFontSettings;
            if (themeFonts != null && (themeFonts.latinFont != 0 || themeFonts.eastAsiaFont != 0 || themeFonts.bidiFont != 0))
            {
                writer.startElement("w:themeFontLang");
                if (themeFonts.latinFont != 0)
                {
                    writer.writeAttribute("w:val", BooleanParser.format(themeFonts.latinFont, true));
                }
                if (themeFonts.eastAsiaFont != 0)
                {
                    writer.writeAttribute("w:eastAsia", BooleanParser.format(themeFonts.eastAsiaFont, true));
                }
                if (themeFonts.bidiFont != 0)
                {
                    writer.writeAttribute("w:bidi", BooleanParser.format(themeFonts.bidiFont, true));
                }
                writer.endElement("w:themeFontLang");
            }
            writeFlag(writer, "w:doNotIncludeSubdocsInStats", settings.doNotIncludeSubdocsInStats);
            writeFlag(writer, "w:doNotAutoCompressPictures", settings.doNotAutoCompressPictures);
            writeFlag(writer, "w:forceUpgrade", settings.forceUpgrade);
            writeFlag(writer, "w:doNotEmbedSmartTags", settings.doNotEmbedSmartTags);
        }
        finally
        {
            host.popWriter();
        }
        writer.endDocument();
    }

    /**
     * The compatibility options (17.15.3 w:compat) as `SettingsReader` reads them: each option
     * that is on, in the schema's order, then the w:compatSetting entries (17.15.3.4: name, uri,
     * value; compatibilityMode among them) as read.
     */
    private static void writeCompatibility(XmlWriter writer, CompatibilitySettings compat)
    {
        if (compat == null)
        {
            return;
        }
        java.util.ArrayList<Object[]> flags = new java.util.ArrayList<Object[]>();
        flags.add(new Object[] {"w:useSingleBorderforContiguousCells", compat.isUseSingleBorderforContiguousCells()});
        flags.add(new Object[] {"w:wpJustification", compat.isWPJustification()});
        flags.add(new Object[] {"w:noTabHangInd", compat.isNoTabHangInd()});
        flags.add(new Object[] {"w:noLeading", compat.isNoLeading()});
        flags.add(new Object[] {"w:spaceForUL", compat.isSpaceForUL()});
        flags.add(new Object[] {"w:noColumnBalance", compat.isNoColumnBalance()});
        flags.add(new Object[] {"w:balanceSingleByteDoubleByteWidth", compat.isBalanceSingleByteDoubleByteWidth()});
        flags.add(new Object[] {"w:noExtraLineSpacing", compat.isNoExtraLineSpacing()});
        flags.add(new Object[] {"w:doNotLeaveBackslashAlone", compat.isDoNotLeaveBackslashAlone()});
        flags.add(new Object[] {"w:ulTrailSpace", compat.isUlTrailSpace()});
        flags.add(new Object[] {"w:doNotExpandShiftReturn", compat.isDoNotExpandShiftReturn()});
        flags.add(new Object[] {"w:spacingInWholePoints", compat.isSpacingInWholePoints()});
        flags.add(new Object[] {"w:lineWrapLikeWord6", compat.isLineWrapLikeWord6()});
        flags.add(new Object[] {"w:printBodyTextBeforeHeader", compat.isPrintBodyTextBeforeHeader()});
        flags.add(new Object[] {"w:printColBlack", compat.isPrintColBlack()});
        flags.add(new Object[] {"w:wpSpaceWidth", compat.isWPSpaceWidth()});
        flags.add(new Object[] {"w:showBreaksInFrames", compat.isShowBreaksInFrames()});
        flags.add(new Object[] {"w:subFontBySize", compat.isSubFontBySize()});
        flags.add(new Object[] {"w:suppressBottomSpacing", compat.isSuppressBottomSpacing()});
        flags.add(new Object[] {"w:suppressTopSpacing", compat.isSuppressTopSpacing()});
        flags.add(new Object[] {"w:suppressSpacingAtTopOfPage", compat.isSuppressSpacingAtTopOfPage()});
        flags.add(new Object[] {"w:suppressTopSpacingWP", compat.isSuppressTopSpacingWP()});
        flags.add(new Object[] {"w:suppressSpBfAfterPgBrk", compat.isSuppressSpBfAfterPgBrk()});
        flags.add(new Object[] {"w:swapBordersFacingPages", compat.isSwapBordersFacingPgs()});
        flags.add(new Object[] {"w:convMailMergeEsc", compat.isConvMailMergeEsc()});
        flags.add(new Object[] {"w:truncateFontHeightsLikeWP6", compat.isTruncateFontHeightsLikeWP6()});
        flags.add(new Object[] {"w:mwSmallCaps", compat.isMWSmallCaps()});
        flags.add(new Object[] {"w:usePrinterMetrics", compat.isUsePrinterMetrics()});
        flags.add(new Object[] {"w:doNotSuppressParagraphBorders", compat.isDoNotSuppressParagraphBorders()});
        flags.add(new Object[] {"w:wrapTrailSpaces", compat.isWrapTrailSpaces()});
        flags.add(new Object[] {"w:footnoteLayoutLikeWW8", compat.isFootnoteLayoutLikeWW8()});
        flags.add(new Object[] {"w:shapeLayoutLikeWW8", compat.isShapeLayoutLikeWW8()});
        flags.add(new Object[] {"w:alignTablesRowByRow", compat.isAlignTablesRowByRow()});
        flags.add(new Object[] {"w:forgetLastTabAlignment", compat.isForgetLastTabAlignment()});
        flags.add(new Object[] {"w:adjustLineHeightInTable", compat.isAdjustLineHeightInTable()});
        flags.add(new Object[] {"w:autoSpaceLikeWord95", compat.isAutoSpaceLikeWord95()});
        flags.add(new Object[] {"w:noSpaceRaiseLower", compat.isNoSpaceRaiseLower()});
        flags.add(new Object[] {"w:doNotUseHTMLParagraphAutoSpacing", compat.isDoNotUseHTMLParagraphAutoSpacing()});
        flags.add(new Object[] {"w:layoutRawTableWidth", compat.isLayoutRawTableWidth()});
        flags.add(new Object[] {"w:layoutTableRowsApart", compat.isLayoutTableRowsApart()});
        flags.add(new Object[] {"w:useWord97LineBreakRules", compat.isUseWord97LineBreakRules()});
        flags.add(new Object[] {"w:doNotBreakWrappedTables", compat.isDoNotBreakWrappedTables()});
        flags.add(new Object[] {"w:doNotSnapToGridInCell", compat.isDoNotSnapToGridInCell()});
        flags.add(new Object[] {"w:selectFldWithFirstOrLastChar", compat.isSelectFldWithFirstOrLastChar()});
        flags.add(new Object[] {"w:applyBreakingRules", compat.isApplyBreakingRules()});
        flags.add(new Object[] {"w:doNotWrapTextWithPunct", compat.isDoNotWrapTextWithPunct()});
        flags.add(new Object[] {"w:doNotUseEastAsianBreakRules", compat.isDoNotUseEastAsianBreakRules()});
        flags.add(new Object[] {"w:useWord2002TableStyleRules", compat.isUseWord2002TableStyleRules()});
        flags.add(new Object[] {"w:growAutofit", compat.isGrowAutofit()});
        flags.add(new Object[] {"w:useFELayout", compat.isUseFELayout()});
        flags.add(new Object[] {"w:useNormalStyleForList", compat.isUseNormalStyleForList()});
        flags.add(new Object[] {"w:doNotUseIndentAsNumberingTabStop", compat.isDoNotUseIndentAsNumberingTabStop()});
        flags.add(new Object[] {"w:useAltKinsokuLineBreakRules", compat.isUseAltKinsokuLineBreakRules()});
        flags.add(new Object[] {"w:allowSpaceOfSameStyleInTable", compat.isAllowSpaceOfSameStyleInTable()});
        flags.add(new Object[] {"w:doNotSuppressIndentation", compat.isDoNotSuppressIndentation()});
        flags.add(new Object[] {"w:doNotAutofitConstrainedTables", compat.isDoNotAutofitConstrainedTables()});
        flags.add(new Object[] {"w:autofitToFirstFixedWidthCell", compat.isAutofitToFirstFixedWidthCell()});
        flags.add(new Object[] {"w:underlineTabInNumList", compat.isUnderlineTabInNumList()});
        flags.add(new Object[] {"w:displayHangulFixedWidth", compat.isDisplayHangulFixedWidth()});
        flags.add(new Object[] {"w:splitPgBreakAndParaMark", compat.isSplitPgBreakAndParaMark()});
        flags.add(new Object[] {"w:doNotVertAlignCellWithSp", compat.isDoNotVertAlignCellWithSp()});
        flags.add(new Object[] {"w:doNotBreakConstrainedForcedTable", compat.isDoNotBreakConstrainedForcedTable()});
        flags.add(new Object[] {"w:doNotVertAlignInTxbx", compat.isDoNotVertAlignInTxbx()});
        flags.add(new Object[] {"w:useAnsiKerningPairs", compat.isUseAnsiKerningPairs()});
        flags.add(new Object[] {"w:cachedColBalance", compat.isCachedColBalance()});
        boolean any = compat.getCompatSettings() != null && !compat.getCompatSettings().isEmpty();
        for (Object[] flag : flags)
        {
            any |= (Boolean) flag[1];
        }
        if (!any)
        {
            return;
        }
        writer.startElement("w:compat");
        for (Object[] flag : flags)
        {
            writeFlag(writer, (String) flag[0], (Boolean) flag[1]);
        }
        if (compat.getCompatSettings() != null)
        {
            for (CompatSetting setting : compat.getCompatSettings())
            {
                writer.startElement("w:compatSetting");
                writer.writeAttribute("w:name", setting.getName());
                writer.writeAttribute("w:uri", setting.getUri());
                writer.writeAttribute("w:val", setting.getValue());
                writer.endElement("w:compatSetting");
            }
        }
        writer.endElement("w:compat");
    }

    /**
     * The document's variables (17.15.1.31 w:docVars, w:docVar: name and value; a carriage
     * return and a vertical tab in a value as _x000d_ and _x000b_, as `SettingsReader` reads them).
     */
    private static void writeVariables(XmlWriter writer, DocumentVariables variables)
    {
        if (variables == null || variables.getCount() == 0)
        {
            return;
        }
        writer.startElement("w:docVars");
        for (java.util.Map.Entry<String, String> variable : variables.entries())
        {
            String value = variable.getValue() == null ? "" : variable.getValue();
            writer.startElement("w:docVar");
            writer.writeAttribute("w:name", variable.getKey());
            writer.writeAttribute("w:val", value.replace("\r", "_x000d_").replace("\u000B", "_x000b_"));
            writer.endElement("w:docVar");
        }
        writer.endElement("w:docVars");
    }

    /** A number setting (w:val) other than 0, the value the settings keep where none was read. */
    private static void writeValue(XmlWriter writer, String name, int value)
    {
        if (value != 0)
        {
            writer.writeIntElement(name, value);
        }
    }

    private static void writeFlag(XmlWriter writer, String name, boolean value)
    {
        if (value)
        {
            writer.writeOnOffElement(name, true);
        }
    }
}
