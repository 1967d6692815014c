// Stand-in for the (obfuscated) AdMob SDK's rewarded video ad, which no registry serves. There is no
// ad server here: a load fails with no fill unless a test sets fill. Callbacks are posted to the
// main looper, as the SDK delivers them.
package k3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h2.d_2;
import h2.i_2;
import r2.b_2;
import r2.c_2;

public class af implements b_2 {
    // Off by default; only a test turns it on.
    public static boolean fill = false;

    public c_2 listener;
    public boolean loaded;
    public boolean paused;

    @Override
    public void a(c_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(String unitId, d_2 request) {
        final boolean filled = fill;
        post(() -> {
            loaded = filled;
            if (filled) listener.E(); else listener.c(i_2.ERROR_NO_FILL);
        });
    }

    @Override
    public boolean a() {
        return loaded;
    }

    // Plays the video to its end: opened, started, completed, rewarded, closed.
    @Override
    public void b() {
        if (!loaded) return;
        loaded = false;
        post(() -> {
            listener.F();
            listener.J();
            listener.onRewardedVideoCompleted();
            listener.a(new xe());
            listener.C();
        });
    }

    // Destroy: no callback reaches the listener after this.
    @Override
    public void a(Context context) {
        listener = null;
        loaded = false;
    }

    @Override
    public void b(Context context) {
        paused = true;
    }

    @Override
    public void c(Context context) {
        paused = false;
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) callback.run();
        });
    }
}
