/*
 * Reads the docPr settings block of a WordprocessingML document into the document's settings,
 * view, compatibility, page setup, variables and note-separator stores. readSettings first sets
 * defaults, then walks each child of docPr. It maps each child's local name to its position in the
 * shared name table and switches on that position. Nested blocks such as zoom, proofState,
 * documentProtection, compat and docVars are read in place by inner loops over their attributes or
 * children. Footnote and endnote property blocks go through readNoteProperties, which passes
 * separator references on to readNoteReference so their story content is read and registered by
 * type.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Holds no instance state; every member is static and all of them look names up in the one
 * attributeNames table.
 */
final class WordSettingsReader
{
	/**
	 * Positions in this list are the case labels of every switch in this class: 0 to 76 are docPr
	 * children, 77 to 85 attribute names, 86 to 135 compat children, 136 the docVar name, 137 to
	 * 142 note property children and 143 the note reference type. Inserting or removing a name
	 * shifts every later position and misroutes the case labels after it, so new names belong at
	 * the end with new cases.
	 */
	private static final AttributeNameIndex attributeNames = new AttributeNameIndex
	(
			"alwaysMergeEmptyNamespace",
			"alwaysShowPlaceholderText",
			"autoFormatOverride",
			"bookFoldPrinting",
			"bookFoldRevPrinting",
			"bookFoldPrintingSheets",
			"doNotEmbedSystemFonts",
			"printFractionalCharacterWidth",
			"printPostScriptOverText",
			"removePersonalInformation",
			"showEnvelope",
			"validateAgainstSchema",
			"saveInvalidXML",
			"ignoreMixedContent",
			"useXSLTWhenSaving",
			"saveThroughXSLT",
			"view",
			"zoom",
			"dontDisplayPageBoundaries",
			"displayBackgroundShape",
			"printFormsData",
			"embedTrueTypeFonts",
			"saveSubsetFonts",
			"saveFormsData",
			"mirrorMargins",
			"alignBordersAndEdges",
			"bordersDontSurroundHeader",
			"bordersDontSurroundFooter",
			"doNotUnderlineInvalidXML",
			"gutterAtTop",
			"proofState",
			"formsDesign",
			"attachedTemplate",
			"linkStyles",
			"documentType",
			"mailMerge",
			"stylePaneFormatFilter",
			"trackRevisions",
			"documentProtection",
			"defaultTabStop",
			"autoHyphenation",
			"consecutiveHyphenLimit",
			"hyphenationZone",
			"doNotHyphenateCaps",
			"evenAndOddHeaders",
			"drawingGridHorizontalSpacing",
			"drawingGridVerticalSpacing",
			"displayHorizontalDrawingGridEvery",
			"displayVerticalDrawingGridEvery",
			"useMarginsForDrawingGridOrigin",
			"drawingGridHorizontalOrigin",
			"drawingGridVerticalOrigin",
			"doNotShadeFormData",
			"punctuationKerning",
			"characterSpacingControl",
			"printTwoOnOne",
			"strictFirstAndLastChars",
			"noLineBreaksAfter",
			"noLineBreaksBefore",
			"footnotePr",
			"endnotePr",
			"compat",
			"docVars",
			"optimizeForBrowser",
			"relyOnVML",
			"allowPNG",
			"doNotRelyOnCSS",
			"doNotSaveWebPagesAsSingleFile",
			"doNotOrganizeInFolder",
			"doNotUseLongFileNames",
			"pixelsPerInch",
			"targetScreenSz",
			"hideSpellingErrors",
			"hideGrammaticalErrors",
			"hdrShapeDefaults",
			"clickAndTypeStyle",
			"defaultTableStyle",
			// attributes
			"val",
			"percent",
			"lang",
			"spelling",
			"grammar",
			// documentProtection
			"edit",
			"formatting",
			"enforcement",
			"unprotectPassword",
			// compat
			"origWordTableRules",
			"wpJustification",
			"noTabHangInd",
			"noLeading",
			"spaceForUL",
			"noColumnBalance",
			"balanceSingleByteDoubleByteWidth",
			"transparentMetafiles",
			"noExtraLineSpacing",
			"doNotLeaveBackslashAlone",
			"ulTrailSpace",
			"doNotExpandShiftReturn",
			"spacingInWholePoints",
			"lineWrapLikeWord6",
			"printBodyTextBeforeHeader",
			"printColBlack",
			"wpSpaceWidth",
			"showBreaksInFrames",
			"subFontBySize",
			"suppressBottomSpacing",
			"suppressTopSpacing",
			"suppressTopSpacingMac5",
			"suppressTopSpacingWP",
			"suppressSpBfAfterPgBrk",
			"swapBordersFacingPages",
			"convMailMergeEsc",
			"truncateFontHeight",
			"mwSmallCaps",
			"usePrinterMetrics",
			"ww6BorderRules",
			"wrapTrailSpaces",
			"footnoteLayoutLikeWW8",
			"shapeLayoutLikeWW8",
			"alignTablesRowByRow",
			"forgetLastTabAlignment",
			"adjustLineHeightInTable",
			"autoSpaceLikeWord95",
			"noSpaceRaiseLower",
			"doNotUseHTMLParagraphAutoSpacing",
			"layoutRawTableWidth",
			"layoutTableRowsApart",
			"useWord97LineBreakingRules",
			"breakWrappedTables",
			"snapToGridInCell",
			"dontAllowFieldEndSelect",
			"applyBreakingRules",
			"wrapTextWithPunct",
			"useAsianBreakRules",
			"useWord2002TableStyleRules",
			"dontGrowAutofit",			
			// docVar
			"name",
			// footnotePr/endnotePr
			"pos",
			"numFmt",
			"numStart",
			"numRestart",
			// note references
			"footnote",
			"endnote",
			"type"
	);

