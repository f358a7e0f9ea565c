/*
 * Emits a document shape into the HTML output in one of two ways: as an img element pointing at a
 * supplied URL, optionally followed by a map of clickable rectangles, or as raw markup produced by
 * rendering the shape through a fixed-layout HTML writer. Both paths share writeShapeStyle, which
 * builds the inline CSS for borders, floats, absolute offsets, round-trip properties and z-index.
 * Shapes with wrap type 3 that have a br anchor are first wrapped in a zero-height block span. The
 * font stack is pushed before the content and popped after it, and mapCounter keeps map names
 * unique across calls on one instance.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Converts a shape.
 */
final class ShapeHtmlWriter
{
	private HtmlWriterContext writerHolder;
	private StyleAttributeWriter outputSink;
	private FontStack stateTracker;
	private HtmlExportOptions exportOptions;
	private ZIndexProvider zIndexProvider;
	private ResourceContext resourceSet;
	private WarningCollector warningSink;

	/**
	 * Incremented before each map is named, so the first map written by this instance is "awmap1"
	 * and the next is "awmap2". It is never reset.
	 */
	private int mapCounter;
	/**
	 * Keyed by the output element that was current when a wrapper span was inserted. The value is
	 * the element that was current right after insertElement, and it is used to place the next
	 * wrapper under the same element.
	 */
	private HashMap wrapperMap;

	ShapeHtmlWriter(HtmlWriterContext writerHolder, StyleAttributeWriter outputSink, FontStack stateTracker, HtmlExportOptions exportOptions, ZIndexProvider zIndexProvider, ResourceContext resourceSet, WarningCollector warningSink)
	{
		this.writerHolder = writerHolder;
		this.outputSink = outputSink;
		this.stateTracker = stateTracker;
		this.exportOptions = exportOptions;
		this.zIndexProvider = zIndexProvider;
		this.resourceSet = resourceSet;
		this.warningSink = warningSink;

		this.wrapperMap = new HashMap();
	}

	/**
	 * Passes needSpan true, which takes the rendering branch. The shape is drawn to markup and
	 * written raw, and no url or link flag reaches it.
	 */
	final void writeShape(ShapeElement shape, com.belvovio.watermark.internal.util.BrushTransform image, com.belvovio.watermark.internal.util.GroupNode clickMap) throws Exception
	{
		writeShapeContent(shape, false, "", image, clickMap, true);
	}


	/**
	 * Passes needSpan false, which takes the img branch. The url becomes the src, and isInLink
	 * makes the image borderless and can trigger the HTML5 usemap warning.
	 */
	final void writeShapeLinked(ShapeElement shape, boolean isInLink, String url, com.belvovio.watermark.internal.util.BrushTransform image, com.belvovio.watermark.internal.util.GroupNode clickMap) throws Exception
	{
		writeShapeContent(shape, isInLink, url, image, clickMap, false);
	}

	/**
	 * Returns whether the shape's line or its image borders will produce CSS border styles.
	 */
	static boolean hasBorderOrFill(AutoShape shape)
	{

				// Shape types without border support never report a border, whatever their stroke
				// or image borders hold.
				if (!ShapeTypeHelper.hasBorderSupport(shape.getShapeType()))
		{
			return false;
		}


		LineFormat lineFormat = shape.getStrokeFormat();
		if (lineFormat.getOn() && lineFormat.getColor().getAlpha() > 0)
		{
			return true;
		}


		// A visible stroke is checked first. Image borders count only for wrap type 0, only when
		// image data exists, and only if at least one border has a visible line style.
		if (shape.getWrapType() != 0)
		{
			return false;
		}


		
		ImageData imageData = shape.getImageData();
		if (imageData == null)
		{
			return false;
		}


		ImageBorders borders = imageData.getBorders();
		for (Iterator it = borders.iterator(); it.hasNext();)
		{
			BorderInfo border = (BorderInfo)it.next();
			if (BorderWriter.isVisibleLineStyle(border.getLineStyle()))
			{
				return true;
			}
		}

		return false;
	}

