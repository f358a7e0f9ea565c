/*
 * Represents a reference stored as a slice of an encoded byte array. The first byte is the tag,
 * and later bytes hold a 16-bit index, a further byte and a 32-bit value. getSingle resolves the
 * reference against the workbook context and keeps the result in a ValueCache, which callers can
 * also create, read or replace. appendTo writes a name or cell reference through the formatting
 * options when the encoding and options allow it, and #REF! otherwise. Equality compares the
 * encoded bytes.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

class ReferenceValue extends ScalarValueBase {
  public ReferenceValue(byte[] bytes, int offset, int length) {
      this.bytes = bytes;
      this.offset = offset;
      this.length = length;
   }

   /**
    * Creates the cache only when none exists, keeping any cache already set.
    */
   public void ensureCache(boolean flag) {
      if (this.cachedValue == null) {
         this.cachedValue = new ValueCache();
      }

   }

   public ValueCache getCache() {
      return this.cachedValue;
   }

   public void setCache(ValueCache cache) {
      this.cachedValue = cache;
   }

   public int getTypeId() {
      return 11;
   }

   public Object getValue() {
      return null;
   }

   public Object toObject(WorkbookContext context) {
      return this.getSingle(context).getValue();
   }

   public byte getTag() {
      return this.bytes[this.offset];
   }

   public boolean isNull() {
      return false;
   }

   public boolean isValid(WorkbookContext context, boolean flag) {
      return true;
   }

   /**
    * The first call stores its result, EMPTY included, in the cache, so later calls return it
    * without decoding until setCache replaces it. Only tag 24 with sub-byte 7 and a 16-bit index
    * below context.sheetCount resolves, through ValueHelper.resolve with the unsigned byte at
    * offset+4.
    */
   public CellValue getSingle(WorkbookContext context) {
      if (this.cachedValue != null) {
         if (this.cachedValue.value != null) {
            return this.cachedValue.value;
         }
      } else {
         this.cachedValue = new ValueCache();
      }

      int index;
      if (this.bytes[this.offset] == 24) {
         switch(this.bytes[this.offset + 1]) {
         case 7:
            index = BitConverter.readUInt16(this.bytes, this.offset + 2) & '\uffff';
            if (index < context.sheetCount) {
               this.cachedValue.value = ValueHelper.resolve(context.sheets, context.sheetCount, this.bytes[this.offset + 4] & 255 & 255, false, context);
               return this.cachedValue.value;
            }
         }
      }

      this.cachedValue.value = EmptyValues.EMPTY;
      return EmptyValues.EMPTY;
   }

   /**
    * Nothing is written unless the tag is 24. Sub-byte 7 appends the name found by the index and
    * the byte at offset+4 when that name's value is a String. Sub-byte 29 passes the 32-bit value
    * at offset+2 to the writer for option kind 9 or 8. Every other case, null options included,
    * writes #REF!.
    */
   public void appendTo(StringBuilder builder, FormatOptions options) {
      if (this.bytes[this.offset] == 24) {
         int reference;
         int index;
         switch(this.bytes[this.offset + 1]) {
         case 7:
            if (options != null) {
               index = BitConverter.readUInt16(this.bytes, this.offset + 2) & '\uffff';
               NameEntry entry = options.book.getNames().findName(index, this.bytes[this.offset + 4] & 255 & 255);
               if (entry != null) {
                  Object value = entry.getValue();
                  if (value instanceof String) {
                     builder.append((String)value);
                     return;
                  }
               }
            }
            break;
         case 29:
            if (options != null) {
               if (options.kind == 9) {
                  reference = BitConverter.readInt32(this.bytes, this.offset + 2);
                  ((RangeNameWriter)options.target).write(builder, reference, false);
                  return;
               }

               if (options.kind == 8) {
                  reference = BitConverter.readInt32(this.bytes, this.offset + 2);
                  ((CellRefWriter)options.target).write(builder, reference);
                  return;
               }
            }
         }

         builder.append("#REF!");
      }
   }

   /**
    * Needs typeId 11 and equal lengths. The same array and offset match at once; otherwise the
    * bytes are compared one by one.
    */
   public boolean matches(CellValue other) {
      if (other.getTypeId() != 11) {
         return false;
      } else {
         ReferenceValue reference = (ReferenceValue)other;
         if (this.length != reference.length) {
            return false;
         } else if (this.bytes == reference.bytes && this.offset == reference.offset) {
            return true;
         } else {
            for(int i = 0; i < this.length; ++i) {
               if (this.bytes[this.offset + i] != reference.bytes[reference.offset + i]) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   protected ValueCache cachedValue;
   protected byte[] bytes;
   protected int offset;
   protected int length;
}
