/*
 * Holds one string and writes it to a BiffWriter, then ends the record.
 */
package com.belvovio.watermark.internal.cells;

class StringRecord extends RecordWriter {
   private String text;

   StringRecord(String value) {
      this.text = value;
   }

   @Override
   void write(BiffWriter writer) throws Exception {
      writer.writeString(this.text);
      writer.endRecord();
   }
}
