/*
 * Registers each tag once, appending it to a comma-separated summary under the class lock.
 */
package unnamed;

import java.util.HashSet;

public final class CoreTagRegistry {

  public static final HashSet<String> registeredTags = new HashSet<>();

  public static String tagSummary = "goog.exo.core";

  public static synchronized void registerTag(String tag) {
    // add is false for a duplicate, so registering "x" twice yields "goog.exo.core, x".
    if (registeredTags.add(tag)) {
      tagSummary = tagSummary + ", " + tag;
    }
  }

  public static synchronized String getTagSummary() {
    return tagSummary;
  }
}
