package vision;

import android.content.Context;

import common.ComponentContainer;
import common.ComponentRegistrar;
import factory.Factory;
import internal.ModelTransportFactory;

public final class OptionalModuleFactory extends Factory {
  public OptionalModuleFactory() {
    super(1);
  }

  @Override
  public final Object create(Object o) {
    // The argument must be a LoggingOptionsBase; anything else throws ClassCastException.
    LoggingOptionsBase firelogEventType = (LoggingOptionsBase)o;
    // Reading the field makes sure the module table is initialized
    Object modules = OptionalModuleLoader.optionalModules;
    ComponentContainer componentContainer2 = ComponentContainer.getInstance();
    Context modelContext = ComponentContainer.getInstance().getContext();
    // The transport is built from the options first, then handed to the loader together with the
    // library name.
    TransportFactory transportFactory = new ModelTransportFactory(modelContext, firelogEventType);
    String libraryName = firelogEventType.getLibraryName();
    Context context = componentContainer2.getContext();
    // The registrar comes from the shared container instance.
    ComponentRegistrar componentRegistrar = componentContainer2.get(ComponentRegistrar.class);
    OptionalModuleLoader optionalModuleLoader2 = new OptionalModuleLoader(context, componentRegistrar, transportFactory, libraryName);
    return optionalModuleLoader2;
  }
}
