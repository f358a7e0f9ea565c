package com.belvovio.watermark.internal.cells;

/**
 * A BIFF8 record of a workbook stream (MS-XLS 2.1.4): its record type, the size of its data and
 * the record's bytes. The size is the length of the data.
 */
class BiffRecord {
   private short recordType;
   private int size;
   protected byte[] bytes;
   /**
    * The record's data as it is written.
    */
   byte[] recordData;

   short getType() {
      return this.recordType;
   }

   void setRecordType(int recordType) {
      this.recordType = (short)recordType;
   }

   void setType(int recordType) {
      setRecordType(recordType);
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

   /**
    * Takes data as the record's data.
    */
   void writeBytes(byte[] data) {
      this.recordData = data;
      this.size = data.length;
   }

   /**
    * Writes the record: its type, the length of its data and the data.
    */
   void writeTo(RecordOutput output) throws Exception {
      output.write(this.getType());
      output.write(this.getLength());
      if (this.recordData != null) {
         output.write(this.recordData);
      }
   }
}
