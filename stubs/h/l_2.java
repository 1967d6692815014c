// Stand-in for an obfuscated support-library base activity that no registry serves: a plain Activity.
package h;

import android.app.Activity;

public class l_2 extends Activity {
}
