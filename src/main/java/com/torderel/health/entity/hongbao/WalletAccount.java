package com.torderel.health.entity.hongbao;

/**
 * The wallet balance in cents.
 */
public class WalletAccount {

    private int amount;

    public int getAmount() {
        return amount;
    }

}
