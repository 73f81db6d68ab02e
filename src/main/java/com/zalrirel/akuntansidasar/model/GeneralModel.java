/*
 * Holds one general-journal row, filled once through the constructor and never changed afterwards.
 * Getters return id, date, account, ref, debt, credit and ket. Month and year are stored, but no
 * getter returns them.
 */
package com.zalrirel.akuntansidasar.model;

/**
 * Holds one general-journal row. The constructor takes the general table's columns in their
 * order: idgeneral, monthgeneral, yeargeneral, dategeneral, accountgeneral, refgeneral,
 * debtgeneral, creditgeneral, ketgeneral.
 */
public class GeneralModel {
    private int id;
    private String month;
    private int year;
    private String date;
    private String account;
    private String ref;
    /**
     * The amounts are int, so a debit or credit cannot exceed 2,147,483,647. The tests expect the
     * screens to refuse 3000000000.
     */
    private int debt;
    private int credit;
    private String ket;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getAccount() {
        return account;
    }

    public String getRef() {
        return ref;
    }

    public int getDebt() {
        return debt;
    }

    public int getCredit() {
        return credit;
    }

    public String getKet() {
        return ket;
    }

    public GeneralModel(int id, String month, int year, String date, String account, String ref, int debt, int credit, String ket) {
        this.id = id;
        this.month = month;
        this.year = year;
        this.date = date;
        this.account = account;
        this.ref = ref;
        this.debt = debt;
        this.credit = credit;
        this.ket = ket;
    }
}
