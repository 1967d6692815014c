// Stand-in for the (obfuscated) AdMob SDK's rewarded video listener, which no registry serves.
package r2;

import k3.xe;

public interface c_2 {
    // Loaded.
    void E();

    // Opened.
    void F();

    // Started.
    void J();

    // Closed.
    void C();

    // Failed to load, with an error code.
    void c(int error);

    // Left the app.
    void l();

    void onRewardedVideoCompleted();

    // Rewarded.
    void a(xe reward);
}
