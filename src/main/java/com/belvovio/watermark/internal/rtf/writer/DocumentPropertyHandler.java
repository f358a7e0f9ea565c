/*
 * Applies document-wide control words to the document's settings, one word per applyAttribute
 * call. The word's name is looked up in a static name table, and the index is tried against a
 * chain of groups: general options, hyphenation, view, notes, page layout, compatibility,
 * protection, tracking, grid, borders and math. The first group that recognizes the word stores
 * its value and ends the search. Page size and margin words go to section attributes on the range
 * context through a second static map. Both tables are built once in the static initializer, and
 * every switch case depends on the name order in the table.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringToIntMap;

/**
 * Handler for document-level words that reads and writes the DocumentSettings reached through
 * getContext().getDocument().getSettings(); applyFallback always answers false, so a word it does
 * not recognize gets no second interpretation here.
 */
final class DocumentPropertyHandler extends RtfAttributeHandler
{
    // Section attribute keys for the page size and margin control words.
    private static StringToIntMap measurementMap;
    // Document-level control words; the switch cases below are indices into this table.
    private static final AttributeNameIndex controlWordTable;
    
    /**
     * Creating the handler already sets readFromRtf to true on the document settings, before any
     * word is applied, so the flag is set even if every later word is ignored.
     */
    DocumentPropertyHandler(final RangeContext rangeContext) {
        super(rangeContext);
        ((DocumentPropertyHandler)this).getContext().getDocument().getSettings().readFromRtf = true;
    }
    
