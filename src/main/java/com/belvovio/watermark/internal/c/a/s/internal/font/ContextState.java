/*
 * Builds an output string one char at a time and keeps, for each output position, an int in
 * outValues and a code in codes, all indexed by outCount. Callers first stage chars: tryEmit fills
 * five slots chosen by flags from HtmlStyleSheet, setTag fills two and setMarker two more. The
 * emit methods append each staged non-zero char. flush reports the count and the position written
 * by emitFirst to the sink, and reset clears the staged chars.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class ContextState
{
	private final TextBuilder buffer = new TextBuilder();
	private final ResizableList<Long> codes = new ResizableList<Long>();
	private final ResizableList<Integer> outValues = new ResizableList<Integer>();
	private char firstChar;
	private int firstValue;
	private char secondChar;
	private int secondValue;
	private char thirdChar;
	private int thirdValue;
	private char fourthChar;
	private int fourthValue;
	private char fifthChar;
	private int fifthValue;
	/**
	 * This is the code from the latest tryEmit. emitFirst through emitFifth all use it, whatever
	 * code was current when their slot was filled.
	 */
	private long currentCode;
	private char sixthChar;
	private char seventhChar;
	private int sixthValue;
	private long sixthCode;
	private char eighthChar;
	private char ninthChar;
	private int eighthValue;
	private long eighthCode;
	private int outCount;
	private OutputSink sink;
	/**
	 * Holds the output position of the char written by emitFirst, or -1 if there has been none
	 * since construction or reset.
	 */
	private int lastIndex;

	/**
	 * Pads the list with -1 up to the index, then sets it: with size 2 and index 4, entries 2, 3
	 * and 4 are added. Index 0 is accepted; only negatives throw.
	 */
	private void setOutValue(int outIndexParam, int value)
	{
		if (outIndexParam < 0)
		{
            throw new ArgumentOutOfRangeException(StringHelper.format("parameter outIndexParam = {0} must be greater than 0", outIndexParam));
		}

		if (outIndexParam > outValues.size() - 1)
		{
			int diff = outIndexParam + 1 - outValues.size();
			for (int i = 0; i < diff; i++)
			{
				outValues.addItem(-1);
			}
		}

		outValues.set_Item(outIndexParam, value);
	}

	/**
	 * Pads the same way as setOutValue, but new entries are 0 as a long.
	 */
	private void setOutCode(int outIndexParam, long code)
	{
		if (outIndexParam < 0)
		{
            throw new ArgumentOutOfRangeException(StringHelper.format("parameter outIndexParam = {0} must be greater than 0", outIndexParam));
		}

        if (outIndexParam > codes.size() - 1)
        {
            int diff = outIndexParam + 1 - codes.size();
            for (int i = 0; i < diff; i++)
            {
                codes.addItem(TypeUtils.toLong(0, 9));
            }
        }

		codes.set_Item(outIndexParam, TypeUtils.toLong(code, 10));
	}

	/**
	 * Flag A takes precedence and fills the fifth slot. Otherwise the two bits under 0x300000 pick
	 * the slot, from 0 for the fourth up to 0x300000 for the first. A later store into a slot
	 * overwrites it.
	 */
	private void storeSlot(char chValue, int intValue, long longValue)
	{
		if (HtmlStyleSheet.isFlagA(longValue))
		{
			fifthChar = chValue;
			fifthValue = intValue;
		}
		else
		{
			switch ((int) (longValue & 0x300000L & 0xffffffffL))
			{
                case 0x000000:
                    fourthChar = chValue;
                    fourthValue = intValue;
                    break;
                case 0x100000:
                    thirdChar = chValue;
                    thirdValue = intValue;
                    break;
                case 0x200000:
                    secondChar = chValue;
                    secondValue = intValue;
                    break;
                case 0x300000:
                    firstChar = chValue;
                    firstValue = intValue;
                    break;
            }
		}
	}

	public ContextState(OutputSink writer, int featureCount)
	{
		sink = writer;
		outCount = 0;
		firstChar = 0;
		firstValue = 0;
		secondChar = 0;
		secondValue = 0;
		thirdChar = 0;
		thirdValue = 0;
		fourthChar = 0;
		fourthValue = 0;
		fifthChar = 0;
		fifthValue = 0;
		currentCode = 0;
		lastIndex = -1;
		sixthValue = 0;
		sixthCode = 0;
		eighthChar = 0;
		ninthChar = 0;
		eighthValue = 0;
		eighthCode = 0;
		// Pre-fills featureCount entries; append overwrites them starting from position 0.
		for (int i = 0; i < featureCount; i++)
		{
			outValues.addItem(-1);
			codes.addItem(TypeUtils.toLong(0, 9));
		}
	}

	/**
	 * The buffer, outCount, both lists and the stored values and codes all carry over.
	 */
	public final void reset()
	{
		fifthChar = 0;
		fourthChar = 0;
		thirdChar = 0;
		secondChar = 0;
		firstChar = 0;
		lastIndex = -1;
		seventhChar = 0;
		sixthChar = 0;
		ninthChar = 0;
		eighthChar = 0;
	}

	/**
	 * Returns true only for chars with flag B, but currentCode changes either way. With flag C, up
	 * to three chars from getSequence replace ch, stopping at the first zero. Each of them is
	 * placed by its own flags, and all share baseMatch.
	 */
	public final boolean tryEmit(HtmlStyleSheet htmlStyleSheet, char ch, int baseMatch, long code)
	{
		long flags = htmlStyleSheet.lookup(ch);

		currentCode = code;

		if (HtmlStyleSheet.isFlagB(flags))
		{
			if (HtmlStyleSheet.isFlagC(flags))
			{
				long[] fields = htmlStyleSheet.getSequence(flags);
				for (int i = 0; i < 3; i++)
				{
					if ((fields[i] & 0xffffffffL) == 0)
					{
						break;
					}

					char fieldCh = (char)fields[i];
					long fieldCode = htmlStyleSheet.lookup(fieldCh);
					storeSlot(fieldCh, baseMatch, fieldCode);
				}
			}
			else
			{
				storeSlot(ch, baseMatch, flags);
			}

			return true;
		}

		return false;
	}

	/**
	 * The value and code are stored on every call. The char is stored only with flag D and slot
	 * bits of 0 (seventh) or 0x100000 (sixth).
	 */
	public final void setTag(HtmlStyleSheet htmlStyleSheet, char ch, int baseMatch, long code)
	{
		long flags = htmlStyleSheet.lookup(ch);
		sixthValue = baseMatch;
		sixthCode = code;

		if (HtmlStyleSheet.isFlagD(flags))
		{
			switch ((int) (flags & 0x300000L & 0xffffffffL))
			{
                case 0x000000:
                    seventhChar = ch;
                    break;
                case 0x100000:
                    sixthChar = ch;
                    break;
            }
		}
	}

	/**
	 * Same scheme as setTag: with flag E, 0x100000 fills the eighth slot and 0x200000 fills the
	 * ninth.
	 */
	public final void setMarker(HtmlStyleSheet htmlStyleSheet, char ch, int listIndex, long code)
	{
		long flags = htmlStyleSheet.lookup(ch);
		eighthValue = listIndex;
		eighthCode = code;

		if (HtmlStyleSheet.isFlagE(flags))
		{
			switch ((int) (flags & 0x300000L & 0xffffffffL))
			{
                case 0x100000:
                    eighthChar = ch;
                    break;
                case 0x200000:
                    ninthChar = ch;
                    break;
            }
		}
	}

	/**
	 * Skipped when there is no sink or when emitFirst has written nothing.
	 */
	public final void flush()
	{
		if (sink != null && lastIndex >= 0)
		{
			sink.write(outCount, lastIndex);
		}
	}

	/**
	 * A zero char marks an empty slot in every emit method; only this one records its position.
	 */
	public final void emitFirst()
	{
		if (firstChar != 0)
		{
			lastIndex = outCount;
			append(firstChar, firstValue, currentCode);
		}
	}

	public final void emitSecond()
	{
		if (secondChar != 0)
		{
			append(secondChar, secondValue, currentCode);
		}
	}

	public final void emitThird()
	{
		if (thirdChar != 0)
		{
			append(thirdChar, thirdValue, currentCode);
		}
	}

	public final void emitFourth()
	{
		if (fourthChar != 0)
		{
			append(fourthChar, fourthValue, currentCode);
		}
	}

	public final void emitFifth()
	{
		if (fifthChar != 0)
		{
			append(fifthChar, fifthValue, currentCode);
		}
	}

	public final void emitSixth()
	{
		if (sixthChar != 0)
		{
			append(sixthChar, sixthValue, sixthCode);
		}
	}

	public final void emitSeventh()
	{
		if (seventhChar != 0)
		{
			append(seventhChar, sixthValue, sixthCode);
		}
	}

	public final void emitEighth()
	{
		if (eighthChar != 0)
		{
			append(eighthChar, eighthValue, eighthCode);
		}
	}

	public final void emitNinth()
	{
		if (ninthChar != 0)
		{
			append(ninthChar, eighthValue, eighthCode);
		}
	}

	/**
	 * The buffer and both lists stay aligned through outCount, and the code is cut to its low 32
	 * bits.
	 */
	public final void append(char ch, int baseMatch, long code)
	{
		buffer.appendChar(ch);
		setOutValue(outCount, baseMatch);
		setOutCode(outCount, code & 0xffffffffL);
		++outCount;
	}

	public final ResizableList<Long> getCodes()
	{
		return codes;
	}

	public final ResizableList<Integer> getOutValues()
	{
		return outValues;
	}

	public final String getText()
	{
		return buffer.toString();
	}
}
