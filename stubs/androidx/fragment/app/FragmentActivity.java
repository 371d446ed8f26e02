// Stand-in for the fragment library's FragmentActivity (an AAR class): a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
