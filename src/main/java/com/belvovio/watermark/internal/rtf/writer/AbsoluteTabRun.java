/*
 * Builds the absolute-tab form of a tab run from an AbsoluteTab source. fromSource checks the
 * alignment, takes the source's relative-to value as the position, and maps the source leader
 * through two tables into the run's leader code. Alignment and position are fixed when the run is
 * constructed, and the leader is kept in TabRun. copyNode copies all three, plus the shared span
 * state, into the new run.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class AbsoluteTabRun extends TabRun {
   private int alignment;
   private int position;

   static AbsoluteTabRun fromSource(AbsoluteTab source) {
      int value;
      // Alignment passes through unchanged, and only 0, 1 and 2 are accepted; any other value
      // throws.
      switch(value = source.getAlignment()) {
      case 0:
         value = 0;
         break;
      case 1:
         value = 1;
         break;
      case 2:
         value = 2;
         break;
      default:
         throw new IllegalStateException("Unexpected alignment value.");
      }

      AbsoluteTabRun run = new AbsoluteTabRun(value, source.getRelativeTo());
      // This is the second step of the leader mapping. For example, source leader 1 becomes index
      // 0 and then run leader 1, source 3 becomes index 4 and then 3, and an unlisted source value
      // becomes index 3 and then run leader 0.
      switch(value = leaderType(source)) {
      case 0:
         value = 1;
         break;
      case 1:
         value = 2;
         break;
      case 2:
         value = 5;
         break;
      case 3:
         value = 0;
         break;
      case 4:
         value = 3;
         break;
      default:
         throw new IllegalStateException("Unexpected leader character value.");
      }

      run.setLeader(value);
      return run;
   }

   /**
    * The tab's leader (ST_PTabLeader) as the table above reads it: its names in alphabetical
    * order, dot 0, hyphen 1, middleDot 2, none 3, underscore 4.
    */
   private static int leaderType(AbsoluteTab source) {
      switch(source.getLeader()) {
      case 1:
         return 0;
      case 2:
         return 1;
      case 3:
         return 4;
      case 4:
         return 2;
      default:
         return 3;
      }
   }

   private AbsoluteTabRun(int alignment, int position) {
      this.alignment = alignment;
      this.position = position;
   }

   @Override
   final boolean isAbsolute() {
      return true;
   }

   final int getAlignment() {
      return this.alignment;
   }

   final int getPosition() {
      return this.position;
   }

   @Override
   final Span copyNode() throws Exception {
      AbsoluteTabRun copy = new AbsoluteTabRun(this.alignment, this.position);
      copy.setLeader(this.getLeader());
      this.copyTo(copy);
      return copy;
   }
}
