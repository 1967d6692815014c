// Stand-in for the (obfuscated) AdMob SDK's interstitial ad, which no registry serves. There is no ad
// server here: a load fails with no fill unless a test sets fill. Callbacks are posted to the main
// looper, as the SDK delivers them.
package h2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    public static final int ERROR_NO_FILL = 3;
    // Off by default; only a test turns it on.
    public static boolean fill = false;

    public final a_2 a = new a_2();
    public b_2 listener;

    public i_2(Context context) {
    }

    // The ad unit id; there is no server to send it to.
    public void a(String unitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    // Whether an ad is loaded and not shown yet.
    public boolean a() {
        return a.loaded;
    }

    // The ad itself: a(request) loads it and c() shows it.
    public class a_2 {
        public boolean loaded;

        public void a(Bundle request) {
            final boolean filled = fill;
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = filled;
                if (filled) listener.d(); else listener.a(ERROR_NO_FILL);
            });
        }

        // Plays the ad: opened, then closed. An ad shows once.
        public void c() {
            if (!loaded) return;
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.c();
                listener.a();
            });
        }
    }
}
