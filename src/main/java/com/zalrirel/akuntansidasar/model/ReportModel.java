/*
 * Mutable holder pairing an id with an idledges reference and a name; it can be created empty and
 * filled through setters, or built with all three values at once.
 */
package com.zalrirel.akuntansidasar.model;

public class ReportModel {

    private int id;
    private int idledges;
    private String name;

    public ReportModel() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdledges() {
        return idledges;
    }

    public void setIdledges(int idledges) {
        this.idledges = idledges;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ReportModel(int id, int idledges, String name) {
        this.id = id;
        this.idledges = idledges;
        this.name = name;
    }
}
