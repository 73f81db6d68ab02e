/*
 * Mutable data holder for one accounting record: an id, a month and date kept as text, a numeric
 * year, seven whole-number amounts and a note. The all-arguments constructor sets every field, and
 * each field can then be read or replaced through its getter and setter pair; nothing is
 * validated, derived or cross-checked between fields.
 */
package com.zalrirel.akuntansidasar.model;

public class AccountingModel {
    private int id;
    /**
     * Stored as free text; no month name or number format is enforced here.
     */
    private String month;
    private int year;
    /**
     * Kept as a string, so any date format the caller chooses passes through unchanged.
     */
    private String date;
    /**
     * Amounts are int, so they hold whole units only and a value past Integer.MAX_VALUE wraps to a
     * negative number instead of growing.
     */
    private int kas;
    private int piutang;
    private int perlengkapan;
    private int peralatan;
    private int penyusutan;
    private int hutang;
    private int modal;
    private String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getKas() {
        return kas;
    }

    public void setKas(int kas) {
        this.kas = kas;
    }

    public int getPiutang() {
        return piutang;
    }

    public void setPiutang(int piutang) {
        this.piutang = piutang;
    }

    public int getPerlengkapan() {
        return perlengkapan;
    }

    public void setPerlengkapan(int perlengkapan) {
        this.perlengkapan = perlengkapan;
    }

    public int getPeralatan() {
        return peralatan;
    }

    public void setPeralatan(int peralatan) {
        this.peralatan = peralatan;
    }

    public int getPenyusutan() {
        return penyusutan;
    }

    public void setPenyusutan(int penyusutan) {
        this.penyusutan = penyusutan;
    }

    public int getHutang() {
        return hutang;
    }

    public void setHutang(int hutang) {
        this.hutang = hutang;
    }

    public int getModal() {
        return modal;
    }

    public void setModal(int modal) {
        this.modal = modal;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    /**
     * The only constructor, so every instance must be built with all twelve values at once; there
     * is no empty form to fill later.
     */
    public AccountingModel(int id, String month, int year, String date, int kas, int piutang, int perlengkapan, int peralatan, int penyusutan, int hutang, int modal, String note) {
        this.id = id;
        this.month = month;
        this.year = year;
        this.date = date;
        this.kas = kas;
        this.piutang = piutang;
        this.perlengkapan = perlengkapan;
        this.peralatan = peralatan;
        this.penyusutan = penyusutan;
        this.hutang = hutang;
        this.modal = modal;
        this.note = note;
    }
}
