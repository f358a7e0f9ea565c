package com.aspose.email;

/**
 * An item of an Outlook store that a message class stands for (a message, a task, a contact).
 */
public interface IMapiItem
{
}
