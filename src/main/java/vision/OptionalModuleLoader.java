/*
 * Holds a one-entry table from a library name to a module name. Each new instance schedules a
 * module-load task and an SDK instance-id lookup on MLTaskExecutor. It then asks DynamiteModule
 * for the remote version when the name is in the table.
 */
package vision;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.HashMap;
import java.util.Objects;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import internal.ModuleLoadTask;

public final class OptionalModuleLoader {
  public static final ModuleNameMap optionalModules;

  static {
    Object[] objArr = new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"};
    Objects.requireNonNull(objArr[0]);
    Objects.requireNonNull(objArr[1]);
    optionalModules = new ArrayModuleMap(objArr, 1);
  }

  public OptionalModuleLoader(Context context, SharedPrefManager componentRegistrar, TransportFactory transportFactory, String moduleName) {
    HashMap hashMap = new HashMap();
    HashMap hashMap2 = new HashMap();
    MLTaskExecutor dispatcher = MLTaskExecutor.getInstance();
    ModuleLoadTask moduleLoadTask = new ModuleLoadTask(moduleName, 1);
    dispatcher.scheduleCallable(moduleLoadTask);
    MLTaskExecutor dispatcher2 = MLTaskExecutor.getInstance();
    dispatcher2.scheduleCallable(componentRegistrar::getMlSdkInstanceId);
    // Only the name "optional-module-barcode" matches, so other libraries skip the version check;
    // the two scheduled tasks run for every name.
    boolean contains = optionalModules.get(moduleName) != null;
    if (contains) {
      DynamiteModule.getRemoteVersion(context, (String) optionalModules.get(moduleName));
    }
  }
}
