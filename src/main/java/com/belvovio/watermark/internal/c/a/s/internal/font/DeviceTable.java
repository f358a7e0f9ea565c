/*
 * Reads a start index, an end index and a format from 1 to 3, then unpacks one small value per
 * index from packed 16-bit words into deltas. getValue returns the value for an index in that
 * range and 0 outside it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class DeviceTable extends ListItem
{
     private int startIndex;
     private int endIndex;

     private ResizableList<Byte> deltas = new ResizableList<Byte>();
     private int deltaFormat;

     public final int getStartIndex()
     {
         return startIndex;
     }

	 /**
	  * Positions outside start..end, both inclusive, return 0, and so does a table whose deltas
	  * are empty. Otherwise the entry at pos minus start is returned, so with start 9, position 11
	  * gives deltas[2].
	  */
	 public final byte getValue(int pos)
	 {
		 if (pos < startIndex || pos > endIndex)
		 {
			 return 0;
		 }

		 if (deltas.size() == 0)
			 return 0;
		 return deltas.get_Item(pos - getStartIndex()).byteValue();
	}

    public DeviceTable(long deviceOffset)
    {
        super(deviceOffset);
    }

    @Override
    public void read(BinaryReader reader)
    {
        // The offset is taken as unsigned 32 bits, and each header field is masked to 16 bits.
        reader.seek( offset & 0xffffffffL);
        startIndex = reader.readUnsignedShort() & 0xFFFF;
        endIndex = reader.readUnsignedShort() & 0xFFFF;
        if (endIndex < startIndex)
        {
            throw new FontTableException(
                            StringHelper.format("incorrect size values for device table StartSize = {0} EndSize={1}", startIndex, endIndex));

        }

        int deltaFormatVal = reader.readUnsignedShort() & 0xFFFF;
        if(!(deltaFormatVal >= 1 && deltaFormatVal <=3))
        {
            throw new FontTableException( StringHelper.format("incorrect DeltaFormat = {0} for device table", deltaFormatVal));
        }
        deltaFormat = deltaFormatVal;
        // Format 1, 2 or 3 gives 2, 4 or 8 bits per value, so 8, 4 or 2 values fit in one word.
        int unitBits = TypeUtils.castToInt(MathUtils.pow(2.0, deltaFormatVal), 14);
        int size = endIndex - startIndex + 1;
        int unitCount = 16 / unitBits;
        // Each pass consumes one word: a full word adds unitCount values, and the last word adds
        // only the remainder. For example, start 10, end 14 and format 2 give size 5 and 4 values
        // per word, so the first word adds 4 and the second adds 1.
        while (deltas.size() < size)
        {
            int value = reader.readUnsignedShort();
            if (size > deltas.size() + unitCount)
            {
                for (int j = 0; j < unitCount; j++)
                {
                     deltas.addItem(DeltaUnpacker.unpack(value, j * unitBits, unitBits));
                }
            }
            else
            {
                int count = size - deltas.size();
                for (int i = 0; i < count; i++)
                {
                    deltas.addItem(DeltaUnpacker.unpack(value, i * unitBits, unitBits));
                }
            }
        }
    }
}
