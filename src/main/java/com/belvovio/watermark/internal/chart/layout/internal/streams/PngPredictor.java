/*
 * Turns raw sample bytes into PNG-filtered rows. predict reads the input one row of bytesPerPixel
 * * columns bytes at a time and writes, for each row, a filter type byte followed by the filtered
 * bytes. Predictor values 10 to 14 apply one fixed filter to every row, while 15 lets
 * choosePredictor pick, per row, the filter with the smallest average output byte. The filter
 * helpers read the raw current row and the raw previous row, so previousRow is updated only after
 * a row has been filtered.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/// <summary>
/// Applies PNG prediction to rows of pixel data before compression.
/// </summary>
public class PngPredictor
{
    private int columns;
    private int bitsPerPixel;
    private int bytesPerPixel;
    private int rowLength;
    private byte[] previousRow;
    private byte[] currentRow;
    private int predictor;
    private int colors;
    private int selectedPredictor;

    private static void validate(int colors, int bitsPerPixel)
    {
        // Colors must be 1 to 4 and bits per pixel one of 1, 2, 4 or 8; anything else makes the
        // constructor throw ArgumentException.
        if (colors > 4 || colors < 1)
        {
            throw new ArgumentException("Invalid color.");
        }

        switch (bitsPerPixel)
        {
            case 1:
            case 2:
            case 4:
            case 8:
                break;
            default:
                throw new ArgumentException("Invalid bpp.");
        }
    }

    public PngPredictor(int predictor, int colors, int columns, int bitsPerPixel)
    {
        validate(colors, bitsPerPixel);
        this.colors = colors;
        this.columns = columns;
        this.bitsPerPixel = bitsPerPixel;
        this.predictor = predictor;
    }

    public final ByteArrayStream predict(ByteArrayStream stream)
    {
        // The capacity is the input length plus about one filter type byte per row, with a row
        // estimated as colors * columns bytes; for example, 300 bytes with 3 colors and 10 columns
        // gives 300 + 10.
        ByteArrayStream output = new ByteArrayStream(TypeUtils.convertToInt(
                Double.valueOf(stream.getLength() +
                        MathUtils.roundToEven((double) stream.getLength() / (colors * columns))),
                14));
        stream.setPosition(0);
        output.setPosition(0);

        // For 8-bit samples this is one byte per color component: 3 colors give 3 bytes per pixel,
        // and 10 columns then give a 30-byte row.
        bytesPerPixel = TypeUtils.convertToInt(
                colors * MathUtils.roundToEven(bitsPerPixel / 8.0), 14);
        rowLength = bytesPerPixel * columns;

        currentRow = new byte[rowLength];
        previousRow = new byte[rowLength];

        // The first row is filtered as if the row above were all zeros.
        for (int i = 0; i < bytesPerPixel; i++)
            previousRow[i] = 0;

        byte[] outputRow = new byte[rowLength];

        while (stream.getPosition() < stream.getLength())
        {
            for (int i = 0; i < rowLength; i++)
            {
                int readByte = stream.readByte();

                // If the input ends mid-row, the rest of currentRow keeps the prior row's bytes,
                // and a full row is still written.
                if (readByte == -1)
                {
                    break;
                }

                currentRow[i] = (byte) readByte;
            }

            selectedPredictor = (predictor == 15) ? choosePredictor() : predictor;

            // Filtering happens before previousRow is overwritten, because the Up, Average and
            // Paeth filters read the row above from it.
            for (int i = 0; i < rowLength; i++)
                outputRow[i] = applyPredictor(selectedPredictor, currentRow[i] & 0xff, i);

            for (int i = 0; i < rowLength; i++)
                previousRow[i] = currentRow[i];

            // Each output row is the PNG filter type (0 to 4 for predictors 10 to 14) followed by
            // rowLength filtered bytes.
            output.writeByte(toPredictorByte(selectedPredictor));
            output.write(outputRow, 0, rowLength);
        }

        return output;
    }

    private static byte toPredictorByte(int predictorType)
    {
        switch (predictorType)
        {
            case 10:
                return 0;
            case 11:
                return 1;
            case 12:
                return 2;
            case 13:
                return 3;
            case 14:
                return 4;
            default:
                throw new ArgumentException("Unsupported predictor type");
        }
    }

    private int choosePredictor()
    {
        // Any finite average is below the starting infinity, so for a non-empty row one of 10 to
        // 14 always replaces the initial 1.
        int bestPredictor = 1;
        double bestScore = Double.POSITIVE_INFINITY;
        byte[] tempRow = new byte[rowLength];

        for (int currentPredictor = 10; currentPredictor != 15; currentPredictor++) {
            for (int i = 0; i < rowLength; i++)
                tempRow[i] = currentRow[i];

            for (int i = 0; i < rowLength; i++)
                tempRow[i] = applyPredictor(currentPredictor, tempRow[i] & 0xff, i);

            double avgMagnitude = 0.0;
            for (int i = 0; i < rowLength; i++) {
                avgMagnitude += tempRow[i] & 0xff;
            }
            avgMagnitude /= rowLength;

            if (avgMagnitude < bestScore) {
                bestScore = avgMagnitude;
                bestPredictor = currentPredictor;
            }
        }

        return bestPredictor;
    }

    private byte applyPredictor(int predictor, int value, int index)
    {
        switch (predictor)
        {
            case 10:
                return (byte) value;
            case 11:
                return predictSub(value, index);
            case 12:
                return predictUp(value, index);
            // Predictor 1 uses the same average filter as 13.
            case 1:
            case 13:
                return predictAverage(value, index);
            case 14:
                return predictPaeth(value, index);
            default:
                throw new InvalidOperationException("Please report exception.");
        }
    }

    private byte predictSub(int value, int index)
    {
        int predictor = (index - bytesPerPixel >= 0) ? currentRow[index - bytesPerPixel] & 0xff : 0;
        // The byte cast wraps the difference modulo 256 even when % leaves it negative: value 10
        // with a left byte of 250 gives -240, which is stored as 16.
        return (byte) ((value - predictor) % 256);
    }

    private byte predictUp(int value, int index)
    {
        return (byte) ((value - (previousRow[index] & 0xff)) % 256);
    }

    private byte predictAverage(int value, int index) {
        int left = (index - bytesPerPixel >= 0) ? currentRow[index - bytesPerPixel] & 0xff : 0;
        int up = previousRow[index] & 0xff;
        // Uses integer halving of left plus up: left 3, up 6 and value 10 give 10 - 4 = 6.
        return TypeUtils.castToByte(MathUtils.floor(value - (left + up) / 2) % 256.0, 14);
    }

    private byte predictPaeth(int value, int index)
    {
        int left = (index - bytesPerPixel >= 0) ? currentRow[index - bytesPerPixel] & 0xff : 0;
        int upLeft = (index - bytesPerPixel >= 0) ? previousRow[index - bytesPerPixel] & 0xff : 0;
        return (byte) ((value - paethPredictor(left, previousRow[index] & 0xff, upLeft)) % 256);
    }

    private static int paethPredictor(int left, int above, int upperLeft)
    {
        int p = left + above - upperLeft;
        int pLeft = MathUtils.absInt(p - left);
        int pAbove = MathUtils.absInt(p - above);
        int pUpperLeft = MathUtils.absInt(p - upperLeft);
        int result;

        // Ties go to left, then to above. For example, left 10, above 20 and upper-left 15 give p
        // = 15 and distances 5, 5 and 0, so the upper-left value 15 is chosen.
        if (pLeft <= pAbove && pLeft <= pUpperLeft) {
            result = left;
        } else if (pAbove <= pUpperLeft) {
            result = above;
        } else {
            result = upperLeft;
        }

        return result;
    }
}
