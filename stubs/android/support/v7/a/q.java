/*
 * Stand-in for the support library's activity base class under its shrunk name: no registry
 * serves a class by this name. A plain Activity.
 */
package android.support.v7.a;

import android.app.Activity;

public class q extends Activity {
}
