// Stand-in for androidx.appcompat's AppCompatActivity, which is served only as an AAR: a plain
// Activity whose support action bar is the window's own action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * The window's action bar, or null when the theme has none.
     */
    public ActionBar getSupportActionBar() {
        // Returns the platform ActionBar here, while AppCompat's version returns its own androidx
        // ActionBar type.
        return getActionBar();
    }
}
