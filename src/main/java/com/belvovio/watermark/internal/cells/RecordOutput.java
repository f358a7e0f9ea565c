package com.belvovio.watermark.internal.cells;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream the workbook's records are written to; numbers are written little-endian, as BIFF8
 * stores them.
 */
class RecordOutput {
   private final OutputStream stream;

   RecordOutput(OutputStream stream) {
      this.stream = stream;
   }

   void write(byte[] data) throws IOException {
      this.stream.write(data);
   }

   void write(byte[] data, int offset, int count) throws IOException {
      this.stream.write(data, offset, count);
   }

   void write(short value) throws IOException {
      this.stream.write(value & 0xFF);
      this.stream.write((value >> 8) & 0xFF);
   }

   void writeUInt16(int value) throws IOException {
      write((short)value);
   }

   /**
    * Writes the first count bytes of data.
    */
   void writeRange(byte[] data, int count) throws IOException {
      this.stream.write(data, 0, count);
   }

   void close() throws IOException {
      this.stream.close();
   }
}
