/*
 * Puts the spans of one line owned by a CellBorder into display order and relinks them. layoutRuns
 * collects the spans from start up to end and notes two things: whether all of them carry the text
 * flag, and whether a soft-break span without that flag starts with a non-digit. mergeRuns then
 * gives each span a direction and groups the spans into SegmentGroups of SpanSegments that share a
 * direction and text flag. It flattens the groups back into one list, mirroring them for
 * right-to-left owners. linkRuns stores the first and last run on the owner and chains the runs to
 * each other and to the previous owner's last run.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class RunLayoutBuilder {
   /**
    * Read once when the builder is created. It only decides whether a lone comma is handled as an
    * Arabic comma in mergeRuns.
    */
   private boolean isArabic = "ar".equals(com.belvovio.watermark.internal.util.LocaleHelper.getLanguageCode());
   private Span firstRun;
   private Span lastRun;
   private boolean hasLeadingText;
   private boolean isRtl;
   private boolean allVisible;
   /**
    * The latest span that starts with a digit. It survives only across spans that leave the
    * direction step early or have kind 0; any other span clears it, so a separator sees a number
    * only just before it.
    */
   private Span numberRun;
   /**
    * Set by a span that starts with a number symbol, so that a later Arabic comma followed by a
    * digit or a symbol stays left-to-right.
    */
   private boolean pendingSymbol;

   final void layoutRuns(Span start, Span end) throws Exception {
      Span breakRun = null;
      Span current = start;
      // The start span's owner must be a CellBorder. Its direction decides whether the groups and
      // the result are reversed.
      CellBorder owner = (CellBorder) start.getOwner();
      this.isRtl = owner.isRtl();
      this.allVisible = true;
      ArrayList runs = new ArrayList<>();

      for (; current != end; current = (Span) current.next) {
         if (!current.hasTextFlag()) {
            this.allVisible = false;
         }

         boolean leadingText;
         // A soft-break span without the text flag marks leading text when it starts with a
         // non-digit: "a" sets hasLeadingText, but "7" does not. The span's text must be
         // non-empty, because charAt(0) is read.
         if (current.isSoftBreak() && !current.hasTextFlag()) {
            if (current.getKind() == 9217) {
               com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(current.getText());
            }

            leadingText = !Character.isDigit(current.getText().charAt(0));
         } else {
            leadingText = false;
         }

         if (leadingText) {
            this.hasLeadingText = true;
         }

         ListHelpers.addAndGetIndex(runs, current);
      }

      // The loop stops before end, so end is checked here. A run-break span is held back and
      // appended after merging so that it stays last; any other span joins the runs to be
      // reordered. end must be non-null, because its kind is read.
      if (NodeKinds.isRunBreakKind(current.getKind())) {
         breakRun = current;
      } else {
         ListHelpers.addAndGetIndex(runs, current);
      }

      ArrayList merged;
      // The list is empty only when start equals end and end is a run break. In that case merging
      // is skipped and the break becomes the only run.
      if (runs.size() > 0) {
         merged = this.mergeRuns(runs);
      } else {
         merged = runs;
      }

      if (breakRun != null) {
         ListHelpers.addAndGetIndex(merged, breakRun);
      }

      linkRuns(merged, owner, end);
      // merged always holds at least one span here, because either end or the break run was added.
      this.firstRun = (Span) merged.get(0);
      this.lastRun = (Span) merged.get(merged.size() - 1);
   }

   final Span getFirstRun() {
      return this.firstRun;
   }

   final Span getLastRun() {
      return this.lastRun;
   }

   /**
    * Links each run to its list neighbours. setPrevLinked receives the following run and
    * setNextLinked the preceding one, with null at the two ends.
    */
   private static void linkRuns(ArrayList runs, CellBorder owner, Span end) {
      owner.setFirstRun((Span) runs.get(0));
      owner.setLastRun((Span) runs.get(runs.size() - 1));
      if (end != null && (Span) end.next != null) {
         ((Span) owner.getLastRun()).setPrevLinked((Span) end.next);
      }

      for (int index = 0; index < runs.size(); ++index) {
         Span run = (Span) runs.get(index);
         Span following = index < runs.size() - 1 ? (Span) runs.get(index + 1) : null;
         Span preceding = index > 0 ? (Span) runs.get(index - 1) : null;
         run.setPrevLinked(following);
         run.setNextLinked(preceding);
      }

      // When the owner has a previous owner, the two owners' chains are joined across the
      // boundary, in the same prev/next sense used inside the list.
      if ((CellBorder) owner.previous != null) {
         CellBorder previousOwner = (CellBorder) owner.previous;
         ((Span) previousOwner.getLastRun()).setPrevLinked((Span) owner.getFirstRun());
         ((Span) owner.getFirstRun()).setNextLinked((Span) previousOwner.getLastRun());
      }

   }

   /**
    * Runs are first reordered by level if leading text was seen. Each run then gets a direction of
    * 0 or 1 in the labelled block; every special case leaves early through break resolve, so the
    * general rule below does not overwrite it.
    */
   private ArrayList mergeRuns(ArrayList runs) throws Exception {
      if (this.hasLeadingText) {
         SpanSegment.reorderByLevel(runs);
      }

      int segmentStart = 0;
      int direction = 0;
      boolean textFlag = false;
      ArrayList groups = new ArrayList<>();
      SegmentGroup group = null;
      int size = runs.size();
      for (int index = 0; index < size; index++) {
         Span run = (Span) runs.get(index);
         // Resolve the direction of the run from its text and its neighbours
         resolve: {
            // The special cases apply only to non-empty spans of kind 9217. A lone ':' in a bidi
            // run gets direction 1. A leading digit gets direction 0 and records the run as
            // numberRun, and a leading number symbol gets 0 and sets pendingSymbol.
            if (run.getKind() == 9217 && com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(run.getText())) {
               char first = run.getText().charAt(0);
               if (run.isBidi() && run.getText().length() == 1 && first == ':') {
                  run.setDirection(1);
                  break resolve;
               }

               if (Character.isDigit(first)) {
                  run.setDirection(0);
                  this.numberRun = run;
                  break resolve;
               }

               if (CharUtil.isNumberSymbol(first)) {
                  run.setDirection(0);
                  this.pendingSymbol = true;
                  break resolve;
               }

               if (first == '%' && TableLayout.isRtlLevel(run.getLevel())) {
                  run.setDirection(0);
                  break resolve;
               }

               boolean hasNumberBefore = this.numberRun != null;
               // A one-character separator counts only directly after a number run. Both it and a
               // lone Arabic comma look at the first character of the next special span.
               boolean numberSeparator = hasNumberBefore && run.getText().length() == 1
                     && CharUtil.isNumberSeparator(first, TableLayout.isRtlLevel(run.getLevel()));
               boolean arabicComma = this.isArabic && run.getText().length() == 1 && first == ',';
               boolean nextIsDigit = false;
               boolean nextIsSymbol = false;
               Span next;
               if ((numberSeparator || arabicComma) && (next = run.getNextSpecial()) != null
                     && com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(next.getText())) {
                  char nextFirst = next.getText().charAt(0);
                  nextIsDigit = Character.isDigit(nextFirst);
                  nextIsSymbol = CharUtil.isNumberSymbol(nextFirst);
               }

               // Handles a separator between digits, for example "12" "." "5": the "." run gets
               // direction 0. If it has the same font type as the number but a different font
               // name, it takes a copy of the number's format so it measures like the number. The
               // same happens if it needs Times New Roman but is not in it, and the copy is then
               // switched to that font.
               if (numberSeparator && nextIsDigit) {
                  run.setDirection(0);
                  if (this.numberRun != null) {
                     CharacterContext numberFormat = this.numberRun.getContext();
                     if (run.getKind() == 9217) {
                        com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(run.getText());
                     }

                     char separator = run.getText().charAt(0);
                     if (numberFormat.getFontType() == run.getContext().getFontType() && (!CharUtil.requiresTimesFont(separator)
                           && !com.belvovio.watermark.internal.util.StringHelper.equals(this.numberRun.getContext().getName(),
                           run.getContext().getName())
                           || CharUtil.requiresTimesFont(separator) && !"Times New Roman".equals(run.getContext().getName()))) {
                        CharacterContext format = CharacterContext.copyOf(numberFormat);
                        if (CharUtil.requiresTimesFont(separator)) {
                           format.setName("Times New Roman");
                        }

                        // Bidi follows the separator's own text flag, not the number's.
                        format.setBidi(run.hasTextFlag());
                        applyStyle(run, format);
                     }
                  }

                  break resolve;
               }

               if (arabicComma) {
                  // An Arabic comma after a number and before a digit, or after a number symbol
                  // and before a symbol or digit, stays left-to-right with bidi cleared. Otherwise
                  // a lone "," is replaced by the Arabic comma.
                  if (hasNumberBefore && nextIsDigit || this.pendingSymbol && (nextIsSymbol || nextIsDigit)) {
                     run.setDirection(0);
                     CharacterContext format = CharacterContext.copyOf(run.getContext());
                     format.setBidi(false);
                     applyStyle(run, format);
                     break resolve;
                  }

                  ((TextRun) run).normalizeComma();
               }
            }

            // Without leading text, a spaces span (10754) takes direction 1 if it sits between two
            // text-flagged spans, or comes first with a text-flagged span after it. Every other
            // run takes 1 exactly when it has the text flag. With leading text, a run that no case
            // above handles keeps its current direction.
            if (!this.hasLeadingText) {
               if (run.getKind() == 10754 && (run.getPreviousRun() != null && run.getNextRun() != null
                     && run.getNextRun().hasTextFlag() && run.getPreviousRun().hasTextFlag()
                     || run.getPreviousRun() == null && run.getNextRun() != null && run.getNextRun().hasTextFlag())) {
                  run.setDirection(1);
               } else {
                  run.setDirection(run.hasTextFlag() ? 1 : 0);
               }
            }

            if (run.getKind() != 0) {
               this.numberRun = null;
               this.pendingSymbol = false;
            }
         }

         // A segment closes when the group refuses the run, or when a run of nonzero kind changes
         // direction or text flag. For example, directions 0, 0, 1 in one group give the segments
         // [0..1] and [2].
         boolean startGroup = group == null || !group.accepts(run, this.isRtl);
         if (startGroup || (run.getDirection() != direction || run.hasTextFlag() != textFlag) && run.getKind() != 0) {
            if (group != null) {
               group.addSegment(createSegment(runs, segmentStart, index - segmentStart, direction));
               segmentStart = index;
            }

            direction = run.getDirection();
            textFlag = run.hasTextFlag();
         }

         if (startGroup) {
            group = new SegmentGroup(run, this.isRtl);
            ListHelpers.addAndGetIndex(groups, group);
         }

         // The last run always closes the open segment into the current group.
         if (index == size - 1) {
            group.addSegment(createSegment(runs, segmentStart, size - segmentStart, direction));
         }
      }

      // For a right-to-left owner, the groups are reversed, appended, and then the whole result is
      // reversed again. The groups end up in source order, while each group's appended order is
      // mirrored.
      if (this.isRtl && groups.size() > 1) {
         Collections.reverse(groups);
      }

      ArrayList result = new ArrayList<>(runs.size());
      Iterator iterator = groups.iterator();
      while (iterator.hasNext()) {
         ((SegmentGroup) iterator.next()).appendTo(result, this.isRtl, this.allVisible, this.hasLeadingText);
      }

      if (this.isRtl) {
         Collections.reverse(result);
      }

      return result;
   }

   /**
    * Wraps runs from start to start+count as one segment; a direction of 1 marks it as
    * right-to-left.
    */
   private static SpanSegment createSegment(ArrayList runs, int start, int count, int direction) {
      ArrayList segmentRuns = ListHelpers.subList(runs, start, count);
      return new SpanSegment(segmentRuns, direction == 1);
   }

   /**
    * Gives the run a clone of the format and sets its text width to Integer.MIN_VALUE, the same
    * unset marker that TabRun uses for its room.
    */
   private static void applyStyle(Span run, CharacterContext format) throws Exception {
      run.setContext(CharacterContext.cloneFormat(format));
      run.setTextWidth(Integer.MIN_VALUE);
   }

}
