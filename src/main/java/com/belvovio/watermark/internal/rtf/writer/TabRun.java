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

   /**
    * The room the tab takes to its tab stop, as the line breaker placed it (ECMA-376 17.3.1.37
    * tab); unset until it is placed.
    */
   private int room = Integer.MIN_VALUE;

   @Override
   final void setWidth(int value) {
      this.room = value;
   }

   /**
    * A placed tab is as wide as the room to its stop; before that, as its character.
    */
   @Override
   int computeTextWidth() throws Exception {
      return this.room != Integer.MIN_VALUE ? this.room : super.computeTextWidth();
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