	private void writeShapeContent(ShapeElement shape, boolean isInLink, String url, com.belvovio.watermark.internal.util.BrushTransform image, com.belvovio.watermark.internal.util.GroupNode clickMap, boolean needSpan) throws Exception
	{
		boolean spanWritten = false;

		Anchor brParent = null;

		// The wrapper is needed only when an element is open, the shape uses wrap type 3 and the
		// holder supplies a br anchor. brParent is also kept for the offset math in
		// writeShapeStyle.
		if (getWriter().getCurrentElement() != null
			&& shape.getWrapType() == 3
			&& (brParent = writerHolder.getBrAnchor(shape)) != null)
		{
			// Wrap the floating shape in a zero-height block span positioned at its anchor.

			OutputElement current = getWriter().getCurrentElement();
			// position is the number of siblings before the wrapper last recorded for this
			// element, or 0 when none was recorded. For example, a recorded wrapper with two
			// previous siblings gives 2.
			int position = 0;
			OutputNode next;
			OutputElement last;
			if ((last = (OutputElement)com.belvovio.watermark.internal.util.ColorUtils.safeCast(wrapperMap.get(current), OutputElement.class)) != null)
			{
				for (next = last.getPreviousSibling(); next != null; next = next.getPreviousSibling())
				{
					position++;
				}
			}

			OutputElement wrapper = new OutputElement("span");
			getWriter().insertElement(position, wrapper);
			// Recorded after insertion so that a later shape under the same current element is
			// placed relative to this wrapper.
			wrapperMap.put(current, getWriter().getCurrentElement());

			CssStyle style = new CssStyle();
			// Save format 52 gets relative positioning and every other format gets absolute.
			// Height 0 keeps the wrapper from taking vertical space.
			style.setProperty("position", this.exportOptions.getSaveFormat() == 52 ? "relative" : "absolute");
			style.setProperty("display", "block");
			style.setProperty("text-align", shape.getParentParagraph() == null || !shape.getParentParagraph().getParagraphFormat().getBidi() ? "left" : "right");

			style.setLength("height", 0.0, 4);
			writeZIndex(shape, style);

			OutputElement parent = getWriter().getCurrentElement();
			while (parent != null)
			{
				// Walk up to the nearest paragraph or heading and mirror its top margin as a negative margin.

				OutputElement paragraph;

				// The check starts at the current element itself, so no walk happens if that
				// element is a p or heading. Elements that do not match are skipped by moving to
				// their parent.
				if (("p".equals(parent.getName())
					|| "h1".equals(parent.getName())
					|| "h2".equals(parent.getName())
					|| "h3".equals(parent.getName())
					|| "h4".equals(parent.getName())
					|| "h5".equals(parent.getName())
					|| "h6".equals(parent.getName())) == false)
				{
					parent = parent.getParent();
					continue;
				}

				paragraph = parent;

				CssProperty marginTopProperty = paragraph.getStyle().getProperty("margin-top");
				if (marginTopProperty != null)
				{
					marginTopProperty.getValues().getCount();

					CssValue marginTopValue = marginTopProperty.getValues().getFirst();

					// Only a length value (type 4) is mirrored, so a margin-top of 12 in some unit
					// becomes -12 in the same unit. The loop stops at the first paragraph or
					// heading found whether or not it has a margin, and ends at null if there is
					// none.
					if (marginTopValue.getValueType() == 4)
					{
						CssLength actualValue = (CssLength)marginTopValue;
						style.setLength("margin-top", -actualValue.getValue(), actualValue.getUnit());
					}
				}
				break;
			}

			outputSink.writeStyle(style);

			// Tells writeShapeStyle to skip the z-index, which is already on the wrapper, and
			// makes the end of this method close the wrapper.
			spanWritten = true;
		}

		// Pushed here and popped after both branches, so the font is active for everything the
		// shape writes. The push and pop must stay paired.
		stateTracker.push(shape.getFont());
		if (needSpan == false)
		{
			boolean isLinkedImageMap = false;

			// An image map is written when any descendant of node type 22 is a field start of
			// field type 88. Failing that, it is written when any descendant shape of node type 18
			// has a non-empty href.
			NodeCollection fieldStarts = shape.getChildNodes(22, true);
			for (Iterator it = fieldStarts.iterator(); it.hasNext();)
			{
				FieldStart fieldStart = (FieldStart)it.next();
				if (fieldStart.getFieldType() == 88)
				{
					isLinkedImageMap = true;
					break;
				}
			}

			if (!isLinkedImageMap)
			{
				NodeCollection shapeRefs = shape.getChildNodes(18, true);
				for (Iterator it = shapeRefs.iterator(); it.hasNext();)
				{
					ShapeElement refShape = (ShapeElement)it.next();
					if (com.belvovio.watermark.internal.util.StringUtil.hasText(refShape.getHRef()))
					{
						isLinkedImageMap = true;
						break;
					}
				}
			}

			boolean isImageMap = isLinkedImageMap;

			getWriter().startElement("img", 1);

			String target = url;
			if (exportOptions.isHtml5())
			{
				target = AlignmentMap.encodeUrl(target);
			}
			getWriter().writeAttribute("src", target);

			// Width and height come from the supplied image bounds, not from the shape, and each
			// is converted with pointsToPixels at 96.0.
			double scaleX = image.getWidth();
			getWriter().writeIntAttribute("width", com.belvovio.watermark.internal.util.ColorUtils.pointsToPixels(scaleX, 96.0));

			double scaleY = image.getHeight();
			getWriter().writeIntAttribute("height", com.belvovio.watermark.internal.util.ColorUtils.pointsToPixels(scaleY, 96.0));

			getWriter().writeAttribute("alt", shape.getAlternativeText());

			// Without a map, the base name is unused. With one, the counter is bumped first, so
			// the img gets usemap="#awmap1" and the map below gets the name "awmap1".
			String mapName = "awmap";
			if (isImageMap)
			{
				mapCounter++;
				mapName += com.belvovio.watermark.internal.util.IntConverter.toInvariantString(mapCounter);
				getWriter().writeAttribute("usemap", "#" + mapName);
			}

			writeShapeStyle(shape, isInLink, image, brParent, spanWritten, isImageMap);


			CellContent parent;
			// The fixup targets the img that is still open here. It is queued only for a
			// wrap-type-3 shape whose paragraph sits directly in a cell with a row of nonzero
			// height and a nonzero vertical alignment.
			if (shape.getWrapType() == 3
				&& shape.getParentParagraph() != null
				&& shape.getParentParagraph().getParentNode() instanceof CellContent
				&& (parent = (CellContent)shape.getParentParagraph().getParentNode()).getParentRow() != null
				&& !com.belvovio.watermark.internal.util.FloatUtil.isZero(parent.getParentRow().getRowFormat().getHeight())
				&& parent.getCellFormat().getVerticalAlignment() != 0)
			{
				writerHolder.addFixup(new VerticalAlignmentFixup(getWriter().getCurrentElement()));
			}

			getWriter().endElement("img");

			// Written right after the img closes, using the same mapName the usemap attribute
			// referenced.
			if (isImageMap)
			{
				getWriter().startElement("map", 0);
				getWriter().writeAttribute("name", mapName);

				writeImageMap(clickMap);

				getWriter().endElement("map");
			}

			if (isInLink && isImageMap && exportOptions.isHtml5())
			{
				warningSink.warn(268435456, "The element img with the attribute usemap appears as a descendant of the a element that doesn't conform to HTML5 standard.");
			}

		}
		else
		{

			// The shape is rendered before any element is opened, so output from the rendering
			// writer cannot interleave with this writer's markup.
			String svg = renderShapeDataUri(shape);

			if (!spanWritten)
			{
				getWriter().startElement("span", 0);
			}

			// Always passes spanWritten true and no anchor or map. This branch therefore never
			// gets a z-index from writeShapeStyle and never has its border forced to none.
			writeShapeStyle(shape, false, image, brParent, true, false);

			getWriter().writeRaw(svg, true);

			if (!spanWritten)
			{
				getWriter().endElement("span");
			}
		}

		stateTracker.pop(shape.getFont());

		// For node type 18 with wrap type 1, a br follows the shape. It lands inside the wrapper
		// span when one was opened.
		if (shape.getNodeType() == 18)
		{

			if (shape.getWrapType() == 1)
			{
				getWriter().startElement("br", 1);
				getWriter().endElement("br");
			}
		}

		if (spanWritten)
		{
			getWriter().endElement("span");
		}
	}

