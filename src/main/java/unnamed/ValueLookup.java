package unnamed;

/**
 * Single-method lookup that returns a LookupEntry for a string key.
 */
public interface ValueLookup {
    LookupEntry get(String key);
}
