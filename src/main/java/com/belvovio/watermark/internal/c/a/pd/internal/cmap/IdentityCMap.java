/*
 * Identity CMap that accepts two-byte codes instead of keeping codespace ranges. Its range engine
 * and CID mapping are both one IdentityMapper bound to this map, it has no source stream, and
 * adding a range throws.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.ms.System.ByteConverter;

public class IdentityCMap extends PrimaryCMap {
    protected IdentityMapper mapper;

    public IdentityCMap(boolean isHorizontal) {
        // The enabled state follows the orientation: the horizontal map is enabled and the
        // vertical one disabled; the name is set to match.
        this.setEnabled(isHorizontal);
        this.setName(isHorizontal ? "Identity-H" : "Identity-V");
        this.setSource(null);
        mapper = new IdentityMapper(this);
        this.kind = 1;
    }

    @Override
    public RangeEngine getEngine() {
        return mapper;
    }

    @Override
    public CidMapping getCidMapping() {
        return mapper;
    }

    @Override
    public byte getPriority() {
        return 2;
    }

    @Override
    public void addRange(byte[] lowerBound, byte[] upperBound) {
        throw new com.belvovio.watermark.internal.c.a.pd.exceptions.CMapUsageException(Strings.concat(new String[]{"Incorrect using of CMap", ": Identity map doesn't support codespace ranges"}));
    }

    @Override
    public boolean matchesChar(char charcode) {
        // A single char never matches; the length checks below accept only a length of 2, so 1 or
        // 3 gives false.
        return false;
    }

    @Override
    public boolean matchesChars(char[] charcodes, int len) {
        return len == 2;
    }

    @Override
    public boolean matchesLong(long charcode) {
        // Excluded codes are refused first; otherwise a code matches when ByteConverter turns it
        // into exactly two bytes.
        if (RangeHelper.isExcluded(charcode)) {
            return false;
        }

        byte[] charcodeBytes = ByteConverter.toBytes(charcode);
        return charcodeBytes.length == 2;
    }

    @Override
    public boolean matchesBytes(byte[] charcode, int len) {
        return len == 2;
    }

    @Override
    public long getFirstLength() {
        return 2;
    }

    @Override
    public boolean matchesAny(byte charcode) {
        // Any lead byte can start a code, because no ranges restrict the first byte.
        return true;
    }

    @Override
    protected boolean hasRangesAt(int len) {
        return len == 2;
    }
}
