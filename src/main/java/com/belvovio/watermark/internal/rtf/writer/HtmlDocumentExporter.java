package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.Borders;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.ConvertUtil;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util.StringDictionary;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.UrlUtil;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

final class HtmlDocumentExporter extends ExportVisitor implements HtmlExportContext {
	private HeaderFooter[] headerFooterCache;
	private HtmlExportOptions saveOptions;
	private HtmlMarkupWriter htmlWriter;
	private ResourceSavingCallback resourceSavingCallback;
	private PartOutputStream documentPartOutput;
	private TextWriter textWriter;
	private DocumentPart currentDocumentPart;
	private PartSavingCallback partSavingCallback;
	private ContentControlWriter contentControlWriter;
	private ListHandler listHandler;
	private ImageWriter imageWriter;
	private FieldWriter fieldWriter;
	private String outputFileName;
	private NoteWriter footnoteWriter;
	private NoteWriter endnoteWriter;
	private StringDictionary bookmarkAnchors;
	private DocumentSplitter documentPartSplitter;
	private ImageSaver imageSaver;
	private FloatingShapeHandler floatingShapeHandler;
	private ShapeHandler shapeHandler;
	private WordDocument document;
	private ImageSource imageSource;
	private CssStyleSheet cssStyleSheet;
	private TextRenderer textRenderer;
	private WarningCollector warningCollector;
	private ParagraphState paragraphState;
	private InlineWriter inlineWriter;
	private NodeRenderer nodeRenderer;
	private BookmarkWriter bookmarkWriter;
	private DataStream outputStream;
	private FontRegistry fontRegistry;
	private StyleAttributeWriter styleWriter;
	private WrapBlock[] wrapBlocks;
	private DrawingWriter drawingWriter;
	private ResourceWriter resourceWriter;
	private LanguageWriter languageWriter;
	private StyleSheetWriter stylesheetWriter;
	private boolean isSavingNode;
	private ShapeWriter shapeWriter;
	private RoundtripWriter roundtripWriter;
	private LinkedList deferredActions;

	/**
	 * Indicates that the end of the current paragraph must not be written, because
	 * the new document part does not start inside a text element.
	 */
	private boolean skipNextEndParagraph;

	/**
	 * Paragraph whose list state decides how the current paragraph is ended.
	 */
	private ParaHost pendingParagraph;

	/**
	 * A stack of the paragraph nodes that are being processed.
	 */
	private ObjectStack paragraphStack;

	private static int headerFooterCacheSize = 6;

	HtmlDocumentExporter(WordDocument document, DataStream outputStream,
			String outputFileName, HtmlExportOptions saveOptions, ImageSource imageSource,
			ResourceSavingCallback resourceSavingCallback, PartSavingCallback partSavingCallback) {
		this.document = document;
		this.outputStream = outputStream;
		this.outputFileName = outputFileName;
		this.saveOptions = saveOptions;
		this.imageSource = imageSource;
		this.resourceSavingCallback = resourceSavingCallback;
		this.partSavingCallback = partSavingCallback;

		// Create bookmark name anchors.
		this.bookmarkAnchors = XmlTextWriter.createAnchorMap(this.imageSource.anchorNames);

		this.deferredActions = new LinkedList();
		this.structuredTagStack = new ObjectStack();
		this.paragraphStack = new ObjectStack();
	}

	/**
	 * Stack of structured tag information that should be used to correctly leave a
	 * stack as it was.
	 */
	private ObjectStack structuredTagStack;

	//#region Document exporter specific
	/**
	 * Saves the specified document to the output stream.
	 */
	final void exportDocument() throws Exception {
		this.isSavingNode = false;

		this.initializeWriters();

		this.exportDocumentBody();

		this.finishDocument();

	}

