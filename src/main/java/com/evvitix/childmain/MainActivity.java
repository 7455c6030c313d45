/*
 * Declares an activity that adds no behaviour of its own to Activity.
 */
package com.evvitix.childmain;

import android.app.Activity;

public class MainActivity extends Activity {

}
