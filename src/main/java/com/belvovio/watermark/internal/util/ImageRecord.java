/*
 * Pulls embedded image bytes out of a vector record stream. parseRecord returns true for record
 * types 523 and 524 and false for all others. For type 3907 it skips a 22-byte header and reads
 * the rest of the record into imageData. getEmbeddedData runs find and then returns imageData.
 */
package com.belvovio.watermark.internal.util;

final class ImageRecord extends RecordBase {
    private byte[] imageData;

    public ImageRecord(final VectorReader reader) {
        super(reader, new ParseState(null));
    }

    @Override
    protected final boolean parseRecord() throws Exception {
        switch (getRecord().getType()) {
            case 523:
            case 524:
                return true;
            case 3907:
                // A record shorter than the 22-byte header leaves imageData unchanged, so it stays
                // null if nothing else set it.
                int imageSize = getRecord().getDataSize() - 22;
                if (imageSize < 0) {
                    return false;
                }
                getStream().getInput().seek(getStream().getInput().getPosition() + 22);
                imageData = ImageFormatDetector.readImageData(getStream(), imageSize);
                return false;
            default:
                return false;
        }
    }

    final byte[] getEmbeddedData() throws Exception {
        find(false, true);
        return imageData;
    }
}
