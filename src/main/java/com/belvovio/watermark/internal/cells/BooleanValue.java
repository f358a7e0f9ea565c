/*
 * Defines the boolean cell value through two shared instances, TRUE and FALSE, whose subclasses
 * supply the constant, the boxed value and the comparison result. Text output uses the options'
 * boolean format when options are given and plain TRUE or FALSE when options are null.
 */
package com.belvovio.watermark.internal.cells;

abstract class BooleanValue extends ScalarValueBase {
   public abstract boolean getBooleanValue();

   public int getTypeId() {
      return 1;
   }

   public byte getTag() {
      return 29;
   }

   public BooleanValue normalize(WorkbookContext context) {
      return this;
   }

   public boolean matches(CellValue other) {
      // Identity comparison: a match needs the very same instance, as with the shared TRUE and
      // FALSE singletons.
      return other == this;
   }

   public void appendTo(StringBuilder builder, FormatOptions options) {
      builder.append(options == null ? (this.getBooleanValue() ? "TRUE" : "FALSE") : options.formatBoolean(this.getBooleanValue()));
   }

   public String toText(FormatOptions options) {
      return options == null ? (this.getBooleanValue() ? "TRUE" : "FALSE") : options.formatBoolean(this.getBooleanValue());
   }

   public String toString() {
      return this.getBooleanValue() ? "TRUE" : "FALSE";
   }

   static BooleanValue TRUE = new BooleanValue.TrueValue();
   static BooleanValue FALSE = new BooleanValue.FalseValue();

   private static class TrueValue extends BooleanValue {
      TrueValue() {
      }

      public boolean getBooleanValue() {
         return true;
      }

      public Object getValue() {
         return BoolValues.TRUE;
      }

      public MatchResult getComparison(WorkbookContext context, int mode) {
         // Gives no comparison result (null) unless the mode is flagged or the book is strict, in
         // which case it gives TRUE_RESULT.
         return !ValueHelper.isFlagged(mode) && !context.book.isStrict() ? null : MatchResult.TRUE_RESULT;
      }

      public ValueType getValueType(WorkbookContext context) {
         return ValueType.BOOLEAN_TRUE;
      }
   }

   static class FalseValue extends BooleanValue {
      public boolean getBooleanValue() {
         return false;
      }

      public Object getValue() {
         return BoolValues.FALSE;
      }

      public MatchResult getComparison(WorkbookContext context, int mode) {
         // Same rule as the true value, giving FALSE_RESULT when the mode is flagged or the book
         // is strict.
         return !ValueHelper.isFlagged(mode) && !context.book.isStrict() ? null : MatchResult.FALSE_RESULT;
      }

      public ValueType getValueType(WorkbookContext context) {
         return ValueType.BOOLEAN_FALSE;
      }
   }
}
