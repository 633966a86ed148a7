/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.fennovel.dvrwificonnect.entity;

public class CalibrateAxisBean {
}
