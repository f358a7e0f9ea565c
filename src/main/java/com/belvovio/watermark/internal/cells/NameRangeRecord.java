/*
 * Builds a record body holding a cell range and a name in the default encoding: start and end rows
 * as two-byte values at offsets 2 and 4, start and end columns as single bytes at 6 and 8, and the
 * name bytes from offset 10.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.BitConverter;

class NameRangeRecord extends BiffRecord {
   NameRangeRecord() {
      this.setRecordType(2048);
   }

   void setRangeAndText(CellRange range, String name) throws Exception {
      byte[] nameData = Encoding.getDefault().getBytes(name);
      // Ten bytes precede the name and two trailing bytes stay zero; bytes 0, 7 and 9 also stay
      // zero.
      this.setLength((short)(nameData.length + 12));
      this.bytes = new byte[this.getLength()];
      this.bytes[1] = 8;
      System.arraycopy(BitConverter.getBytes(range.StartRow), 0, this.bytes, 2, 2);
      System.arraycopy(BitConverter.getBytes(range.EndRow), 0, this.bytes, 4, 2);
      // The cast keeps only the low 8 bits of each column.
      this.bytes[6] = (byte)range.StartColumn;
      this.bytes[8] = (byte)range.EndColumn;
      System.arraycopy(nameData, 0, this.bytes, 10, nameData.length);
   }
}
