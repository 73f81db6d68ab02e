package com.zalrirel.akuntansidasar.model;

/**
 * The password kept in the user table (column nama_user).
 */
public class UserModel {
    private String pass;

    public String getPass() {
        return pass;
    }

    public UserModel(String pass) {
        this.pass = pass;
    }
}
