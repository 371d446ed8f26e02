package com.ujx.v;

import android.app.Activity;

/**
 * The screen the splash opens after three taps in its top-left corner.
 */
public class ZLTE extends Activity {
}
