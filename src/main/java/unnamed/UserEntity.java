/*
 * Plain mutable record of device, network, location and memory details plus a list of app entries,
 * all but the list held as strings. Every field is public and has a setter; every field except
 * appList also has a getter.
 */
package unnamed;

import java.util.List;

public class UserEntity {
    /**
     * All fields can be written directly as well as through setters, so setters are not the only
     * way values change.
     */
    public String userId;
    public String packageName;
    public String modelName;
    public String apiVersion;
    public String releaseVersion;
    /**
     * Held as one string; no split into its separate codes happens here.
     */
    public String mccMnc;
    public String country;
    public String networkType;
    public String wifiName;
    public String ipAddress;
    /**
     * Coordinates are strings, so this class enforces no numeric range or format on them.
     */
    public String latitude;
    public String longitude;
    public String address;
    /**
     * Memory and data amounts are strings too; their units are not fixed here.
     */
    public String remainingMemory;
    public String totalMemory;
    public String mobileData;
    public String totalData;
    public String deviceType;
    public List<AppInfoItem> appList;

    /**
     * Getters return the field as stored, which is null until a setter or direct assignment sets
     * it.
     */
    public String getAddress() {
        return address;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMccMnc() {
        return mccMnc;
    }

    public String getMobileData() {
        return mobileData;
    }

    public String getModelName() {
        return modelName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getRemainingMemory() {
        return remainingMemory;
    }

    public String getTotalData() {
        return totalData;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Setters store the value unchecked; null and empty strings are accepted.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * The caller's list reference is kept as is, so later changes to that list show up here and in
     * toString.
     */
    public void setAppList(List<AppInfoItem> appList) {
        this.appList = appList;
    }

    @Override
    public String toString() {
        // Keys in the output are shortened and differ from the field names, for example packageNm
        // and relVer; unset fields print as null, and appList prints through the list's own
        // toString.
        return "UserEntity{" +
                "id='" + userId + '\'' +
                ", packageNm='" + packageName + '\'' +
                ", modelNm='" + modelName + '\'' +
                ", apiVer='" + apiVersion + '\'' +
                ", relVer='" + releaseVersion + '\'' +
                ", mccMnc='" + mccMnc + '\'' +
                ", country='" + country + '\'' +
                ", networkTp='" + networkType + '\'' +
                ", wifiNm='" + wifiName + '\'' +
                ", ipAddr='" + ipAddress + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", addr='" + address + '\'' +
                ", remainMemory='" + remainingMemory + '\'' +
                ", totalMemory='" + totalMemory + '\'' +
                ", mobileData='" + mobileData + '\'' +
                ", totalData='" + totalData + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", appList=" + appList +
                '}';
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * userId appears under the key id in toString.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMccMnc(String mccMnc) {
        this.mccMnc = mccMnc;
    }

    public void setMobileData(String mobileData) {
        this.mobileData = mobileData;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public void setRemainingMemory(String remainingMemory) {
        this.remainingMemory = remainingMemory;
    }

    public void setTotalData(String totalData) {
        this.totalData = totalData;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

}
