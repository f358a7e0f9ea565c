/*
 * Represents a span of plain text (kind 9217) with its own string, and computes the extra spacing
 * kept after its last character. getText uppercases the text when the context's caps is nonzero,
 * and getSpanType caches a character class in a flag field. splitAt cuts the run in two, and
 * isSplittable takes in the next span's text. computeSpacing adds tracking space next to strong
 * characters and subtracts a space width between compressible punctuation. It caches a result of 0
 * as flag 1024 and any other value as the format's stored width, which getWidth and getRunFlags
 * read back.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

class TextRun extends Span {
   private String text = "";

   TextRun(String text) {
      StringUtil.isNotEmpty(text);
      this.text = text;
   }

   /**
    * The code argument presets the cached span type, so it is not recomputed from the first
    * character.
    */
   TextRun(String text, int code) {
      this(text);
      this.setCachedCode(code);
   }

   @Override
   final int getKind() {
      return 9217;
   }

   @Override
   final int getLength() {
      return this.text.length();
   }

   @Override
   final String getText() {
      // Caps change only what is returned. The stored text keeps its case, and getLength reads
      // that stored text.
      return null != this.getContext() && this.getContext().getCaps() != 0 ? this.text.toUpperCase() : this.text;
   }

   @Override
   final int getSpanType() {
      int code;
      // A value of 0 means not cached yet: the class is computed from the first character and
      // stored, so the text must be non-empty. A class that is itself 0 is recomputed on every
      // call.
      if ((code = this.getFlagField(6144, 11)) == 0) {
         code = CharUtil.charToKind(this.getText().charAt(0));
         this.setCachedCode(code);
      }

      return code;
   }

   private void setCachedCode(int code) {
      this.setFlagField(6144, 11, code);
   }

   @Override
   final Span splitAt(int index) throws Exception {
      // The head takes the first index characters as getText returns them (uppercased under caps)
      // and is inserted after this run, which keeps the rest. For example, "hello" split at 2
      // returns "he" and leaves "llo" here.
      TextRun head = new TextRun(this.getText().substring(0, 0 + index), this.getSpanType());
      head.setLevel(this.getLevel());
      this.text = this.text.substring(index, index + (this.text.length() - index));
      this.insertAfter(head);
      return head;
   }

   @Override
   final boolean isSplittable() throws Exception {
      // Returns false and changes nothing when canMergeWith(1024) fails. Otherwise, if the next
      // span is a TextRun, its spacing sets this run's cache: 0 sets the flag, and any other value
      // is stored in the format when one exists. The next span's text is then appended and that
      // span removed, whether or not it is a TextRun.
      if (!this.canMergeWith(1024)) {
         return false;
      } else {
         TextRun nextRun = (TextRun)ColorUtils.safeCast(this.next, TextRun.class);
         if (nextRun != null) {
            int spacing = nextRun.computeSpacing();
            if (spacing == 0) {
               this.setSpacingCached(true);
            } else {
               this.setSpacingCached(false);
               if (spacing != Integer.MIN_VALUE) {
                  this.ensureFormat();
               }

               if (this.hasFormat()) {
                  this.format.setStoredWidth(spacing);
               }
            }
         }

         this.text = StringHelper.concatNullSafe(this.text, ((Span)this.next).getText());
         this.removeNextSpan();
         return true;
      }
   }

   @Override
   final int getOffsetAt(int index) throws Exception {
      // A negative index counts from the end, so -1 is the last character. The result is that one
      // character's computed width plus its margin offset.
      if (index < 0) {
         index = this.getText().length() + index;
      }

      return this.computeWidth(this.getContext().getMetrics().getCharWidth(this.getText().charAt(index)), 1) + this.getMarginOffset(index);
   }

   @Override
   final int getWidth() throws Exception {
      return super.getWidth() + this.computeSpacing();
   }

   final void normalizeComma() {
      // Only a run that is exactly "," becomes the Arabic comma; longer text stays as it is.
      if (",".equals(this.text)) {
         this.text = "،";
      }

   }

   final int computeSpacing() throws Exception {
      // Returns 0 at once when flag 1024 is set, or the stored width when one is kept; only
      // otherwise is the spacing computed and cached.
      if (this.hasFlags(1024)) {
         return 0;
      } else if (this.hasFormat() && this.format.hasStoredWidth()) {
         return this.format.getStoredWidth();
      } else {
         int spacing = 0;
         boolean addSpacing = false;
         // Tracking is considered only for a tracked font on a run that is not trailing space, has
         // an owner and has a following special span, and not when both runs are tabs.
         if (!this.isTrailingSpace() && this.hasTrackedSpace()) {
            if ((CellBorder)this.getOwner() != null) {
               Span next;
               if ((next = this.getNextSpecial()) != null && (!this.isTab() || !next.isTab())) {
                  char last = this.getText().charAt(this.getText().length() - 1);
                  char first = next.getText().charAt(0);
                  boolean spacesAsianText = ((LayoutSettings)this.getParagraph().getSettings()).spacesAsianText();
                  boolean spacesDigits = ((LayoutSettings)this.getParagraph().getSettings()).spacesDigits();
                  if (spacesAsianText || spacesDigits) {
                     // A neutral character on either side means no spacing. With a strong
                     // character on one side, the other character decides: a letter adds spacing
                     // when Asian text is spaced, otherwise a digit adds it when digits are
                     // spaced.
                     if (CharUtil.isNeutral(last) || CharUtil.isNeutral(first)) {
                        addSpacing = false;
                     } else if (CharUtil.isStrong(last) || CharUtil.isStrong(first)) {
                        // the character next to the strong one decides the spacing
                        char other = last == (CharUtil.isStrong(last) ? last : first) ? first : last;
                        if (spacesAsianText && CharUtil.isLetter(other)) {
                           addSpacing = true;
                        } else if (spacesDigits) {
                           addSpacing = Character.isDigit(other);
                        } else {
                           addSpacing = false;
                        }
                     }
                  }
               }
            }
         }

         if (addSpacing) {
            boolean balanceWidth = this.getFontData() != null && this.getFontInfo().getBalanceSingleByteDoubleByteWidth();
            int charsetCode = ColorUtils.toInt(this.getContext().getMetrics().getCharsetCode());
            String familyName = this.getContext().getMetrics().getFamilyName();
            // The amount comes from FontMetrics.measure, using the context's family, charset and
            // spacing in twips.
            spacing = 0 + FontMetrics.measure(familyName, charsetCode, this.getContext().getSpacingTwips(), this.isTab(), balanceWidth);
         }

         boolean compress;
         // Compression applies to a double-width context in a tracked font whose root uses
         // compressed width. If the last character is a compressible end wider than a space, and
         // the next span starts with a compressible start or end, one space width is removed. A
         // next span that is not a bullet, when spacing is suppressed or its tracking is off,
         // prevents this.
         if (this.getContext().usesDoubleWidth() && this.hasTrackedSpace() && this.getLayoutParent().getRoot().getFontInfo().usesCompressedWidth()) {
            StringUtil.isNotEmpty(this.getText());
            char last = this.getText().charAt(this.getText().length() - 1);
            if (CharUtil.isCompressibleEnd(last) && this.getContext().getMetrics().getCharWidth(last) > this.getContext().getMetrics().getSpaceWidth()) {
               Span next;
               if ((next = this.getNextSpecial()) != null) {
                  if (!TableLayout.isBulletFormat(next.getLevel()) && (((LayoutSettings)this.getParagraph().getSettings()).suppressesSpacing() || !next.isTrackingEnabled())) {
                     compress = false;
                  } else {
                     char nextFirst = next.getText().charAt(0);
                     compress = CharUtil.isCompressibleEnd(nextFirst) || CharUtil.isCompressibleStart(nextFirst);
                  }
               } else {
                  compress = false;
               }
            } else {
               compress = false;
            }
         } else {
            compress = false;
         }

         if (compress) {
            spacing -= this.getContext().getMetrics().getSpaceWidth();
         }

         // A result of 0 sets flag 1024. Any other value, including a negative one from
         // compression, is stored in the format, so later calls return it without computing again.
         if (spacing == 0) {
            this.setSpacingCached(true);
         } else {
            this.ensureFormat();
            this.format.setStoredWidth(spacing);
         }

         return spacing;
      }
   }

   private void setSpacingCached(boolean cached) {
      this.setFlags(1024, cached);
   }

   @Override
   final boolean hasDoubleFont() {
      return this.getFontData() != null && this.getFontInfo().getBalanceSingleByteDoubleByteWidth() && this.isTab();
   }

   @Override
   final boolean hasDoubleSpacing() {
      // With font data, double spacing holds unless the font balances single- and double-byte
      // widths and the run is not a tab.
      return this.getFontData() != null && (!this.getFontInfo().getBalanceSingleByteDoubleByteWidth() || this.isTab());
   }

   @Override
   final Span copyNode() throws Exception {
      TextRun copy;
      (copy = new TextRun(this.getText(), this.getSpanType())).setLevel(this.getLevel());
      this.copyTo(copy);
      return copy;
   }

   @Override
   final boolean isTrailingSpace() throws Exception {
      return this.getDataType() == 5121;
   }

   private boolean hasTrackedSpace() {
      return this.getFontData() != null && this.getFontInfo().isTracked();
   }

   /**
    * The extra spacing kept after the run's last character (see computeSpacing); 0 where none is
    * kept. A run that keeps one is not merged with the run before it, whose end would lose it.
    */
   final int getRunFlags() {
      return this.hasFormat() && this.format.hasStoredWidth() ? this.format.getStoredWidth() : 0;
   }
}
