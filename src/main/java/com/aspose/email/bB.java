package com.aspose.email;

/**
 * A recipient of a message, as a row of the TNEF recipient table (MS-OXTNEF 2.1.3.3.4,
 * attRecipTable): its properties.
 */
class bB extends mW
{
    bB()
    {
    }

    bB(EntryCollection entries)
    {
        super(entries);
    }
}
