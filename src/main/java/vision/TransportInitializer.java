/*
 * Starts the data transport runtime for the given context, then makes a factory for the CCT
 * destination and checks its encoding support.
 */
package vision;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;

public final class TransportInitializer implements TransportFactory {
  public TransportInitializer(Context context, LoggingOptionsBase loggingOptionsBase) {
    CCTDestination instance = CCTDestination.INSTANCE;
    // initialize must run before getInstance, which the next line relies on.
    TransportRuntime.initialize(context);
    TransportRuntime.getInstance().newFactory(instance);
    boolean supported1 = instance.getSupportedEncodings().contains(Encoding.of("json"));
  }
}