    /**
     * Returns true when some group recognized the word, including matched words that store nothing
     * (\doctemp and \protlevel). It returns false in exactly two cases: auto-fallback is on, or
     * the name matched no group at all. Groups are nested, each inside the previous one's
     * not-handled branch, so a name reaches a later group only after every earlier group rejected
     * it. Any exception raised while reading the word's value propagates to the caller.
     */
    @Override
    protected final boolean applyAttribute(final RtfControlWord rtfControlWord) throws Exception {
        // While isAutoFallback() reports true, nothing is written and the caller gets the same
        // false answer as for an unrecognized word.
        if (((DocumentPropertyHandler)this).isAutoFallback()) {
            return false;
        }
        // The settings object is fetched once up front. Every group below writes into it or into
        // objects it owns (pageSetup, viewSettings, noteProperties, compatibilitySettings,
        // protection, writeProtection, mathProperties), except the size and margin words, which go
        // to the context's section attributes.
        final DocumentSettings settings = ((DocumentPropertyHandler)this).getContext().getDocument().getSettings();
        final RangeContext context = ((DocumentPropertyHandler)this).getContext();
        // The per-group locals, such as generalWord and generalSettings, are aliases of the same
        // parameter and settings references, not copies.
        final RtfControlWord generalWord = rtfControlWord;
        final DocumentSettings generalSettings = settings;
        int optionValue;
        // parseDocumentOption is consulted before the name table and signals no match with
        // Integer.MIN_VALUE. A name it accepts is stored as documentOption and never reaches any
        // switch below, and Integer.MIN_VALUE itself can never be stored as an option value.
        if ((optionValue = RangeUtil.parseDocumentOption(generalWord.getName())) != Integer.MIN_VALUE) {
            // This is a plain assignment, so when several document-option words appear, the last
            // one in the input decides documentOption.
            generalSettings.documentOption = optionValue;
        }
        else {
            // Each group follows the same pattern: the flag starts true, only the default branch
            // clears it, and a cleared flag lets control fall into the next nested group.
            boolean generalHandled = true;
            // Indices 0 to 16 of controlWordTable form the general group, from \deftab at 0 to
            // \cts at 16. Any index not listed here goes to the default branch.
            switch (DocumentPropertyHandler.controlWordTable.indexOf(generalWord.getName())) {
                case 0: {
                    // \deftab stores its integer parameter as-is, with no range check or unit
                    // conversion here; for example, a parameter of 720 is stored as 720.
                    generalSettings.defaultTabStop = generalWord.getIntValue();
                    break;
                }
                case 1: {
                    // \fracwidth and \psover only ever switch their setting on. Nothing in this
                    // handler turns them off again, so without the word the field keeps whatever
                    // value the settings object started with.
                    generalSettings.printFractionalSpacing = true;
                    break;
                }
                case 2: {
                    generalSettings.printPostScriptOverText = true;
                    break;
                }
                // \doctemp (index 3) is recognized and consumed without storing anything, so it
                // yields true rather than being reported as unhandled.
                case 3: {
                    break;
                }
                case 4: {
                    // \doctype stores the raw integer parameter; no mapping of the number is done
                    // in this handler.
                    generalSettings.documentType = generalWord.getIntValue();
                    break;
                }
                case 5: {
                    // The XML option words read a boolean parameter, so the same word can turn its
                    // setting on or off depending on its value.
                    generalSettings.showPlaceholderText = generalWord.getBoolValue();
                    break;
                }
                // The stored field is the inverse of the word: a true value for \showxmlerrors
                // sets doNotShowXmlErrors to false, and a false value sets it to true.
                case 6: {
                    generalSettings.doNotShowXmlErrors = !generalWord.getBoolValue();
                    break;
                }
                case 7: {
                    generalSettings.validateXml = generalWord.getBoolValue();
                    break;
                }
                case 8: {
                    generalSettings.ignoreMixedContent = generalWord.getBoolValue();
                    break;
                }
                case 9: {
                    generalSettings.saveInvalidXml = generalWord.getBoolValue();
                    break;
                }
                case 10: {
                    generalSettings.useXform = generalWord.getBoolValue();
                    break;
                }
                case 11: {
                    // \stylelockqfset and \stylelocktheme are presence flags: their parameter is
                    // not read, and they only set the field to true.
                    generalSettings.styleLockQuickStyles = true;
                    break;
                }
                case 12: {
                    generalSettings.lockTheme = true;
                    break;
                }
                case 13: {
                    // The integer parameter is converted by EnumParser.parseStyleSortMethod before
                    // it is stored, so the field holds the converted value rather than the raw
                    // number.
                    generalSettings.stylePaneSortMethod = EnumParser.parseStyleSortMethod(generalWord.getIntValue());
                    break;
                }
                case 14: {
                    generalSettings.relyOnVml = generalWord.getBoolValue();
                    break;
                }
                case 15: {
                    // \tsd passes its parameter through context.mapStyleIndex instead of storing
                    // it raw, with 4095 as the second argument.
                    generalSettings.defaultTableStyle = context.mapStyleIndex(generalWord.getIntValue(), 4095);
                    break;
                }
                case 16: {
                    // \cts maps its parameter the same way as \tsd, but passes 0 as the second
                    // argument to mapStyleIndex.
                    generalSettings.ctsStyle = context.mapStyleIndex(generalWord.getIntValue(), 0);
                    break;
                }
                default: {
                    generalHandled = false;
                    break;
                }
            }
            // Reached only when the general switch ran its default branch, that is, the name was
            // neither a document option nor at indices 0 to 16.
            if (!generalHandled) {
                final RtfControlWord hyphenationWord = rtfControlWord;
                final DocumentSettings hyphenationSettings = settings;
                boolean hyphenationHandled = true;
                // Hyphenation words, indices 17 to 20, write to the pageSetup object owned by the
                // settings rather than to fields of the settings directly.
                switch (DocumentPropertyHandler.controlWordTable.indexOf(hyphenationWord.getName())) {
                    case 17: {
                        hyphenationSettings.pageSetup.setAutoHyphenation(hyphenationWord.getBoolValue());
                        break;
                    }
                    case 18: {
                        // \hyphhotz passes its integer unchanged; for example, a parameter of 360
                        // calls setHyphenationZone(360).
                        hyphenationSettings.pageSetup.setHyphenationZone(hyphenationWord.getIntValue());
                        break;
                    }
                    case 19: {
                        // \hyphconsec passes its integer as the consecutive hyphen limit, while
                        // \hyphcaps reads a boolean, so either true or false can reach
                        // setHyphenateCaps.
                        hyphenationSettings.pageSetup.setConsecutiveHyphenLimit(hyphenationWord.getIntValue());
                        break;
                    }
                    case 20: {
                        hyphenationSettings.pageSetup.setHyphenateCaps(hyphenationWord.getBoolValue());
                        break;
                    }
                    default: {
                        hyphenationHandled = false;
                        break;
                    }
                }
                // View words, indices 21 to 25, are tried only after both the general and
                // hyphenation groups have declined.
                if (!hyphenationHandled) {
                    final RtfControlWord viewWord = rtfControlWord;
                    final DocumentSettings viewSettings = settings;
                    boolean viewHandled = true;
                    switch (DocumentPropertyHandler.controlWordTable.indexOf(viewWord.getName())) {
                        case 21: {
                            viewSettings.viewSettings.setViewType(viewWord.getIntValue());
                            break;
                        }
                        case 22: {
                            // For example, \viewscale with a parameter of 150 ends up as
                            // setZoomPercent(150); \viewkind and \viewzk likewise pass their raw
                            // integers to viewSettings.
                            viewSettings.viewSettings.setZoomPercent(viewWord.getIntValue());
                            break;
                        }
                        case 23: {
                            viewSettings.viewSettings.setZoomType(viewWord.getIntValue());
                            break;
                        }
                        case 24: {
                            // \viewbksp and \viewnobound read a boolean parameter rather than
                            // acting as presence flags.
                            viewSettings.viewSettings.setDisplayBackgroundShape(viewWord.getBoolValue());
                            break;
                        }
                        case 25: {
                            viewSettings.viewSettings.setDoNotDisplayPageBoundaries(viewWord.getBoolValue());
                            break;
                        }
                        default: {
                            viewHandled = false;
                            break;
                        }
                    }
                    // Note words come next. They are stored in a property bag under numeric
                    // attribute keys instead of in named fields.
                    if (!viewHandled) {
                        final PropertyBag noteOptions = settings.noteProperties;
                        final RtfControlWord noteWord = rtfControlWord;
                        // propertyBag and noteOptions are both settings.noteProperties.
                        final PropertyBag propertyBag = noteOptions;
                        boolean noteHandled = true;
                        int noteValue;
                        // Six parse helpers are tried in order before the name table, and the
                        // first that returns something other than Integer.MIN_VALUE wins. Keys
                        // written by the helpers named for footnotes are 2500, 2510 and 2530. The
                        // endnote helpers write the matching key 100 higher: 2600, 2610 and 2630.
                        if ((noteValue = RangeUtil.parseFootnotePosition(noteWord.getName())) != Integer.MIN_VALUE) {
                            propertyBag.setAttribute(2500, noteValue);
                        }
                        else if ((noteValue = RangeUtil.parseEndnotePosition(noteWord.getName())) != Integer.MIN_VALUE) {
                            // Reached only when the previous helper returned Integer.MIN_VALUE for
                            // this name; the same holds for each later else-if.
                            propertyBag.setAttribute(2600, noteValue);
                        }
                        else if ((noteValue = RangeUtil.parseFootnoteNumberStyle(noteWord.getName())) != Integer.MIN_VALUE) {
                            propertyBag.setAttribute(2510, noteValue);
                        }
                        else if ((noteValue = RangeUtil.parseEndnoteNumberStyle(noteWord.getName())) != Integer.MIN_VALUE) {
                            propertyBag.setAttribute(2610, noteValue);
                        }
                        else if ((noteValue = RangeUtil.parseFootnoteRestartRule(noteWord.getName())) != Integer.MIN_VALUE) {
                            propertyBag.setAttribute(2530, noteValue);
                        }
                        else if ((noteValue = RangeUtil.parseEndnoteRestartRule(noteWord.getName())) != Integer.MIN_VALUE) {
                            propertyBag.setAttribute(2630, noteValue);
                        }
                        else {
                            // The table is consulted only after all six helpers decline, for
                            // \ftnstart (26, key 2520) and \aftnstart (27, key 2620). Both store
                            // the raw integer, so a parameter of 5 on \ftnstart sets key 2520 to
                            // 5.
                            switch (DocumentPropertyHandler.controlWordTable.indexOf(noteWord.getName())) {
                                case 26: {
                                    propertyBag.setAttribute(2520, noteWord.getIntValue());
                                    break;
                                }
                                case 27: {
                                    propertyBag.setAttribute(2620, noteWord.getIntValue());
                                    break;
                                }
                                default: {
                                    noteHandled = false;
                                    break;
                                }
                            }
                        }
                        // noteHandled stays true whenever any of the six helpers matched, because
                        // only the default branch of the table switch clears it.
                        if (!noteHandled) {
                            final RtfControlWord styleLinkWord = rtfControlWord;
                            final DocumentSettings styleLinkSettings = settings;
                            boolean styleLinkHandled = true;
                            switch (DocumentPropertyHandler.controlWordTable.indexOf(styleLinkWord.getName())) {
                                // \linkstyles is a presence flag and only sets linkStyles to true.
                                case 28: {
                                    styleLinkSettings.linkStyles = true;
                                    break;
                                }
                                default: {
                                    styleLinkHandled = false;
                                    break;
                                }
                            }
                            // Page layout words, indices 29 to 45, are handled in
                            // handleDocumentWord. A true result skips every later group, and
                            // applyAttribute returns true.
                            if (!styleLinkHandled) {
                                if (!((DocumentPropertyHandler)this).handleDocumentWord(rtfControlWord)) {
                                    final RtfControlWord compatWord = rtfControlWord;
                                    final DocumentSettings compatSettings = settings;
                                    // compatibility is the settings' compatibilitySettings object,
                                    // and all compatibility words write through its setters.
                                    final CompatibilitySettings compatibility = settings.compatibilitySettings;
                                    boolean compatHandled = true;
                                    // Compatibility words, indices 46 to 101, are presence flags;
                                    // of these, only \nofeaturethrottle reads a parameter. The
                                    // value passed differs per word: some setters receive false
                                    // and others true. Check each case against its setter rather
                                    // than assuming the word enables something.
                                    switch (DocumentPropertyHandler.controlWordTable.indexOf(compatWord.getName())) {
                                        case 46: {
                                            // \nocxsptable (46) calls
                                            // setAllowSpaceOfSameStyleInTable(false); the word's
                                            // presence is enough.
                                            compatibility.setAllowSpaceOfSameStyleInTable(false);
                                            break;
                                        }
                                        case 47: {
                                            compatibility.setSpaceForUL(false);
                                            break;
                                        }
                                        case 48: {
                                            compatibility.setAdjustLineHeightInTable(false);
                                            break;
                                        }
                                        case 49: {
                                            compatibility.setAlignTablesRowByRow(false);
                                            break;
                                        }
                                        case 50: {
                                            compatibility.setLayoutTableRowsApart(false);
                                            break;
                                        }
                                        case 51: {
                                            // \nogrowautofit calls setGrowAutofit(false),
                                            // following the same presence-means-false pattern as
                                            // the preceding table cases.
                                            compatibility.setGrowAutofit(false);
                                            break;
                                        }
                                        case 52: {
                                            // \oldas (52) is one of the words that pass true,
                                            // calling setAutoSpaceLikeWord95(true).
                                            compatibility.setAutoSpaceLikeWord95(true);
                                            break;
                                        }
                                        case 53: {
                                            compatibility.setBalanceSingleByteDoubleByteWidth(false);
                                            break;
                                        }
                                        case 54: {
                                            compatibility.setUseSingleBorderforContiguousCells(true);
                                            break;
                                        }
                                        case 55: {
                                            compatibility.setDoNotLeaveBackslashAlone(false);
                                            break;
                                        }
                                        case 56: {
                                            // \wpjst (56) also passes true, calling
                                            // setWPJustification(true), and the cases that follow
                                            // mix true and false.
                                            compatibility.setWPJustification(true);
                                            break;
                                        }
                                        case 57: {
                                            compatibility.setNoTabHangInd(true);
                                            break;
                                        }
                                        case 58: {
                                            compatibility.setNoSpaceRaiseLower(true);
                                            break;
                                        }
                                        case 59: {
                                            compatibility.setNoLeading(true);
                                            break;
                                        }
                                        case 60: {
                                            compatibility.setDoNotWrapTextWithPunct(false);
                                            break;
                                        }
                                        case 61: {
                                            compatibility.setNoColumnBalance(true);
                                            break;
                                        }
                                        case 62: {
                                            compatibility.setTransparentMetafiles(true);
                                            break;
                                        }
                                        case 63: {
                                            compatibility.setDoNotBreakWrappedTables(false);
                                            break;
                                        }
                                        case 64: {
                                            compatibility.setNoExtraLineSpacing(true);
                                            break;
                                        }
                                        case 65: {
                                            compatibility.setDoNotExpandShiftReturn(false);
                                            break;
                                        }
                                        case 66: {
                                            compatibility.setDoNotSnapToGridInCell(false);
                                            break;
                                        }
                                        case 67: {
                                            compatibility.setDoNotUseEastAsianBreakRules(false);
                                            break;
                                        }
                                        case 68: {
                                            compatibility.setDoNotUseHTMLParagraphAutoSpacing(false);
                                            break;
                                        }
                                        case 69: {
                                            compatibility.setUlTrailSpace(false);
                                            break;
                                        }
                                        case 70: {
                                            compatibility.setSpacingInWholePoints(true);
                                            break;
                                        }
                                        case 71: {
                                            compatibility.setForgetLastTabAlignment(false);
                                            break;
                                        }
                                        case 72: {
                                            compatibility.setShapeLayoutLikeWW8(false);
                                            break;
                                        }
                                        case 73: {
                                            compatibility.setFootnoteLayoutLikeWW8(false);
                                            break;
                                        }
                                        case 74: {
                                            compatibility.setLayoutRawTableWidth(false);
                                            break;
                                        }
                                        case 75: {
                                            compatibility.setLineWrapLikeWord6(true);
                                            break;
                                        }
                                        case 76: {
                                            compatibility.setPrintBodyTextBeforeHeader(true);
                                            break;
                                        }
                                        case 77: {
                                            compatibility.setPrintColBlack(true);
                                            break;
                                        }
                                        case 78: {
                                            compatibility.setSelectFldWithFirstOrLastChar(false);
                                            break;
                                        }
                                        case 79: {
                                            compatibility.setWPSpaceWidth(true);
                                            break;
                                        }
                                        case 80: {
                                            compatibility.setShowBreaksInFrames(true);
                                            break;
                                        }
                                        case 81: {
                                            compatibility.setSubFontBySize(true);
                                            break;
                                        }
                                        case 82: {
                                            compatibility.setSuppressBottomSpacing(true);
                                            break;
                                        }
                                        case 83: {
                                            compatibility.setSuppressTopSpacing(true);
                                            break;
                                        }
                                        case 84: {
                                            compatibility.setSuppressSpacingAtTopOfPage(true);
                                            break;
                                        }
                                        case 85: {
                                            compatibility.setSuppressTopSpacingWP(true);
                                            break;
                                        }
                                        case 86: {
                                            compatibility.setSuppressSpBfAfterPgBrk(true);
                                            break;
                                        }
                                        case 87: {
                                            compatibility.setSwapBordersFacingPgs(true);
                                            break;
                                        }
                                        case 88: {
                                            compatibility.setConvMailMergeEsc(true);
                                            break;
                                        }
                                        case 89: {
                                            compatibility.setTruncateFontHeightsLikeWP6(true);
                                            break;
                                        }
                                        case 90: {
                                            compatibility.setMWSmallCaps(true);
                                            break;
                                        }
                                        case 91: {
                                            compatibility.setApplyBreakingRules(true);
                                            break;
                                        }
                                        case 92: {
                                            compatibility.setUsePrinterMetrics(true);
                                            break;
                                        }
                                        case 93: {
                                            // \newtblstyruls (93) passes false to
                                            // setUseWord2002TableStyleRules.
                                            compatibility.setUseWord2002TableStyleRules(false);
                                            break;
                                        }
                                        case 94: {
                                            compatibility.setDoNotSuppressParagraphBorders(true);
                                            break;
                                        }
                                        case 95: {
                                            compatibility.setUseWord97LineBreakRules(false);
                                            break;
                                        }
                                        case 96: {
                                            compatibility.setWrapTrailSpaces(true);
                                            break;
                                        }
                                        // Case 98 is listed before case 97, but Java matches
                                        // switch cases by value, so the order in the source has no
                                        // effect. Both \nofeaturethrottle (98) and \nouicompat
                                        // (97) call setUICompat97To2003. Case 98 passes the
                                        // inverse of its boolean parameter, while case 97 always
                                        // passes false.
                                        case 98: {
                                            compatibility.setUICompat97To2003(!compatWord.getBoolValue());
                                            break;
                                        }
                                        case 97: {
                                            compatibility.setUICompat97To2003(false);
                                            break;
                                        }
                                        case 99: {
                                            compatibility.setSplitPgBreakAndParaMark(false);
                                            break;
                                        }
                                        case 100: {
                                            compatibility.setDoNotUseIndentAsNumberingTabStop(false);
                                            break;
                                        }
                                        case 101: {
                                            compatibility.setUseAnsiKerningPairs(false);
                                            break;
                                        }
                                        default: {
                                            compatHandled = false;
                                            break;
                                        }
                                    }
                                    // Form words, indices 102 and 103, are checked only after the
                                    // compatibility group has declined.
                                    if (!compatHandled) {
                                        final RtfControlWord formWord = rtfControlWord;
                                        final DocumentSettings formSettings = settings;
                                        boolean formHandled = true;
                                        switch (DocumentPropertyHandler.controlWordTable.indexOf(formWord.getName())) {
                                            case 102: {
                                                // The presence of \formshade stores false in the
                                                // negatively named doNotShadeFormData field.
                                                formSettings.doNotShadeFormData = false;
                                                break;
                                            }
                                            case 103: {
                                                // \printdata is a presence flag that sets
                                                // printFormsData to true.
                                                formSettings.printFormsData = true;
                                                break;
                                            }
                                            default: {
                                                formHandled = false;
                                                break;
                                            }
                                        }
                                        // Protection words, indices 104 to 111, write through
                                        // settings.protection.
                                        if (!formHandled) {
                                            final RtfControlWord protectionWord = rtfControlWord;
                                            final DocumentSettings protectionSettings = settings;
                                            final ProtectionSettings protection = settings.protection;
                                            boolean protectionHandled = true;
                                            switch (DocumentPropertyHandler.controlWordTable.indexOf(protectionWord.getName())) {
                                                // \revprot, \annotprot, \formprot and \readprot call
                                                // the same setter, with protection types 0, 1, 2 and
                                                // 3 in that order.
                                                case 104: {
                                                    protection.setProtectionType(0);
                                                    break;
                                                }
                                                case 105: {
                                                    protection.setProtectionType(1);
                                                    break;
                                                }
                                                case 106: {
                                                    protection.setProtectionType(2);
                                                    break;
                                                }
                                                case 107: {
                                                    protection.setProtectionType(3);
                                                    break;
                                                }
                                                // \protlevel (108) is matched and consumed, but its
                                                // parameter is not stored, so it counts as handled
                                                // with no effect on the settings.
                                                case 108: {
                                                    break;
                                                }
                                                case 109: {
                                                    // \enforceprot reads a boolean parameter, while
                                                    // \stylelock and \autofmtoverride are presence flags
                                                    // that only pass true.
                                                    protection.setEnforced(protectionWord.getBoolValue());
                                                    break;
                                                }
                                                case 110: {
                                                    protection.setStyleLock(true);
                                                    break;
                                                }
                                                case 111: {
                                                    // protectionSettings.protection is the same object
                                                    // as the local protection used by the other cases.
                                                    protectionSettings.protection.setAutoFormatOverride(true);
                                                    break;
                                                }
                                                default: {
                                                    protectionHandled = false;
                                                    break;
                                                }
                                            }
                                            // Index 112, \readonlyrecommended, goes to the
                                            // writeProtection object rather than to the protection
                                            // object above.
                                            if (!protectionHandled) {
                                                final RtfControlWord readOnlyWord = rtfControlWord;
                                                final DocumentSettings readOnlySettings = settings;
                                                boolean readOnlyHandled = true;
                                                switch (DocumentPropertyHandler.controlWordTable.indexOf(readOnlyWord.getName())) {
                                                    case 112: {
                                                        readOnlySettings.writeProtection.setReadOnlyRecommended(true);
                                                        break;
                                                    }
                                                    default: {
                                                        readOnlyHandled = false;
                                                        break;
                                                    }
                                                }
                                                // Revision words, indices 113 to 115, are tried
                                                // next.
                                                if (!readOnlyHandled) {
                                                    final RtfControlWord trackingWord = rtfControlWord;
                                                    final DocumentSettings trackingSettings = settings;
                                                    boolean trackingHandled = true;
                                                    switch (DocumentPropertyHandler.controlWordTable.indexOf(trackingWord.getName())) {
                                                        case 113: {
                                                            // \revisions and \trackmoves are presence flags that
                                                            // set their field to true; in this group, only
                                                            // \trackformatting reads a value.
                                                            trackingSettings.trackRevisions = true;
                                                            break;
                                                        }
                                                        case 114: {
                                                            // \trackformatting stores the result of a zero test:
                                                            // a parameter of 0 sets doNotTrackFormatting to
                                                            // true, and any other number, for example 1, sets it
                                                            // to false.
                                                            trackingSettings.doNotTrackFormatting = (trackingWord.getIntValue() == 0);
                                                            break;
                                                        }
                                                        case 115: {
                                                            trackingSettings.trackMoves = true;
                                                            break;
                                                        }
                                                        default: {
                                                            trackingHandled = false;
                                                            break;
                                                        }
                                                    }
                                                    // Index 143, \donotembedsysfont, is tested before
                                                    // the kerning and grid groups even though it is last
                                                    // in the table. The indices are distinct, so this
                                                    // order changes no result.
                                                    if (!trackingHandled) {
                                                        final RtfControlWord fontEmbeddingWord = rtfControlWord;
                                                        final DocumentSettings fontEmbeddingSettings = settings;
                                                        boolean fontEmbeddingHandled = true;
                                                        switch (DocumentPropertyHandler.controlWordTable.indexOf(fontEmbeddingWord.getName())) {
                                                            case 143: {
                                                                // The field is the inverse of the parameter: a true
                                                                // value makes embedSystemFonts false.
                                                                fontEmbeddingSettings.embedSystemFonts = !fontEmbeddingWord.getBoolValue();
                                                                break;
                                                            }
                                                            default: {
                                                                fontEmbeddingHandled = false;
                                                                break;
                                                            }
                                                        }
                                                        if (!fontEmbeddingHandled) {
                                                            final RtfControlWord kerningWord = rtfControlWord;
                                                            final DocumentSettings kerningSettings = settings;
                                                            boolean kerningHandled = true;
                                                            switch (DocumentPropertyHandler.controlWordTable.indexOf(kerningWord.getName())) {
                                                                case 116: {
                                                                    // \nojkernpunct (116) clears punctuationKerning
                                                                    // without reading its parameter.
                                                                    kerningSettings.punctuationKerning = false;
                                                                    break;
                                                                }
                                                                default: {
                                                                    kerningHandled = false;
                                                                    break;
                                                                }
                                                            }
                                                            // Drawing grid words, indices 117 to 123, store
                                                            // their raw integers unchanged, except \dgmargin,
                                                            // which is a presence flag.
                                                            if (!kerningHandled) {
                                                                final RtfControlWord gridWord = rtfControlWord;
                                                                final DocumentSettings gridSettings = settings;
                                                                boolean gridHandled = true;
                                                                switch (DocumentPropertyHandler.controlWordTable.indexOf(gridWord.getName())) {
                                                                    case 117: {
                                                                        // For example, \dghspace with a parameter of 120
                                                                        // stores 120 in drawingGridHorizontalSpacing; no
                                                                        // conversion is done here.
                                                                        gridSettings.drawingGridHorizontalSpacing = gridWord.getIntValue();
                                                                        break;
                                                                    }
                                                                    case 118: {
                                                                        gridSettings.drawingGridVerticalSpacing = gridWord.getIntValue();
                                                                        break;
                                                                    }
                                                                    case 119: {
                                                                        gridSettings.drawingGridHorizontalOrigin = gridWord.getIntValue();
                                                                        break;
                                                                    }
                                                                    case 120: {
                                                                        gridSettings.drawingGridVerticalOrigin = gridWord.getIntValue();
                                                                        break;
                                                                    }
                                                                    case 121: {
                                                                        gridSettings.displayHorizontalDrawingGridEvery = gridWord.getIntValue();
                                                                        break;
                                                                    }
                                                                    case 122: {
                                                                        gridSettings.displayVerticalDrawingGridEvery = gridWord.getIntValue();
                                                                        break;
                                                                    }
                                                                    case 123: {
                                                                        // \dgmargin does not read its parameter; it only
                                                                        // sets gridOriginFromMargins to true.
                                                                        gridSettings.gridOriginFromMargins = true;
                                                                        break;
                                                                    }
                                                                    default: {
                                                                        gridHandled = false;
                                                                        break;
                                                                    }
                                                                }
                                                                // Page border words, indices 124 to 126, are tried
                                                                // next.
                                                                if (!gridHandled) {
                                                                    final RtfControlWord borderWord = rtfControlWord;
                                                                    final DocumentSettings borderSettings = settings;
                                                                    boolean borderHandled = true;
                                                                    switch (DocumentPropertyHandler.controlWordTable.indexOf(borderWord.getName())) {
                                                                        case 124: {
                                                                            // \pgbrdrhead and \pgbrdrfoot clear the
                                                                            // corresponding exclude flag, while \pgbrdrsnap sets
                                                                            // snapPageBorder; none of the three reads its
                                                                            // parameter.
                                                                            borderSettings.excludeHeaderFromBorder = false;
                                                                            break;
                                                                        }
                                                                        case 125: {
                                                                            borderSettings.excludeFooterFromBorder = false;
                                                                            break;
                                                                        }
                                                                        case 126: {
                                                                            borderSettings.snapPageBorder = true;
                                                                            break;
                                                                        }
                                                                        default: {
                                                                            borderHandled = false;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (!borderHandled) {
                                                                        // handleDocumentWord is consulted again here with
                                                                        // the same word. A true result returns true without
                                                                        // trying the math group.
                                                                        if (!((DocumentPropertyHandler)this).handleDocumentWord(rtfControlWord)) {
                                                                            final RtfControlWord mathWord = rtfControlWord;
                                                                            final DocumentSettings mathSettings = settings;
                                                                            final DocumentPropertyHandler handler = this;
                                                                            // mathProperties is owned by the settings, and
                                                                            // handler aliases this so that the math font case
                                                                            // can reach the context.
                                                                            final MathProperties mathProperties = mathSettings.mathProperties;
                                                                            boolean mathHandled = true;
                                                                            // Math words, indices 127 to 142, form the last
                                                                            // group. Each passes its raw parameter straight to a
                                                                            // MathProperties setter, except \mmathFont.
                                                                            switch (DocumentPropertyHandler.controlWordTable.indexOf(mathWord.getName())) {
                                                                                case 127: {
                                                                                    mathProperties.setBreakBinary(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 128: {
                                                                                    mathProperties.setBreakBinarySubtraction(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 129: {
                                                                                    mathProperties.setDefaultJustification(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 130: {
                                                                                    // \mdispDef, \msmallFrac and \mwrapRight read
                                                                                    // booleans; the other math words read integers.
                                                                                    mathProperties.setDisplayDefaults(mathWord.getBoolValue());
                                                                                    break;
                                                                                }
                                                                                case 131: {
                                                                                    mathProperties.setInterEquationSpacing(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 132: {
                                                                                    mathProperties.setIntegralLimitLocation(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 133: {
                                                                                    mathProperties.setIntraEquationSpacing(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 134: {
                                                                                    mathProperties.setLeftMargin(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 135: {
                                                                                    // \mmathFont does not store its number. The integer
                                                                                    // parameter is passed to context.getFontName, and
                                                                                    // the returned name is what MathProperties receives,
                                                                                    // so the result depends on what the context resolves
                                                                                    // for that number at this point.
                                                                                    mathProperties.setMathFont(((DocumentPropertyHandler)handler).getContext().getFontName(mathWord.getIntValue()));
                                                                                    break;
                                                                                }
                                                                                case 136: {
                                                                                    mathProperties.setNaryLimitLocation(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 137: {
                                                                                    mathProperties.setPostParagraphSpacing(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 138: {
                                                                                    mathProperties.setPreParagraphSpacing(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 139: {
                                                                                    mathProperties.setRightMargin(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 140: {
                                                                                    mathProperties.setSmallFraction(mathWord.getBoolValue());
                                                                                    break;
                                                                                }
                                                                                case 141: {
                                                                                    mathProperties.setWrapIndent(mathWord.getIntValue());
                                                                                    break;
                                                                                }
                                                                                case 142: {
                                                                                    mathProperties.setWrapRight(mathWord.getBoolValue());
                                                                                    break;
                                                                                }
                                                                                default: {
                                                                                    mathHandled = false;
                                                                                    break;
                                                                                }
                                                                            }
                                                                            // Reaching this branch means every group, including
                                                                            // both handleDocumentWord calls, declined the word.
                                                                            // Besides the auto-fallback check, this is the only
                                                                            // place that returns false.
                                                                            if (!mathHandled) {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every recognized word ends here with true, including those that store nothing.
        return true;
    }
    
    /**
     * Handles page layout words, indices 29 to 45, using the same name table. It returns true when
     * it matched, and false from its default branch so that the caller can continue with the next
     * group. Flags and modes are written directly on the settings, while size and margin values go
     * to the context's section attributes.
     */
    private boolean handleDocumentWord(final RtfControlWord rtfControlWord) throws Exception {
        // Reaches the settings through the context itself, so the method needs only the word as an
        // argument.
        final DocumentSettings settings = ((DocumentPropertyHandler)this).getContext().getDocument().getSettings();
        switch (DocumentPropertyHandler.controlWordTable.indexOf(rtfControlWord.getName())) {
            case 29: {
                // \facingp, \gutterprl and \widowctrl are presence flags that only set their field
                // to true.
                settings.facingPages = true;
                break;
            }
            case 30: {
                // multiplePagesMode is one field shared by four words: \margmirror sets 1,
                // \twoonone 2, \bookfold 3 and \bookfoldrev 4. Each is a plain assignment, so the
                // last of these words in the input decides the value; for example, \bookfold
                // followed by \margmirror leaves 1.
                settings.multiplePagesMode = 1;
                break;
            }
            case 31: {
                settings.gutterAtTop = true;
                break;
            }
            case 32: {
                settings.widowControl = true;
                break;
            }
            case 33: {
                settings.multiplePagesMode = 2;
                break;
            }
            case 34: {
                settings.multiplePagesMode = 3;
                break;
            }
            case 35: {
                settings.multiplePagesMode = 4;
                break;
            }
            case 36: {
                // \bookfoldsheets stores its raw integer parameter.
                settings.bookFoldPrintingSheets = rtfControlWord.getIntValue();
                break;
            }
            // Indices 37 to 43 are exactly the seven names added to measurementMap, so the lookup
            // resolves each one to its section attribute key. For example, \paperw with a
            // parameter of 12240 becomes setSectionAttribute(2260, 12240), and \gutter uses key
            // 2312.
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43: {
                int value;
                // The exception fires only when a name sits in this index range but is missing
                // from measurementMap. A name added to indices 37 to 43 must also be added to the
                // map in the static initializer.
                if (StringToIntMap.isMissing(value = DocumentPropertyHandler.measurementMap.get(rtfControlWord.getName()))) {
                    throw new IllegalStateException();
                }
                ((DocumentPropertyHandler)this).getContext().setSectionAttribute(value, rtfControlWord.getIntValue());
                break;
            }
            // \landscape is a presence flag: it reads no parameter and sets section attribute 2210
            // to the fixed value 2.
            case 44: {
                ((DocumentPropertyHandler)this).getContext().setSectionAttribute(2210, 2);
                break;
            }
            // \pgnstart writes two section attributes: key 2050 is set to true, then key 2200
            // receives the integer parameter, so a parameter of 3 sets key 2200 to 3.
            case 45: {
                ((DocumentPropertyHandler)this).getContext().setSectionAttribute(2050, true);
                ((DocumentPropertyHandler)this).getContext().setSectionAttribute(2200, rtfControlWord.getIntValue());
                break;
            }
            // Any other index makes this method report false with nothing written, leaving the
            // word to the caller's next group.
            default: {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Always returns false without inspecting the word.
     */
    @Override
    protected final boolean applyFallback(final RtfControlWord rtfControlWord) {
        return false;
    }
    
    static {
        (DocumentPropertyHandler.measurementMap = new StringToIntMap()).add("\\gutter", 2312);
        DocumentPropertyHandler.measurementMap.add("\\paperw", 2260);
        DocumentPropertyHandler.measurementMap.add("\\paperh", 2270);
        DocumentPropertyHandler.measurementMap.add("\\margl", 2280);
        DocumentPropertyHandler.measurementMap.add("\\margr", 2290);
        DocumentPropertyHandler.measurementMap.add("\\margt", 2300);
        DocumentPropertyHandler.measurementMap.add("\\margb", 2310);
        // A name's position in this argument list is the index every switch tests, from \deftab at
        // 0 to \donotembedsysfont at 143. Inserting, removing or reordering a name shifts every
        // later index and routes words to the wrong setters. New names must be appended, or every
        // affected case renumbered.
        controlWordTable = new AttributeNameIndex("\\deftab", "\\fracwidth", "\\psover", "\\doctemp", "\\doctype",
                "\\showplaceholdtext", "\\showxmlerrors", "\\validatexml", "\\ignoremixedcontent", "\\saveinvalidxml",
                "\\usexform", "\\stylelockqfset", "\\stylelocktheme", "\\stylesortmethod", "\\relyonvml", "\\tsd",
                "\\cts", "\\hyphauto", "\\hyphhotz", "\\hyphconsec", "\\hyphcaps", "\\viewkind", "\\viewscale",
                "\\viewzk", "\\viewbksp", "\\viewnobound", "\\ftnstart", "\\aftnstart", "\\linkstyles", "\\facingp",
                "\\margmirror", "\\gutterprl", "\\widowctrl", "\\twoonone", "\\bookfold", "\\bookfoldrev",
                "\\bookfoldsheets", "\\gutter", "\\paperw", "\\paperh", "\\margl", "\\margr", "\\margt", "\\margb",
                "\\landscape", "\\pgnstart", "\\nocxsptable", "\\nospaceforul", "\\nolnhtadjtbl", "\\alntblind",
                "\\lyttblrtgr", "\\nogrowautofit", "\\oldas", "\\dntblnsbdb", "\\otblrul", "\\noxlattoyen", "\\wpjst",
                "\\notabind", "\\noextrasprl", "\\nolead", "\\wrppunct", "\\nocolbal", "\\transmf", "\\nobrkwrptbl",
                "\\lytexcttp", "\\expshrtn", "\\snaptogridincell", "\\asianbrkrule", "\\htmautsp", "\\noultrlspc",
                "\\truncex", "\\useltbaln", "\\splytwnine", "\\ftnlytwnine", "\\lytcalctblwd", "\\oldlinewrap",
                "\\bdbfhdr", "\\prcolbl", "\\allowfieldendsel", "\\wpsp", "\\brkfrm", "\\subfontbysize", "\\sprsbsp",
                "\\sprstsp", "\\sprstsm", "\\sprslnsp", "\\sprsspbf", "\\swpbdr", "\\cvmme", "\\truncatefontheight",
                "\\msmcap", "\\ApplyBrkRules", "\\lytprtmet", "\\newtblstyruls", "\\bdrrlswsix", "\\lnbrkrule",
                "\\wraptrsp", "\\nouicompat", "\\nofeaturethrottle", "\\spltpgpar", "\\noindnmbrts", "\\krnprsnet",
                "\\formshade", "\\printdata", "\\revprot", "\\annotprot", "\\formprot", "\\readprot", "\\protlevel",
                "\\enforceprot", "\\stylelock", "\\autofmtoverride", "\\readonlyrecommended", "\\revisions",
                "\\trackformatting", "\\trackmoves", "\\nojkernpunct", "\\dghspace", "\\dgvspace", "\\dghorigin",
                "\\dgvorigin", "\\dghshow", "\\dgvshow", "\\dgmargin", "\\pgbrdrhead", "\\pgbrdrfoot", "\\pgbrdrsnap",
                "\\mbrkBin", "\\mbrkBinSub", "\\mdefJc", "\\mdispDef", "\\minterSp", "\\mintLim", "\\mintraSp",
                "\\mlMargin", "\\mmathFont", "\\mnaryLim", "\\mpostSp", "\\mpreSp", "\\mrMargin", "\\msmallFrac",
                "\\mwrapIndent", "\\mwrapRight", "\\donotembedsysfont");
    }
}
