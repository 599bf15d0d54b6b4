/*
 * Pairs each purchase kind with the item-type string that Google Play billing expects, read
 * through itemType.
 */
package com.veldevo.googleplay.billing.manager;

/**
 * The two kinds of Google Play item that BillingManager buys, with the item type the store names
 * them by.
 */
public enum PurchaseType {
	Subscription("subs"),	// 定期課金
	Consumable("inapp"),	// 消費型アイテム
	;

	final String itemType;

	PurchaseType(String type) {
		itemType = type;
	}
}
