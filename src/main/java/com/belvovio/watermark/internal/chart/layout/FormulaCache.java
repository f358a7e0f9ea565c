package com.belvovio.watermark.internal.chart.layout;

/**
 * The cache of the category formulas of a chart's data (the c:f references of c:cat, ECMA-376
 * Part 1, 21.2.2); the category collection makes and keeps it, no reader asks it anything.
 */
class FormulaCache
{
}
