/*
 * Reminder kinds whose name() strings are compared against typeId values.
 */
package com.dalratix.myride.model.bike.reminders;

public enum ReminderRawType {
    INS, VINSPECT, MAINT, CUSTOM
}
