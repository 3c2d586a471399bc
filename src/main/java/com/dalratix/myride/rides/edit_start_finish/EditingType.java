/*
 * Marks whether the start, the finish, or neither is being edited.
 */
package com.dalratix.myride.rides.edit_start_finish;

public enum  EditingType {
    START, FINISH, NONE
}
