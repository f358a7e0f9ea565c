package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A Type 1 font read from its program (PFB or PFA, with its AFM metrics when given): the glyph of a
 * name is built by running its charstring (which the program's reader keeps decrypted) with the
 * subroutines, decrypted here (Adobe Type 1 Font Format 7.2: key 4330, less the lenIV leading
 * bytes).
 */
class Type1Font extends FontObject
{
	private final GenericList<Double> pendingCodes = new GenericList<Double>();
	private ListLevel subroutines;

	Type1Font(FontDefinition definition)
	{
		super(definition);
		init();
	}

	private void init()
	{
		setGlyphTable(new EncodingMapper(this));
		setFontInfo(new FontInfo2(this));
	}

	public final Type1FontDict getPrivateDict()
	{
		return getState();
	}

	public final Type1FontDict getTopDict()
	{
		return getState();
	}

	public final Type1FontDict getFontData()
	{
		return getState();
	}

	public final String getFontName()
	{
		return getState().getFontName();
	}

	public final DiagramContext getFontInfo()
	{
		return getFontMetrics();
	}

	/**
	 * The codes of the glyphs seac is placing, so a glyph that names itself is not built again.
	 */
	public final GenericList<Double> getPendingCodes()
	{
		return pendingCodes;
	}

	public final FontModel getGlyphModel(FontValue name)
	{
		return getModel(name);
	}

	@Override
	public FontModel getModel(FontValue value)
	{
		String name = modelName(value);
		if (name == null)
		{
			return null;
		}
		synchronized (pendingCodes)
		{
			if (hasModel(name))
			{
				return super.getModel(value);
			}
			byte[] charString = getState().getNameIndex().find(name);
			FontModel model = null;
			if (charString != null)
			{
				model = new FontModel();
				Type1CharStringParser parser = new Type1CharStringParser();
				parser.setMetadata(getSubroutines());
				Type1CharStringInterpreter interpreter = new Type1CharStringInterpreter(parser, this, model);
				parser.setWriter(interpreter);
				parser.setSource(new ByteSegment(charString));
			}
			putModel(name, model);
			return model;
		}
	}

	private ListLevel getSubroutines()
	{
		if (subroutines == null)
		{
			Subr[] encrypted = getState().getSubrs().getListLevel().subrs;
			ListLevel result = new ListLevel();
			result.subrs = new Subr[encrypted.length];
			for (int i = 0; i < encrypted.length; i++)
			{
				result.subrs[i] = new Subr();
				if (encrypted[i] != null)
				{
					result.subrs[i].setData(decrypt(encrypted[i].getData()));
				}
			}
			subroutines = result;
		}
		return subroutines;
	}

	/**
	 * A charstring decrypted, less its lenIV leading bytes; a lenIV of -1 means it is not
	 * encrypted.
	 */
	private byte[] decrypt(byte[] data)
	{
		int lenIV = getState().getSubrs().getLenIV();
		if (data == null)
		{
			return new byte[0];
		}
		if (lenIV < 0)
		{
			return data;
		}
		Type1Cipher cipher = new Type1Cipher(1);
		byte[] plain = new byte[Math.max(0, data.length - lenIV)];
		for (int i = 0; i < data.length; i++)
		{
			byte b = cipher.decrypt(data[i]);
			if (i >= lenIV)
			{
				plain[i - lenIV] = b;
			}
		}
		return plain;
	}
}
