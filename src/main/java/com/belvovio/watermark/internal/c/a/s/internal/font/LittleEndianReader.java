package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.HashMap;
import java.util.Map;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A CFF font (Adobe TN 5176; font type 2), as a bare CFF file or the CFF table of an OpenType
 * font: its glyphs are built by running their Type 2 charstrings, its character map is its
 * encoding, its metrics come from its Top DICT (and for a CID font from the Font DICTs).
 */
public class LittleEndianReader extends Font2 implements CffFont
{
	private FontDefinition definition;
	private CffData data;
	private final Map<Integer, Glyph> glyphs = new HashMap<Integer, Glyph>();
	private final GenericList<Integer> lockedChars = new GenericList<Integer>();
	private final Object glyphLock = new Object();
	private StandardFontEncoding encoding;
	private FontMetrics2 metrics;
	private boolean fdSelectRead;

	LittleEndianReader()
	{
	}

	LittleEndianReader(FontDefinition definition)
	{
		this.definition = definition;
		DataSource source = definition.getSources()[0].getSource();
		Stream stream = source.getStream();
		try
		{
			stream.setPosition(0);
			byte[] bytes = new byte[(int) stream.getLength()];
			int read = 0;
			while (read < bytes.length)
			{
				int n = stream.read(bytes, read, bytes.length - read);
				if (n <= 0)
				{
					break;
				}
				read += n;
			}
			this.data = new CffData(bytes);
		}
		catch (RuntimeException e)
		{
			throw new FontParseException("Could not read the CFF font data", e);
		}
		finally
		{
			if (source.ownsStream())
			{
				stream.close();
			}
		}
	}

	@Override
	public GlyphTable getGlyphTable()
	{
		if (encoding == null)
		{
			encoding = new StandardFontEncoding(this);
		}
		return encoding;
	}

	@Override
	public FontDefinition getDefinition()
	{
		return definition;
	}

	@Override
	public int getFontType()
	{
		return 2;
	}

	@Override
	public String getFullName()
	{
		return data.getFontName();
	}

	public String getTargetName()
	{
		return data.getFontName();
	}

	/**
	 * The glyph names by glyph index.
	 */
	public NameCollection getTargetNames()
	{
		String[] names = new String[getGlyphCount()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = data.getGlyphName(i);
		}
		return new NameCollection(names);
	}

	@Override
	public DiagramContext getFontMetrics()
	{
		if (metrics == null)
		{
			metrics = new FontMetrics2(this);
		}
		return metrics;
	}

	/**
	 * The tables of the font.
	 */
	public final CffData getFont()
	{
		return data;
	}

	public final CffData getMetrics()
	{
		return data;
	}

	@Override
	public final CffData getCffData()
	{
		return data;
	}

	/**
	 * The FDSelect of a CID font, read on first use.
	 */
	public final CffData getCMap()
	{
		ensureFdSelect();
		return data;
	}

	public final int getGlyphCount()
	{
		return data.getGlyphCount();
	}

	/**
	 * The font-wide bounding box and font matrix of the Top DICT.
	 */
	public final GlyphData getGlyph()
	{
		return new GlyphData(data.getTopDict().fontBBox, data.getTopDict().fontMatrix);
	}

	/**
	 * Those of the Font DICTs of a CID font; null for a font that has none.
	 */
	public final GlyphData[] getAlternates()
	{
		FormatType35[] dicts = data.getFontDicts();
		if (dicts == null)
		{
			return null;
		}
		GlyphData[] result = new GlyphData[dicts.length];
		for (int i = 0; i < dicts.length; i++)
		{
			result[i] = new GlyphData(dicts[i].fontBBox, dicts[i].fontMatrix);
		}
		return result;
	}

	public final int getCodeForName(String name)
	{
		return data.getGlyphIndex(name);
	}

	@Override
	public final GenericList<Integer> getLockedChars()
	{
		return lockedChars;
	}

	@Override
	public final Glyph findGlyph(GlyphName name)
	{
		return (Glyph) getGlyph(name);
	}

	public FontModel getGlyphModel(FontValue name)
	{
		return getGlyph(name);
	}

	public FontModel lookupFont(FontValue value)
	{
		return getGlyph(value);
	}

	/**
	 * A glyph by index (GradientFormat) or by name (FontRef); null for one the font does not hold.
	 */
	@Override
	public FontModel getGlyph(FontValue value)
	{
		int gid;
		if (value instanceof GradientFormat)
		{
			gid = ((GradientFormat) value).getIndex();
		}
		else if (value instanceof FontRef)
		{
			gid = getCodeForName(((FontRef) value).getName());
		}
		else
		{
			return null;
		}
		if (gid < 0 || gid >= getGlyphCount())
		{
			return null;
		}
		synchronized (glyphLock)
		{
			Glyph glyph = glyphs.get(Integer.valueOf(gid));
			if (glyph == null)
			{
				glyph = buildGlyph(gid);
				glyphs.put(Integer.valueOf(gid), glyph);
			}
			return glyph;
		}
	}

	private Glyph buildGlyph(int gid)
	{
		ensureFdSelect();
		PrivateDict privateDict = data.getPrivateDict(gid);
		Glyph glyph = new Glyph();
		glyph.setWidth(privateDict.defaultWidthX);
		CharStringParser parser = new CharStringParser(2);
		CharStringInterpreter interpreter = new CharStringInterpreter(parser, this, privateDict, glyph);
		parser.setWriter(interpreter);
		int[] start = {0};
		int[] end = {0};
		data.getCharStrings().getOffsets(gid, start, end);
		parser.setSource(new ByteSegment(data.getCharStrings().getData(), start[0], end[0] - start[0]));
		return glyph;
	}

	private void ensureFdSelect()
	{
		if (!fdSelectRead)
		{
			fdSelectRead = true;
			if (data.getTopDict().isCidFont && data.getTopDict().fdSelectOffset > 0)
			{
				CompressedStreamDecoder decoder = new CompressedStreamDecoder();
				new Type1CharStringReader(this, new ByteReader(data.getData())).readCharString(decoder);
				data.setFdSelect(decoder);
			}
		}
	}
}
