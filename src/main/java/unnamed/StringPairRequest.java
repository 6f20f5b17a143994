/*
 * The constructor takes two strings and a flag but its body is empty, so construction runs only
 * JsonModel's no-argument constructor.
 */
package unnamed;

public class StringPairRequest extends JsonModel {
    public StringPairRequest(String first, String second, boolean flag) {
    }
}
