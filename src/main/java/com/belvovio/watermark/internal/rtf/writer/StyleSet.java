/*
 * Keeps conditional styles keyed by their style identifier, so put replaces any earlier style with
 * the same identifier. deepCopy clones the set and rebuilds its map with a copy of each style.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.IntMap;

final class StyleSet implements Cloneable {
   private IntMap styles = new IntMap();

   final StyleSet deepCopy() {
      StyleSet copy;
      (copy = (StyleSet)this.memberwiseClone()).styles = new IntMap();

      for(int index = 0; index < this.styles.getCount(); ++index) {
         ConditionalStyle style = (ConditionalStyle)this.styles.getValueAt(index);
         copy.styles.add(this.styles.getKeyAt(index), style.copy());
      }

      return copy;
   }

   final void put(ConditionalStyle style) {
      this.styles.set(style.getStyleIdentifier(), style);
   }

   final void clear() {
      this.styles.clear();
   }

   final ConditionalStyle getStyle(int styleIdentifier) {
      return (ConditionalStyle)this.styles.get(styleIdentifier);
   }

   final ConditionalStyle getStyleAt(int index) {
      return (ConditionalStyle)this.styles.getValueAt(index);
   }

   final int getCount() {
      return this.styles.getCount();
   }

   private Object memberwiseClone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
