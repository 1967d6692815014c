// Stand-in for the (obfuscated) AdMob SDK's reward item, which no registry serves. The app reads
// nothing from it: being handed one means the reward was earned.
package k3;

public class xe {
}
