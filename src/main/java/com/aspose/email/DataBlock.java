package com.aspose.email;

/**
 * A block of data that a source processes.
 */
class DataBlock
{
}
