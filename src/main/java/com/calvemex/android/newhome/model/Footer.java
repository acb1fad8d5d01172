/*
 * The empty last row of a home page.
 */
package com.calvemex.android.newhome.model;

public class Footer {
}