	private void writeShapeStyle(ShapeElement shape, boolean hasAnchor, com.belvovio.watermark.internal.util.BrushTransform clipBounds, Anchor brParent, boolean spanWritten, boolean hasMap) throws Exception
	{
		CssStyle style = new CssStyle();

				boolean hasBorder = false;
		// A linked image, or one with a map, gets border: none unless a real border is written
		// below.
		boolean hideBorder = hasAnchor || hasMap;

		AutoShape autoShape;
		// The cast to AutoShape is only reached for node type 18. hasBorderOrFill has already
		// rejected shape types without border support.
		if (shape.getNodeType() == 18
			&& hasBorderOrFill(autoShape = (AutoShape)shape))
		{
			LineFormat lineFormat = autoShape.getStrokeFormat();
			if (lineFormat.getOn() && lineFormat.getColor().getAlpha() > 0)
			{
				BorderInfo borderInfo = new BorderInfo();
				borderInfo.setLineStyle(ShapeTypeHelper.toLineStyle(lineFormat.getDashStyle()));
				borderInfo.setLineWidth(lineFormat.getWeight());
				borderInfo.setColor(lineFormat.getColor());

				hasBorder = BorderWriter.writeBorder(borderInfo, style);
			}
			else if (autoShape.getWrapType() == 0)
			{
				ImageData imageData = autoShape.getImageData();
				if (imageData != null)
				{
					hasBorder = BorderWriter.writeBorders(style, imageData.getBorders(), false, false);
				}
			}
		}

		if (!hasBorder && hideBorder)
		{
			style.setBorder(CssValue.NONE, null, null);
		}

		switch (shape.getWrapType())
		{
			case 2:
			case 4:
			case 5:
				// Wrap types 2, 4 and 5 float. The clip offsets are added only to the top and left
				// distances.
				style.setMargins(shape.getDistanceTop() + clipBounds.getOffsetY(), shape.getDistanceRight(), shape.getDistanceBottom(), shape.getDistanceLeft() + clipBounds.getOffsetX());
				// Example of the width test: left 400, width 80 and content width 468 give
				// 400+80+18 = 498, which exceeds 468, so the shape floats right. A left of 300
				// gives 398, so it floats left.
				if (shape.getHorizontalAlignment() == 0
					&& shape.getRelativeHorizontalPosition() == 2
					&& shape.getParentParagraph() != null
					&& !ListLevelContext.forParagraph(shape.getParentParagraph()).isListItem()
					&& !shape.getParentParagraph().isInCell())
				{
					Section section = (Section)shape.getAncestor(2);
					if (shape.getLeft() + shape.getWidth() + 18 > section.getPageSetup().getContentWidth())
					{
						style.setProperty("float", "right");
					}
					else
					{
						style.setProperty("float", "left");
					}
				}
				else
				{
					style.setProperty("float", (shape.getHorizontalAlignment() == 3) ? "right" : "left");
				}
				break;

			case 3:
			{
				style.setProperty("position", "absolute");

				// For right-to-left paragraphs, the horizontal offset goes into margin-right
				// instead of margin-left.
				int bidi = (shape.getParentParagraph() != null && shape.getParentParagraph().getParagraphFormat().getBidi()) ? 1 : 0;
				if (brParent != null)
				{
					double x = brParent.getOffset().getOffsetX();

					if (shape.getParentParagraph() != null)
					{
						// Adds the low 32 bits of the packed location read as a float. It then
						// subtracts the left indent, the first-line indent unless the paragraph is
						// a list item with a non-positive one, and the enclosing cell's left
						// padding divided by 20. Example: offset 10, location 50, left indent 36,
						// first-line indent 0 and no cell give 24.
						x += Float.intBitsToFloat((int)brParent.getPackedLocation());
						ListLevelContext pl = ListLevelContext.forParagraph(shape.getParentParagraph());
						x -= pl.getLeftIndent();
						if (pl.isListItem() == false || pl.getFirstLineIndent() > 0)
						{
							x -= pl.getFirstLineIndent();
						}

						CellContent parent;
						if ((parent = (CellContent)shape.getAncestor(7)) != null)
						{
							x -= parent.getCellFormat().getLeftPadding() / 20.0;
						}
					}

					style.setLength(bidi != 0 ? "margin-right" : "margin-left", x, 4);
					style.setLength("margin-top", brParent.getOffset().getOffsetY(), 4);
				}
				else
				{
					// Without an anchor, the shape's absolute position plus the clip offsets is
					// used. Only list items have their left indent subtracted.
					double x = ShapeLayout.getAbsoluteLeft(shape) + clipBounds.getOffsetX();
					ListLevelContext pl;
					if (shape.getParentParagraph() != null && (pl = ListLevelContext.forParagraph(shape.getParentParagraph())).isListItem())
					{
						x -= pl.getLeftIndent();
					}
					double y = ShapeLayout.getAbsoluteTop(shape) + clipBounds.getOffsetY();

					style.setLength(bidi != 0 ? "margin-right" : "margin-left", x, 4);
					style.setLength("margin-top", y, 4);
				}
			}
			break;
		}

		if (this.exportOptions.getExportRoundtripInformation())
		{
			style.setProperty("-aw-wrap-type", AlignmentMap.wrapTypeToCss(shape.getWrapType()));
			style.setProperty("-aw-rel-hpos", AlignmentMap.horizontalPositionToCss(shape.getRelativeHorizontalPosition()));
			style.setProperty("-aw-rel-vpos", AlignmentMap.verticalPositionToCss(shape.getRelativeVerticalPosition()));
			style.setLength("-aw-top-pos", shape.getTop(), 4);
			style.setLength("-aw-left-pos", shape.getLeft(), 4);
		}

		// When no wrapper span was written, the z-index goes on the shape's own element.
		if (shape.getWrapType() == 3 && !spanWritten)
		{
			writeZIndex(shape, style);
		}

		// An empty style produces no style output at all.
		if (style.getCount() > 0)
		{
			outputSink.writeStyle(style);
		}
	}

