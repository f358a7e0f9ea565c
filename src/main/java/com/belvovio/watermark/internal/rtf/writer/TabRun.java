package com.belvovio.watermark.internal.rtf.writer;

class TabRun extends Span {
   private int leader = 0;

   /**
    * AbsoluteTab elements become absolute tabs; all others become plain tabs with leader 0.
    */
   static TabRun create(TextElement element) {
      return (TabRun)(element instanceof AbsoluteTab ? AbsoluteTabRun.fromSource((AbsoluteTab)element) : new TabRun());
   }

   @Override
   final int getKind() {
      return 12803;
   }

   @Override
   final int getLength() {
      return 1;
   }

   @Override
   final String getText() {
      // Uses one private-use character with the text flag and another without; the length stays 1
      // either way.
      return this.hasTextFlag() ? "\uf021" : "\uf022";
   }

   @Override
   final int getLeader() {
      return this.leader;
   }

   @Override
   final void setLeader(int value) {
      this.leader = value;
   }

   @Override
   final int getCharSpacing() {
      // Example: grid 20 doubled to 40, plus 10 twips, gives 50.
      return this.getDocGridSpacing() * (this.hasDoubleSpacing() ? 2 : 1) + this.getContext().getSpacingTwips();
   }

   @Override
   final boolean hasDoubleSpacing() {
      // Unlike TextRun, this ignores isTab.
      return this.getFontData() != null && !this.getFontInfo().getBalanceSingleByteDoubleByteWidth();
   }

   boolean isAbsolute() {
      return false;
   }

   @Override
   Span copyNode() throws Exception {
      TabRun copy;
      (copy = new TabRun()).setLeader(this.leader);
      this.copyTo(copy);
      return copy;
   }

   @Override
   final boolean isTrailingSpace() throws Exception {
      return this.getDataType() == 5121;
   }
}