	/**
	 * The loop advances with moveToNextChild("docPr") until it returns false. Each child is either
	 * read by a case or skipped by the default branch, which keeps the reader in step with the
	 * element structure.
	 */
	static void readSettings(final DocumentImportContext importContext) throws Exception
	{
		final XmlReader r = importContext.getReader();
		
		final DocumentContext documentContext = importContext.getDocument();
		final DocumentSettings settings = documentContext.getSettings();
		final ViewSettings view = settings.viewSettings;
		final CompatibilitySettings compat = settings.compatibilitySettings;
		// The hyphenation cases 40 to 43 write into the page setup data through this reference,
		// not into settings.protection.
		final PageSetupData protection = settings.pageSetup;
		
		// system fonts are embedded unless doNotEmbedSystemFonts says otherwise
		settings.embedSystemFonts = true;

		// defaults used when the compat element does not override them
		compat.setDoNotBreakWrappedTables(documentContext.getMetadata().getApplication().getVersion() >> 16 < 12);
		// These defaults pair with the compat cases 129, 132, 133 and 135, which store the
		// negation of their element, so a document without those elements keeps the values set
		// here.
		compat.setDoNotSnapToGridInCell(true);
		compat.setDoNotWrapTextWithPunct(true);
		compat.setDoNotUseEastAsianBreakRules(true);
		compat.setGrowAutofit(true);
		
		// No case in this reader changes these two, so they stay true for every document read
		// through readSettings.
		compat.setSplitPgBreakAndParaMark(true);
		compat.setDoNotUseIndentAsNumberingTabStop(true);

		while (r.moveToNextChild("docPr"))
		{
			// Any index with no case here, including the attribute and nested-element positions 77
			// and up, goes to the default branch and the element is skipped.
			switch (attributeNames.indexOf(r.getLocalName()))
			{
			case 0:
				settings.alwaysMergeEmptyNamespace = r.readBooleanValue();
				break;
			case 1:
				settings.showPlaceholderText = r.readBooleanValue();
				break;
			case 2:
				settings.protection.setAutoFormatOverride(r.readBooleanValue());
				break;
			case 3:
				// Cases 3, 4, 24 and 55 share multiplePagesMode: a true value sets that element's
				// mode and false leaves the field unchanged, so when several are true the last in
				// document order wins; bookFoldPrinting true followed by mirrorMargins true ends
				// at 1.
				if (r.readBooleanValue()) settings.multiplePagesMode = 3;
				break;
			case 4:
				if (r.readBooleanValue()) settings.multiplePagesMode = 4;
				break;
			case 5:
				settings.bookFoldPrintingSheets = r.readIntValue();
				break;
			case 6:
				// The stored value is the negation of the element, so doNotEmbedSystemFonts false
				// gives embedSystemFonts true.
				settings.embedSystemFonts = !r.readBooleanValue();
				break;
			case 7:
				settings.printFractionalSpacing = r.readBooleanValue();
				break;
			case 8:
				settings.printPostScriptOverText = r.readBooleanValue();
				break;
			case 9:
				settings.removePersonalInformation = r.readBooleanValue();
				break;
			case 10:
				settings.showEnvelope = r.readBooleanValue();
				break;
			case 11:
				settings.validateAgainstSchema = r.readBooleanValue();
				break;
			case 12:
				settings.saveInvalidXml = r.readBooleanValue();
				break;
			case 13:
				settings.ignoreMixedContent = r.readBooleanValue();
				break;
			case 14:
				settings.useXsltOnSave = r.readBooleanValue();
				break;
			case 15:
				// This element's value comes from its xslt attribute, not val, and an absent
				// attribute stores an empty string rather than null.
				settings.saveThroughXslt = r.getAttribute("xslt", "");
				break;
			case 16:
				view.setViewType(WordMlEnumParser.parseViewType(r.getAttribute("val", null)));
				break;
			case 17:
				{
					// zoom carries its data only in attributes: val gives the zoom type and
					// percent the zoom percent; any other attribute is ignored without a warning.
					while (r.moveToNextAttribute())
					{
						switch (attributeNames.indexOf(r.getLocalName()))
						{
						case 77: view.setZoomType(WordMlEnumParser.parseZoomType(r.getValue()));break;
						case 78: view.setZoomPercent(r.getValueAsInt());break;
						}
					}
				}
				break;
			case 18:
				view.setDoNotDisplayPageBoundaries(r.readBooleanValue());
				break;
			case 19:
				view.setDisplayBackgroundShape(r.readBooleanValue());
				break;
			case 20:
				settings.printFormsData = r.readBooleanValue();
				break;
			case 21:
				settings.embedTrueTypeFonts = r.readBooleanValue();
				break;
			case 22:
				settings.saveSubsetFonts = r.readBooleanValue();
				break;
			case 23:
				settings.saveFormsData = r.readBooleanValue();
				break;
			case 24:
				if (r.readBooleanValue()) settings.multiplePagesMode = 1;
				break;
			case 25:
				settings.alignBordersAndEdges = r.readBooleanValue();
				break;
			case 26:
				settings.bordersDoNotSurroundHeader = r.readBooleanValue();
				break;
			case 27:
				settings.bordersDoNotSurroundFooter = r.readBooleanValue();
				break;
			case 28:
				settings.doNotUnderlineInvalidXml = r.readBooleanValue();
				break;
			case 29:
				settings.gutterAtTop = r.readBooleanValue();
				break;
			case 30:
				{
					while (r.moveToNextAttribute())
					{
						switch (attributeNames.indexOf(r.getLocalName()))
						{
						// Spelling and grammar states go through the same proof-state parser;
						// other attributes of proofState are ignored.
						case 80: settings.spellingState = WordMlEnumParser.parseProofState(r.getValue());break;
						case 81: settings.grammarState = WordMlEnumParser.parseProofState(r.getValue());break;
						}
					}
				}
				break;
			case 31:
				view.setFormsDesign(r.readBooleanValue());
				break;
			case 32:
				settings.attachedTemplatePath = r.getAttribute("val", null);
				break;
			case 33:
				settings.linkStyles = r.readBooleanValue();
				break;
			case 34:
				settings.documentType = WordMlEnumParser.parseDocumentType(r.getAttribute("val", null));
				break;
			case 35:
				// The mail merge block is handed to its own reader along with the import context,
				// which supplies the XML reader positioned on this element.
				MailMergeReader.readMailMerge(importContext, settings.mailMergeSettings);
				break;
			case 36:
				// The val attribute is parsed as hexadecimal and stored as the filter's flag bits.
				settings.stylePaneFormatFilter.setFlags(ColorFormatter.parseHex(r.getAttribute("val", null)));
				break;
			case 37:
				settings.trackRevisions = r.readBooleanValue();
				break;
			case 38:
				{
					// Attributes of documentProtection fill settings.protection: the edit
					// restriction, the formatting and enforcement booleans, and the password hash
					// parsed from hex; unknown attributes are ignored.
					final ProtectionSettings shapeSettings = settings.protection;
					while (r.moveToNextAttribute())
					{
						switch (attributeNames.indexOf(r.getLocalName()))
						{
						case 82: shapeSettings.setEditRestriction(WordMlEnumParser.parseEditRestriction(r.getValue()));break;
						case 83: shapeSettings.setFormattingRestricted(r.getValueAsBoolean());break;
						case 84: shapeSettings.setEnforced(r.getValueAsBoolean());break;
						case 85: shapeSettings.setPasswordHash(ColorFormatter.parseHex(r.getValue()));break;
						}
					}
				}
				break;
			case 39:
				settings.defaultTabStop = r.readIntValue();
				break;
			case 40:
				protection.setAutoHyphenation(r.readBooleanValue());
				break;
			case 41:
				protection.setConsecutiveHyphenLimit(r.readIntValue());
				break;
			case 42:
				protection.setHyphenationZone(r.readIntValue());
				break;
			case 43:
				// Inverted: doNotHyphenateCaps true stores hyphenateCaps false.
				protection.setHyphenateCaps(!r.readBooleanValue());
				break;
			case 44:
				settings.evenAndOddHeaders = r.readBooleanValue();
				break;
			case 45:
				settings.drawingGridHorizontalSpacing = r.readIntValue();
				break;
			case 46:
				settings.drawingGridVerticalSpacing = r.readIntValue();
				break;
			case 47:
				settings.displayHorizontalDrawingGridEvery = r.readIntValue();
				break;
			case 48:
				settings.displayVerticalDrawingGridEvery = r.readIntValue();
				break;
			case 49:
				// Inverted the other way: useMarginsForDrawingGridOrigin true stores
				// doNotUseMarginsForDrawingGridOrigin false.
				settings.doNotUseMarginsForDrawingGridOrigin = !r.readBooleanValue();
				break;
			case 50:
				settings.drawingGridHorizontalOrigin = r.readIntValue();
				break;
			case 51:
				settings.drawingGridVerticalOrigin = r.readIntValue();
				break;
			case 52:
				settings.doNotShadeFormData = r.readBooleanValue();
				break;
			case 53:
				settings.punctuationKerning = r.readBooleanValue();
				break;
			case 54:
				settings.characterSpacingControl = WordMlEnumParser.parseCharacterSpacingControl(r.getAttribute("val", null));
				break;
			case 55:
				if (r.readBooleanValue()) settings.multiplePagesMode = 2;
				break;
			case 56:
				settings.strictFirstAndLastChars = r.readBooleanValue();
				break;
			case 57: // noLineBreaksAfter
				// Both noLineBreaks elements write any lang attribute into the same settings
				// field, so a lang on the later element replaces the earlier one.
				settings.noLineBreaksAfter = readStringAttribute(r, settings);
				break;
			case 58: // noLineBreaksBefore
				settings.noLineBreaksBefore = readStringAttribute(r, settings);
				break;
			case 59: // footnotePr
			case 60: // endnotePr
				// Footnote and endnote blocks share one reader; the local name tells it which
				// closing element ends the block and whether to add the endnote key offset.
				readNoteProperties(importContext, r.getLocalName(), documentContext.getSettings().noteProperties);
				break;
			case 61:
				{
					final CompatibilitySettings compatibility = compat;
					// A compat element that is present turns this flag on before its children are
					// read, even when it has no children.
					compat.setUICompat97To2003(true);
					while (r.moveToNextChild("compat"))
					{
						switch (attributeNames.indexOf(r.getLocalName()))
						{
						case 86:
							compatibility.setUseSingleBorderforContiguousCells(r.readBooleanValue());
							break;
						case 87:
							compatibility.setWPJustification(r.readBooleanValue());
							break;
						case 88:
							compatibility.setNoTabHangInd(r.readBooleanValue());
							break;
						case 89:
							compatibility.setNoLeading(r.readBooleanValue());
							break;
						case 90:
							compatibility.setSpaceForUL(r.readBooleanValue());
							break;
						case 91:
							compatibility.setNoColumnBalance(r.readBooleanValue());
							break;
						case 92:
							compatibility.setBalanceSingleByteDoubleByteWidth(r.readBooleanValue());
							break;
						case 93:
							compatibility.setTransparentMetafiles(r.readBooleanValue());
							break;
						case 94:
							compatibility.setNoExtraLineSpacing(r.readBooleanValue());
							break;
						case 95:
							compatibility.setDoNotLeaveBackslashAlone(r.readBooleanValue());
							break;
						case 96:
							compatibility.setUlTrailSpace(r.readBooleanValue());
							break;
						case 97:
							compatibility.setDoNotExpandShiftReturn(r.readBooleanValue());
							break;
						case 98:
							compatibility.setSpacingInWholePoints(r.readBooleanValue());
							break;
						case 99:
							compatibility.setLineWrapLikeWord6(r.readBooleanValue());
							break;
						case 100:
							compatibility.setPrintBodyTextBeforeHeader(r.readBooleanValue());
							break;
						case 101:
							compatibility.setPrintColBlack(r.readBooleanValue());
							break;
						case 102:
							compatibility.setWPSpaceWidth(r.readBooleanValue());
							break;
						case 103:
							compatibility.setShowBreaksInFrames(r.readBooleanValue());
							break;
						case 104:
							compatibility.setSubFontBySize(r.readBooleanValue());
							break;
						case 105:
							compatibility.setSuppressBottomSpacing(r.readBooleanValue());
							break;
						case 106:
							compatibility.setSuppressTopSpacing(r.readBooleanValue());
							break;
						case 107:
							compatibility.setSuppressSpacingAtTopOfPage(r.readBooleanValue());
							break;
						case 108:
							compatibility.setSuppressTopSpacingWP(r.readBooleanValue());
							break;
						case 109:
							compatibility.setSuppressSpBfAfterPgBrk(r.readBooleanValue());
							break;
						case 110:
							compatibility.setSwapBordersFacingPgs(r.readBooleanValue());
							break;
						case 111:
							compatibility.setConvMailMergeEsc(r.readBooleanValue());
							break;
						case 112:
							compatibility.setTruncateFontHeightsLikeWP6(r.readBooleanValue());
							break;
						case 113:
							compatibility.setMWSmallCaps(r.readBooleanValue());
							break;
						case 114:
							compatibility.setUsePrinterMetrics(r.readBooleanValue());
							break;
						case 115:
							compatibility.setDoNotSuppressParagraphBorders(r.readBooleanValue());
							break;
						case 116:
							compatibility.setWrapTrailSpaces(r.readBooleanValue());
							break;
						case 117:
							compatibility.setFootnoteLayoutLikeWW8(r.readBooleanValue());
							break;
						case 118:
							compatibility.setShapeLayoutLikeWW8(r.readBooleanValue());
							break;
						case 119:
							compatibility.setAlignTablesRowByRow(r.readBooleanValue());
							break;
						case 120:
							compatibility.setForgetLastTabAlignment(r.readBooleanValue());
							break;
						case 121:
							compatibility.setAdjustLineHeightInTable(r.readBooleanValue());
							break;
						case 122:
							compatibility.setAutoSpaceLikeWord95(r.readBooleanValue());
							break;
						case 123:
							compatibility.setNoSpaceRaiseLower(r.readBooleanValue());
							break;
						case 124:
							compatibility.setDoNotUseHTMLParagraphAutoSpacing(r.readBooleanValue());
							break;
						case 125:
							compatibility.setLayoutRawTableWidth(r.readBooleanValue());
							break;
						case 126:
							compatibility.setLayoutTableRowsApart(r.readBooleanValue());
							break;
						case 127:
							compatibility.setUseWord97LineBreakRules(r.readBooleanValue());
							break;
						case 128:
							// Cases 128, 129, 132, 133 and 135 store the negation of their
							// element, matching the inverted defaults set before the loop;
							// breakWrappedTables true gives doNotBreakWrappedTables false and
							// overrides the version-based default.
							compatibility.setDoNotBreakWrappedTables(!r.readBooleanValue());
							break;
						case 129:
							compatibility.setDoNotSnapToGridInCell(!r.readBooleanValue());
							break;
						case 130:
							compatibility.setSelectFldWithFirstOrLastChar(r.readBooleanValue());
							break;
						case 131:
							compatibility.setApplyBreakingRules(r.readBooleanValue());
							break;
						case 132:
							compatibility.setDoNotWrapTextWithPunct(!r.readBooleanValue());
							break;
						case 133:
							compatibility.setDoNotUseEastAsianBreakRules(!r.readBooleanValue());
							break;
						case 134:
							compatibility.setUseWord2002TableStyleRules(r.readBooleanValue());
							break;
						case 135:
							compatibility.setGrowAutofit(!r.readBooleanValue());
							break;
						default:
							// Unknown compat children are skipped as a whole so the loop resumes
							// at the next child of compat.
							r.skip();
							break;
						}
					}
				}
				break;
			case 62:
				{
					final DocumentVariables variables = documentContext.getVariables();
					while (r.moveToNextChild("docVars"))
					{
						// Only docVar children are read. Each docVar's val and name attributes are
						// collected; a docVar with no name is dropped, while a missing val still
						// adds the name with a null value.
						if ("docVar".equals(r.getLocalName()))
						{
							String name = null;
							String value = null;
							while (r.moveToNextAttribute())
							{
								switch (attributeNames.indexOf(r.getLocalName()))
								{
								case 77: value = r.getValue();break;
								case 136: name = r.getValue();break;
								}
							}
							if (name != null) variables.add(name, value);
							// continue bypasses the skip below, which only non-docVar children
							// reach.
							continue;
						}
						r.skip();
					}
				}
				break;
			case 63:
				settings.optimizeForBrowser = r.readBooleanValue();
				break;
			case 64:
				settings.relyOnVml = r.readBooleanValue();
				break;
			case 65:
				settings.allowPng = r.readBooleanValue();
				break;
			case 66:
				settings.doNotRelyOnCss = r.readBooleanValue();
				break;
			case 67:
				settings.doNotSaveAsSingleFile = r.readBooleanValue();
				break;
			case 68:
				settings.doNotOrganizeInFolder = r.readBooleanValue();
				break;
			case 69:
				settings.doNotUseLongFileNames = r.readBooleanValue();
				break;
			case 70:
				settings.pixelsPerInch = r.readIntValue();
				break;
			case 71:
				settings.targetScreenSize = ScreenSizeParser.parse(r.getAttribute("val", null));
				break;
			case 72:
				settings.hideSpellingErrors = r.readBooleanValue();
				break;
			case 73:
				settings.hideGrammaticalErrors = r.readBooleanValue();
				break;
			case 74:
				// Header shape defaults are parsed by a separate reader straight into the import
				// context, not into the document settings.
				SchemaReader.read(r, importContext.headerShapeDefaults);
				break;
			case 75:
				// clickAndTypeStyle and defaultTableStyle are kept on the import context as raw
				// style references, null when val is absent.
				importContext.clickAndTypeStyle = r.getAttribute("val", null);
				break;
			case 76:
				importContext.defaultTableStyle = r.getAttribute("val", null);
				break;
			default:
				// Unrecognised docPr children are skipped whole so the outer loop resumes at the
				// next sibling.
				r.skip();
				break;
			}
		}
	}

