package app.autocut.listeners;

/**
 * The type Sized int value.
 */
public class SizedIntValue {

    /**
     * The Value.
     */
    public int value = 0;

    /**
     * Instantiates a new Sized int value.
     *
     * @param value the value
     * @param size  the size
     */
    public SizedIntValue(int value, int size) {
        // Mutable int holder, so one value can be shared and updated in place.
        this.value = value;
    }
}
