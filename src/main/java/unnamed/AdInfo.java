package unnamed;

import java.util.Comparator;

/**
 * One ad of the ADOP mediation SDK: a placement as the app sets it (its zone id, and the ad index
 * that limits the waterfall to one entry, empty for all), or one entry of the waterfall that the ad
 * server returns (network type, order, the network's ids and the creative's size).
 * Each network names the server's two ids its own way: the ad code is its unit, placement or zone,
 * the pub id its app id, key or token.
 */
public class AdInfo {
    public String info;
    public String zoneId = "";
    public String adId = "";
    public int order;
    public int age;
    public String advertisingId = "";
    public String mediaKey = "";
    public String appUid = "";
    public String width = "";
    public String height = "";
    public String adCode = "";
    public String pubId = "";
    public String adType = "";
    public String advIdx = "";
    public String areaIdx = "";
    public String mainAreaIdx = "";
    public String screenSize = "";
    public String advPrice = "";
    public String publisherCode = "";
    public String mediaCode = "";
    public String sectionCode = "";
    public String gender = "";
    public String keyword = "";

    public AdInfo(String info) {
        this.info = info;
        prepare();
    }

    /** Reads the placement string: the zone id. */
    public void prepare() {
        zoneId = info == null ? "" : info.trim();
    }

    public String getZoneId() { return zoneId; }
    public String getAdId() { return adId; }

    /** The entry's ad index as a number, 0 when the server gave none. */
    public int getAdIdx() {
        return advIdx.isEmpty() ? 0 : Integer.parseInt(advIdx);
    }

    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public void setAge(int age) { this.age = age; }

    public String getAdSize() { return screenSize; }
    public String getSize() { return screenSize; }
    public String getAdUnitId() { return adCode; }
    public String getPlacementId() { return adCode; }
    public String getPlacementName() { return adCode; }
    public String getUnitId() { return adCode; }
    public String getAppId() { return pubId; }
    public String getAppKey() { return pubId; }
    public String getAppToken() { return pubId; }

    public String getAdvertisingId() { return advertisingId; }
    public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }
    public String getMediaKey() { return mediaKey; }
    public void setMediaKey(String mediaKey) { this.mediaKey = mediaKey; }
    public String getAppUid() { return appUid; }
    public void setAppUid(String appUid) { this.appUid = appUid; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getPubId() { return pubId; }
    public void setPubId(String pubId) { this.pubId = pubId; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getAdvIdx() { return advIdx; }
    public void setAdvIdx(String advIdx) { this.advIdx = advIdx; }
    public String getAreaIdx() { return areaIdx; }
    public void setAreaIdx(String areaIdx) { this.areaIdx = areaIdx; }
    public String getMainAreaIdx() { return mainAreaIdx; }
    public void setMainAreaIdx(String mainAreaIdx) { this.mainAreaIdx = mainAreaIdx; }
    public String getScreenSize() { return screenSize; }
    public void setScreenSize(String screenSize) { this.screenSize = screenSize; }
    public String getAdvPrice() { return advPrice; }
    public void setAdvPrice(String advPrice) { this.advPrice = advPrice; }
    public String getPublisherCode() { return publisherCode; }
    public void setPublisherCode(String publisherCode) { this.publisherCode = publisherCode; }
    public String getMediaCode() { return mediaCode; }
    public void setMediaCode(String mediaCode) { this.mediaCode = mediaCode; }
    public String getSectionCode() { return sectionCode; }
    public void setSectionCode(String sectionCode) { this.sectionCode = sectionCode; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }

    @Override
    public String toString() {
        return "AdInfo{zone=" + zoneId + ", adType=" + adType + ", order=" + order + ", advIdx=" + advIdx + ", size=" + screenSize + "}";
    }

    /** Waterfall order: the server's order, lowest first. */
    public static class AdComparator implements Comparator<AdInfo> {
        @Override
        public int compare(AdInfo a, AdInfo b) {
            return Integer.compare(a.order, b.order);
        }
    }
}
