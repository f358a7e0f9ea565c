/*
 * Builds a map from glyph keys to class numbers through two readers registered with the IndexTable
 * base. One reader takes a first glyph followed by a run of class values; the other takes glyph
 * ranges that each share one class. getClassIndex answers queries from the resulting map.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 *  Class definition table. Contains for source glyphs correspondent indexes in class definitions
 */
public class ClassDefTable extends IndexTable
{

	@Override
	protected String getName()
	{
		return "ClassDef";
	}

    ClassDefTable(long offset, long limit)
    {
        super(offset, limit);
        this.addReader(new ValueReader()
        {
            @Override
            public void read(BinaryReader reader)
            {
                readClassValues(reader);
            }
        });
        this.addReader(new RangeReader()
        {
            @Override
            public void read(BinaryReader reader)
            {
                readClassRanges(reader);
            }
        });
    }

    /**
     * A -1 from lookup is reported as class 0; any other result is returned unchanged.
     */
    public final int getClassIndex(FontValue glyph)
    {
        int glyphClass = lookup(glyph);
        if (glyphClass == -1)
        {
            return 0;
        }

        return glyphClass;
    }

    /**
     * Glyphs run consecutively from firstIndex: with firstIndex 20 and count 3, the three class
     * values read next go to glyphs 20, 21 and 22.
     */
    private void readClassValues(BinaryReader reader)
    {
        int firstIndex = reader.readUnsignedShort();
        int count = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
        int i;
        for (i = 0; i < count; i++)
        {
            int glyphIndex = TypeUtils.castToInt(TypeUtils.castToInt(firstIndex, 8) + i, 9);
            int glyphClassIndex = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            put(new GradientFormat(TypeUtils.toUnsigned(Integer.valueOf(glyphIndex), 8)), glyphClassIndex);
        }
    }
    
    /**
     * Each record is a start, an end and a class, with the end inclusive. Range 5..7 with class 2
     * puts glyphs 5, 6 and 7 in class 2, and an end below its start adds nothing.
     */
    private void readClassRanges(BinaryReader reader)
    {
        int rangeCount = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
        int i;
        for (i = 0; i < rangeCount; i++)
        {
            int startRange = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            int endRange = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            int factor = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            int j;
            for (j = startRange; j < endRange + 1; j++)
            {
                put(new GradientFormat(j), factor);
            }
        }
    }
}
