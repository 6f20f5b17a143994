// Stand-in for Google Drive's Android API (play-services-drive, not served): the metadata of the
// files a listing found.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MetadataBuffer implements Iterable<Metadata> {
    private List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<Metadata> iterator() {
        return new ArrayList<>(items).iterator();
    }

    public void release() {
        items = new ArrayList<>();
    }
}
