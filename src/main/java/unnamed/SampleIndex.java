/*
 * Holds per-sample offsets, sizes, times and flags as parallel arrays, and finds the nearest sync
 * sample on either side of a given time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzpf;
import com.google.android.gms.internal.ads.zzps;

  public final class SampleIndex {

    public final long[] offsets;

    public final int[] sizes;

    public final int maximumSize;

    public final long[] timesUs;

    public final int[] flags;

    public final int sampleCount;

    public SampleIndex(long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[]
        flags) {
      // sampleCount is taken from offsets.length, so all four arrays are expected to match in
      // length; these zzpf.a calls receive those comparisons.
      zzpf.a(sizes.length == timesUs.length);
      zzpf.a(offsets.length == timesUs.length);
      zzpf.a(flags.length == timesUs.length);
      this.offsets = offsets;
      this.sizes = sizes;
      this.maximumSize = maximumSize;
      this.timesUs = timesUs;
      this.flags = flags;
      sampleCount = offsets.length;
    }

    // Bit 0 of a sample's flags marks a sync sample.
    public int findSyncSampleBefore(long timeUs) {
        // Starts at the index zzps.b gives for timeUs and walks backward. A result of -1 means no
        // flagged sample exists at or below that start.
        for (int index = zzps.b(timesUs, timeUs, true , false); 
            index >= 0; index--) {
          if ((flags[index] & 1) != 0) {
            return index;
          }
        }
        return -1;
      }

      public int findSyncSampleAfter(long timeUs) {
        // Walks forward from the zzps.h index to the end of timesUs, and returns -1 if no sample
        // there is flagged.
        for (int index = zzps.h(timesUs, timeUs,
            true , false); 
            index < timesUs.length; index++) {
          if ((flags[index] & 1) != 0) {
            return index;
          }
        }
        return -1;
      }
    
  }
