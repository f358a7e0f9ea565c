package com.belvovio.watermark.internal.cells;

/**
 * A BIFF8 record of a workbook stream (MS-XLS 2.1.4): its record type, the size of its data and
 * the record's bytes. The size is the length of the data.
 */
class BiffRecord {
   private short recordType;
   private int size;
   protected byte[] bytes;

   short getType() {
      return this.recordType;
   }

   void setRecordType(int recordType) {
      this.recordType = (short)recordType;
   }

   void setSize(int size) {
      this.size = size;
   }

   short getLength() {
      return (short)this.size;
   }

   void setLength(short length) {
      this.size = length;
   }
}
