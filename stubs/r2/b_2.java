// Stand-in for the (obfuscated) AdMob SDK's rewarded video ad type, which no registry serves.
// k3.af is the implementation that y0.y_2 hands out.
package r2;

public interface b_2 {
}
