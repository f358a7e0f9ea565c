package com.belvovio.watermark.internal.rtf.writer;

final class NodeKinds {
   static final int None = 0;
   static final int Text = 9217;
   static final int TextUnknown = 9216;
   static final int Spaces = 10754;
   static final int Tab = 12803;
   static final int EmSpace = 10768;
   static final int EnSpace = 10769;
   static final int Em14Space = 10770;
   static final int IdeographicSpace = 10782;
   static final int ZeroWidthSpace = 10783;
   static final int NonBreakingSpace = 9747;
   static final int EmDash = 11284;
   static final int EnDash = 11285;
   static final int NonBreakingHyphen = 9238;
   private static final int OptionalHyphen = 11799;
   static final int ZeroWidthNonJoiner = 9752;
   static final int ZeroWidthJoiner = 9753;
   static final int DirectionFormattingCharacter = 9754;
   static final int NoteSeparator = 9244;
   static final int NoteContinuationSeparator = 9245;
   static final int Story = 21639;
   static final int Section = 21857;
   static final int SectionNextPage = 21857;
   static final int SectionContinuous = 21858;
   static final int SectionOddPage = 21859;
   static final int SectionEvenPage = 21860;
   static final int SectionNextColumn = 21861;
   static final int Table = 21595;
   static final int Row = 21586;
   static final int Cell = 21577;
   static final int ParagraphUnknown = 21536;
   static final int Paragraph = 21537;
   static final int Page = 21788;
   static final int PageCom = 10528;
   static final int Column = 21779;
   static final int Line = 21514;
   static final int ParagraphInline = 21515;
   static final int Wrap = 21513;
   static final int Shape = 25604;
   private static final char[] SpecialSpaceChars = new char[]{'\u0020', '\u0009'};
   private static final String[] NodeKindNames = new String[]{"None", "Text", "TextUnknown", "Spaces", "Tab", "EmSpace", "EnSpace", "Em14Space", "IdeographicSpace", "ZeroWidthSpace", "NonBreakingSpace", "EmDash", "EnDash", "NonBreakingHyphen", "OptionalHyphen", "ZeroWidthNonJoiner", "ZeroWidthJoiner", "DirectionFormattingCharacter", "NoteSeparator", "NoteContinuationSeparator", "Story", "Section", "SectionNextPage", "SectionContinuous", "SectionOddPage", "SectionEvenPage", "SectionNextColumn", "Table", "Row", "Cell", "ParagraphUnknown", "Paragraph", "Page", "PageCom", "Column", "Line", "ParagraphInline", "Wrap", "Shape"};

   static int extractCategory(int kind) {
      return kind & 7168;
   }

   static int charToKind(char c) {
      if (c <= 160) {
         switch(c) {
         case '\u0002':
         case '\u0005':
            return 9217;
         case '\u0003':
            return 9244;
         case '\u0004':
            return 9245;
         case '\n':
            return 10768;
         case '\r':
            return 21537;
         case ' ':
            return 10754;
         case '\u00a0':
            return 9747;
         default:
            return 9217;
         }
      } else {
         switch(c) {
         case '\u200b':
            return 10783;
         case '\u200c':
            return 9752;
         case '\u200d':
            return 9753;
         case '\u200e':
         case '\u200f':
         case '\u202a':
         case '\u202b':
         case '\u202c':
         case '\u202d':
         case '\u202e':
         case '\u2066':
         case '\u2067':
         case '\u2068':
         case '\u2069':
         case '\u061c':
            return 9754;
         case '\u2002':
            return 10769;
         case '\u2003':
            return 10768;
         case '\u2005':
            return 10770;
         case '\u2013':
            return 11285;
         case '\u2014':
            return 11284;
         case '\u3000':
            return 10782;
         default:
            return 9217;
         }
      }
   }

   static boolean isContentKind(int kind) {
      if (kind != 10754 && kind != 12803) {
         return KindChecks.isContentKind(kind);
      } else {
         return false;
      }
   }

   static boolean isMarkerKind(int kind) {
      return KindChecks.isMarkerKind(kind);
   }

   static boolean isRunBreakKind(int kind) {
      return KindChecks.isRunBreakKind(kind);
   }

   static boolean isSpaceKind(int kind) {
      return KindChecks.isSpaceKind(kind);
   }

   static boolean isNoteKind(int kind) {
      return KindChecks.isNoteKind(kind);
   }

   static boolean isPageRefKind(int kind) {
      return KindChecks.isPageRefKind(kind);
   }

   static boolean isStoryEndKind(int kind) {
      return KindChecks.isStoryEndKind(kind);
   }

   static boolean isSectionKind(int kind) {
      return KindChecks.isSectionKind(kind);
   }

   static boolean isRtlTextKind(int kind) {
      return KindChecks.isRunBreakKind(kind) && 256 == (kind & 256);
   }

   static boolean isTableKind(int kind) {
      return KindChecks.isTableKind(kind);
   }

   static boolean isRowKind(int kind) {
      return KindChecks.isRowKind(kind);
   }

   static boolean isCellKind(int kind) {
      return KindChecks.isCellKind(kind);
   }

   static boolean isParagraphKind(int kind) {
      return KindChecks.isParagraphKind(kind);
   }

   static boolean isShapeKind(int kind) {
      return KindChecks.isShapeKind(kind);
   }

   static boolean isFloatingKind(int kind) {
      return isBlockKind(kind) || kind == 21779;
   }

   static boolean isBlockKind(int kind) {
      return KindChecks.isTableKind(kind) || kind == 21788;
   }

   static boolean isPageOrColumnBreak(int kind) {
      return 9216 == kind || 21536 == kind;
   }

   static boolean isTextBreakKind(int kind) {
      switch(kind) {
      case 9216:
      case 9217:
      case 9238:
      case 11284:
      case 11285:
      case 25604:
         return true;
      default:
         return false;
      }
   }
}
