/*
 * Keeps per-filter results for one app id, keyed by an integer filter index: two bit sets, a
 * largest timestamp in seconds and a list of event timestamps in seconds. update folds one
 * FilterEvent into that state, and toProto copies the state into a zzcd.zza message. State either
 * starts empty, marked fromScratch, or is seeded from earlier data with fromScratch false. In the
 * seeded case, update writes into the same BitSet and Map objects the second constructor received.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcd;
import com.google.android.gms.internal.measurement.zzhy;
import com.google.android.gms.internal.measurement.zzmx;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkr;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EventFilterState {
    public final MeasurementRuntime appMeasurement;
    public String appId;
    public BitSet eventOutcomes;
    public BitSet eventSet;
    public boolean fromScratch;
    public zzcd.zzi filterData;
    /**
     * Holds the event timestamps in seconds for each filter index; toProto sorts each list in
     * place.
     */
    public Map<Integer, List<Long>> eventTimestamps;
    /**
     * Holds, for each filter index, the largest latestTimestampMillis seen, stored in seconds.
     */
    public Map<Integer, Long> maxTimestamps;

    public EventFilterState(MeasurementRuntime appMeasurement, String appId) {
        this.appMeasurement = appMeasurement;
        this.appId = appId;
        this.fromScratch = true;
        this.eventOutcomes = new BitSet();
        this.eventSet = new BitSet();
        this.maxTimestamps = new ArrayMap();
        this.eventTimestamps = new ArrayMap();
    }

    public EventFilterState(MeasurementRuntime appMeasurement, String appId, zzcd.zzi filterData, BitSet eventOutcomes, BitSet eventSet, Map<Integer, Long> maxTimestamps, Map<Integer, Long> eventTimestamps) {
        this.appMeasurement = appMeasurement;
        this.appId = appId;
        this.eventOutcomes = eventOutcomes;
        this.eventSet = eventSet;
        this.maxTimestamps = maxTimestamps;
        this.eventTimestamps = new ArrayMap();
        // Seeded timestamps arrive as one value per index, so each is wrapped in a one-element
        // list that update can append to; a null map leaves the lists empty.
        if (eventTimestamps != null) {
            for (Integer num : eventTimestamps.keySet()) {
                ArrayList<Long> arrayList = new ArrayList<>();
                arrayList.add(eventTimestamps.get(num));
                this.eventTimestamps.put(num, arrayList);
            }
        }
        this.fromScratch = false;
        this.filterData = filterData;
    }

    public final zzcd.zza toProto(int sequenceNumber) {
        ArrayList arrayList;
        zzcd.zza.zza_2 builder = zzcd.zza.Q();
        builder.G(sequenceNumber);
        builder.J(this.fromScratch);
        zzcd.zzi data = this.filterData;
        if (data != null) {
            builder.I(data);
        }
        zzcd.zzi.zza results = zzcd.zzi.a0();
        results.M(zzkr.D(this.eventOutcomes));
        results.I(zzkr.D(this.eventSet));
        Map<Integer, Long> map = this.maxTimestamps;
        // A null maxTimestamps map passes null to N rather than an empty list.
        if (map == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(map.size());
            for (Integer num : map.keySet()) {
                int key = num.intValue();
                zzcd.zzb.zza timestampBuilder = zzcd.zzb.J();
                timestampBuilder.G(key);
                timestampBuilder.H(this.maxTimestamps.get(Integer.valueOf(key)).longValue());
                arrayList.add((zzcd.zzb) ((zzhy) timestampBuilder.n()));
            }
        }
        results.N(arrayList);
        Map<Integer, List<Long>> map2 = this.eventTimestamps;
        // A null map yields an empty immutable list, which is never added to because the loop
        // below runs only when the map is non-null.
        List arrayList2 = map2 == null ? Collections.emptyList() : new ArrayList(map2.size());
        if (this.eventTimestamps != null) {
            for (Integer num2 : this.eventTimestamps.keySet()) {
                zzcd.zzj.zza eventBuilder = zzcd.zzj.K();
                eventBuilder.G(num2.intValue());
                List<Long> list = this.eventTimestamps.get(num2);
                if (list != null) {
                    // Sorts the stored list itself, so the state keeps the sorted order after
                    // serialization.
                    Collections.sort(list);
                    eventBuilder.H(list);
                }
                arrayList2.add((zzcd.zzj) ((zzhy) eventBuilder.n()));
            }
        }
        results.O(arrayList2);
        builder.H(results);
        return (zzcd.zza) ((zzhy) builder.n());
    }

    public final void update(FilterEvent FilterEvent) {
        int index = FilterEvent.getFilterId();
        Boolean bool = FilterEvent.eventSetBit;
        // A null bit means the event carries no value, so the existing bit is left as it is.
        if (bool != null) {
            this.eventSet.set(index, bool.booleanValue());
        }
        Boolean bool2 = FilterEvent.outcomeBit;
        if (bool2 != null) {
            this.eventOutcomes.set(index, bool2.booleanValue());
        }
        if (FilterEvent.latestTimestampMillis != null) {
            Long l = this.maxTimestamps.get(Integer.valueOf(index));
            // Millis become whole seconds by integer division, e.g. 5999 becomes 5; the stored
            // value is replaced only when it is absent or strictly smaller.
            long seconds = FilterEvent.latestTimestampMillis.longValue() / 1000;
            if (l == null || seconds > l.longValue()) {
                this.maxTimestamps.put(Integer.valueOf(index), Long.valueOf(seconds));
            }
        }
        if (FilterEvent.timestampMillis != null) {
            List<Long> arrayList = this.eventTimestamps.get(Integer.valueOf(index));
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                this.eventTimestamps.put(Integer.valueOf(index), arrayList);
            }
            // Clearing happens before the add below, so the list ends up holding only this event's
            // timestamp.
            if (FilterEvent.clearsTimestamps()) {
                arrayList.clear();
            }
            if (zzmx.a() && this.appMeasurement.getConfig().isEnabled(this.appId, zzas.c0) && FilterEvent.clearsTimestampsWhenFlagged()) {
                arrayList.clear();
            }
            // With zzmx.a() true and zzas.c0 enabled for appId, timestamps are de-duplicated per
            // second: 2100 and 2900 both become 2, so the second is dropped. Otherwise every
            // timestamp is appended, duplicates included.
            if (zzmx.a() && this.appMeasurement.getConfig().isEnabled(this.appId, zzas.c0)) {
                long timestamp = FilterEvent.timestampMillis.longValue() / 1000;
                if (arrayList.contains(Long.valueOf(timestamp))) {
                    return;
                }
                arrayList.add(Long.valueOf(timestamp));
                return;
            }
            arrayList.add(Long.valueOf(FilterEvent.timestampMillis.longValue() / 1000));
        }
    }
}
