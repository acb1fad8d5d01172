/*
 * Stand-in for the R class of owen's FocusBorder library: its id "content", which takes the app's
 * value as a merged library R does (the older home's layout declares it).
 */
package com.owen.focus;

public final class R {
    public static final class id {
        public static final int content = com.yby.v13.venus.tv.R.id.content;
    }
}
