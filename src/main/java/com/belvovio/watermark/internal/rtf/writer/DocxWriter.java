package com.belvovio.watermark.internal.rtf.writer;

import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.VerticalAlign;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Locale;

/**
 * Saves a document as a WordprocessingML package (ECMA-376 Part 1) through Apache POI's XWPF: the
 * paragraphs with their alignment, indents, spacing and outline level, the runs with their
 * character formatting, tabs and breaks, the tables (a table inside a cell goes on as the cell's
 * paragraphs), and the sections with their start, page size and margins (ECMA-376 Part 1, 17.6:
 * the properties of a section end it, in its last paragraph; those of the last in the body).
 */
final class DocxWriter extends FlowTextVisitor implements DocumentExporter
{
	private XWPFDocument document;
	private XWPFParagraph paragraph;
	private XWPFTable table;
	private XWPFTableRow row;
	private XWPFTableCell cell;
	private int tableDepth;
	private int rowIndex;
	private int cellIndex;
	/**
	 * Whether the cell's first paragraph (the one a new cell has) is still unused.
	 */
	private boolean cellParagraphUnused;

	/**
	 * The section being written, whose properties are written when it ends.
	 */
	private Section section;

	/**
	 * The numbering part (17.9) and the numbering instance written for each list.
	 */
	private org.apache.poi.xwpf.usermodel.XWPFNumbering numbering;
	private final java.util.HashMap<ListOverride, BigInteger> numberingIds = new java.util.HashMap<ListOverride, BigInteger>();

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		document = new XWPFDocument();
		try
		{
			walk(source.document);
			if (section != null)
			{
				org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody body = document.getDocument().getBody();
				writeSectionProperties(body.isSetSectPr() ? body.getSectPr() : body.addNewSectPr(), section);
				writeHeadersFooters(body.getSectPr(), section);
			}
			OutputStream stream = toOutputStream(source.stream);
			document.write(stream);
			stream.flush();
		}
		finally
		{
			document.close();
		}
		return new SaveResult("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
	}

	@Override
	void startSection(Section next, int index) throws Exception
	{
		// A section before the last ends in its last paragraph (one is made for an empty section).
		if (section != null)
		{
			java.util.List<XWPFParagraph> paragraphs = document.getParagraphs();
			XWPFParagraph last = paragraphs.isEmpty() ? document.createParagraph() : paragraphs.get(paragraphs.size() - 1);
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr pPr = last.getCTP().isSetPPr()
				? last.getCTP().getPPr() : last.getCTP().addNewPPr();
			writeSectionProperties(pPr.isSetSectPr() ? pPr.getSectPr() : pPr.addNewSectPr(), section);
			writeHeadersFooters(pPr.getSectPr(), section);
		}
		section = next;
	}

	/**
	 * The header or footer being written, where its paragraphs and tables go; null in the body.
	 */
	private org.apache.poi.xwpf.usermodel.XWPFHeaderFooter headerFooter;

