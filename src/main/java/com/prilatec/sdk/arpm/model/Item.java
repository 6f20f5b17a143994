package com.prilatec.sdk.arpm.model;

import java.io.Serializable;

/**
 * One network of the zone's waterfall as the label screen lists it: its place, network id and
 * name, ad index, weight, state, eCPM and fill.
 */
public class Item implements Serializable {
    private String areaNo;
    private String netIdx;
    private String netNm;
    private String advIdx;
    private String weight;
    private String adState;
    private String ecpm;
    private String fill;

    public String getAreaNo() { return areaNo; }
    public void setAreaNo(String areaNo) { this.areaNo = areaNo; }
    public String getNetIdx() { return netIdx; }
    public void setNetIdx(String netIdx) { this.netIdx = netIdx; }
    public String getNetNm() { return netNm; }
    public void setNetNm(String netNm) { this.netNm = netNm; }
    public String getAdvIdx() { return advIdx; }
    public void setAdvIdx(String advIdx) { this.advIdx = advIdx; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getAdState() { return adState; }
    public void setAdState(String adState) { this.adState = adState; }
    public String getEcpm() { return ecpm; }
    public void setEcpm(String ecpm) { this.ecpm = ecpm; }
    public String getFill() { return fill; }
    public void setFill(String fill) { this.fill = fill; }
}
