package com.belvovio.watermark;

/**
 * A search criteria made of two operands.
 */
interface IBinaryCriteria
{
    SearchCriteria getLeft();

    SearchCriteria getRight();
}
