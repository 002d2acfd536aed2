/*
 * Declares an empty class with no fields or methods.
 */
package com.brararen.idream.activity;

public class MusicManagerActivity {
}
