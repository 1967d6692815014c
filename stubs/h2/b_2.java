// Stand-in for the (obfuscated) AdMob SDK's interstitial ad listener, which no registry serves.
package h2;

public interface b_2 {
    // Closed.
    void a();

    // Failed to load, with an error code such as i_2.ERROR_NO_FILL.
    void a(int error);

    // Left the app.
    void b();

    // Opened.
    void c();

    // Loaded.
    void d();

    // Clicked.
    void e();

    // Impression.
    void k();
}
