package app.autocut.listeners;

/**
 * The type Int value.
 */
public class IntValue {
    /**
     * The Value.
     */
    public int value = 0;

    /**
     * Instantiates a new Int value.
     *
     * @param value the value
     */
    public IntValue(int value) {
        // Mutable int holder, so one value can be shared and updated in place.
        this.value = value;
    }
}
