package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * The callback every link resolver answers on with the playable links it found.
 */
public interface LinkCallback {
    void onLinksLoaded(List<LinkPlay> links);
}
