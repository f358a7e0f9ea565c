package com.aspose.email;

/**
 * VTODO (RFC 5545 3.6.2): a to-do.
 */
class CalendarTodo extends CalendarComponent
{
    CalendarTodo()
    {
        super(CalendarComponent.todoName);
    }
}
