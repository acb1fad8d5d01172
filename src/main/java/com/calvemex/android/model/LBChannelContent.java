/*
 * The catch-up rows as the page builds them; the same shape as LiveBackContent.
 */
package com.calvemex.android.model;

public class LBChannelContent extends LiveBackContent {
}