	/**
	 * Renders the shape through VmlShape and DrawingRenderer, then writes the page with a
	 * fragment-mode fixed HTML writer that embeds images and hides the page border. Returns the
	 * stream's bytes decoded with the default Charset2.
	 */
	private String renderShapeDataUri(ShapeElement shape) throws Exception
	{
		com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
		try
		{
			VmlShape xlate = new VmlShape(shape);
			com.belvovio.watermark.internal.util.PageNode page = DrawingRenderer.render(xlate);

			com.belvovio.watermark.internal.util.HtmlFixedOptions htmlOptions = new com.belvovio.watermark.internal.util.HtmlFixedOptions(resourceSet);
			htmlOptions.setPrettyFormat(exportOptions.getPrettyFormat());
			htmlOptions.setExportEmbeddedImages(true);
			htmlOptions.setShowPageBorder(false);
			htmlOptions.setFragmentMode(true);
			com.belvovio.watermark.internal.util.HtmlFixedWriter htmlWriter = new com.belvovio.watermark.internal.util.HtmlFixedWriter(stream, htmlOptions);

			// Page width is the low 32 bits of getSize read as a float. Height comes from
			// Emf.getHeight on the same value.
			com.belvovio.watermark.internal.util.PageSize outerResolution = new com.belvovio.watermark.internal.util.PageSize(Float.intBitsToFloat((int)shape.getSize()), com.belvovio.watermark.internal.util.Emf.getHeight(shape.getSize()));

			com.belvovio.watermark.internal.util.GroupNode rasterMap = new com.belvovio.watermark.internal.util.GroupNode();

			// The begin and end calls nest document, page and group around accept, so they must
			// stay in this order.
			htmlWriter.startDocument();
			htmlWriter.beginPage(outerResolution);
			htmlWriter.beginGroup(rasterMap);
			page.accept(htmlWriter);
			htmlWriter.endGroup(rasterMap);
			htmlWriter.endPage(outerResolution);
			htmlWriter.endDocument();

			stream.getLength();
			byte[] uri = com.belvovio.watermark.internal.util.ColorUtils.toByteArray(stream);

			return com.belvovio.watermark.internal.util.Charset2.getDefault().getString(uri);
		}
		finally
		{
			// Closed in finally so the stream is released even when rendering throws.
			stream.close();
		}
	}

