package vision;

import android.content.Context;

import backend.TransportRegistry;
import encoding.JsonEncoding;
import transport.TransportRuntime;

public final class TransportInitializer implements TransportFactory {
  public TransportInitializer(Context context, LoggingOptionsBase loggingOptionsBase) {
    TransportRegistry instance = TransportRegistry.instance;
    // The runtime must be initialized before getInstance() is called on the next line.
    TransportRuntime.initialize(context);
    TransportRuntime.getInstance().newFactory(instance);
    boolean supported1 = TransportRegistry.supportedEncodings.contains(new JsonEncoding("json"));
  }
}
