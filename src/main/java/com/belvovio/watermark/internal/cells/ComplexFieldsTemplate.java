package com.belvovio.watermark.internal.cells;

/**
 * Whether the cell engine runs without a licence, as DefinedNameRecord.initialize finds it.
 */
final class ComplexFieldsTemplate {
   static boolean stateMissing;

   private ComplexFieldsTemplate() {
   }
}
