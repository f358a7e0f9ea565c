/*
 * Holds three parallel 256-slot arrays indexed by byte value; the constructor sets every prefix to
 * -1 and both flags to false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class CodeTable {
        public int[] prefixes = new int[256];
        public boolean[] used = new boolean[256];
        public boolean[] isMarked = new boolean[256];

        public CodeTable() {
            for(int i = 0; i < 256; ++i) {
                this.prefixes[i] = -1;
                this.used[i] = false;
                this.isMarked[i] = false;
            }

        }
    }
