/*
 * The live rows as the page builds them; the same shape as LiveContent.
 */
package com.calvemex.android.model;

public class LiveChannelContent extends LiveContent {
}