	/**
	 * The section's headers and footers (17.10.5 headerReference, 17.10.2 footerReference:
	 * default, first or even, each a part of its paragraphs and tables), referred to from the
	 * section's properties. HeaderFooter types: 0 even header, 1 default header, 2 even footer, 3
	 * default footer, 4 first header, 5 first footer.
	 */
	private void writeHeadersFooters(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr sectPr, Section section) throws Exception
	{
		org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy policy = null;
		for (RtfNode node = section.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof HeaderFooter))
				continue;
			HeaderFooter story = (HeaderFooter) node;
			int type = story.getHeaderFooterType();
			org.openxmlformats.schemas.wordprocessingml.x2006.main.STHdrFtr.Enum kind = type == 4 || type == 5
				? org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy.FIRST : type == 0 || type == 2
				? org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy.EVEN : org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy.DEFAULT;
			if (policy == null)
				policy = new org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy(document, sectPr);
			headerFooter = story.isHeader() ? policy.createHeader(kind) : policy.createFooter(kind);
			// A new part holds an empty paragraph, which the story's first paragraph takes the place of.
			java.util.List<XWPFParagraph> initial = new java.util.ArrayList<XWPFParagraph>(headerFooter.getParagraphs());
			try
			{
				story.accept(this);
			}
			finally
			{
				if (headerFooter.getParagraphs().size() > initial.size())
				{
					for (XWPFParagraph empty : initial)
						headerFooter.removeParagraph(empty);
				}
				headerFooter = null;
			}
		}
	}

	/**
	 * The section's start (w:type), page size (w:pgSz) and margins (w:pgMar), in twips.
	 */
	private static void writeSectionProperties(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr sectPr,
		Section section)
	{
		PageSetup page = section.getPageSetup();
		org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark.Enum start;
		switch (page.getSectionStart())
		{
			case 0:
				start = org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark.CONTINUOUS;
				break;
			case 1:
				start = org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark.NEXT_COLUMN;
				break;
			case 3:
				start = org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark.EVEN_PAGE;
				break;
			case 4:
				start = org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark.ODD_PAGE;
				break;
			default:
				start = org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark.NEXT_PAGE;
				break;
		}
		(sectPr.isSetType() ? sectPr.getType() : sectPr.addNewType()).setVal(start);
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz size = sectPr.isSetPgSz() ? sectPr.getPgSz() : sectPr.addNewPgSz();
		size.setW(twips(page.getPageWidth()));
		size.setH(twips(page.getPageHeight()));
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar margins = sectPr.isSetPgMar() ? sectPr.getPgMar() : sectPr.addNewPgMar();
		margins.setLeft(twips(page.getLeftMargin()));
		margins.setRight(twips(page.getRightMargin()));
		margins.setTop(twips(page.getTopMargin()));
		margins.setBottom(twips(page.getBottomMargin()));
		// w:pgMar takes all seven of its attributes (17.6.11): the header and footer distances and
		// the gutter too.
		margins.setHeader(BigInteger.valueOf(sectionTwips(section, 2320)));
		margins.setFooter(BigInteger.valueOf(sectionTwips(section, 2330)));
		margins.setGutter(BigInteger.valueOf(sectionTwips(section, 2312)));
		if (page.getDifferentFirstPageHeaderFooter() && !sectPr.isSetTitlePg())
			sectPr.addNewTitlePg();
	}

	/**
	 * A length of the section's properties, in twips: its own, else the one it inherits.
	 */
	private static int sectionTwips(Section section, int key)
	{
		SectionProperties properties = section.getSectionProperties();
		Object value = properties.getDirectSectionAttr(key);
		if (value == null)
			value = properties.fetchInheritedSectionAttr(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private static BigInteger twips(double points)
	{
		return BigInteger.valueOf(Math.round(points * 20));
	}

	@Override
	void startParagraph(ParaHost host)
	{
		if (cell != null && cellParagraphUnused)
		{
			paragraph = cell.getParagraphs().get(0);
			cellParagraphUnused = false;
		}
		else
		{
			paragraph = cell != null ? cell.addParagraph() : headerFooter != null ? headerFooter.createParagraph() : document.createParagraph();
		}
		switch (getAlignment(host))
		{
			case 1:
				paragraph.setAlignment(ParagraphAlignment.CENTER);
				break;
			case 2:
				paragraph.setAlignment(ParagraphAlignment.RIGHT);
				break;
			case 3:
				paragraph.setAlignment(ParagraphAlignment.BOTH);
				break;
			case 4:
				paragraph.setAlignment(ParagraphAlignment.DISTRIBUTE);
				break;
			default:
				break;
		}
		ParagraphProperties2 properties = host.getParagraphProperties();
		int left = intAttr(properties, 1160, 0);
		int right = intAttr(properties, 1150, 0);
		int firstLine = intAttr(properties, 1170, 0);
		int before = intAttr(properties, 1200, 0);
		int after = intAttr(properties, 1220, 0);
		if (left != 0)
			paragraph.setIndentationLeft(left);
		if (right != 0)
			paragraph.setIndentationRight(right);
		if (firstLine > 0)
			paragraph.setIndentationFirstLine(firstLine);
		else if (firstLine < 0)
			paragraph.setIndentationHanging(-firstLine);
		if (before != 0)
			paragraph.setSpacingBefore(before);
		if (after != 0)
			paragraph.setSpacingAfter(after);
		int level = getOutlineLevel(host);
		if (level >= 0)
		{
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr pPr = paragraph.getCTP().isSetPPr()
				? paragraph.getCTP().getPPr() : paragraph.getCTP().addNewPPr();
			(pPr.isSetOutlineLvl() ? pPr.getOutlineLvl() : pPr.addNewOutlineLvl()).setVal(BigInteger.valueOf(level));
		}
		if (host.isListItem())
			writeNumbering(host);
		// The spacing between lines (17.3.1.33): a multiple of single spacing, exactly or at least
		// a height.
		Object lineSpacing = properties.get(1650);
		if (lineSpacing instanceof LineSpacing)
		{
			LineSpacing spacing = (LineSpacing) lineSpacing;
			if (spacing.getRule() == 2)
				paragraph.setSpacingBetween(spacing.getValue() / 240.0, org.apache.poi.xwpf.usermodel.LineSpacingRule.AUTO);
			else
				paragraph.setSpacingBetween(spacing.getValue() / 20.0, spacing.getRule() == 1
					? org.apache.poi.xwpf.usermodel.LineSpacingRule.EXACT : org.apache.poi.xwpf.usermodel.LineSpacingRule.AT_LEAST);
		}
		// w:pageBreakBefore (17.3.1.23).
		if (AttrMarker.toBool(properties.get(1060)))
			paragraph.setPageBreak(true);
	}

	/**
	 * A list item's list and level (17.9.18 numPr). Each list is written once, as a numbering
	 * instance (17.9.15 num) of an abstract numbering of its levels (17.9.1 abstractNum).
	 */
	private void writeNumbering(ParaHost host)
	{
		ParagraphListFormat format = host.getListFormat();
		ListOverride list = format.getList();
		int levelNumber = format.getListLevelNumber();
		if (list == null || levelNumber < 0 || levelNumber >= list.getLevels().size())
			return;
		BigInteger numberingId = numberingIds.get(list);
		if (numberingId == null)
		{
			if (numbering == null)
				numbering = document.createNumbering();
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum abstractNum =
				org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum.Factory.newInstance();
			abstractNum.setAbstractNumId(BigInteger.valueOf(numberingIds.size()));
			for (int i = 0; i < list.getLevels().size(); i++)
				writeLevel(abstractNum.addNewLvl(), list.getLevel(i), i);
			BigInteger abstractId = numbering.addAbstractNum(new org.apache.poi.xwpf.usermodel.XWPFAbstractNum(abstractNum, numbering));
			numberingId = numbering.addNum(abstractId);
			numberingIds.put(list, numberingId);
		}
		paragraph.setNumID(numberingId);
		paragraph.setNumILvl(BigInteger.valueOf(levelNumber));
	}

	/**
	 * A list level (17.9.6 lvl): its start, number style, number text (the level placeholders,
	 * characters 0 to 8, as %1 to %9), what follows the number, its justification and its indents.
	 */
	private static void writeLevel(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl lvl, ListLevel3 level, int index)
	{
		lvl.setIlvl(BigInteger.valueOf(index));
		lvl.addNewStart().setVal(BigInteger.valueOf(level.getStartAt()));
		lvl.addNewNumFmt().setVal(org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat.Enum.forString(
			NumberStyleParser.getNumberStyleName(level.getNumberStyle())));
		String format = level.getNumberFormat() == null ? "" : level.getNumberFormat();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < format.length(); i++)
		{
			char c = format.charAt(i);
			if (c < 9)
				text.append('%').append((char) ('1' + c));
			else
				text.append(c);
		}
		if (level.getTrailingCharacter() == 1 || level.getTrailingCharacter() == 2)
		{
			// w:suff (17.9.29), before the level text; the schema classes POI ships leave out its
			// type, so the element is put in as XML.
			String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			org.w3c.dom.Node node = lvl.getDomNode();
			org.w3c.dom.Element suff = node.getOwnerDocument().createElementNS(ns, "w:suff");
			suff.setAttributeNS(ns, "w:val", level.getTrailingCharacter() == 1 ? "space" : "nothing");
			node.appendChild(suff);
		}
		lvl.addNewLvlText().setVal(text.toString());
		if (level.getAlignment() == 1)
			lvl.addNewLvlJc().setVal(org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc.CENTER);
		else if (level.getAlignment() == 2)
			lvl.addNewLvlJc().setVal(org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc.RIGHT);
		int left = intAttr(level.getParagraphProperties(), 1160, 0);
		int firstLine = intAttr(level.getParagraphProperties(), 1170, 0);
		if (left != 0 || firstLine != 0)
		{
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd ind = lvl.addNewPPr().addNewInd();
			ind.setLeft(BigInteger.valueOf(left));
			if (firstLine < 0)
				ind.setHanging(BigInteger.valueOf(-firstLine));
			else if (firstLine > 0)
				ind.setFirstLine(BigInteger.valueOf(firstLine));
		}
	}

	@Override
	void endParagraph(ParaHost host)
	{
		paragraph = null;
	}

	/** The ids the bookmarks written take, by name (17.13.6.2: the start and end share one). */
	private final java.util.HashMap<String, java.math.BigInteger> bookmarkIds = new java.util.HashMap<String, java.math.BigInteger>();

	@Override
	void startBookmark(String name)
	{
		if (paragraph == null || name == null || bookmarkIds.containsKey(name))
			return;
		java.math.BigInteger id = java.math.BigInteger.valueOf(bookmarkIds.size());
		bookmarkIds.put(name, id);
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark bookmark = paragraph.getCTP().addNewBookmarkStart();
		bookmark.setName(name);
		bookmark.setId(id);
	}

	@Override
	void endBookmark(String name)
	{
		java.math.BigInteger id = name == null ? null : bookmarkIds.get(name);
		if (paragraph == null || id == null)
			return;
		paragraph.getCTP().addNewBookmarkEnd().setId(id);
	}

	/**
	 * A picture as an inline drawing (ECMA-376 Part 1, 20.4.2.8 wp:inline) of its image, in the
	 * shape's size; a floating one (wrap type other than inline) anchored (see anchor).
	 */
	@Override
	void writePicture(ShapeBase shape, byte[] image) throws Exception
	{
		if (paragraph == null)
			return;
		int type = pictureType(image);
		if (type == 0)
			return;
		XWPFRun run = paragraph.createRun();
		run.addPicture(new java.io.ByteArrayInputStream(image), type, "image" + (++pictures),
				org.apache.poi.util.Units.toEMU(shape.getWidth()), org.apache.poi.util.Units.toEMU(shape.getHeight()));
		if (shape.getWrapType() != 0)
			anchor(run.getCTR().getDrawingArray(run.getCTR().sizeOfDrawingArray() - 1), shape);
	}

	/**
	 * A floating picture: its inline drawing made an anchored one (ECMA-376 Part 1, 20.4.2.3
	 * wp:anchor) at the shape's place (wp:positionH from the margin, page, column or character,
	 * wp:positionV from the margin, page, paragraph or line, the offsets in EMUs), behind the text
	 * or in front of it (behindDoc), wrapped as the shape is (wrap type 3, none: wp:wrapNone; the
	 * others: wp:wrapSquare on both sides).
	 */
	private static void anchor(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing drawing, ShapeBase shape)
	{
		if (drawing.sizeOfInlineArray() == 0)
			return;
		org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline inline = drawing.getInlineArray(0);
		org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor anchor = drawing.addNewAnchor();
		anchor.setDistT(0);
		anchor.setDistB(0);
		anchor.setDistL(0);
		anchor.setDistR(0);
		anchor.setSimplePos2(false);
		anchor.setRelativeHeight(Math.max(0, shape.getZOrder()));
		anchor.setBehindDoc(shape.getBehindText());
		anchor.setLocked(false);
		anchor.setLayoutInCell(true);
		anchor.setAllowOverlap(true);
		anchor.addNewSimplePos().setX(0);
		anchor.getSimplePos().setY(0);
		org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosH h = anchor.addNewPositionH();
		int relativeH = shape.getRelativeHorizontalPosition();
		h.setRelativeFrom(relativeH == 0 ? org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromH.MARGIN
				: relativeH == 1 ? org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromH.PAGE
				: relativeH == 3 ? org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromH.CHARACTER
				: org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromH.COLUMN);
		h.setPosOffset(org.apache.poi.util.Units.toEMU(shape.getLeft()));
		org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosV v = anchor.addNewPositionV();
		int relativeV = shape.getRelativeVerticalPosition();
		v.setRelativeFrom(relativeV == 0 ? org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromV.MARGIN
				: relativeV == 1 ? org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromV.PAGE
				: relativeV == 3 ? org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromV.LINE
				: org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromV.PARAGRAPH);
		v.setPosOffset(org.apache.poi.util.Units.toEMU(shape.getTop()));
		anchor.setExtent(inline.getExtent());
		if (inline.isSetEffectExtent())
			anchor.setEffectExtent(inline.getEffectExtent());
		if (shape.getWrapType() == 3)
			anchor.addNewWrapNone();
		else
			anchor.addNewWrapSquare().setWrapText(org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STWrapText.BOTH_SIDES);
		anchor.setDocPr(inline.getDocPr());
		if (inline.isSetCNvGraphicFramePr())
			anchor.setCNvGraphicFramePr(inline.getCNvGraphicFramePr());
		anchor.setGraphic(inline.getGraphic());
		drawing.removeInline(0);
	}

	private int pictures;

	/** The picture type (POI's Document.PICTURE_TYPE_*) the image's first bytes tell; 0 for one it does not know. */
	private static int pictureType(byte[] image)
	{
		if (image.length >= 4 && (image[0] & 0xFF) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G')
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PNG;
		if (image.length >= 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 && (image[2] & 0xFF) == 0xFF)
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_JPEG;
		if (image.length >= 3 && image[0] == 'G' && image[1] == 'I' && image[2] == 'F')
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_GIF;
		if (image.length >= 2 && image[0] == 'B' && image[1] == 'M')
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_BMP;
		if (image.length >= 44 && image[0] == 1 && image[1] == 0 && image[2] == 0 && image[3] == 0
				&& image[40] == ' ' && image[41] == 'E' && image[42] == 'M' && image[43] == 'F')
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_EMF;
		if (image.length >= 4 && (image[0] & 0xFF) == 0xD7 && (image[1] & 0xFF) == 0xCD && (image[2] & 0xFF) == 0xC6 && (image[3] & 0xFF) == 0x9A)
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_WMF;
		if (image.length >= 4 && ((image[0] == 'I' && image[1] == 'I' && image[2] == 42) || (image[0] == 'M' && image[1] == 'M' && image[3] == 42)))
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_TIFF;
		return 0;
	}

	@Override
	void writeText(String text, RunStyle style)
	{
		XWPFRun run = createRun(style);
		if (run != null)
			run.setText(text);
	}

	@Override
	void writeTab(RunStyle style)
	{
		XWPFRun run = createRun(style);
		if (run != null)
			run.addTab();
	}

	@Override
	void writeLineBreak(RunStyle style)
	{
		XWPFRun run = createRun(style);
		if (run != null)
			run.addBreak();
	}

	@Override
	void writePageBreak(RunStyle style)
	{
		XWPFRun run = createRun(style);
		if (run != null)
			run.addBreak(BreakType.PAGE);
	}

	@Override
	void startTable(RowCollection3 rows)
	{
		if (tableDepth++ != 0)
			return;
		// A new table has one row of one cell.
		table = headerFooter != null ? headerFooter.createTable(1, 1) : document.createTable();
		rowIndex = -1;
	}

	@Override
	void endTable(RowCollection3 rows)
	{
		if (--tableDepth == 0)
			table = null;
	}

	@Override
	void startRow(Row tableRow)
	{
		if (tableDepth != 1)
			return;
		rowIndex++;
		row = rowIndex == 0 ? table.getRow(0) : table.createRow();
		cellIndex = -1;
	}

	@Override
	void endRow(Row tableRow)
	{
		if (tableDepth == 1)
			row = null;
	}

	@Override
	void startCell(CellContent content)
	{
		if (tableDepth != 1)
			return;
		cellIndex++;
		// A row made after the first gets as many cells as the first row has.
		cell = row.getCell(cellIndex);
		if (cell == null)
			cell = row.addNewTableCell();
		if (cell.getParagraphs().isEmpty())
			cell.addParagraph();
		cellParagraphUnused = true;
		writeCellProperties(content.getCellFormat());
	}

	/**
	 * The cell's width in twips (17.4.72 tcW, type dxa) where it has one, and its vertical
	 * alignment (17.4.84 vAlign) where it is not the top.
	 */
	private void writeCellProperties(CellFormat format)
	{
		if (format == null || (format.getWidth() <= 0 && format.getVerticalAlignment() != 1 && format.getVerticalAlignment() != 2
				&& format.getVerticalMerge() != 1 && format.getVerticalMerge() != 2 && format.getHorizontalMerge() != 1
				&& format.getHorizontalMerge() != 2))
			return;
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr properties = cell.getCTTc().isSetTcPr()
				? cell.getCTTc().getTcPr() : cell.getCTTc().addNewTcPr();
		if (format.getWidth() > 0)
		{
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth width = properties.isSetTcW() ? properties.getTcW() : properties.addNewTcW();
			width.setType(org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth.DXA);
			width.setW(java.math.BigInteger.valueOf(format.getWidth()));
		}
		// A vertical merge (17.4.85 w:vMerge): 1 the first cell of the merged ones (restart), 2 a
		// cell merged with the one above (continue).
		// A horizontal merge (17.4.22 w:hMerge): restart, continue.
		int across = format.getHorizontalMerge();
		if (across == 1 || across == 2)
			(properties.isSetHMerge() ? properties.getHMerge() : properties.addNewHMerge()).setVal(across == 1
					? org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.RESTART
					: org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.CONTINUE);
		int merge = format.getVerticalMerge();
		if (merge == 1 || merge == 2)
			(properties.isSetVMerge() ? properties.getVMerge() : properties.addNewVMerge()).setVal(merge == 1
					? org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.RESTART
					: org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.CONTINUE);
		int align = format.getVerticalAlignment();
		if (align == 1 || align == 2)
		{
			(properties.isSetVAlign() ? properties.getVAlign() : properties.addNewVAlign()).setVal(align == 1
					? org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc.CENTER
					: org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc.BOTTOM);
		}
	}

	@Override
	void endCell(CellContent content)
	{
		if (tableDepth == 1)
			cell = null;
	}

	/**
	 * For each field result being written, the hyperlink it is ({address, location}), or, for a
	 * field written with its field characters, an empty array.
	 */
	private final java.util.ArrayDeque<String[]> hyperlinks = new java.util.ArrayDeque<String[]>();

	/**
	 * The result of a HYPERLINK field (17.16.5.25) is written as a w:hyperlink (17.16.22); another
	 * field's as a complex field: its begin character, its instructions, its separator, then the
	 * result (17.16.18, 17.16.23).
	 */
	@Override
	void startFieldResult(String code)
	{
		String[] link = null;
		if (code.regionMatches(true, 0, "HYPERLINK", 0, 9))
		{
			FieldCodeInfo info = new FieldCodeInfo(code);
			String address = info.getArgument(0);
			String anchor = info.getSwitchArgument("\\l");
			if ((address != null && address.length() != 0) || (anchor != null && anchor.length() != 0))
				link = new String[] {address, anchor};
		}
		if (link == null && paragraph != null && code.length() != 0)
		{
			paragraph.createRun().getCTR().addNewFldChar().setFldCharType(org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType.BEGIN);
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText instruction = paragraph.createRun().getCTR().addNewInstrText();
			instruction.setStringValue(" " + code + " ");
			instruction.setSpace(org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute.Space.PRESERVE);
			paragraph.createRun().getCTR().addNewFldChar().setFldCharType(org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType.SEPARATE);
		}
		hyperlinks.push(link != null ? link : paragraph != null && code.length() != 0 ? new String[0] : new String[] {null, null, null});
	}

	@Override
	void endFieldResult()
	{
		String[] field = hyperlinks.poll();
		if (field != null && field.length == 0 && paragraph != null)
			paragraph.createRun().getCTR().addNewFldChar().setFldCharType(org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType.END);
	}

	/** The hyperlink the runs written now are in; null where none. */
	private String[] currentHyperlink()
	{
		for (String[] link : hyperlinks)
			if (link.length == 2)
				return link;
		return null;
	}

	private XWPFRun createRun(RunStyle style)
	{
		if (paragraph == null)
			return null;
		String[] link = currentHyperlink();
		XWPFRun run;
		if (link != null && link[0] != null && link[0].length() != 0)
		{
			run = paragraph.createHyperlinkRun(link[0]);
			if (link[1] != null && link[1].length() != 0)
				((org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun) run).getCTHyperlink().setAnchor(link[1]);
		}
		else if (link != null)
		{
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink hyperlink = paragraph.getCTP().addNewHyperlink();
			hyperlink.setAnchor(link[1]);
			run = new org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun(hyperlink, hyperlink.addNewR(), paragraph);
		}
		else
			run = paragraph.createRun();
		if (style.bold)
			run.setBold(true);
		if (style.italic)
			run.setItalic(true);
		if (style.underline != 0)
			run.setUnderline(toUnderline(style.underline));
		if (style.strike)
			run.setStrikeThrough(true);
		if (style.doubleStrike)
			run.setDoubleStrikethrough(true);
		if (style.caps)
		{
			// w:caps (ECMA-376 Part 1, 17.3.2.5), which XWPFRun doesn't set.
			(run.getCTR().isSetRPr() ? run.getCTR().getRPr() : run.getCTR().addNewRPr()).addNewCaps();
		}
		if (style.smallCaps)
			run.setSmallCaps(true);
		if (style.hidden)
			run.setVanish(true);
		if (style.verticalAlignment == 1)
			run.setSubscript(VerticalAlign.SUPERSCRIPT);
		else if (style.verticalAlignment == 2)
			run.setSubscript(VerticalAlign.SUBSCRIPT);
		run.setFontSize(style.halfPoints / 2.0);
		if (style.fontName != null)
			run.setFontFamily(style.fontName);
		if (style.color != null)
			run.setColor(String.format(Locale.ROOT, "%06X", style.color.getRGB() & 0xFFFFFF));
		return run;
	}

	/**
	 * The WordprocessingML underline (ST_Underline) of an MS-DOC kul value.
	 */
	private static UnderlinePatterns toUnderline(int kul)
	{
		switch (kul)
		{
			case 2:
				return UnderlinePatterns.WORDS;
			case 3:
				return UnderlinePatterns.DOUBLE;
			case 4:
				return UnderlinePatterns.DOTTED;
			case 6:
				return UnderlinePatterns.THICK;
			case 7:
				return UnderlinePatterns.DASH;
			case 9:
				return UnderlinePatterns.DOT_DASH;
			case 10:
				return UnderlinePatterns.DOT_DOT_DASH;
			case 11:
				return UnderlinePatterns.WAVE;
			case 20:
				return UnderlinePatterns.DOTTED_HEAVY;
			case 23:
				return UnderlinePatterns.DASHED_HEAVY;
			case 25:
				return UnderlinePatterns.DASH_DOT_HEAVY;
			case 26:
				return UnderlinePatterns.DASH_DOT_DOT_HEAVY;
			case 27:
				return UnderlinePatterns.WAVY_HEAVY;
			case 39:
				return UnderlinePatterns.DASH_LONG;
			case 43:
				return UnderlinePatterns.WAVY_DOUBLE;
			case 55:
				return UnderlinePatterns.DASH_LONG_HEAVY;
			default:
				return UnderlinePatterns.SINGLE;
		}
	}
}
