// Stand-in for ML Kit's shaded immutable map (obfuscated in ML Kit): a read-only lookup.
package vision;

public abstract class ModuleNameMap {
    public abstract Object get(Object key);
}
