/*
 * Builds the byte body of a defined-name record: two fixed leading bytes, a caller-supplied header
 * block, the name's character count, the encoded name, then two flag bytes. setName sizes the
 * buffer from the name's encoded byte count, so it must run before the record's bytes are used.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

class DefinedNameRecord extends BiffRecord {
   /**
    * Sets a static flag on ComplexFieldsTemplate to whether LicenseState has no instance; no
    * record is touched.
    */
   public static void initialize() {
      ComplexFieldsTemplate.stateMissing = LicenseState.instance == null;
   }

   DefinedNameRecord() {
      this.setRecordType(2050);
   }

   void setName(NameData data) {
      String name = data.name;
      // Encoded byte count, which can differ from name.length() written at offset 16; e.g. an
      // empty name gives a 20-byte record with flags at offsets 18 and 19.
      int len_name = ProgIdHelper.getByteCount(name);
      this.setLength((short)(20 + len_name));
      this.bytes = new byte[this.getLength()];
      this.bytes[0] = 2;
      this.bytes[1] = 8;
      // Header bytes start at offset 2 and must end by offset 16, where the name length goes.
      System.arraycopy(data.headerBytes, 0, this.bytes, 2, data.headerBytes.length);
      System.arraycopy(BitConverter.getBytes((short)name.length()), 0, this.bytes, 16, 2);
      int offset = 18;
      if (name.length() > 0) {
         // The offset advances by what writeString reports, which must equal len_name for the
         // flags to fill the buffer's final two bytes.
         offset += ProgIdHelper.writeString(this.bytes, offset, name);
      }

      System.arraycopy(BitConverter.getBytes(data.flags), 0, this.bytes, offset, 2);
   }
}
