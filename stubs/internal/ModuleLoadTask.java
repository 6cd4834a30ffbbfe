// Stand-in for ML Kit's logger start-up task (obfuscated in ML Kit): run on ML Kit's executor,
// it gives the version of the named library, as play-services records it.
package internal;

import com.google.android.gms.common.internal.LibraryVersion;

import java.util.concurrent.Callable;

public class ModuleLoadTask implements Callable<String> {
    private final String libraryName;

    public ModuleLoadTask(String libraryName, int kind) {
        this.libraryName = libraryName;
    }

    @Override
    public String call() {
        return LibraryVersion.getInstance().getVersion(libraryName);
    }
}
