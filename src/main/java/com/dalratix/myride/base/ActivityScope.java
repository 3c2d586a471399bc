/*
 * Declares an annotation with no members and no meta-annotations, so default class-file retention
 * applies.
 */
package com.dalratix.myride.base;

public @interface ActivityScope {
}
