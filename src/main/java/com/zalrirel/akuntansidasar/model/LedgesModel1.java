package com.zalrirel.akuntansidasar.model;

/**
 * One ledger account of the ledges1 table: its name and its number (noledges1).
 */
public class LedgesModel1 {
    private String name;
    private int no;

    public String getName() {
        return name;
    }

    public int getNo() {
        return no;
    }

    public LedgesModel1(String name, int no) {
        this.name = name;
        this.no = no;
    }
}
