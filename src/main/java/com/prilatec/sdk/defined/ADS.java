/*
 * Collects fixed string codes: each nested enum pairs its constants with a text value that getName
 * returns. networkNameOf maps a network id to a display name and returns none for any unknown id.
 */
package com.prilatec.sdk.defined;

public class ADS {
	/**
	 * getName returns the lower-case value, which differs from the built-in name():
	 * TYPE_BANNER.name() is TYPE_BANNER, while getName() is banner.
	 */
	public enum ADTYPE {
        TYPE_BANNER("banner"),
        TYPE_INTERSTITIAL("interstitial"),
        TYPE_REWARD("reward"),
        TYPE_CROSSMOB("crossmob"),
        TYPE_NATIVE("native"),
        TYPE_END("end");

        private String name;

		ADTYPE(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Log event kinds, each with a lower-case text value; for example, TYPE_NOFILL gives nofill.
	 */
	public enum LOGTYPE {
		TYPE_REQ("req"),
		TYPE_NOFILL("nofill"),
		TYPE_LOAD("load"),
		TYPE_SHOW("show"),
		TYPE_CLICK("click"),
		TYPE_COMPLETE("complete"),
		TYPE_SKIP("skip"),
		TYPE_FAIL("fail"),
        TYPE_HOUSE("house"),
        TYPE_NOSHOW("noshow");

        private String name;

		LOGTYPE(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Load states, each with its lower-case text value.
	 */
	public enum LOADSTATUS {
		IDLE("idle"),
		LOADING("loading"),
		LOADED("loaded");

		private String name;

		LOADSTATUS(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

    /**
     * Most values hold exception type names as text, while GDPR carries a separate fixed token.
     */
    public enum ADIDSTATUS {
        IO("IOException"),
        NOTAVAILABLE("GooglePlayServicesNotAvailableException"),
        REPAIRABLE("GooglePlayServicesRepairableException"),
        EXCEPTION("Exception"),
        GDPR("GDPRNOTCONSENT");

	    private String name;

		ADIDSTATUS(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Fully qualified activity class names kept as strings, so comparing against them needs no
	 * compile-time reference to those classes.
	 */
	public enum CLASS {
		GOOGLE("com.google.android.gms.ads.AdActivity"),
		FACEBOOK("com.facebook.ads.AudienceNetworkActivity"),
		ADOP("com.prilatec.sdk.interstitial.InterstitialAdopActivity"),
        DAWINCLICK("com.skplanet.tad.AdActivity"),
        MOBFOX("com.mobfox.sdk.interstitialads.InterstitialActivity"),
        GARLENO("com.garleno.sdk.AdActivity"),
        ADOPREWARD("com.prilatec.sdk.reward.atom.RewardAdopActivity"),
        ADCOLONY("com.adcolony.sdk.AdColonyInterstitialActivity"),
        UNITY("com.unity3d.services.ads.adunit.AdUnitActivity"),
        MOBPOWER("com.hkt.video.ui.VideoADActivity"),
        VUNGLE("com.vungle.warren.ui.VungleActivity"),
        APPLOVIN("com.applovin.adview.AppLovinInterstitialActivity"),
        ADPIE_I("com.gomfactory.adpie.sdk.InterstitialActivity"),
        ADPIE_R("com.gomfactory.adpie.sdk.videoads.VideoFullScreenActivity"),
        MOPUB_I("com.mopub.mobileads.MoPubActivity"),
        MOPUB_R("com.mopub.mobileads.MraidVideoPlayerActivity"),
        IRONSOURCE("com.ironsource.sdk.controller.ControllerActivity");


		private String name;

		CLASS(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

    /**
     * The two constants carry the one-letter codes v and b, which getName returns.
     */
    public enum COMPASSADTYPE {
        WARTERFALL("v"),
        BIDDING("b");

        private String name;

        COMPASSADTYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Matches id by exact, case-sensitive equality and returns none for anything else. A String
     * switch calls hashCode on id, so a null id throws NullPointerException. Most keys are
     * UUID-form ids, plus one plain text key.
     */
    public static String networkNameOf(String id) {
        switch (id) {
            case "ea03d8dd-336c-4ad3-880a-8c4eb013a6b5": return "Mobfox";
            case "bd59aee9-8878-11e7-8214-02c31b446301": return "Linkmine";
            case "2da616c3-a376-4f1d-ab5e-2bb4ea5b5f2c": return "Syrup Ad";
            case "2d4833cf-330b-11e8-bbc3-02c31b446301": return "ADOP";
            case "e8bde12d-a059-4acb-8dcb-3fe863184cc8": return "MezzoMedia";
            case "7c87e0a7-fe81-11e8-9ed2-02c31b446301": return "GarleNo";
            case "143e7311-4538-11e9-9e1d-02c31b446301": return "ADOP REWARD";
            case "e0d7c94e-d391-11e9-9e1d-02c31b446301": return "Ad Colony";
            case "2e88609b-d916-11e9-9e1d-02c31b446301": return "Unity Ads";
            case "b45c4d16-fa13-11e9-9e1d-02c31b446301": return "Applovin";
            case "f32a2be4-476b-4ddb-85dc-27e98e81e111": return "InMobi";
            case "PAUSE_VUNGLE": return "Vungle";
            case "3f579202-ca18-11e9-9e1d-02c31b446301": return "PubNative";
            case "3419a3a1-4bc1-11ea-a87c-02c31b446301": return "Mopub";
            case "c7923801-a94e-11ea-8e02-021baddf8c08": return "Adpie";
            case "259737b6-b23d-11e7-8214-02c31b446301": return "Mobon";
            case "b5d47932-a5bf-4845-9945-4f5f3a8acd23": return "TNK";
            case "defa83bc-d2e0-11ea-8e02-021baddf8c08": return "Ironsource";
            case "5e0ce4ec-57ec-4dbd-9703-dc330d027c40": return "Adfit";
            case "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63": return "Cauly";
            case "41350b05-4415-44b2-8e17-b5fe52d1bd6e": return "Google Ad Manager";
            case "ce56da00-1a18-11e9-9ed2-02c31b446301": return "Google AdMob";
            case "9868ea6b-5afd-11e7-8214-02c31b446301": return "Facebook";
            default: return "none";
        }
    }
}
