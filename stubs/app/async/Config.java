// Stand-in for the SDK's executor config (obfuscated in the SDK): BackgroundExecutor takes one and
// reads nothing from it.
package app.async;

public final class Config {
}
