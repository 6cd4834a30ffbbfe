/*
 * Builds an OptionalModuleLoader for a LoggingOptionsBase key. It reads the loader's module table
 * first, then sets up a TransportInitializer with the ML Kit application context and the options.
 * Finally it passes the library name and the SharedPrefManager component to the loader. A key of
 * any other type fails the cast with ClassCastException.
 */
package vision;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class OptionalModuleFactory extends LazyInstanceMap {
  public OptionalModuleFactory() {
    super();
  }

  @Override
  public final Object create(Object o) {
    LoggingOptionsBase firelogEventType = (LoggingOptionsBase)o;
    // Reading the field makes sure the module table is initialized
    Object modules = OptionalModuleLoader.optionalModules;
    MlKitContext componentContainer2 = MlKitContext.getInstance();
    Context modelContext = MlKitContext.getInstance().getApplicationContext();
    TransportFactory transportFactory = new TransportInitializer(modelContext, firelogEventType);
    String libraryName = firelogEventType.getLibraryName();
    Context context = componentContainer2.getApplicationContext();
    SharedPrefManager componentRegistrar = componentContainer2.get(SharedPrefManager.class);
    OptionalModuleLoader optionalModuleLoader2 = new OptionalModuleLoader(context, componentRegistrar, transportFactory, libraryName);
    return optionalModuleLoader2;
  }
}
