/*
 * Carries the string fields of one reward ad as a Serializable bean, so RewardAdopCard can receive
 * it through an Intent extra and read it back with getSerializableExtra. Each field has a plain
 * getter and setter with no checks, so any field may be null. The card reads ety, et and re to
 * choose and fill its display, and builds its click URL from the other fields it uses.
 */
package com.prilatec.sdk.reward.atom;

import java.io.Serializable;

public class RewardAdopEntry implements Serializable {

    /**
     * RewardAdopCard compares this with "tem" and "img"; a null or empty value is handled the same
     * as "img".
     */
    private String ety;
    /**
     * Loaded into the WebView as HTML when ety is "tem".
     */
    private String et;
    /**
     * ui, gi, ci, cmi, ti, ii and igi fill the click URL parameters u, g, c, cm, ta, i and ig, in
     * that order.
     */
    private String ui;
    private String gi;
    private String ci;
    private String cmi;
    private String ti;
    private String ii;
    private String igi;
    private String fee;
    private String glc;
    private String in;
    /**
     * Goes unencoded into the rg parameter. The r parameter comes from clk instead.
     */
    private String tr;
    /**
     * Fills the tp parameter of the click URL.
     */
    private String tp;
    private String tpc;
    private String tx;
    /**
     * URL-encoded as UTF-8 before it becomes the click URL's last parameter, r.
     */
    private String clk;
    private String ip;
    private String ipaddr;
    private String crf;
    /**
     * Passed to java.net.URL and downloaded as the card image. The card uses HTTPS when this
     * contains "https", otherwise HTTP when it contains "http".
     */
    private String re;
    /**
     * These three price fields fill the pa, pf and pp parameters, in that order.
     */
    private String tar_price_agency;
    private String tar_price_fee;
    private String tar_price_adop;
    /**
     * Fills the ar parameter of the click URL.
     */
    private String area_idx;

    public String getEty() {
        return ety;
    }

    public void setEty(String ety) {
        this.ety = ety;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getClk() {
        return clk;
    }

    public void setClk(String clk) {
        this.clk = clk;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getGi() {
        return gi;
    }

    public void setGi(String gi) {
        this.gi = gi;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getIgi() {
        return igi;
    }

    public void setIgi(String igi) {
        this.igi = igi;
    }

    public String getCmi() {
        return cmi;
    }

    public void setCmi(String cmi) {
        this.cmi = cmi;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIi() {
        return ii;
    }

    public void setIi(String ii) {
        this.ii = ii;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getGlc() {
        return glc;
    }

    public void setGlc(String glc) {
        this.glc = glc;
    }

    public String getCrf() {
        return crf;
    }

    public void setCrf(String crf) {
        this.crf = crf;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getTpc() {
        return tpc;
    }

    public void setTpc(String tpc) {
        this.tpc = tpc;
    }

    public String getTar_price_agency() {
        return tar_price_agency;
    }

    public void setTar_price_agency(String tar_price_agency) {
        this.tar_price_agency = tar_price_agency;
    }

    public String getTar_price_fee() {
        return tar_price_fee;
    }

    public void setTar_price_fee(String tar_price_fee) {
        this.tar_price_fee = tar_price_fee;
    }

    public String getTar_price_adop() {
        return tar_price_adop;
    }

    public void setTar_price_adop(String tar_price_adop) {
        this.tar_price_adop = tar_price_adop;
    }

    public String getArea_idx() {
        return area_idx;
    }

    public void setArea_idx(String area_idx) {
        this.area_idx = area_idx;
    }

    /**
     * Prints all 25 fields, with in placed after clk rather than in declaration order. A null
     * field shows as null inside its quotes.
     */
    @Override
    public String toString() {
        return "RewardAdopEntry{" +
                "ety='" + ety + '\'' +
                ", et='" + et + '\'' +
                ", ui='" + ui + '\'' +
                ", gi='" + gi + '\'' +
                ", ci='" + ci + '\'' +
                ", cmi='" + cmi + '\'' +
                ", ti='" + ti + '\'' +
                ", ii='" + ii + '\'' +
                ", igi='" + igi + '\'' +
                ", fee='" + fee + '\'' +
                ", glc='" + glc + '\'' +
                ", tr='" + tr + '\'' +
                ", tp='" + tp + '\'' +
                ", tpc='" + tpc + '\'' +
                ", tx='" + tx + '\'' +
                ", clk='" + clk + '\'' +
                ", in='" + in + '\'' +
                ", ip='" + ip + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", crf='" + crf + '\'' +
                ", re='" + re + '\'' +
                ", tar_price_agency='" + tar_price_agency + '\'' +
                ", tar_price_fee='" + tar_price_fee + '\'' +
                ", tar_price_adop='" + tar_price_adop + '\'' +
                ", area_idx='" + area_idx + '\'' +
                '}';
    }
}
