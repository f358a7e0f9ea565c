package com.aspose.email;

class Base64Decoder extends MimeDecoder implements Cloneable
{
	//bits collected from the characters of the current group
	private long bitBuffer;

	//decoded bytes of the last group that have not been written yet
	private int pendingBytes;

	//< current byte index 0<=tmp<=2
	private int byteIndex;

    /// <summary>
    /// Number of characters collected for the current group
    /// </summary>
    private int charCount;

    // padding characters among those of the current group, kept like them across calls
    private int padCharCount;

    /// <summary>
    /// Clones this instance.
    /// </summary>
    /// <returns>The new object</returns>
    @Override
    final MimeDecoder cloneDecoder() throws CloneNotSupportedException {
        return (Base64Decoder)com.belvovio.watermark.internal.util.TypeUtils.as(super.clone(), Base64Decoder.class);
    }

	/**
	 Decodes a block of base64 data
	 @param buffIn Input buffer
	 @param offsetIn Source offset
	 @param count Source count
	 @param buffOut Output buffer
	 @param offsetOut Destination offset
	 @param countOut Destination count
	 @param flush Flush any left data into output?
	 @param status Output status
	*/
    @Override
    final void transform(byte[] buffIn, int offsetIn, int count, byte[] buffOut, int offsetOut, int countOut, boolean flush, TransformState status)
	{
        MimeDecoder.checkArguments(buffIn, offsetIn, count, buffOut, offsetOut, countOut);
        status.setConsumed(offsetIn);
        status.setProduced(offsetOut);
        int maxoff = offsetIn + count;
        byte chr;
        int j;

        // write the bytes still pending from the last group
        if (pendingBytes != 0) {
            j = com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.min(countOut, pendingBytes);

            for (int i = 0; i < j; i++) {
                buffOut[offsetOut++] = (byte)(this.bitBuffer >> (8 * (2 - byteIndex)));
                byteIndex++;
            }
            countOut -= j;
            pendingBytes -= j;
            if (pendingBytes > 0) {
                status.setConsumed(0);
                status.setProduced(j);
                status.setCompleted(false);


                return;
            }
        }
        while (offsetIn < maxoff || flush) {
            while ((offsetIn < maxoff) && (charCount < 4)) {

                chr = buffIn[offsetIn];
                if (chr != 0x3D && (chr & 0xFF) < MimeDecoder.Base64Alphabet.decodeTable.length) {
                    byte value = MimeDecoder.Base64Alphabet.decodeTable[chr & 0xFF];
                    if ((value & 0xFF) < 64) {
                        bitBuffer = (bitBuffer << 6) | (value & 0xFF);
                        charCount++;
                    }
                } else if ((chr & 0xFF) == 0x3D) {
                    // 0x3D = '=' - equal sign, fill character
                    bitBuffer = bitBuffer << 6;
                    charCount++;
                    padCharCount++;
                }
                offsetIn++;
            }
            if (charCount == 4 && countOut > 2) {

                buffOut[offsetOut++] = (byte)(this.bitBuffer >> 16); //first byte
                countOut--;
                if (padCharCount < 2) {
                    buffOut[offsetOut++] = (byte)(this.bitBuffer >> 8); //second byte
                    countOut--;
                }
                if (padCharCount < 1) {
                    buffOut[offsetOut++] = (byte)bitBuffer; //third byte
                    countOut--;
                }
                charCount = 0;
                padCharCount = 0;
            } else if (charCount == 4 || flush) {
                if (flush && charCount < 4) {
                    bitBuffer <<= 6 * (4 - charCount);
                }

                pendingBytes = (charCount > 0) ? Math.max(0, charCount - 1 - padCharCount) : 0;
                byteIndex = 0;
                while (pendingBytes > 0 && countOut > 0) {
                    buffOut[offsetOut++] = (byte)(this.bitBuffer >> (8 * (2 - byteIndex)));
                    byteIndex++;
                    countOut--;
                    pendingBytes--;
                }
                charCount = 0;
                padCharCount = 0;

                break;
        }
        }

        status.setProduced(offsetOut - status.getProduced());
        status.setConsumed(offsetIn - status.getConsumed());
        status.setCompleted(offsetIn == maxoff && pendingBytes == 0 && charCount == 0);
	}

    /**
     * Resets the state.
     */
    @Override
    final void reset()
    {
        pendingBytes = 0;
        byteIndex = 0;
        charCount = 0;
        padCharCount = 0;
        bitBuffer = 0;
    }
}
