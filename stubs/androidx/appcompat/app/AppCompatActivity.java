// Stand-in for appcompat's AppCompatActivity (an AAR class): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
