package com.belvovio.watermark.internal.c.a.e.ms.schemas.exchange.services._2006.types;

/**
 * The factory of the Exchange Web Services types schema
 * (http://schemas.microsoft.com/exchange/services/2006/types) that an Exchange service holds.
 */
public class Q
{
}
