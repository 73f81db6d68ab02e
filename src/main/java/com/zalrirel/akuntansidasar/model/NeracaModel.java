package com.zalrirel.akuntansidasar.model;

/**
 * One trial balance row: the account number, its name and its debit and credit sums for a period.
 */
public class NeracaModel {
    private int ref;
    private String nama;
    private int debit;
    private int kredit;

    public int getRef() {
        return ref;
    }

    public String getNama() {
        return nama;
    }

    public int getDebit() {
        return debit;
    }

    public int getKredit() {
        return kredit;
    }

    public NeracaModel(int ref, String nama, int debit, int kredit) {
        this.ref = ref;
        this.nama = nama;
        this.debit = debit;
        this.kredit = kredit;
    }
}
