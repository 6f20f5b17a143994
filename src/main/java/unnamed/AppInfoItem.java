/*
 * Mutable holder for one app's number, package name and display name, all kept as strings, with
 * plain accessors and a readable toString for logging.
 */
package unnamed;

public class AppInfoItem {
    public String num;
    public String packageNm;
    public String appNm;

    /**
     * @return appNm
     */
    public String getAppNm() {
        return appNm;
    }

    /**
     * @return num
     */
    public String getNum() {
        return num;
    }

    /**
     * @return packageNm
     */
    public String getPackageNm() {
        return packageNm;
    }

    /**
     * @param appNm
     */
    public void setAppNm(String appNm) {
        this.appNm = appNm;
    }

    /**
     * @param num
     */
    public void setNum(String num) {
        this.num = num;
    }

    /**
     * @param packageNm
     */
    public void setPackageNm(String packageNm) {
        this.packageNm = packageNm;
    }

    @Override
    public String toString() {
        // The output is labeled "AppEntity", and null fields print as null. For example, num "1",
        // packageNm "a.b" and appNm "X" give AppEntity{num='1', packageNm='a.b', appNm='X'}.
        return "AppEntity{" +
                "num='" + num + '\'' +
                ", packageNm='" + packageNm + '\'' +
                ", appNm='" + appNm + '\'' +
                '}';
    }
}
