/*
 * Immutable value holding a Context, a primary and a secondary ConfigSource and a label; AutoValue
 * generates the fields, equals, hashCode and toString, and instances are built through create.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SourceConfig {

    public static SourceConfig create(Context context, ConfigSource primarySource, ConfigSource secondarySource, String label) {
        return new AutoValue_SourceConfig(context, primarySource, secondarySource, label);
    }

    public abstract Context getContext();

    public abstract ConfigSource getPrimarySource();

    public abstract ConfigSource getSecondarySource();

    public abstract String getLabel();
}
