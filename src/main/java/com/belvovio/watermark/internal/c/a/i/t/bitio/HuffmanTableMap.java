package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Huffman tables a JPEG decoder holds, keyed by the Tc/Th byte of their definition (ITU T.81,
 * B.2.4.2): a DC table by its identifier, an AC table by 0x10 | its identifier. A later DHT
 * segment for the same key replaces the table.
 */
public class HuffmanTableMap extends GenericDictionary<Integer, HuffmanTable>
{
	/**
	 * The tables held, one for each key.
	 */
	public List<HuffmanTable> getTableList()
	{
		List<HuffmanTable> list = new ArrayList<HuffmanTable>();
		for (Map.Entry<Integer, HuffmanTable> entry : this)
		{
			list.add(entry.getValue());
		}

		return list;
	}
}
