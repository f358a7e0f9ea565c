package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Color;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Converts the Vector Markup Language and Office markup elements that HTML saved by Office holds
 * outside conditional comments (VML, W3C Note 1998; the prefixes the html element binds to
 * urn:schemas-microsoft-com:vml and urn:schemas-microsoft-com:office:office, v and o where it
 * binds none): the drawing elements v:shape, v:rect, v:roundrect, v:oval, v:line and v:image
 * become shapes at the builder's cursor (a v:imagedata's picture where it has one), sized by
 * their style's width and height and coloured by their fillcolor and strokecolor; v:group and
 * the Office elements (o:p, Word's paragraph mark) are containers whose children are converted.
 * <p>
 * The elements that describe a drawing element, not draw (v:shapetype, v:fill, v:stroke,
 * v:imagedata, v:textbox and the like), are standalone: the converter passes them over, as a
 * shape reads those of its own.
 * <p>
 * {@link #process} answers as the converter's processElement does: 1 where the element's
 * children are converted next, 2 where the element is done with them.
 */
final class SpecialElementHandler
{
	static final String VML_NAMESPACE = "urn:schemas-microsoft-com:vml";
	static final String OFFICE_NAMESPACE = "urn:schemas-microsoft-com:office:office";

	private static final Set<String> DRAWING = set("shape", "rect", "roundrect", "oval", "line", "image", "polyline", "curve", "arc");
	private static final Set<String> DESCRIBING = set("shapetype", "background", "fill", "stroke", "shadow", "path", "formulas",
		"f", "handles", "h", "imagedata", "textbox", "textpath", "lock", "extrusion", "skew", "callout", "wrap", "anchorlock",
		"bordertop", "borderbottom", "borderleft", "borderright");

	private final DocumentBuilder builder;
	private final HtmlImporterContext loader;
	private final Set<String> vmlPrefixes = new HashSet<String>();
	private final Set<String> officePrefixes = new HashSet<String>();

	SpecialElementHandler(DocumentBuilder builder, HtmlImporterContext loader)
	{
		this.builder = builder;
		this.loader = loader;
		vmlPrefixes.add("v");
		officePrefixes.add("o");
	}

	private static Set<String> set(String... names)
	{
		Set<String> result = new HashSet<String>();
		for (String name : names)
		{
			result.add(name);
		}
		return result;
	}

	/**
	 * Reads the prefixes the html element binds to the VML and Office namespaces (xmlns:prefix).
	 */
	void readRootAttributes(HtmlElement root)
	{
		for (String name : root.getAttributeNames())
		{
			if (!name.startsWith("xmlns:"))
			{
				continue;
			}
			String prefix = name.substring(6);
			String uri = root.getAttribute(name);
			if (VML_NAMESPACE.equalsIgnoreCase(uri == null ? "" : uri.trim()))
			{
				vmlPrefixes.add(prefix);
			}
			else if (OFFICE_NAMESPACE.equalsIgnoreCase(uri == null ? "" : uri.trim()))
			{
				officePrefixes.add(prefix);
			}
		}
	}

	private static String prefixOf(String name)
	{
		int colon = name == null ? -1 : name.indexOf(':');
		return colon > 0 ? name.substring(0, colon).toLowerCase(Locale.ROOT) : null;
	}

	private static String localOf(String name)
	{
		return name.substring(name.indexOf(':') + 1).toLowerCase(Locale.ROOT);
	}

	private boolean isVml(String name)
	{
		String prefix = prefixOf(name);
		return prefix != null && vmlPrefixes.contains(prefix);
	}

	/** Whether the element is of the VML or the Office markup. */
	boolean isHandled(String name)
	{
		String prefix = prefixOf(name);
		return prefix != null && (vmlPrefixes.contains(prefix) || officePrefixes.contains(prefix));
	}

	/** Whether the element describes a drawing element rather than draws (see the class). */
	boolean isStandalone(String name)
	{
		return isVml(name) && DESCRIBING.contains(localOf(name));
	}

	int process(HtmlElement element) throws Exception
	{
		String name = element.getName();
		if (!isVml(name))
		{
			// Office elements (o:p and the like) hold text and markup of the document.
			return 1;
		}
		String local = localOf(name);
		if ("group".equals(local))
		{
			return 1;
		}
		if (DRAWING.contains(local))
		{
			insertShape(element, local);
		}
		return 2;
	}

	private HtmlElement imageData(HtmlElement shape)
	{
		for (Object child : shape.getChildren())
		{
			if (child instanceof HtmlElement && isVml(((HtmlElement) child).getName())
				&& "imagedata".equals(localOf(((HtmlElement) child).getName())))
			{
				return (HtmlElement) child;
			}
		}
		return null;
	}

	private void insertShape(HtmlElement element, String local) throws Exception
	{
		String style = element.getAttributeValue("style", "");
		double width = length(styleValue(style, "width"));
		double height = length(styleValue(style, "height"));

		HtmlElement data = "image".equals(local) ? element : imageData(element);
		if (data != null && loader != null)
		{
			String src = data.getAttributeValue("src", "");
			byte[] picture = src.isEmpty() ? null : loader.loadImage(baseUri(), src);
			if (picture != null && picture.length > 0)
			{
				builder.insertImage(picture, Double.isNaN(width) ? -1.0 : width, Double.isNaN(height) ? -1.0 : height);
				return;
			}
		}
		if ("image".equals(local) || data != null)
		{
			// A picture that cannot be loaded draws nothing.
			return;
		}

		AutoShape shape = new AutoShape(builder.getDocument(), shapeType(element, local));
		builder.insertNodeAtCursor(shape);
		shape.setSize(Double.isNaN(width) ? 0.0 : width, Double.isNaN(height) ? 0.0 : height);
		String filled = element.getAttributeValue("filled", "");
		if (isFalse(filled))
		{
			shape.setFilled(false);
		}
		Color fill = color(element.getAttributeValue("fillcolor", ""));
		if (fill != null)
		{
			shape.setFillColor(fill);
		}
		if (isFalse(element.getAttributeValue("stroked", "")))
		{
			shape.setStroked(false);
		}
		Color stroke = color(element.getAttributeValue("strokecolor", ""));
		if (stroke != null)
		{
			shape.getStrokeFormat().setColor(stroke);
		}
		double weight = length(element.getAttributeValue("strokeweight", ""));
		if (!Double.isNaN(weight))
		{
			shape.setStrokeWeight(weight);
		}
	}

	private String baseUri()
	{
		String uri = builder.getDocument().getBaseUri();
		return uri == null ? "" : uri;
	}

	private static boolean isFalse(String value)
	{
		String v = value.trim().toLowerCase(Locale.ROOT);
		return v.equals("f") || v.equals("false") || v.equals("0");
	}

	/**
	 * The MSO shape type of the element: a v:shape's by its type reference (#_x0000_tNN, the
	 * shape type NN of Office's own shape types), else rectangle 1; v:rect 1, v:roundrect 2,
	 * v:oval 3, v:line 20, v:arc 19; a polyline or curve a free form (0 is refused by the model,
	 * so rectangle 1).
	 */
	static int shapeType(HtmlElement element, String local)
	{
		switch (local)
		{
			case "roundrect":
				return 2;
			case "oval":
				return 3;
			case "line":
				return 20;
			case "arc":
				return 19;
			case "shape":
			{
				String type = element.getAttributeValue("type", "");
				int at = type.lastIndexOf("_t");
				if (type.startsWith("#") && at >= 0)
				{
					try
					{
						int value = Integer.parseInt(type.substring(at + 2));
						// 75 is the picture frame, 0 and 201 shapes the model makes no other way.
						if (value > 0 && value < 203 && value != 75 && value != 201)
						{
							return value;
						}
					}
					catch (NumberFormatException e)
					{
						// Not a shape type reference of Office's: a rectangle.
					}
				}
				return 1;
			}
			default:
				return 1;
		}
	}

	/** The value of a property of an inline style (a CSS declaration list), or "". */
	static String styleValue(String style, String property)
	{
		for (String declaration : style.split(";"))
		{
			int colon = declaration.indexOf(':');
			if (colon > 0 && declaration.substring(0, colon).trim().equalsIgnoreCase(property))
			{
				return declaration.substring(colon + 1).trim();
			}
		}
		return "";
	}

	/**
	 * A VML length in points (VML 2.3: a number with a unit, pixels where it has none; pt, px
	 * 0.75pt, in 72pt, cm, mm, pc 12pt, em 12pt); NaN where there is none.
	 */
	static double length(String value)
	{
		String v = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
		if (v.isEmpty())
		{
			return Double.NaN;
		}
		int end = 0;
		while (end < v.length() && (Character.isDigit(v.charAt(end)) || v.charAt(end) == '.' || v.charAt(end) == '-' || v.charAt(end) == '+'))
		{
			end++;
		}
		double number;
		try
		{
			number = Double.parseDouble(v.substring(0, end));
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
		String unit = v.substring(end).trim();
		switch (unit)
		{
			case "pt":
				return number;
			case "in":
				return number * 72.0;
			case "cm":
				return number * 72.0 / 2.54;
			case "mm":
				return number * 72.0 / 25.4;
			case "pc":
			case "em":
				return number * 12.0;
			case "":
			case "px":
				return number * 0.75;
			default:
				return Double.NaN;
		}
	}

	private static final String[] COLOR_NAMES = {"black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia",
		"green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua"};
	private static final int[] COLOR_VALUES = {0x000000, 0xC0C0C0, 0x808080, 0xFFFFFF, 0x800000, 0xFF0000, 0x800080, 0xFF00FF,
		0x008000, 0x00FF00, 0x808000, 0xFFFF00, 0x000080, 0x0000FF, 0x008080, 0x00FFFF};

	/**
	 * A VML colour (#rrggbb, #rgb or one of the sixteen HTML colour names, a scheme index in
	 * brackets after it ignored); null where there is none or it is not one of these.
	 */
	static Color color(String value)
	{
		String v = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
		int space = v.indexOf(' ');
		if (space > 0)
		{
			v = v.substring(0, space);
		}
		if (v.startsWith("#"))
		{
			String hex = v.substring(1);
			if (hex.length() == 3)
			{
				hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
			}
			if (hex.length() != 6)
			{
				return null;
			}
			try
			{
				return new Color(Integer.parseInt(hex, 16));
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
		for (int i = 0; i < COLOR_NAMES.length; i++)
		{
			if (COLOR_NAMES[i].equals(v))
			{
				return new Color(COLOR_VALUES[i]);
			}
		}
		return null;
	}
}
