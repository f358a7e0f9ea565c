package com.belvovio.watermark.internal.rtf.writer;

/**
 * The number of a list label: the list level the label belongs to and the current number of
 * that level and of each level above it when the label was made (a label of level 2 numbered
 * 1, 3, 2 reads "1.3.2." in its plain form).
 */
final class ListLabelValue
{
    private final ListLevel3 listLevel;
    private final int[] numbers;

    /**
     * @param numbers the current numbers of the levels from 0 to the label's level
     */
    ListLabelValue(ListLevel3 listLevel, int[] numbers)
    {
        this.listLevel = listLevel;
        this.numbers = numbers;
    }

    ListLevel3 getListLevel()
    {
        return this.listLevel;
    }

    /**
     * The current number of the level of that index.
     */
    int getNumber(int levelIndex)
    {
        return this.numbers[levelIndex];
    }

    /**
     * The label's own number: that of its level.
     */
    int getNumber()
    {
        return this.numbers[this.listLevel.getLevelIndex()];
    }
}
