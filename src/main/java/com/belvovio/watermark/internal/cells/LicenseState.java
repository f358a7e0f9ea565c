package com.belvovio.watermark.internal.cells;

/**
 * The licence that the cell engine runs under, once one is set. Nothing here sets one, so the
 * engine runs unlicensed.
 */
final class LicenseState {
   static LicenseState instance;

   private LicenseState() {
   }
}
