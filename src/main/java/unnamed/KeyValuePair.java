package unnamed;

/**
 * Pair of two final strings, set once in the constructor.
 */
public class KeyValuePair {

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
