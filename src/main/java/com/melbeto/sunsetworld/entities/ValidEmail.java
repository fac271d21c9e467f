package com.melbeto.sunsetworld.entities;

/**
 * Reply of isValidEmail. result "Ok" accepts the address, which comes back in email.
 */
public class ValidEmail {
    private String result;
    private String email;

    public String getResult() {
        return result;
    }

    public String getEmail() {
        return email;
    }
}
