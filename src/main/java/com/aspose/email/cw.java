package com.aspose.email;

/**
 * The options of saving a contact as a vCard: the version it is written in ({@link cy}).
 */
class cw extends z
{
    private int version;

    cw(int version)
    {
        super(0);
        this.version = version;
    }

    /** The options a contact is saved as a vCard with when none are given: vCard 2.1. */
    static cw jZ()
    {
        return new cw(cy.V21);
    }

    /** The version ({@link cy}). */
    int getVersion()
    {
        return version;
    }

    void setVersion(int value)
    {
        version = value;
    }
}
