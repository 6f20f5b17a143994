/*
 * Holds the parts of a native ad in a FrameLayout: views the host app passes in for title, body,
 * icon, main image, ad-choices area and call-to-action, plus house-ad text, house image resource
 * ids and AdSettings. Each constructor creates a fresh AdSettings and then calls init. init
 * gathers device info through DeviceInfoCollector, starts an AdFetcher.FetchTask with this view
 * and then clears the child views. The host then supplies the ad code through setAdInfo and the
 * container and layout through setNativeAdContainer. The public getters return these values as
 * they were stored.
 */
package com.prilatec.sdk.nativead;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AdFetcher;
import unnamed.AdInfo;
import unnamed.AdSettings;
import unnamed.DeviceInfoCollector;
import unnamed.NativeAdListener2;
import unnamed.ErrorLogger;

public class BaseNativeAd extends FrameLayout{
    /**
     * Created anew on each init call, which also runs collectDeviceInfo on it once.
     */
    public DeviceInfoCollector adController;
    public AdInfo adInfo;

    public ImageView commonIconImage;
    public CustomNativeImageView mainImage;
    /**
     * Drawable resource ids for the house-ad images. They stay 0 until the matching setter is
     * called.
     */
    public int houseMainImage;
    public int houseIconImage;
    /**
     * Inflated from layoutId in setNativeAdContainer. It has no parent until some code adds it to
     * a view group.
     */
    public View nativeAdInnerView;
    public CustomNativeAdLayout nativeAdLayout;
    public String houseTitleText;
    public String houseBodyText;
    public String houseCallToActionText;
    public CustomNativeIconView iconImage;
    public TextView titleText;
    public TextView bodyText;
    public ViewGroup adChoicesContainer;
    public Button adCallToAction;
    public AdSettings settings;
    public int layoutId;

    /**
     * These ids and privacyIconId are read and written only through the private accessors below,
     * so they stay 0 unless code inside this class sets them.
     */
    public int iconId;
    public int titleId;
    public int actionId;
    public int adChoicesContainerId;
    public int textId;
    public int contentImageId;
    public int privacyIconId;

    /**
     * settings is assigned before init runs, so it is already non-null when init hands this view
     * to the fetch task.
     */
    @Deprecated
    public BaseNativeAd(Context context) {
        super(context);
        this.settings = new AdSettings();
        this.init();
    }

    @Deprecated
    public BaseNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        Application application = (Application) context.getApplicationContext();
        this.settings = new AdSettings();
        this.init();
    }

    private void setCommonIconImage(ImageView commonIconImage) {
        this.commonIconImage = commonIconImage;
    }

    private ImageView getCommonIconImage() {
        return this.commonIconImage;
    }

    private void setMainImage(CustomNativeImageView mainImage) {
        this.mainImage = mainImage;
    }

    private CustomNativeImageView getMainImage() {
        return this.mainImage;
    }

    private void setIconID(int id) {
        this.iconId = id;
    }

    private int getmIconID() {
        return this.iconId;
    }

    private void setTitleID(int id) {
        this.titleId = id;
    }

    private int getmTitleID() {
        return this.titleId;
    }

    private void setActionID(int id) {
        this.actionId = id;
    }

    private int getmActionID() {
        return this.actionId;
    }

    private void setAdChoicesContainerID(int id) {
        this.adChoicesContainerId = id;
    }

    private int getmChoiceContainerID() {
        return this.adChoicesContainerId;
    }

    private void setTextID(int id) {
        this.textId = id;
    }

    private int getmTextID() {
        return this.textId;
    }

    private void setContentImageID(int id) {
        this.contentImageId = id;
    }

    private int getmContentImageID() {
        return this.contentImageId;
    }

    private int getRLayout() {
        return this.layoutId;
    }

    private int getmPrivacyIconID() {
        return this.privacyIconId;
    }

    private void setPrivacyIconID(int id) {
        this.privacyIconId = id;
    }

    /**
     * Steps run in order: collect device info, start the fetch task, then remove all child views.
     * Any exception in any step is logged and swallowed. If collection throws, adController is set
     * but no task is started.
     */
    public void init() {
        try {
            this.adController = new DeviceInfoCollector(this.getContext());
            this.adController.collectDeviceInfo();

            AdFetcher.FetchTask task = new AdFetcher.FetchTask(this);
            task.execute();
            this.removeAllViews();
        } catch (Exception e) {
            ErrorLogger.log("", "Bidmad BaseNativeAd initUI error : " + e.toString());
        }
    }

    /**
     * Each call builds a new AdInfo from the code and prepares it at once, replacing any earlier
     * one.
     */
    public void setAdInfo(String adCode) {
        this.adInfo = new AdInfo(adCode);
        this.adInfo.prepare();
    }

    public void setHouseTitleText(String text) {
        this.houseTitleText = text;
    }

    public void setHouseBodyText(String text) {
        this.houseBodyText = text;
    }

    public void setHouseAdCallToActionText(String text) {
        this.houseCallToActionText = text;
    }

    public void setHouseMainImage(int resId) {
        this.houseMainImage = resId;
    }

    public void setHouseIconImage(int resId) {
        this.houseIconImage = resId;
    }

    public void setTitleText(TextView titleTextView) {
        this.titleText = titleTextView;
    }

    public void setIconImage(CustomNativeIconView iconImageView) {
        this.iconImage = iconImageView;
    }

    public void setBodyText(TextView bodyTextView) {
        this.bodyText = bodyTextView;
    }

    public void setAdChoicesContainer(ViewGroup adChoicesContainerView) {
        this.adChoicesContainer = adChoicesContainerView;
    }

    public void setAdCallToAction(Button ctaButton) {
        this.adCallToAction = ctaButton;
    }

    /**
     * Inflating with a null root means layout params from the XML root are not applied and the
     * view is not attached. A second call replaces both the layout id and the inflated view.
     */
    public void setNativeAdContainer(CustomNativeAdLayout adLayout, int layoutId) {
        this.nativeAdLayout = adLayout;
        this.layoutId = layoutId;
        this.nativeAdInnerView = LayoutInflater.from(this.getContext()).inflate(layoutId, (ViewGroup) null);
    }

    public void setNativeAdListener(NativeAdListener2 nativeAdListener) {
    }

    /**
     * These setters forward to settings, which each constructor has already created, so they can
     * be called right after construction.
     */
    public void setChildDirected(boolean isChildDirected) {
        this.settings.setChildDirected(isChildDirected);
    }

    public void setMute(boolean setMute) {
        this.settings.setMute(setMute);
    }

    public TextView getTitleText() {
        return this.titleText;
    }

    public CustomNativeIconView getIconImage() {
        return this.iconImage;
    }

    public TextView getBodyText() {
        return this.bodyText;
    }

    public Button getAdCallToAction() {
        return this.adCallToAction;
    }

    public ViewGroup getAdChoicesContainer() {
        return this.adChoicesContainer;
    }

    public View getNativeAdInnerContainer() {
        return this.nativeAdInnerView;
    }

    public CustomNativeAdLayout getNativeAdContainer() {
        return this.nativeAdLayout;
    }


    public String getHouseTitleText() {
        return this.houseTitleText;
    }

    public String getHouseBodyText() {
        return this.houseBodyText;
    }

    public String getHouseAdCallToActionText() {
        return this.houseCallToActionText;
    }

    public int getHouseMainImage() {
        return this.houseMainImage;
    }

    public int getHouseIconImage() {
        return this.houseIconImage;
    }
}
