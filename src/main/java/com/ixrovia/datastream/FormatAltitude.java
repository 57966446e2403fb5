/*
 * Declares a class with no fields, methods or state.
 */
package com.ixrovia.datastream;

public class FormatAltitude {
}
