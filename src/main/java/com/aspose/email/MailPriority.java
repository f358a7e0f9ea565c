/*
 * Three priority levels, each carrying a fixed integer (Normal 0, Low 1, High 2) returned by
 * getValue.
 */
package com.aspose.email;

public enum MailPriority
{

    Normal(0),

    Low(1),

    High(2);

    public static MailPriority[] copyValues()
    {
        return (MailPriority[])MailPriority.values().clone();
    }

    MailPriority(int value)
    {
        this.value = value;
    }

    private int value;

    public int getValue()
    {
        return value;
    }

}
