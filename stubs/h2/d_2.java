// Stand-in for the (obfuscated) AdMob SDK's ad request, which no registry serves.
package h2;

import android.os.Bundle;

public class d_2 {
    // The request's parameters. The builder sets none.
    public final Bundle a;

    d_2(Bundle a) {
        this.a = a;
    }

    // The request builder; a() builds.
    public static class a_2 {
        public d_2 a() {
            return new d_2(new Bundle());
        }
    }
}
