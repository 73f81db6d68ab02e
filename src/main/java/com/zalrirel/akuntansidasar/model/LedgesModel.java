package com.zalrirel.akuntansidasar.model;

/**
 * A ledger account as adapter/LedgesAdapter shows it. Both values are text, because the adapter
 * passes getId straight to setText.
 */
public class LedgesModel {
    private String account;
    private String id;

    public String getAccount() {
        return account;
    }

    public String getId() {
        return id;
    }
}
