/*
 * The older name of the watch-history screen.
 */
package com.calvemex.android.activity;

public class History2Activity extends History3Activity {
}
