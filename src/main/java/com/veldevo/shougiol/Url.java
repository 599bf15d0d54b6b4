/*
 * Enumerates the game's server endpoints. Each constant holds a debug address and a release
 * address, given either as literal strings or as Android string resource ids. Get picks one at
 * call time from Main.isReleaseConnect() and passes it through BsHostSetting.url. Several
 * templates contain %s or %d placeholders that callers fill in after Get returns.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHostSetting;

public enum Url {
	/**
	 * Both variants of this entry are string resource ids, which Get resolves through the app
	 * Context.
	 */
	Auth(R.string.url_android_auth_test, R.string.url_android_auth),
	/**
	 * This is the only single-address entry, so debug and release both use the same string.
	 */
	Login("https://game-portal.example/android/login"),
	/**
	 * Has one %s placeholder, for the uid parameter. TopRegist below takes the same single
	 * argument.
	 */
	Top("https://dev-portal.example/android/?uid=%s",		"https://game-portal.example/android/?uid=%s"),
	TopRegist("https://dev-portal.example/android/?uid=%s&reg=true", "https://game-portal.example/android/?uid=%s&reg=true"),
	AppliCatalog("https://dev-portal.example/googleplay/index.html","https://game-portal.example/googleplay/index.html"),
	AvatarDl("https://dev-portal.example/android/n_ps/avatars/arb", "https://game-portal.example/android/n_ps/avatars/arb"),
	/**
	 * Has two %s placeholders, for the imsi parameter and then the imei parameter. SiteProxy below
	 * takes the same pair.
	 */
	EntriesProxy("https://game-portal.example/android_dev/ps/entries/entry_proxy?imsi=%s&imei=%s", "https://game-portal.example/android/ps/entries/entry_proxy?imsi=%s&imei=%s"),
	
	SiteProxy("https://game-portal.example/android_dev/ps/entries/top_proxy?imsi=%s&imei=%s", "https://game-portal.example/android/ps/entries/top_proxy?imsi=%s&imei=%s"),
	
	GetUserId("http://dev-portal.example/android/php/games/shougiol/get_user_id.php", "https://game-portal.example/android/php/games/shougiol/get_user_id.php"),
	GameStart("http://dev-portal.example/android/php/games/shougiol/start_automatch.php", "https://game-portal.example/android/php/games/shougiol/start_automatch.php"),
	GameUpdate("http://dev-portal.example/android/php/games/shougiol/update.php", "https://game-portal.example/android/php/games/shougiol/update.php"),
	OnlineRanking("http://dev-portal.example/android/php/games/shougiol/rate_automatch.php", "https://game-portal.example/android/php/games/shougiol/rate_automatch.php"),
	OfflineRanking("http://dev-portal.example/android/php/games/shougiol/rank_v3.php", "https://game-portal.example/android/php/games/shougiol/rank_v3.php"),
	GameRead("http://dev-portal.example/android/php/games/shougiol/read.php", "https://game-portal.example/android/php/games/shougiol/read.php"),
	VsList("http://dev-portal.example/android/php/games/shougiol/friend_list.php", "https://game-portal.example/android/php/games/shougiol/friend_list.php"), //対戦相手
	CupInfo("http://dev-portal.example/android/php/games/shougiol/cupinfo.php", "https://game-portal.example/android/php/games/shougiol/cupinfo.php"), //大会情報
	RankPoint("http://dev-portal.example/android/php/games/shougiol/rankpoint.php", "https://game-portal.example/android/php/games/shougiol/rankpoint.php"), //星数
	Kifu("http://dev-portal.example/android/php/games/shougiol/record_of_game.php", "https://game-portal.example/android/php/games/shougiol/record_of_game.php"),
	KifuEval("http://dev-portal.example/android/php/games/shougiol/evaluate.php", "https://game-portal.example/android/php/games/shougiol/evaluate.php"),
	
	SendLog("http://dev-portal.example/android/php/shougiol/user_log_text_create.php", "https://game-portal.example/android/php/shougiol/user_log_text_create.php"),
	CheckLogUser("http://dev-portal.example/android/php/shougiol/log_create_check.php", "https://game-portal.example/android/php/shougiol/log_create_check.php"),
	OfflineWinLoseDraw("http://dev-portal.example/android/php/games/shougiol/get_ranking_data.php", "https://game-portal.example/android/php/games/shougiol/get_ranking_data.php"),

	/**
	 * Has one %s placeholder, for uid.
	 */
	AvatarEditCarrier("http://dev-portal.example/android/avatar_edit/?app_id=10&uid=%s", "https://game-portal.example/android/avatar_edit/?app_id=10&uid=%s"),
	/**
	 * Takes a string and then an integer: %s for uid, then %d for car.
	 */
	AvatarEditGoogleWallet("http://dev-portal.example/android/avatar_edit_gw/?app_id=10&uid=%s&car=%d", "https://game-portal.example/android/avatar_edit_gw/?app_id=10&uid=%s&car=%d"),

	/**
	 * Like Auth, this entry and RegistPlayLog are resolved from string resources.
	 */
	CheckFreePlay(R.string.url_android_checkfreeplay_dev, R.string.url_android_checkfreeplay),
	RegistPlayLog(R.string.url_android_registplaylog_dev, R.string.url_android_registplaylog),

	WebTokenRegist("https://dev-portal.example/android/n_ps/regist_webtoken", "https://game-portal.example/android/n_ps/regist_webtoken"),
	/**
	 * Has three placeholders, in this order: %s for uid, %d for carrier, %s for tn.
	 */
	WebTokenLogin("https://dev-portal.example/android/topapp/check?uid=%s&carrier=%d&tn=%s", "https://game-portal.example/android/topapp/check?uid=%s&carrier=%d&tn=%s"),

	AllConnect("https://dev-portal.example/android/n_ps/shougiol_all", "https://game-portal.example/android/n_ps/shougiol_all"),
	PrizeInfo("https://dev-portal.example/android/n_ps/games/prize/info", "https://game-portal.example/android/n_ps/games/prize/info"),
	PrizeShow("https://dev-portal.example/android/tournament/prize/application/index", "https://game-portal.example/android/tournament/prize/application/index"),
	ItemGet("https://dev-portal.example/android/ps/item/get", "https://game-portal.example/android/ps/item/get"),
	ItemUse("https://dev-portal.example/android/ps/item/use", "https://game-portal.example/android/ps/item/use"),
	ShopGet("https://dev-portal.example/android/ps/item/shops", "https://game-portal.example/android/ps/item/shops"),
	ItemPurchase("https://dev-portal.example/android/ps/item/purchase", "https://game-portal.example/android/ps/item/purchase"),

	NameChange("http://dev-portal.example/android/ps/name/change", "https://game-portal.example/android/ps/name/change"),
	NameGet("http://dev-portal.example/android/ps/name/get", "https://game-portal.example/android/ps/name/get"),

	LoginBonus("http://dev-portal.example/android/ps/login_bonus/get", "https://game-portal.example/android/ps/login_bonus/get"),

	RecordItemUseResult("http://dev-portal.example/android/ps/item/record_use_result", "https://game-portal.example/android/ps/item/record_use_result"),

	RankingWebView("http://dev-portal.example/android/games/syougi_ranking/", "https://game-portal.example/android/games/syougi_ranking"),
	;


	private static final int URL_TYPE_RESID  = 0;
	/**
	 * This tag tells Get whether the int resource fields or the String fields hold this constant's
	 * addresses.
	 */
	private static final int URL_TYPE_STRING = 1;
	private int     urlType;
	/**
	 * Only the resource-id constructor sets these two, and they stay 0 for string entries.
	 */
	private int     releaseUrlRes;
	private int     debugUrlRes;
	/**
	 * Only the string constructors set these two, and they stay null for resource-id entries.
	 */
	private String  releaseUrl;
	private String  debugUrl;

	Url(String url) {
		urlType       = URL_TYPE_STRING;
		releaseUrl    = url;
		// Because both modes get the same address, the release switch has no effect on this entry.
		debugUrl      = url;
	}

	/**
	 * The debug address comes first and the release address second, in the same order as the
	 * constants above.
	 */
	Url(String debugUrl, String releaseUrl) {
		urlType       = URL_TYPE_STRING;
		this.debugUrl = debugUrl;
		this.releaseUrl = releaseUrl;
	}

	/**
	 * The resource ids use the same order as the strings: debug first, release second.
	 */
	Url(int debugUrlRes, int releaseUrlRes) {
		urlType       = URL_TYPE_RESID;
		this.debugUrlRes   = debugUrlRes;
		this.releaseUrlRes = releaseUrlRes;
	}

	/**
	 * Returns the raw template, its host pointed by BsHostSetting (web views and browser jumps open
	 * Url entries too). Entries containing %s or %d still need String.format with the
	 * arguments in the order the placeholders appear. Get() does no formatting itself.
	 */
	public String Get() {
		String retUrl;
		if (urlType == URL_TYPE_RESID) {
			// The mode is checked on every call rather than stored, so a change at runtime affects
			// later results.
			if(Main.isReleaseConnect()) {
				// Main.sysDat.m_Context must already hold a Context when a resource-backed entry
				// is read.
				retUrl = Main.sysDat.m_Context.getString(releaseUrlRes);
			} else {
				retUrl = Main.sysDat.m_Context.getString(debugUrlRes);
			}
		} else {
			if(Main.isReleaseConnect()) {
				// For string entries no lookup happens, and the stored template is returned as is,
				// apart from the host handling below.
				retUrl = releaseUrl;
			} else {
				retUrl = debugUrl;
			}
		}
		return BsHostSetting.url(retUrl);
	}
}
