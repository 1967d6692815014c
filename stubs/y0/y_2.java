// Stand-in for the (obfuscated) AdMob SDK's entry point, which no registry serves.
package y0;

import android.content.Context;

import k3.af;
import r2.b_2;

public class y_2 {
    // Hands out the rewarded video ad.
    public static b_2 a(Context context) {
        return new af();
    }
}
