package com.aspose.email;

/**
 * Base of the load settings: the kind of message they load.
 */
public abstract class Base
{
    protected StateKind stateKind;
}
