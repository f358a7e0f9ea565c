/*
 * Builds a fixed eight-byte record body whose last four bytes carry the given size value.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

class ProtectionRecord extends BiffRecord {
   ProtectionRecord(int record_SIZE) {
      this.setRecordType(449);
      this.setSize(8);
      this.bytes = new byte[8];
      this.bytes[0] = -63;
      this.bytes[1] = 1;
      this.bytes[4] = 34;
      this.bytes[5] = -66;
      this.bytes[6] = 1;
      // Runs after the single-byte writes at offsets 4 to 6, so those positions end up holding
      // record_SIZE's bytes.
      System.arraycopy(BitConverter.getBytes(record_SIZE), 0, this.bytes, 4, 4);
   }
}
