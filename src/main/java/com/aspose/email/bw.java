package com.aspose.email;

/**
 * An embedded object of an attachment (PidTagAttachDataObject) as a TNEF stream gives it: its
 * data, its properties and the class ID of its storage.
 */
class bw extends DocumentEntry
{
    bw(long type)
    {
        super(type);
    }

    /** Sets the object's data. */
    void b(byte[] data)
    {
        setDataCopy(data);
    }

    /** Sets the class of the object's storage. */
    void a(bR classId)
    {
        setRootNode(new RelationType(classId.getClassId()));
    }
}
