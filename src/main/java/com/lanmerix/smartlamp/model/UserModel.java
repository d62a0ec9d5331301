/*
 * The user that the login and register calls return, parsed by Gson from the data field of the
 * response: id, username and password.
 */
package com.lanmerix.smartlamp.model;

public class UserModel {

    private int id;
    private String username;
    private String password;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
