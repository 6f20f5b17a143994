/*
 * Subtitle over a CueSource: start times are read once at construction and indexed by findSegment,
 * getStartTime and size, while getCues asks the source each call with the stored metadata, style
 * and alias maps.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SubtitleTimeline implements Subtitle {
  public final CueSource source;
  public final long[] segmentTimesUs;
  public final Map<String, CueStyle> styles;
  public final Map<String, String> aliases;
  public final Map<String, CueMetadata> metadataList;

  public SubtitleTimeline(
          CueSource source,
          Map<String, CueMetadata> metadataList,
          Map<String, CueStyle> styles,
          Map<String, String> aliases) {
    this.source = source;
    this.styles = styles;
    this.aliases = aliases;
    // A null metadata map becomes an empty one, so getCues never receives null for it; a given map
    // is wrapped read-only.
    this.metadataList =
            metadataList != null
                    ? Collections.unmodifiableMap(metadataList)
                    : Collections.emptyMap();
    segmentTimesUs = source.getStartTimes();
  }

  @Override
  public int findSegment(long timeUs) {
    int index = Util.binarySearchFloor(segmentTimesUs, timeUs, false, false);
    // Any index at or past the array's end is reported as -1.
    return index < segmentTimesUs.length ? index : -1;
  }

  @Override
  public long getStartTime(int index) {
    // No bounds check: index must lie in 0 to size()-1.
    return segmentTimesUs[index];
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return source.getCues(timeUs, metadataList, styles, aliases);
  }

  @Override
  public int size() {
    return segmentTimesUs.length;
  }
}
