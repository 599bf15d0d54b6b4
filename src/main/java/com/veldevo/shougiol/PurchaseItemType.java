package com.veldevo.shougiol;

/**
 * MAX is the count of real types, not a product.
 */
public enum PurchaseItemType {

    /** 不明な商品. */
    UNKNOWN(0),
    /** コイン商品. */
    COIN(1),
    MAX(2);

    final int id;

    /**
     * コンストラクタ.
     *
     * @param id_ ID.
     */
    PurchaseItemType(int id_) {
        id = id_;
    }

    int getId() {
        return id;
    }

}