	/**
	 * Exports a node or a whole document to the stream.
	 */
	final void exportNode(RtfNode node) throws Exception {
		this.isSavingNode = true;

		switch (node.getNodeType()) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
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
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
			this.initializeWriters();

			this.exportNodeContent(node);

			this.finishDocument();
			break;
		case 1:
			this.initializeWriters();

			this.exportDocumentBody();

			this.finishDocument();
			break;
		case 2: {
			this.initializeWriters();

			Section section = (Section) node;

			this.exportSectionStart(section);

			this.exportBody(section.getBody());

			this.exportSectionEnd(section);

			this.finishDocument();
			break;
		}
		case 29:
			throw new IllegalStateException("GlossaryDocument isn't supported!");

		case 30:
			throw new IllegalStateException("BuildingBlock isn't supported!");

		default:
			throw new IllegalStateException("Unexpected node type.");
		}
	}

	// #endregion

	//#region DocumentExportHelper

	/**
	 * Gets the tag name for the heading level.
	 *
	 * @param level the heading level.
	 * @return the tag name, "p" for levels outside 1 to 6.
	 */
	static String getHeadingTagName(int level) {
		switch (level) {
		case 1:
			return "h1";
		case 2:
			return "h2";
		case 3:
			return "h3";
		case 4:
			return "h4";
		case 5:
			return "h5";
		case 6:
			return "h6";
		default:
			return "p";
		}
	}

	// #endregion

	//#region Paragraph

	/**
	 * Called when HTML for paragraph start is exported.
	 */
	@Override
	final int exportParagraphStart(ParaHost paragraph) throws Exception {
		if (this.documentPartSplitter != null && this.currentDocumentPart.endNode == paragraph) {
			if (this.documentPartSplitter.hasNextPart()) {
				this.paragraphState.closeList();
				this.exportSectionEnd(paragraph.getParentSection());
				this.writeBodyEnd();
				this.flushStyles();
				this.closeDocumentPart();
				this.currentDocumentPart = this.documentPartSplitter.nextPart();
				this.openDocumentPart();
				this.htmlWriter.startDocument();
				this.writeHead();
				this.writeBodyStart();
				this.exportSectionStart(paragraph.getParentSection());
			} else {
				this.nodeRenderer.lock();
				return 1;
			}
		}

		ParagraphProperties2 paragraphProperties = HtmlExportUtil.getParagraphProperties(paragraph);

		// Skip a hidden previous paragraph pair when neither is rendered as an indented block.
		if (this.saveOptions.getCssStyleSheetType() == 0) {
			ParaHost previousParagraph = (ParaHost) ConvertUtil.asType(paragraph.getPreviousSibling(), ParaHost.class);
			if (previousParagraph != null && HtmlDocumentExporter.isHiddenParagraph(previousParagraph, HtmlExportUtil.getParagraphProperties(previousParagraph), paragraph, paragraphProperties)) {
				return 0;
			}
		}

		this.paragraphStack.push(paragraph);

		this.textWriter.beginParagraph(paragraph);

		if (HtmlDocumentExporter.isIndentedParagraph(paragraph, paragraphProperties)) {
			boolean isEmptyIndentedParagraph;

			ParaHost previousParagraph = (ParaHost) ConvertUtil.asType(paragraph.getPreviousSibling(), ParaHost.class);
			if (previousParagraph == null) {
				isEmptyIndentedParagraph = false;
			} else {
				ParagraphProperties2 previousProperties = HtmlExportUtil.getParagraphProperties(previousParagraph);
				if (HtmlDocumentExporter.isIndentedParagraph(previousParagraph, previousProperties)) {
					isEmptyIndentedParagraph = HtmlDocumentExporter.hasSameParagraphFormatting(paragraphProperties, previousProperties);
				} else {
					isEmptyIndentedParagraph = false;
				}
			}

			// Open the outer div only when the previous paragraph has not opened it already.
			if (!isEmptyIndentedParagraph) {
				double paragraphWidth = paragraphProperties.getWidth() / 20.0;
				double paragraphHeight = paragraphProperties.getHeight() / 20.0;

				StyleDeclarations paragraphStyles = new StyleDeclarations();
				if (paragraphProperties.contains(1310)) {
					paragraphStyles.setLength("width", paragraphWidth, 4);
				} else {
					paragraphStyles.setValue("width", "auto");
				}

				if (paragraphProperties.contains(1430)) {
					paragraphStyles.setLength("height", paragraphHeight, 4);
				} else {
					paragraphStyles.setValue("height", "auto");
				}

				if (paragraphProperties.getFrameWrap() != 0) {
					if (paragraphProperties.getFrameHorizontalAlignment() == 3 || paragraphProperties.getFrameHorizontalAlignment() == 5) {
						paragraphStyles.setValue("float", "right");
					} else {
						paragraphStyles.setValue("float", "left");
					}
				}

				this.htmlWriter.startElement("div", 0);
				this.styleWriter.writeStyles(paragraphStyles);
			}
		}

		this.bookmarkWriter.startParagraph(paragraph);
		this.inlineWriter.beginParagraph(paragraph, paragraphProperties, this.saveOptions.getAllowNegativeIndent());

		if (!paragraph.hasChildNodes() && paragraph.isEndOfSection() && !paragraph.isEndOfDocument()
				&& !paragraph.getBreakInfo().isRendered()) {
			// Render nothing.
			this.inlineWriter.finishParagraph(paragraph);
			this.bookmarkWriter.endParagraph(paragraph);
			return 1;
		}

		ListContext listContext = ListContext.of(paragraph);

		if (paragraph.hasSingleChild()) {
			if (paragraph.getLastChild() instanceof AutoShape) {
				// A paragraph holding only a horizontal rule is rendered as the rule itself.
				AutoShape shape = (AutoShape) paragraph.getLastChild();
				if (shape.isHorizontalRule()) {
					shape.accept(this.nodeRenderer);

					this.inlineWriter.finishParagraph(paragraph);
					this.bookmarkWriter.endParagraph(paragraph);
					return 1;
				}
			} else if (paragraph.getLastChild() instanceof RtfTextRun) {
				RtfTextRun run = (RtfTextRun) paragraph.getLastChild();
				String runText = run.getText();
				if (runText.length() != 0 && StringUtil.isWhitespaceOnly(runText)) {
					// Clone the paragraph to avoid modifying "paragraph" and its run "run".
					ParaHost nbspParagraph = (ParaHost) paragraph.cloneNode(true);
					nbspParagraph.setParentNode(paragraph.getParentNode());
					if (listContext.isListItem()) {
						nbspParagraph.copyListFormatFrom(paragraph);
					}

					RtfTextRun nbspRun = (RtfTextRun) nbspParagraph.getLastChild();
					nbspRun.setText(BreakType.NON_BREAKING_SPACE);

					if (!nbspRun.getFont().getBorder().isEmpty()) {
						nbspRun.getFont().setBorder(Borders.NONE);
					}

					// Remove underline and strike through.
					if (nbspRun.getFont().getUnderline() != 0) {
						nbspRun.getFont().setUnderline(0);
					}

					if (nbspRun.getFont().getStrikeThrough()) {
						nbspRun.getFont().setStrikeThrough(false);
					}

					if (nbspRun.getFont().getDoubleStrikeThrough()) {
						nbspRun.getFont().setDoubleStrikeThrough(false);
					}

					nbspParagraph.getParagraphFormat().setSpaceBefore(0.0);
					nbspParagraph.getParagraphFormat().setSpaceAfter(0.0);

					nbspParagraph.accept(this.nodeRenderer);

					this.inlineWriter.finishParagraph(paragraph);
					this.bookmarkWriter.endParagraph(paragraph);

					// Close outer <div> if it was opened.
					if (HtmlDocumentExporter.isIndentedParagraph(paragraph, paragraphProperties) && !HtmlDocumentExporter.hasSameFormattingAsNext(paragraph, paragraphProperties)) {
						this.htmlWriter.endElement("div");
					}

					// The rest is not necessary in this case.
					return 1;
				}
			}
		}

		// Register font resource.
		this.fontRegistry.register(paragraph.getDocument().getDefaultFont());

		// Output leading page and column breaks if necessary.
		if (listContext.isListItem() || paragraphProperties.getWrapperKind() != 0
				&& this.saveOptions.getDocumentSplitCriteria() != 1
				&& this.saveOptions.getDocumentSplitCriteria() != 2
				&& !HtmlExportUtil.isInsideFrame(paragraph)) {
			if (!this.shapeHandler.isBreakOutputSuppressed()) {
				leadingBreaks:
				for (RtfNode node = paragraph.getFirstChild(); node != null && node instanceof TextElement; node = node.getNextSibling()) {
					String text = node.getText();
					for (int i = 0; i < text.length(); i++) {
						switch (text.charAt(i)) {
						case '\f':
							this.writeColumnBreak(false);
							break;

						case '\u000e':
							this.writeColumnBreak(true);
							break;

						default:
							// Stop at the first character that is not a break.
							break leadingBreaks;
						}
					}
				}
			}
		}

		if (listContext.isListItem()) {
			this.paragraphState.startListItem(paragraph, paragraphProperties,
					this.inlineWriter.getBreakMode());
		} else {
			this.paragraphState.closeList();
			this.listHandler.startParagraph(paragraph, paragraphProperties,
					this.inlineWriter.getBreakMode());
		}

		this.footnoteWriter.startParagraph();
		this.endnoteWriter.startParagraph();

		this.shapeWriter.startParagraph();
		this.imageWriter.startParagraph();

		return 0;
	}

	@Override
	final int exportParagraphEnd(ParaHost paragraph) throws Exception {
		ParagraphProperties2 paragraphProperties = HtmlExportUtil.getParagraphProperties(paragraph);

		// For details see the comment in exportParagraphStart.
		if (this.saveOptions.getCssStyleSheetType() == 0) {
			ParaHost nextParagraph = (ParaHost) ConvertUtil.asType(paragraph.getNextSibling(), ParaHost.class);
			if (nextParagraph != null && HtmlDocumentExporter.isHiddenParagraph(paragraph, paragraphProperties, nextParagraph, HtmlExportUtil.getParagraphProperties(nextParagraph))) {
				return 0;
			}
		}

		this.textWriter.endParagraph();

		// Unregister font resource.
		this.fontRegistry.unregister();

		// An empty paragraph or one ending with a line break needs an empty line.
		boolean needsEmptyLine = !paragraph.hasChildNodes();
		if (!needsEmptyLine) {
			RtfTextRun lastRun = paragraph.getLastRun();
			needsEmptyLine = lastRun != null && lastRun.getText().endsWith(BreakType.LINE_BREAK);
		}

		if (paragraph.isEndOfCell()) {
			needsEmptyLine = needsEmptyLine && !(paragraph.getPreviousSibling() instanceof Slot);
		} else if (paragraph.isEndOfSection() && !paragraph.isEndOfDocument()) {
			needsEmptyLine = needsEmptyLine && paragraph.getBreakInfo().isRendered();
		}

		if (!needsEmptyLine) {
			// A paragraph that holds only shapes outside of the flow also needs an empty line.
			boolean hasOnlyOutOfFlowShapes = false;
			RtfNode childNode = paragraph.getFirstChild();
			while (childNode != null) {
				if (childNode.getNodeType() == 9 || childNode.getNodeType() == 10) {
					childNode = childNode.getNextSibling();
					continue;
				}

				if (childNode instanceof ShapeElement) {
					ShapeElement shape = (ShapeElement) childNode;
					if (!FloatingShapeHandler.isInFlow(shape) || shape.getWrapType() == 3 && FloatingShapeHandler.isBehindText(shape)) {
						hasOnlyOutOfFlowShapes = true;
						childNode = childNode.getNextSibling();
						continue;
					}
				}

				hasOnlyOutOfFlowShapes = false;
				break;
			}

			needsEmptyLine = hasOnlyOutOfFlowShapes;
		}

		if (needsEmptyLine) {
			this.textRenderer.writeEmptyLine(paragraph.getMarkFormat());
		}

		this.imageWriter.endParagraph();
		this.resourceWriter.flushParagraph();

		if (this.contentControlWriter != null) {
			this.contentControlWriter.closeAll();
		}

		TableLayout.closeElement(this.htmlWriter.getCurrentElement());

		boolean isTopLevelListParagraph = ListContext
				.of(this.pendingParagraph != null ? this.pendingParagraph : (ParaHost) this.paragraphStack.peek()).isListItem();

		this.pendingParagraph = null;
		this.paragraphStack.pop();

		if (this.skipNextEndParagraph) {
			// Just skip this end of the current paragraph.
			this.skipNextEndParagraph = false;
		} else if (!isTopLevelListParagraph || this.paragraphState.isListClosed()) {
			this.listHandler.endParagraph();
		}

		if (HtmlDocumentExporter.isIndentedParagraph(paragraph, paragraphProperties) && !HtmlDocumentExporter.hasSameFormattingAsNext(paragraph, paragraphProperties)) {
			this.paragraphState.closeList();
			this.htmlWriter.endElement("div");

			if ((paragraphProperties.getFrameWrap() == 3)
					|| (paragraphProperties.getFrameWrap() == 1)) {
				this.htmlWriter.startElement("br", 1);

				StyleDeclarations breakStyles = new StyleDeclarations();
				breakStyles.setValue("clear", "both");

				this.htmlWriter.writeStyleAttribute(breakStyles.toCssText());
				this.htmlWriter.endElement("br");
			}
		}

		if (this.inlineWriter.getBreakMode() == 3) {
			this.paragraphState.closeList();
		}

		this.inlineWriter.finishParagraph(paragraph);
		this.bookmarkWriter.endParagraph(paragraph);

		if (isTopLevelListParagraph) {
			this.paragraphState.endListItem();
		}

		return 0;
	}

	/**
	 * Determines whether two adjacent paragraphs have the same frame formatting.
	 */
	private static boolean hasSameParagraphFormatting(ParagraphProperties2 paragraphProperties1,
													  ParagraphProperties2 paragraphProperties2) {
		return paragraphProperties1.getLeft() == paragraphProperties2.getLeft()
				&& paragraphProperties1.getTop() == paragraphProperties2.getTop();
	}

	/**
	 * Determines whether the specified paragraph is rendered inside an outer
	 * indented div.
	 */
	private static boolean isIndentedParagraph(ParaHost paragraph, ParagraphProperties2 paragraphProperties) {
		if (paragraph.getParentNode() != null && paragraph.getParentNode().getNodeType() == 7) {
			return false;
		}

		if (paragraphProperties.contains(1310) && paragraphProperties.getWidth() == 0) {
			return false;
		}

		if (paragraphProperties.contains(1430) && paragraphProperties.getHeight() == 0) {
			return false;
		}

		return paragraphProperties.isFramed();
	}

	/**
	 * Determines whether the first paragraph is hidden while neither of the two
	 * paragraphs is rendered inside an indented div.
	 */
	private static boolean isHiddenParagraph(ParaHost firstParagraph, ParagraphProperties2 firstParagraphProperties,
											 ParaHost secondParagraph, ParagraphProperties2 secondParagraphProperties) {
		return firstParagraph.getMarkFormat().getHidden()
				&& !HtmlDocumentExporter.isIndentedParagraph(firstParagraph, firstParagraphProperties)
				&& !HtmlDocumentExporter.isIndentedParagraph(secondParagraph, secondParagraphProperties);
	}

	/**
	 * Determines whether the next paragraph is indented with the same formatting as
	 * the specified one.
	 */
	private static boolean hasSameFormattingAsNext(ParaHost paragraph,
												   ParagraphProperties2 paragraphProperties) {
		ParaHost nextParagraph = (ParaHost) ConvertUtil.asType(paragraph.getNextSibling(), ParaHost.class);
		if (nextParagraph == null) {
			return false;
		}

		ParagraphProperties2 nextParagraphProperties = HtmlExportUtil.getParagraphProperties(nextParagraph);

		if (!HtmlDocumentExporter.isIndentedParagraph(nextParagraph, nextParagraphProperties)) {
			return false;
		}

		return HtmlDocumentExporter.hasSameParagraphFormatting(paragraphProperties, nextParagraphProperties);
	}

	//#endregion

	//#region Structured tags

	/**
	 * Saves the start of the content control.
	 */
	@Override
	final void exportContentControlStart(ContentControl contentControl) {
		if (this.saveOptions.getExportRoundtripInformation()) {
			// The tag is a block when the current element can contain <div>.
			boolean isBlockTag = true;

			if (this.htmlWriter.getCurrentElement() != null) {
				String topElementName = this.htmlWriter.getCurrentElement().getName();

				isBlockTag = "body".equals(topElementName) || "div".equals(topElementName)
						|| "td".equals(topElementName)
						|| "th".equals(topElementName);
			}

			this.htmlWriter.startElement(isBlockTag ? "div" : "span", 0);

			StyleDeclarations tagElements = new StyleDeclarations();

			tagElements.setQuoted("-aw-sdt-tag", contentControl.getTag(), true);

			tagElements.setString("-aw-sdt-title", contentControl.getTitle());

			this.htmlWriter.writeStyleAttribute(tagElements.toCssText());

			this.structuredTagStack.push(new StructuredTagState(isBlockTag));
		} else {
			// Push null to stack for easier processing in the end tag.
			this.structuredTagStack.push(null);
		}
	}

	/**
	 * Saves the end of the content control.
	 */
	@Override
	final void exportContentControlEnd() throws Exception {
		StructuredTagState state = (StructuredTagState) this.structuredTagStack.pop();

		if (state == null) {
			// Nothing was written at the start of this tag.
			return;
		}

		// Close exactly the same elements as before.
		if (state.isBlock) {
			this.paragraphState.closeList();
			this.htmlWriter.endElement("div");
		} else {
			this.htmlWriter.endElement("span");
		}
	}

	//#endregion

	//#region Text

	/**
	 * Exports text of the run.
	 */
	@Override
	final int exportTextElement(TextElement textElement) throws Exception {
		this.textWriter.setCurrentRun(textElement);
		if (this.contentControlWriter != null) {
			int nestingLevel = this.contentControlWriter.open(textElement);
			this.textWriter.setNestingLevel(nestingLevel);
		}

		boolean isRunExported = false;

		// If the document is split to parts, then the current part can be ended only
		// at a run, so this is where we check whether we cross the part's boundary.
		if (this.documentPartSplitter != null) {
			int pos = 0;
			while (this.currentDocumentPart.endNode == textElement) {
				isRunExported = true;

				String text = textElement.getText();

				// Print part of run that fits to current part.
				if (this.currentDocumentPart.endOffset > pos) {
					String txt = text.substring(pos, pos + (this.currentDocumentPart.endOffset - pos));
					this.fieldWriter.writeText(txt, textElement.getFont());
				}

				// Proceed to next part if there is one.
				if (this.documentPartSplitter.hasNextPart()) {
					if (this.contentControlWriter != null) {
						this.contentControlWriter.closeAll();
					}

					// Any nested block element is closed here.
					TableLayout.closeElement(this.htmlWriter.getCurrentElement());

					this.textWriter.endParagraph();

					if (!this.paragraphState.isListClosed()) {
						this.listHandler.endParagraph();
					} else {
						this.htmlWriter.endElement("li");
					}

					this.paragraphState.closeList();
					this.exportSectionEnd(textElement.getParentParagraph().getParentSection());
					this.writeBodyEnd();
					this.flushStyles();
					this.closeDocumentPart();

					this.currentDocumentPart = this.documentPartSplitter.nextPart();

					this.openDocumentPart();
					this.htmlWriter.startDocument();
					this.writeHead();
					this.writeBodyStart();
					this.exportSectionStart(textElement.getParentParagraph().getParentSection());

					// Output style for the paragraph at which the current document part starts.
					RtfNode nextNode = this.currentDocumentPart.startNode;
					while (nextNode != null && !(nextNode instanceof TextElement)) {
						nextNode = nextNode.getNextSibling();
					}

					if (nextNode instanceof TextElement) {
						this.skipNextEndParagraph = false;

						ParaHost paragraph = ((TextElement) nextNode).getParentParagraph();
						ParagraphProperties2 paragraphProperties = paragraph.getProperties(3);
						this.listHandler.startParagraph(paragraph, paragraphProperties, 0);
					} else {
						// There is no paragraph element, so there is nothing to close later.
						this.skipNextEndParagraph = true;
					}

					if (this.currentDocumentPart.startNode == textElement) {
						pos = this.currentDocumentPart.startOffset;

						// If the new part does not end here, it takes the rest of the run.
						if (this.currentDocumentPart.endNode != textElement) {
							String txt = text.substring(pos);
							this.fieldWriter.writeText(txt, textElement.getFont());
						}
					}
				} else {
					this.nodeRenderer.lock();
					return 1;
				}
			}
		}

		if (!isRunExported) {
			this.roundtripWriter.openTag(textElement.getRunProperties());

			// Add font to include it in CSS styles.
			this.fontRegistry.register((FontInfo) textElement.getRunProperties().getAttribute(370));

			// Generate "ruby".
			RubyInfo rubyInfo = (RubyInfo) textElement.getRunProperties().get(885);
			if (rubyInfo != null) {
				this.htmlWriter.startElement("ruby", 0);

				StyleDeclarations alignmentStyles = new StyleDeclarations();
				StyleDeclarations baseStyles = new StyleDeclarations();

				switch (rubyInfo.alignment) {
				case 0:
					alignmentStyles.setValue("ruby-align", "center");
					baseStyles.setValue("text-align", "center");
					break;

				case 1:
					alignmentStyles.setValue("ruby-align", "distribute-letter");
					break;

				case 2:
					alignmentStyles.setValue("ruby-align", "distribute-space");
					break;

				case 3:
					alignmentStyles.setValue("ruby-align", "left");
					baseStyles.setValue("text-align", "left");
					break;

				case 4:
					alignmentStyles.setValue("ruby-align", "right");
					baseStyles.setValue("text-align", "right");
					break;

				case 5:
					alignmentStyles.setValue("ruby-align", "right-vertical");
					break;

				default:
					break;
				}

				CharacterProperties runProperties = new CharacterProperties();
				FieldFactory.applyLatentFormatting(this.document,
						textElement.getParentParagraph().getParagraphFormat().getStyle(), null, null,
						null, new CharacterProperties(), runProperties, 1);

				CharacterProperties baseRunProperties = new CharacterProperties();
				runProperties.copyTo(baseRunProperties);
				// Get the base run properties from the entry on index 0.
				rubyInfo.getBase().getRun(0).properties.copyTo(baseRunProperties);

				// Export base.
				this.htmlWriter.startElement("rb", 0);

				this.fieldWriter.writeText(rubyInfo.getBase().getText(),
						new FontFormat(baseRunProperties, textElement.getDocument()));

				this.htmlWriter.endElement("rb");

				CharacterProperties rubyTextRunProperties = new CharacterProperties();
				runProperties.copyTo(rubyTextRunProperties);
				// Get the ruby text properties from the entry on index 0.
				rubyInfo.getRubyText().getRun(0).properties.copyTo(rubyTextRunProperties);
				rubyTextRunProperties.setSize(rubyInfo.fontSize);

				rubyTextRunProperties.setSizeBi((rubyTextRunProperties.getSize()));

				// Export text
				this.htmlWriter.startElement("rt", 0);

				this.fieldWriter.writeText(rubyInfo.getRubyText().getText(),
						new FontFormat(rubyTextRunProperties, textElement.getDocument()));

				// Style of the base is written inside "<rt>".
				if (baseStyles.getCount() > 0) {
					this.styleWriter.writeStyles(baseStyles);
				}

				this.htmlWriter.endElement("rt");

				this.styleWriter.writeStyles(alignmentStyles);

				this.htmlWriter.endElement("ruby");
			} else {
				this.fieldWriter.writeRun(textElement);
			}

			// Unregister font.
			this.fontRegistry.unregister();

			this.roundtripWriter.closeTag(textElement.getRunProperties());
		}

		if (this.contentControlWriter != null) {
			this.contentControlWriter.close(textElement);
			this.textWriter.setNestingLevel(0);
		}

		return 0;
	}

	//#endregion

	//#region Complex elements

	/**
	 * Passes the field start to the footnote and endnote writers.
	 */
	@Override
	final void exportFieldStart(FieldStart fieldStart) throws Exception {
		this.footnoteWriter.onFieldStart(fieldStart);
		this.endnoteWriter.onFieldStart(fieldStart);
	}

	/**
	 * Remembers the paragraph of the marker unless a pending paragraph is already set.
	 */
	@Override
	final void notePendingParagraph(InlineMarker marker) {
		if (this.pendingParagraph == null) {
			this.pendingParagraph = marker.getParentParagraph();
		}
	}

	//#endregion

	//#region Drawing

	/**
	 * Writes the markup of the drawing options as is.
	 */
	@Override
	final void exportDrawingStart(ImageOptions options) {
		this.htmlWriter.writeRaw(options.getMarkup());
	}

	/**
	 * Called before OfficeMath exporting.
	 *
	 * @param officeMath The specified OfficeMath node.
	 * @return 0 to proceed with export, 1 if the node should be skipped.
	 */
	@Override
	final int exportOfficeMath(OfficeMath officeMath) throws Exception {
		switch (this.saveOptions.getOfficeMathOutputMode()) {
		case 0:
			return 1;
		case 1:
		{
			String officeMathAsText = OfficeMathTextConverter.convert(officeMath, this.saveOptions
					.getPrettyFormat());

			this.htmlWriter.startElement("span", 0);
			this.htmlWriter.writeRaw(officeMathAsText);
			this.htmlWriter.endElement("span");

			return 1;
		}

		case 2:
			return 0;

		default:
			return 1;

		}
	}

	// #endregion

	//#region AlternateContent

	/**
	 * Called when AlternateContent starts writing.
	 *
	 * @param width  Requested alternate content div width.
	 * @param height Requested alternate content div height.
	 */
	@Override
	final void startAlternateContent(double width, double height) {
		this.htmlWriter.startElement("div", 2);

		StyleDeclarations alternateContentStyles = new StyleDeclarations();
		alternateContentStyles.setLength("width", width, 4);
		alternateContentStyles.setLength("height", height, 4);
		this.styleWriter.writeStyles(alternateContentStyles);
	}

	/**
	 * Called when AlternateContent stops writing.
	 */
	@Override
	final void endAlternateContent() {
		this.htmlWriter.endElement("div");
	}

	//#endregion

	//#region Footnote

	@Override
	final int exportFootnoteStart(RtfFootnote footnote) throws Exception {
		switch (footnote.getFootnoteType()) {
		case 0:
			return this.footnoteWriter.startNote(footnote);
		case 1:
			return this.endnoteWriter.startNote(footnote);
		default:
			return 1;
		}
	}

	@Override
	final int exportFootnoteEnd(RtfFootnote footnote) throws Exception {
		this.paragraphState.closeList();

		switch (footnote.getFootnoteType()) {
		case 0:
			return this.footnoteWriter.endNote(footnote);
		case 1:
			return this.endnoteWriter.endNote(footnote);
		default:
			return 1;
		}
	}

	//#endregion

	//#region Cell

	@Override
	final int exportCellStart(CellFormatter cell) throws Exception {
		return this.shapeWriter.startCell(cell);
	}

	@Override
	final int exportCellEnd(CellFormatter cell) throws Exception {
		this.paragraphState.closeList();

		return this.shapeWriter.endCell(cell);
	}

	@Override
	final int exportImageData(ImageData imageData) {
		if (this.saveOptions.getSaveFormat() == 52) {
			return 1;
		}

		return this.shapeWriter.writeImageData(imageData);
	}

	@Override
	final int exportDrawingEnd(DrawingEnd drawingEnd) {
		if (this.saveOptions.getSaveFormat() == 52) {
			return 1;
		}

		return this.shapeWriter.writeDrawingEnd(drawingEnd);
	}

	/**
	 * Called when an image is about to be exported.
	 */
	@Override
	final void exportShape(ShapeElement shape, boolean isImageSource, String name, BrushTransform transform,
				 GroupNode group) throws Exception {
		this.drawingWriter.writeShape(shape, isImageSource, name, transform, group);
	}

	/**
	 * Called when a floating image is about to be exported.
	 */
	@Override
	final void exportFloatingShape(ShapeElement shape, BrushTransform transform, GroupNode group) throws Exception {
		this.drawingWriter.writeFloatingShape(shape, transform, group);
	}

	//#endregion

	//#region Auto shape

	/**
	 * Called when a horizontal rule shape is about to be exported.
	 */
	@Override
	final void exportHorizontalRule(AutoShape autoShape) {
		StyleDeclarations hrStyleStyles = new StyleDeclarations();

		EmbeddedList embeddedListHorizontalRuleProperties = autoShape.getShapeFormat()
				.getHorizontalRule();

		StyleDeclarations divStyleStyles = new StyleDeclarations();

		this.htmlWriter.startElement("div", 0);

		if (embeddedListHorizontalRuleProperties.getAlignment() == 1
				|| embeddedListHorizontalRuleProperties.getAlignment() == 2) {
			if (!this.saveOptions.isHtml5()) {
				this.htmlWriter.writeAttribute(
						"align", HtmlExportUtil.getAlignmentName(embeddedListHorizontalRuleProperties
								.getAlignment()));
			}

			divStyleStyles.setValue(
					"text-align",
					HtmlExportUtil.getAlignmentName(embeddedListHorizontalRuleProperties
							.getAlignment()));
		}

		if (autoShape.getParentParagraph() != null) {
			ParaShapeInfo props = autoShape.getParentParagraph().getParagraphFormat();
			double left = props.getBidi() ? props.getRightIndent() : props
					.getLeftIndent();
			double right = props.getBidi() ? props.getLeftIndent() : props
					.getRightIndent();
			divStyleStyles.setLength("margin-left", left, 4);
			divStyleStyles.setLength("margin-right", right, 4);
		}

		this.htmlWriter.startElement("hr", 1);

		if (!FloatUtil.isZero(embeddedListHorizontalRuleProperties.getWidthPercent())) {
			hrStyleStyles.setPercent(
					"width", embeddedListHorizontalRuleProperties.getWidthPercent());
		} else {
			double widthInPoints = autoShape.getWidth();
			hrStyleStyles.setLength("width", FloatUtil.round(ConvertUtil.pointToPixel(
					widthInPoints)), 6);
		}

		if (this.saveOptions.isHtml5()) {
			hrStyleStyles.setLength("height", autoShape.getHeight(), 4);
			switch (embeddedListHorizontalRuleProperties.getAlignment()) {
			case 0:
				hrStyleStyles.setNumber("margin-left", 0.0);
				break;

			case 2:
				hrStyleStyles.setNumber("margin-right", 0.0);
				break;

			default:
				break;
			}

			if (embeddedListHorizontalRuleProperties.getNoShade()) {
				hrStyleStyles.setColor("color", autoShape.getFillFormat().getColor());
				hrStyleStyles.setColor("background-color", autoShape.getFillFormat().getColor());

				hrStyleStyles.setNumber("border-width", 0.0);
			}
		} else {
			double heightInPoints = autoShape.getHeight();
			this.htmlWriter.writeNumberAttribute("size", FloatUtil.round(ConvertUtil.pointToPixel(heightInPoints)));

			this.htmlWriter.writeAttribute(
					"align", HtmlExportUtil.getAlignmentName(embeddedListHorizontalRuleProperties
							.getAlignment()));

			if (embeddedListHorizontalRuleProperties.getNoShade()) {
				this.htmlWriter.writeAttribute("noshade", "");
				hrStyleStyles.setColor(
						"color", autoShape.getFillFormat().getColor());
				hrStyleStyles.setColor("background-color", autoShape.getFillFormat().getColor());
			}
		}

		this.styleWriter.writeStyles(hrStyleStyles);

		this.htmlWriter.endElement("hr");

		this.styleWriter.writeStyles(divStyleStyles);

		this.htmlWriter.endElement("div");
	}

	//#endregion

	//#region Others

	/**
	 * Called when an absolute tab is about to be written.
	 */
	@Override
	final void exportAbsolutePositionTab() {
		this.warningCollector
				.warn(16711680, "Absolute position tabs are not supported in HTML, " + "using regular tab character.");
	}

	/**
	 * Adds character format to line break information.
	 */
	@Override
	final void addLineBreakFormat(FontFormat characterFormat) {
		this.textWriter.addLineBreakFormat(characterFormat, 0);
	}

	//#endregion

	//#region Helpers

	/**
	 * Translates the specified link to what will be used in the resulting HTML.
	 */
	@Override
	public final String resolveLink(String link) {
		if (UrlUtil.isBookmarkLink(link)) {
			// Link like "#Text1" refers to the bookmark with name "Text1".
			String bookmarkName = link.substring(1);

			// Use bookmark name anchors if specified.
			Object linkHtml;
			if (this.bookmarkAnchors != null
					&& (linkHtml = this.bookmarkAnchors.get(bookmarkName)) != null) {
				link = "#" + (String) linkHtml;
			}

			// Prefix the link with the file name of the part that holds the bookmark.
			DocumentPart linkPart;
			if (this.documentPartSplitter != null
					&& (linkPart = this.documentPartSplitter.findPartByBookmark(bookmarkName)) != null
					&& linkPart != this.currentDocumentPart) {
				link = linkPart.fileName + link;
			}
		} else if (!UrlUtil.hasScheme(link) && UrlUtil.isLocalPath(link)) {
			link = StringHelper.format("file:///{0}", link);
		}

		return link;
	}

	/**
	 * Renders a node.
	 */
	@Override
	public final void renderNode(RtfNode node) throws Exception {
		node.accept(this.nodeRenderer);
	}

	/**
	 * Queues an action that runs when the current document part is closed.
	 */
	@Override
	public final void addDeferredAction(DeferredAction action) throws Exception {
		// Skip the action if it matches an already queued one.
		for (Iterator i = this.deferredActions.iterator(); i.hasNext(); ) {
			if (action.supersedes((DeferredAction) i.next())) {
				return;
			}
		}

		this.deferredActions.addLast(action);
	}

	/**
	 * Finds the wrap block of the specified shape.
	 */
	@Override
	public final WrapBlock findWrapBlock(ShapeElement shape) {
		for (WrapBlock block : this.wrapBlocks) {
			if (block.getShape() == shape) {
				return block;
			}
		}

		return null;
	}

	@Override
	public final HtmlMarkupWriter getHtmlWriter() {
		return this.htmlWriter;
	}

	@Override
	public final String getCurrentPartFileName() {
		if (this.currentDocumentPart != null) {
			return this.currentDocumentPart.fileName;
		} else {
			return "";
		}
	}

	@Override
	public final StyleAttributeWriter getStyleWriter() {
		return this.styleWriter;
	}

	//#endregion

	//#region Helper types

	static final class StructuredTagState {
		boolean isBlock;

		StructuredTagState(boolean isBlock) {
			this.isBlock = isBlock;
		}
	}

	// #endregion

	//#region Internals

	private void initializeWriters() throws Exception {
		this.fontRegistry = new FontRegistry();

		// Create style sheet.
		this.cssStyleSheet = new CssStyleSheet(this.document,
				this.saveOptions, this.fontRegistry);

		// Write font-face rules first in the style sheet.
		if (this.saveOptions.getExportFontResources()) {
			FontResourceManager fontResourceManager = new FontResourceManager(this.outputFileName,
					this.resourceSavingCallback, this.saveOptions
					.getFontsFolder(), this.saveOptions
					.getFontsFolderAlias(),
					this.isSavingNode
							? "Font file cannot be written to disk. When saving the "
							+ "node either FontsFolder should be specified or custom "
							+ "streams should be provided via FontSavingCallback. "
							+ "Please see documentation for details."
							: "Font file cannot be written to disk. When saving the document to a "
							+ "stream either FontsFolder should be specified or custom "
							+ "streams should be provided via FontSavingCallback. "
							+ "Please see documentation for details.");

			this.cssStyleSheet.addRule(fontResourceManager.createFontFaceRules(this.document,
					this.saveOptions));
		}

		if (this.saveOptions.getExportPageSetup()
				|| this.saveOptions.getExportPageMargins()) {
			for (int i = 0; i < this.document.getSections().getCount(); i++) {
				StyleDeclarations sectionStyles = new StyleDeclarations();

				String pageName = "Section" + (i + 1);
				if (this.saveOptions.getExportPageSetup()) {
					StyleDeclarations pageStyles = new StyleDeclarations();
					PageSetupCss
							.appendStyles(this.document.getSections().get(i).getPageSetup(),

									pageStyles);

					PageSelector filter = new PageSelector(new PageName(pageName));
					this.cssStyleSheet.addRule(new PageRule(filter, pageStyles
							.toCssText()));

					sectionStyles.setValue("page", pageName);
				}

				if (this.saveOptions.getExportPageMargins()) {
					PageSetup pageSetup = this.document.getSections().get(i)
							.getPageSetup();
					sectionStyles.setLength("margin-top", pageSetup.getTopMargin(), 4);
					sectionStyles.setLength("margin-left", pageSetup
							.getLeftMargin(), 4);
					sectionStyles.setLength("margin-right", pageSetup
							.getRightMargin(), 4);
					sectionStyles.setLength("margin-bottom", pageSetup
							.getBottomMargin(), 4);
				}

				this.cssStyleSheet.addRule(new StyleRule(Selector.forElement("div").withClass(
						pageName), sectionStyles));
			}
		}

		// For EPUB, the writing mode of the first section goes to the <html> style.
		if (this.saveOptions.isEpub()) {
			int sectionType = WritingModeUtil
					.getWritingMode(this.document.getFirstSection().getPageSetup().getTextOrientation());
			if (sectionType != 0) {
				StyleDeclarations htmlStyles = new StyleDeclarations();
				htmlStyles.setValue("-epub-writing-mode", WritingModeUtil.toCssValue(sectionType));

				StyleRule tagStyle = new StyleRule(Selector.forElement("html"), htmlStyles);
				this.cssStyleSheet.addRule(tagStyle);
			}
		}

		AutoShape background = this.document.getBackgroundShape();
		if (this.document.getPageSettings().getDisplayBackgroundShape()
				&& background != null && background.getFilled()
				&& background.getFillFormat().getFillType() == 7) {
			StyleDeclarations bodyStyles = new StyleDeclarations();
			bodyStyles.setPercent("height", 100.0);

			StyleRule bodyStyle = new StyleRule(Selector.forElement("html"), bodyStyles);
			this.cssStyleSheet.addRule(bodyStyle);
		}

		if (this.saveOptions.getCssStyleSheetType() != 0) {
			this.cssStyleSheet.markEmbedded();
		}

		this.headerFooterCache = new HeaderFooter[HtmlDocumentExporter
				.headerFooterCacheSize];
		this.warningCollector = new WarningCollector(this.document);
		this.fontRegistry = new FontRegistry();

		this.languageWriter = new LanguageWriter(this.document, this.saveOptions
				.getExportLanguageInformation(), this);

		this.roundtripWriter = new RoundtripWriter(this,
				this.saveOptions.getExportRoundtripInformation());

		switch (this.saveOptions.getCssStyleSheetType()) {
		case 0:
		case 1:
			this.stylesheetWriter = new DocumentStyleSheetWriter(this.saveOptions,
					this.document, this.isSavingNode,
					this.warningCollector);
			break;

		case 2:
			this.stylesheetWriter = new ExternalStyleSheetWriter(this.saveOptions,
					this.document, this.isSavingNode,
					this.warningCollector, this.outputFileName,
					this.resourceSavingCallback);
			break;

		default:
			throw new IllegalStateException("Unknown CSS style sheet type.");
		}

		this.resourceWriter = new ResourceWriter(this.bookmarkAnchors,
				this.saveOptions, this);
		this.imageWriter = new ImageWriter(this.document, this.saveOptions
				.isEpub(), this, this.resourceWriter);
		this.imageSaver = new ImageSaver(this, this.imageWriter, this.saveOptions
				.getImageSettings(), new ImageResourceManager(
				this.outputFileName, this.resourceSavingCallback,
				this.saveOptions.getImagesFolder(), this.saveOptions
				.getImagesFolderAlias(), this.isSavingNode
				? "Image file cannot be written to disk. When saving the node "
				+ "ImagesFolder should be specified or custom streams should be "
				+ "provided via ImageSavingCallback or ExportImagesAsBase64 "
				+ "option should be true. Please see documentation for details."
				: "Image file cannot be written to disk. When saving the document to a "
				+ "stream either ImagesFolder should be specified or custom streams "
				+ "should be provided via ImageSavingCallback. Please see documentation "
				+ "for details.", this.saveOptions.isEpub()),
				this.saveOptions
						.getExportOriginalUrlForLinkedImages());

		this.styleWriter = new StyleWriter(this.document,
				this.cssStyleSheet, this, this.saveOptions,
				this.fontRegistry, this.imageSaver);

		this.bookmarkWriter = new BookmarkWriter(this, this.document
				.getBookmarks());
		this.listHandler = new ListHandler(this, this.saveOptions
				.getAllowNegativeIndent(), this.partSavingCallback,
				this.languageWriter);
		this.textWriter = new TextWriter(this.document, this,
				this.languageWriter, this.saveOptions);
		this.drawingWriter = new DrawingWriter(this,
				this.styleWriter, this.roundtripWriter, this.saveOptions,
				this.imageSource, this.document.getShapeRegistry(),
				this.warningCollector);
		this.footnoteWriter = NoteWriter.forFootnotes(this.document, this,
				this.imageWriter, this.resourceWriter, this.textWriter,
				this.document.getFootnoteOptions().getNumberStyle(), this.document.getFootnoteOptions().getStartNumber(),
				this.saveOptions.getExportRoundtripInformation());
		this.endnoteWriter = NoteWriter.forEndnotes(this.document, this,
				this.imageWriter, this.resourceWriter, this.textWriter,
				this.document.getEndnoteOptions().getNumberStyle(), this.document.getEndnoteOptions().getStartNumber(),
				this.saveOptions.getExportRoundtripInformation());
		this.shapeWriter = new ShapeWriter(this.document, this,
				this.imageWriter, this.resourceWriter,
				this.saveOptions.getExportRoundtripInformation());

		this.shapeHandler = new ShapeHandler(this.document, this,
				this.languageWriter, this.saveOptions,
				this.bookmarkWriter, this.isSavingNode);

		this.textRenderer = new TextRenderer(this.textWriter,
				this, this.shapeHandler);
		this.fieldWriter = new FieldWriter(this.textRenderer,
				this.document.getFieldOptions(),
				this.saveOptions.getExportLanguageInformation() ? 3 : 1);

		this.paragraphState = new ParagraphState(this.saveOptions,
				this.languageWriter, this, this.listHandler,
				this.fieldWriter, this.roundtripWriter, this.cssStyleSheet,
				this.partSavingCallback, this.saveOptions
				.getExportRoundtripInformation());

		this.inlineWriter = new InlineWriter(this,
				this.paragraphState);

		if (this.saveOptions.getCssStyleSheetType() == 0) {
			this.contentControlWriter = new ContentControlWriter(this);
		}

		PageSetupWriter pageSetupWriter = new PageSetupWriter(this.document,
				this.saveOptions, this.fieldWriter, this.imageWriter, this,
				this.textWriter, this.resourceWriter);

		if (this.saveOptions.getDocumentSplitCriteria() != 0) {
			this.documentPartSplitter = new DocumentSplitter(
					this.document, this.outputFileName, this.saveOptions,
					pageSetupWriter);
			this.currentDocumentPart = this.documentPartSplitter.nextPart();
		}

		this.floatingShapeHandler = new FloatingShapeHandler(this,
				this.imageSaver, this.paragraphState);
		this.nodeRenderer = new NodeRenderer(this.document,
				this.paragraphState, this, pageSetupWriter,
				this.resourceWriter, this.shapeHandler, this.fontRegistry,
				this.floatingShapeHandler);

		// Cache all wrap blocks in one collection, to access them faster.
		this.collectWrapShapes();

		this.openDocumentPart();
	}

	private void finishDocument() throws Exception {
		// Write the style sheet in the end of the HTML document.
		this.flushStyles();

		this.closeDocumentPart();

		// Call if was not called before.
		if (this.documentPartSplitter == null && this.partSavingCallback != null) {
			this.partSavingCallback.onPartSaved(null, null);
		}

	}

	private void openDocumentPart() throws Exception {
		PartOutputStream rawOutputStream = null;

		if (this.documentPartSplitter == null) {
			this.documentPartOutput = new PartOutputStream(this.outputStream, true);
		} else {
			// Initialize output stream from options.
			if (this.saveOptions.getDocumentPartSavingCallback() != null) {
				DocumentPartSavingArgs args = new DocumentPartSavingArgs(this.document, this.currentDocumentPart.fileName);

				this.saveOptions.getDocumentPartSavingCallback().documentPartSaving(args);

				if (this.resourceSavingCallback != null && args.isStreamProvided()) {
					throw new IllegalStateException("DocumentPartStream cannot be specified. When saving to EPUB "
							+ "format that is a container based on HTML, all document parts "
							+ "must be encapsulated into the output package.");
				}

				this.currentDocumentPart.fileName = args.getDocumentPartFileName();
				if (args.isStreamProvided()) {
					rawOutputStream = args.getOutputStream();
				}
			}

			// Initialize output stream from this exporter output stream.
			if (rawOutputStream == null) {
				if (this.documentPartOutput == null && this.outputStream != null) {
					rawOutputStream = new PartOutputStream(this.outputStream, true);
				} else if (this.resourceSavingCallback != null) {
					rawOutputStream = new PartOutputStream(new MemoryStream(), true);
				} else if (StringUtil.hasText(this.outputFileName)) {
					// Initialize output stream from output file name.
					String destFolder = PathUtil.getDirectoryName(this.outputFileName);
					rawOutputStream = new PartOutputStream(ConvertUtil
							.createFile(PathUtil.combine(destFolder, this.currentDocumentPart.fileName)), false);
				} else {
					throw new IllegalStateException("Document part file cannot be written. When saving the document either output file name "
							+ "should be specified or custom streams should be provided via "
							+ "DocumentPartSavingCallback. Please see documentation for details.");
				}
			}

			this.documentPartOutput = rawOutputStream;
		}

		// Initialize writers for the new document part.
		this.htmlWriter = new HtmlMarkupWriter();
	}

	/**
	 * Writes style sheet to the opened HTML destination.
	 */
	private void flushStyles() throws Exception {
		this.stylesheetWriter.write(this.cssStyleSheet, this.htmlWriter);
	}

	/**
	 * Called when HTML for section start is being exported. Opens a div for the
	 * section and writes its header or footer.
	 */
	private void exportSectionStart(Section section) throws Exception {
		this.htmlWriter.startElement("div", 0);

		this.styleWriter.writeSectionStyles(section);

		this.languageWriter.writeSectionLanguage(section);

		this.exportHeaderFooterOf(section, true);
	}

	/**
	 * Called when HTML for section end is being exported. Writes the header or
	 * footer and closes the section div.
	 */
	private void exportSectionEnd(Section section) throws Exception {
		this.exportHeaderFooterOf(section, false);

		this.htmlWriter.endElement("div");
	}

	private void closeDocumentPart() throws Exception {
		while (this.deferredActions.size() != 0) {
			DeferredAction action = (DeferredAction) this.deferredActions
					.removeFirst();

			action.run();
		}

		DataStream outputStream = this.documentPartOutput.getStream();

		// Write the buffered document tree to the part stream.
		if (this.htmlWriter.getDocumentTree() != null) {
			HtmlStreamWriter streamWriter = new HtmlStreamWriter(outputStream,
					this.saveOptions);
			this.htmlWriter.getDocumentTree().writeTo(streamWriter);
			streamWriter.flush();
		}

		if (this.documentPartSplitter != null) {
			if (this.resourceSavingCallback != null) {
				// Write the part resource.
				byte[] data = ConvertUtil.toByteArray(this.documentPartOutput.getStream());
				SavedResource resource = new SavedResource(this.saveOptions.getEncoding(),
						this.saveOptions.getMediaType(), this.currentDocumentPart.fileName, data);
				this.resourceSavingCallback.save(resource);
			}

			this.documentPartOutput.finish();

			// Fire callback on ending of the part.
			if (this.partSavingCallback != null) {
				this.partSavingCallback.onPartSaved(this.currentDocumentPart.fileName, this.currentDocumentPart.partContext);
			}
		}
	}

	private void exportDocumentBody()
			throws Exception {
		this.htmlWriter.startDocument();

		if (this.saveOptions.isHtml5()) {
			this.languageWriter.writeDocumentLanguage();
		}

		this.writeHead();

		if (this.document.getFrameset() != null) {
			FontResourceManager fontResourceManager = new FontResourceManager(this.outputFileName, this.resourceSavingCallback);

			if (!this.saveOptions.isHtml5()) {
				FramesetWriter framesetWriter = new FramesetWriter(
						this.htmlWriter, fontResourceManager);

				framesetWriter.write(this.document);
			} else {
				this.htmlWriter.startElement("body", 0);

				StyleDeclarations htmlStyles = new StyleDeclarations();
				htmlStyles.setPercent("height", 100.0);

				StyleRule htmlStyle = new StyleRule(Selector
						.forElement("html"), htmlStyles);
				this.cssStyleSheet.addRule(htmlStyle);

				StyleDeclarations bodyStyles = new StyleDeclarations();
				bodyStyles.setPercent("height", 100.0);
				bodyStyles.setMargins(0.0, 0.0, 0.0, 0.0);

				StyleRule bodyStyle = new StyleRule(Selector
						.forElement("body"), bodyStyles);
				this.cssStyleSheet.addRule(bodyStyle);

				// Frames are written as an iframe table.
				String wrapperElementsId = "aw-iframe-table";
				String tdElementsId = "aw-iframe";

				StyleDeclarations iframeClassStyles = new StyleDeclarations();
				iframeClassStyles.setPercent("width", 100.0);
				iframeClassStyles.setPercent("height", 100.0);

				this.cssStyleSheet.addRule(new StyleRule(Selector.forClass(wrapperElementsId), iframeClassStyles));
				this.cssStyleSheet.addRule(new StyleRule(Selector.forClass(tdElementsId), iframeClassStyles));

				IframeFramesetWriter writer = new IframeFramesetWriter(this.htmlWriter,
						fontResourceManager, this.warningCollector, wrapperElementsId, tdElementsId);

				writer.write(this.document);

				this.htmlWriter.endElement("body");
			}
		} else {
			// Append the contents of the document to the body of the HTML document.
			this.writeBodyStart();

			for (Section section = (Section) this.document.getFirstChild(); section != null; section = (Section) section
					.getNextSibling()) {
				boolean isDocumentPartStarted = false;
				if (this.documentPartSplitter != null && this.currentDocumentPart.endNode == section) {
					this.paragraphState.closeList();
					this.writeBodyEnd();
					this.flushStyles();
					this.closeDocumentPart();
					this.currentDocumentPart = this.documentPartSplitter.nextPart();
					isDocumentPartStarted = this.currentDocumentPart != null;
					this.openDocumentPart();
					this.htmlWriter.startDocument();
					this.writeHead();
					this.writeBodyStart();
				}

				if (!this.nodeRenderer.isLocked()) {
					// Sections after the first one are separated by a styled line break.
					if (!isDocumentPartStarted && !section.isFirstChild()
							&& !this.saveOptions.isEpub()) {
						this.htmlWriter.startElement("br", 1);

						StyleDeclarations sectionStyles = new StyleDeclarations();

						PageSetupCss
								.appendStyles(section.getPageSetup().getSectionStart(),
										sectionStyles);
						this.styleWriter.writeStyles(sectionStyles);
						this.htmlWriter.endElement("br");
					}

					this.exportSectionStart(section);
				}

				this.exportBody(section.getBody());

				if (!this.nodeRenderer.isLocked()) {
					this.exportSectionEnd(section);
				}
			}

			this.writeBodyEnd();
		}
	}

	private void writeHead() throws Exception {
		this.htmlWriter.startElement("head", 0);

		switch (this.saveOptions.getHtmlVersion()) {
		case 2:
			this.htmlWriter.startElement("meta", 1);
			this.htmlWriter.writeAttribute(
					"charset", this.saveOptions.getEncoding().getHeaderName());
			this.htmlWriter.endElement("meta");
			break;

		case 0:
		case 1:
		case 3:
			this.htmlWriter.startElement("meta", 1);
			this.htmlWriter.writeAttribute("http-equiv", "Content-Type");
			String mt = StringUtil.hasText(this.saveOptions.getMediaType()) ? this.saveOptions
					.getMediaType() : "text/html";
			this.htmlWriter.writeAttribute(
					"content", StringHelper.format("{0}; charset={1}", mt,
							this.saveOptions.getEncoding()
									.getHeaderName()));
			this.htmlWriter.endElement("meta");

			this.htmlWriter.startElement("meta", 1);
			this.htmlWriter.writeAttribute("http-equiv", "Content-Style-Type");
			this.htmlWriter.writeAttribute("content", "text/css");
			this.htmlWriter.endElement("meta");
			break;

		default:
			break;
		}

		this.writeMetaTag("description", this.document.getDocumentProperties().getSubject());
		this.writeMetaTag("keywords", this.document.getDocumentProperties().getKeywords());

		if (this.saveOptions.getExportGeneratorName()) {
			this.writeMetaTag("generator", "Aspose.Words for Java 17.1.0.0");
		}

		this.htmlWriter.startElement("title", 0);
		this.htmlWriter.writeString(this.document.getDocumentProperties().getTitle());
		this.htmlWriter.endElement("title");

		if (this.saveOptions.isHtml5()
				&& StringHelper.equals(this.document.getDocumentProperties().getTitle(), "")) {
			this.warningCollector.warn(268435456, "Document title is empty that doesn't " + "conform to HTML5 standard "
					+ "(element title must not be empty).");
		}

		if (this.saveOptions.getExportDocumentProperties()) {
			// Export document properties in XML format.
			MemoryStream xmlPropertiesStream = new MemoryStream();
			XmlTextWriter xmlWriter = new XmlTextWriter(
					xmlPropertiesStream, this.saveOptions.getPrettyFormat());

			TableLayout.writeDocumentProperties(this.document, xmlWriter, true);

			xmlWriter.flush();
			xmlPropertiesStream.setPosition(0L);

			String properties = (new StreamReader(xmlPropertiesStream)).readToEnd();

			// The properties are wrapped in a conditional comment.
			this.htmlWriter.writeComment(new ConditionalCommentStart("gte mso 9"));
			this.htmlWriter.startElement("xml", 0);
			this.htmlWriter.writeXml(properties, true);
			this.htmlWriter.endElement("xml");
			this.htmlWriter.writeComment(new ConditionalCommentEnd());
		}

		this.htmlWriter.endElement("head");
	}

	private void writeMetaTag(String name, String value) {
		if (!StringUtil.hasText(value)) {
			return;
		}

		this.htmlWriter.startElement("meta", 1);
		this.htmlWriter.writeAttribute("name", name);
		this.htmlWriter.writeAttribute("content", value);
		this.htmlWriter.endElement("meta");
	}

	private void writeBodyStart() throws Exception {
		this.htmlWriter.startElement("body", 0);

		if (!this.saveOptions.isHtml5()
				&& this.saveOptions.getExportLanguageInformation()) {
			this.languageWriter.writeDocumentLanguage();
		}

		this.styleWriter.writeBodyStyles();

		// Register document background.
		AutoShape background = this.document.getBackgroundShape();
		if (background != null && background.getFilled()) {
			FontInfo font = new FontInfo();
			font.setBackgroundColor(background.getFillFormat().getColor());

			this.fontRegistry.register(font);
		}
	}

	private void writeBodyEnd() throws Exception {
		this.bookmarkWriter.close();

		// Output footnotes and endnotes.
		this.footnoteWriter.writeNotes();
		this.endnoteWriter.writeNotes();

		this.shapeWriter.flush();

		this.htmlWriter.endElement();
	}

	private void exportBody(StoryNode body) throws Exception {
		if (body != null) {
			this.exportNodeContent(body);
		}
	}

	private void exportHeaderFooterOf(Section section, boolean isStart) throws Exception {
		// Skip a section of a multi-section document that continues the previous one
		// and holds only a single empty paragraph.
		if ((section.getParentNode().getFirstChild() != section.getParentNode().getLastChild())
				&& section.getPageSetup().getSectionStart() == 0
				&& section.getBody().getParagraphs().getCount() == 1
				&& section.getBody().getLastParagraph() != null
				&& !section.getBody().getLastParagraph().hasChildNodes()) {
			return;
		}

		HeaderFooter headerFooter = null;
		switch (this.saveOptions.getExportHeadersFootersMode()) {
		case 1:
			headerFooter = this.selectHeaderFooter(section, isStart
					? 1
					: 3);
			break;

		case 2: {
			int headerFooterType = isStart ? 1 : 3;
			headerFooter = this.selectHeaderFooter(section, headerFooterType);

			// Only the first section gets the header and only the last one the footer.
			if ((headerFooterType == 1 && !section.isFirstChild())
					|| (headerFooterType == 3 && !section.isLastChild())) {
				headerFooter = null;
			}

			break;
		}

		case 3:
			headerFooter = this.selectHeaderFooter(section, isStart
					? 4
					: 5);
			break;

		default:
			break;
		}

		if (headerFooter != null) {
			String partType = "";

			switch (headerFooter.getHeaderFooterType()) {
			case 3:
				partType = "footer-primary";
				break;

			case 5:
				partType = "footer-first";
				break;

			case 1:
				partType = "header-primary";
				break;

			case 4:
				partType = "header-first";
				break;

			default:
				break;
			}

			if (StringUtil.hasText(partType)) {
				this.htmlWriter.startElement("div", 0);

				HeaderFooter sectionHeaderFooter = section.getHeadersFooters().getByType(headerFooter.getHeaderFooterType());
				boolean isLinked = sectionHeaderFooter == null || sectionHeaderFooter.isLinkedToPrevious();

				if (this.saveOptions.getExportHeadersFootersMode() == 2 && !isStart) {
					isLinked = false;
				}

				String partLink = isLinked ? "linked" : partType;

				if (this.saveOptions.getExportRoundtripInformation()) {
					StyleDeclarations sectionStyles = new StyleDeclarations();
					sectionStyles.setValue("-aw-headerfooter-type", partLink);

					if (section.getPageSetup().getDifferentFirstPageHeaderFooter()) {
						sectionStyles.setValue("-aw-different-first-page", "true");
					}

					this.styleWriter.writeStyles(sectionStyles);
				}
			}

			this.exportNodeContent(headerFooter);

			if (StringUtil.hasText(partType)) {
				this.htmlWriter.endElement("div");
			}
		}
	}

	/**
	 * Gets the header or footer that should be exported as part of the section
	 * from the document, or from the cache.
	 */
	private HeaderFooter selectHeaderFooter(Section section, int type) {
		HeaderFooter effectiveHeaderFooter = section.getHeadersFooters().getByType(type);
		if (effectiveHeaderFooter == null || effectiveHeaderFooter.isLinkedToPrevious()) {
			effectiveHeaderFooter = this.headerFooterCache[type];
		} else {
			this.headerFooterCache[type] = effectiveHeaderFooter;
		}

		return effectiveHeaderFooter;
	}

	/**
	 * Renders the node and closes any open list.
	 */
	private void exportNodeContent(RtfNode node) throws Exception {
		node.accept(this.nodeRenderer);

		this.paragraphState.closeList();
	}

	/**
	 * Writes a column break or a page break as a line break with special style.
	 */
	private void writeColumnBreak(boolean isColumn) throws Exception {
		this.textRenderer.flush();

		this.paragraphState.closeList();
		this.htmlWriter.startElement("br", 1);

		StyleDeclarations columnStyles = new StyleDeclarations();
		if (isColumn) {
			columnStyles.setValue("mso-column-break-before", "always");
			columnStyles.setValue("clear", "both");
		} else {
			columnStyles.setValue("page-break-before", "always");
			columnStyles.setValue("clear", "both");
		}

		this.styleWriter.writeStyles(columnStyles);
		this.htmlWriter.endElement("br");
	}

	//#endregion

	private void collectWrapShapes() throws Exception {
		// Collect the shapes with wrap type 3 of both node types.
		ArrayList<ShapeElement> shapes = new ArrayList<ShapeElement>();
		for (Iterator shapeNodes = this.document.getChildNodes(
				18, true).iterator(); shapeNodes.hasNext();) {
			ShapeElement shape = (ShapeElement) shapeNodes.next();
			if (shape.getWrapType() == 3) {
				ListHelpers.add(shapes, shape);
			}
		}

		for (Iterator otherShapeNodes = this.document.getChildNodes(17,
				true).iterator(); otherShapeNodes.hasNext();) {
			ShapeElement shape = (ShapeElement) otherShapeNodes.next();
			if (shape.getWrapType() == 3) {
				ListHelpers.add(shapes, shape);
			}
		}

		this.wrapBlocks = shapes.size() == 0 ? null : WrapBlock
				.create(this.document, (ShapeElement[]) ListHelpers
						.toArray(shapes, ShapeElement.class));
	}


}
