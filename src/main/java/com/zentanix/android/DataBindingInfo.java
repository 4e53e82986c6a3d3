/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentanix.android;

public class DataBindingInfo {
}
