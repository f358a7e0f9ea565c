package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Writes pages of the page node model as fixed-layout HTML: each page a block of its size (CSS
 * points), each group in it a block, and the drawing that a page holds as an image of the page at
 * 96 pixels an inch, placed at the page's top left (the drawing's own top left, where it stands
 * elsewhere), embedded as a data URI (RFC 2397) or saved through the options' resources. The
 * markup is written in UTF-8; a fragment leaves out the html, head and body elements.
 */
public final class HtmlFixedWriter extends ScriptVisitor
{
	private final MemoryStream stream;
	private final HtmlFixedOptions options;
	private final StringBuilder markup = new StringBuilder();
	private PageSize page;
	private int groupDepth;
	private int nodeDepth;

	public HtmlFixedWriter(MemoryStream stream, HtmlFixedOptions options)
	{
		this.stream = stream;
		this.options = options;
	}

	public void startDocument()
	{
		if (!options.getFragmentMode())
		{
			append("<!DOCTYPE html>");
			append("<html><head><meta charset=\"utf-8\" /></head><body>");
		}
	}

	public void beginPage(PageSize size)
	{
		page = size;
		append(String.format(Locale.ROOT, "<div style=\"position:relative; width:%spt; height:%spt; overflow:hidden%s\">",
				number(size.getWidth()), number(size.getHeight()), options.getShowPageBorder() ? "; border:1px solid black" : ""));
	}

	public void beginGroup(GroupNode group)
	{
		groupDepth++;
		append("<div style=\"position:absolute; left:0; top:0\">");
	}

	public void endGroup(GroupNode group)
	{
		groupDepth--;
		append("</div>");
	}

	public void endPage(PageSize size)
	{
		append("</div>");
		page = null;
	}

	public void endDocument()
	{
		if (!options.getFragmentMode())
		{
			append("</body></html>");
		}
		byte[] bytes = markup.toString().getBytes(StandardCharsets.UTF_8);
		stream.write(bytes, 0, bytes.length);
		markup.setLength(0);
	}

	/** The outermost group visited on a page is drawn whole; the groups in it are drawn with it. */
	@Override
	public void visit(GroupNode groupNode) throws Exception
	{
		if (nodeDepth++ == 0 && page != null)
		{
			writeImage(groupNode);
		}
	}

	@Override
	public void leave(GroupNode groupNode) throws Exception
	{
		nodeDepth--;
	}

	private void writeImage(GroupNode group) throws Exception
	{
		float scale = 96f / 72f;
		int width = Math.max(1, Math.round(page.getWidth() * scale));
		int height = Math.max(1, Math.round(page.getHeight() * scale));
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		try
		{
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			BoundsMeasure measure = new BoundsMeasure();
			measure.add(group);
			Rectangle2D bounds = measure.getBounds();
			if (bounds != null && (bounds.getX() < 0 || bounds.getY() < 0 || bounds.getX() >= page.getWidth() || bounds.getY() >= page.getHeight()))
			{
				// The renderer draws at 96 pixels an inch: the offset is taken in pixels.
				graphics.translate(-bounds.getX() * scale, -bounds.getY() * scale);
			}
			new GraphicsRenderer(FontCache.getInstance()).render(group, graphics);
		}
		finally
		{
			graphics.dispose();
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		String source = options.getExportEmbeddedImages() || options.getResources() == null
				? "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray())
				: options.getResources().saveImage(png.toByteArray(), "png");
		append(String.format(Locale.ROOT, "<img src=\"%s\" style=\"position:absolute; left:0; top:0; width:%spt; height:%spt\" alt=\"\" />",
				source.replace("&", "&amp;").replace("\"", "&quot;"), number(page.getWidth()), number(page.getHeight())));
	}

	private void append(String text)
	{
		markup.append(text);
		if (options.getPrettyFormat())
		{
			markup.append("\r\n");
		}
	}

	private static String number(float value)
	{
		return value == Math.rint(value) ? Long.toString((long) value) : Float.toString(value);
	}
}
