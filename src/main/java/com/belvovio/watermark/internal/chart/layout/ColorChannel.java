package com.belvovio.watermark.internal.chart.layout;

/**
 * One channel of a colour (its name "r", "g" or "b" and its value 0-255) with the weight the
 * colour adjustment gives it. Channels order by value, the strongest first, so that the first of a
 * sorted list is the primary channel.
 */
class ColorChannel implements Comparable<ColorChannel>
{
    private final String name;
    private int value;
    private int weight;

    ColorChannel(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    final int getValue()
    {
        return value;
    }

    final void setValue(int value)
    {
        this.value = value;
    }

    final int getWeight()
    {
        return weight;
    }

    final void setWeight(int value)
    {
        weight = value;
    }

    @Override
    public int compareTo(ColorChannel other)
    {
        return Integer.compare(other.value, value);
    }
}
