/*
 * Orders zzejg sequences lexicographically. The elements are compared pairwise, each read through
 * its iterator's g() and passed through zzejg.zzc, and the first difference decides the order. If
 * one sequence is a prefix of the other, the shorter one sorts first. Equal sizes with no
 * difference give 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzejg;
import com.google.android.gms.internal.ads.zzejl;

import java.util.Comparator;

public final class HashSequenceComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        zzejg hashSequence1 = (zzejg) o1;
        zzejg hashSequence2 = (zzejg) o2;
        zzejl hashSequence1Iterator = (zzejl) hashSequence1.iterator();
        zzejl hashSequence2Iterator = (zzejl) hashSequence2.iterator();
        while (hashSequence1Iterator.hasNext() && hashSequence2Iterator.hasNext()) {
            // Compare the elements numerically, as unsigned values.
            int numericComparisonResult = Integer.compare(
                zzejg.zzc(hashSequence1Iterator.g()),
                zzejg.zzc(hashSequence2Iterator.g())
            );
            if (numericComparisonResult != 0) {
                return numericComparisonResult;
            }
        }
        return Integer.compare(hashSequence1.size(), hashSequence2.size());
    }
}
