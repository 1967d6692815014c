// Stand-in for the (obfuscated) AdMob SDK's rewarded video ad type, which no registry serves.
// k3.af is the implementation that y0.y_2 hands out.
package r2;

import android.content.Context;

import h2.d_2;

public interface b_2 {
    void a(c_2 listener);

    // Loads an ad for the unit id.
    void a(String unitId, d_2 request);

    // Whether a video is loaded and not shown yet.
    boolean a();

    // Plays the video.
    void b();

    // Destroy.
    void a(Context context);

    // Pause.
    void b(Context context);

    // Resume.
    void c(Context context);
}