	private void writeZIndex(ShapeElement shape, CssStyle style)
	{
		style.setInteger("z-index", zIndexProvider.getZIndex(shape));
	}

	private void writeImageMap(com.belvovio.watermark.internal.util.GroupNode clickMap) throws Exception
	{
		// Each rectangle of each collected click area becomes one rect area element linking to
		// that area's target.
		ArrayList shapes = ClickAreaCollector.collect(clickMap);
		for (Iterator it = shapes.iterator(); it.hasNext();)
		{
			ClickArea area = (ClickArea)it.next();

			java.util.ArrayList<com.belvovio.watermark.internal.util.BrushTransform> rectangles = area.getRectangles();
			for (Iterator it2 = rectangles.iterator(); it2.hasNext();)
			{
				com.belvovio.watermark.internal.util.BrushTransform rect = (com.belvovio.watermark.internal.util.BrushTransform)it2.next();

				getWriter().startElement("area", 1);

				getWriter().writeAttribute("shape", "rect");

				String url = area.getTarget();
				if (exportOptions.isHtml5())
				{
					url = AlignmentMap.encodeUrl(url);
				}
				getWriter().writeAttribute("href", url);

				if (exportOptions.isHtml5())
				{
					// HTML5 requires an alt attribute on area elements with an href, so an empty
					// one is written only in that mode.
					getWriter().writeAttribute("alt", "");
				}
				// Coords are left, top, right and bottom, each converted separately. A rectangle
				// at 10,20 sized 30 by 40 yields corners 10,20 and 40,60 before conversion.
				getWriter().writeAttribute("coords", com.belvovio.watermark.internal.util.StringHelper.format("{0},{1},{2},{3}"
					, com.belvovio.watermark.internal.util.IntConverter.toInvariantString(com.belvovio.watermark.internal.util.ColorUtils.pointsToPixels(rect.getX(), 96.0))
					, com.belvovio.watermark.internal.util.IntConverter.toInvariantString(com.belvovio.watermark.internal.util.ColorUtils.pointsToPixels(rect.getY(), 96.0))
					, com.belvovio.watermark.internal.util.IntConverter.toInvariantString(com.belvovio.watermark.internal.util.ColorUtils.pointsToPixels(rect.getX() + rect.getWidth(), 96.0))
					, com.belvovio.watermark.internal.util.IntConverter.toInvariantString(com.belvovio.watermark.internal.util.ColorUtils.pointsToPixels(rect.getY() + rect.getHeight(), 96.0))));

				getWriter().endElement("area");
			}
		}
	}

	/**
	 * Looked up from the holder on every call rather than cached in a field.
	 */
	private HtmlMarkupWriter getWriter()
	{
		return writerHolder.getWriter();
	}
}
