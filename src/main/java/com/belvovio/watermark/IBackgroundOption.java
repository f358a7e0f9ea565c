package com.belvovio.watermark;

/**
 * An option of a background watermark.
 */
interface IBackgroundOption
{
}
