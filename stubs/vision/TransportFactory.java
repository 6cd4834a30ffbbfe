// Stand-in for ML Kit's logging transport interface (obfuscated in ML Kit): the marker that
// TransportInitializer implements; nothing calls a member of it.
package vision;

public interface TransportFactory {
}
