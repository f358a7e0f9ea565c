/*
 * Five sensitivity levels, each holding its integer code from 0 (None) to 4 (CompanyConfidential),
 * returned by getValue.
 */
package com.aspose.email;

public enum Sensitivity
{

    None(0),

    Normal(1),

    Personal(2),

    Private(3),

    CompanyConfidential(4);

    public static Sensitivity[] copyValues()
    {
        return (Sensitivity[])Sensitivity.values().clone();
    }

    Sensitivity(int value)
    {
        this.value = value;
    }

    private int value;

    public int getValue()
    {
        return value;
    }

}
