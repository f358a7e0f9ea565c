package com.belvovio.watermark.internal.c.a.e.ms.schemas.exchange.services._2006.messages;

/**
 * The factory of the Exchange Web Services messages schema
 * (http://schemas.microsoft.com/exchange/services/2006/messages) that an Exchange service holds.
 */
public class c
{
}
