package com.belvovio.watermark.internal.c.a.i.t.bitio;

/**
 * Tables given to a JPEG decoder before the data, as an abbreviated table-specification stream
 * carries them (ITU T.81, B.5; TIFF's JPEGTables): the data's DHT and DQT segments may then be
 * left out.
 */
public class PresetTables
{
	private HuffmanTable[] huffmanTables;
	private QuantTable[] quantTables;

	public HuffmanTable[] getHuffmanTables()
	{
		return huffmanTables;
	}

	public void setHuffmanTables(HuffmanTable[] value)
	{
		huffmanTables = value;
	}

	public QuantTable[] getQuantTables()
	{
		return quantTables;
	}

	public void setQuantTables(QuantTable[] value)
	{
		quantTables = value;
	}
}
