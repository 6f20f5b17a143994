/*
 * Implements AssetPackStates as a value holding a total byte count and a map of pack states.
 * equals and hashCode are both built from these two fields, so equal objects hash alike. The map
 * is stored as the reference passed in.
 */
package unnamed;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Map;

public final class AutoAssetPackStates extends AssetPackStates {

    public final long totalBytes;
    public final Map<String, AssetPackState> packStates;

    public AutoAssetPackStates(long totalBytes, Map<String, AssetPackState> packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    @Override
    public final Map<String, AssetPackState> packStates() {
        return this.packStates;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // This compares against any AssetPackStates through its getters, so other
            // implementations with the same values are equal.
            if (o instanceof AssetPackStates) {
                AssetPackStates other = (AssetPackStates) o;
                if (this.totalBytes == other.totalBytes() && this.packStates.equals(other.packStates())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final long totalBytes() {
        return this.totalBytes;
    }

    @Override
    public final int hashCode() {
        long bytes = this.totalBytes;
        // Mixes the two halves of the long with the multiplier 1000003, then XORs in the map's
        // hash. For totalBytes 0 this gives (0 ^ 1000003) * 1000003 ^ the map hash.
        return (((int) (bytes ^ bytes >>> 32) ^ 1000003) * 1000003) ^ this.packStates.hashCode();
    }

    @Override
    public final String toString() {
        long bytes = this.totalBytes;
        String states = String.valueOf(this.packStates);
        // 61 covers the 41 fixed characters plus up to 20 characters for a long. The value is only
        // a capacity hint, so a longer result still works.
        StringBuilder builder = new StringBuilder(states.length() + 61);
        builder.append("AssetPackStates{totalBytes=");
        builder.append(bytes);
        builder.append(", packStates=");
        builder.append(states);
        builder.append("}");
        return builder.toString();
    }
}
