package com.aspose.email;

/**
 * A setting that can be switched on and off.
 */
interface Toggleable
{
    void setEnabled(boolean value);
}