	/**
	 * Returns the val attribute of a noLineBreaks element, or an empty string when val is absent.
	 * As a side effect, a lang attribute is parsed by BooleanParser with a false default and
	 * stored on settings; any other attribute raises a reader warning carrying its value.
	 */
	private static String readStringAttribute(final XmlReader r, final DocumentSettings settings)
	{
		String value = "";
		while (r.moveToNextAttribute())
		{
			switch (attributeNames.indexOf(r.getLocalName()))
			{
			case 77: value = r.getValue();break;
			case 79: settings.noLineBreaksLanguage = BooleanParser.parse(r.getValue(), false);break;
			default:
				r.warn(16777216, 14, r.getValue());
				break;
			}
		}
		return value;
	}

	/**
	 * Reads a footnotePr or endnotePr block into properties under fixed keys per child, with
	 * endnotePr adding 100. numStart, for example, goes to 0x9D8 for footnotes and 0x9D8 + 100 for
	 * endnotes. The four base keys are 10 apart, so the footnote and endnote ranges never overlap
	 * in the one collection. footnote and endnote children are separator references and go to
	 * readNoteReference; other children are skipped.
	 */
	static void readNoteProperties(final WordWriterContext writerContext, final String name, final AttributeCollection properties) throws Exception
	{
		boolean endnotes;
		// endnotes is assigned only here and serves only to choose the offset.
		final int offset = (endnotes = "endnotePr".equals(name)) ? 100 : 0;

		final XmlReader r = writerContext.getReader();
		while (r.moveToNextChild(name))
		{
			switch (attributeNames.indexOf(r.getLocalName()))
			{
			case 137:
				properties.set(offset + 0x9C4, NoteNumberParser.parsePosition(r.getAttribute("val", null)));
				break;
			case 138:
				properties.set(offset + 0x9E2, NoteFormatParser.parseNumberFormat(r.getAttribute("val", null)));
				break;
			case 139:
				properties.set(offset + 0x9D8, r.readIntValue());
				break;
			case 140:
				properties.set(offset + 0x9CE, NoteNumberParser.parseRestartRule(r.getAttribute("val", null)));
				break;
			case 141: // footnote
				readNoteReference(writerContext, 0);
				break;
			case 142: // endnote
				readNoteReference(writerContext, 1);
				break;
			default:
				r.skip();
				break;
			}
		}
	}

	/**
	 * kind 0 is a footnote reference and 1 an endnote reference, passed on as a flag to the
	 * separator-type parser. The type attribute gives the separator id; any other attribute adds a
	 * warning naming it.
	 */
	private static void readNoteReference(final WordWriterContext writerContext, final int kind) throws Exception
	{
		int id = -1;
		final XmlReader r = writerContext.getReader();
		while (r.moveToNextAttribute())
		{
			switch (attributeNames.indexOf(r.getLocalName()))
			{
			case 143:
				id = NoteFormatParser.parseSeparatorType(r.getValue(), kind == 1);
				break;
			default:
				writerContext.addWarning(16777216, 14,
						StringHelper.format("Tag or attribute with name '{0}' is unexpected.", r.getLocalName()));
				break;
			}
		}
		// Without a type attribute the id stays -1, and no separator is created or registered.
		if (id == -1) return;
		final NoteSeparator note = new NoteSeparator(writerContext.getDocument(), id);
		// The separator's story is read before it is added, so the collection only receives
		// separators whose content has been read; a failure while reading the story throws before
		// registration.
		StoryReader.read(writerContext, note);
		writerContext.getDocument().getNoteSeparators().add(id, note);
	}
}
