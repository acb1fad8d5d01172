/*
 * Base of the app's fragment-hosting screens.
 */
package com.calvemex.android.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
