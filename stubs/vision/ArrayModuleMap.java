// Stand-in for ML Kit's shaded array-backed immutable map (package-private in ML Kit): size
// pairs of key and value, alternating in one array.
package vision;

public class ArrayModuleMap extends ModuleNameMap {
    private final Object[] keysAndValues;
    private final int size;

    public ArrayModuleMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    public Object get(Object key) {
        for (int i = 0; i < size; i++) {
            if (keysAndValues[2 * i].equals(key)) {
                return keysAndValues[2 * i + 1];
            }
        }
        return null;
    }
}
