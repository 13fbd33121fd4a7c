/*
 * Serializable holder for the Facebook profile, with plain getters and setters. Gson maps the
 * first_name and last_name keys onto the camel-case fields through SerializedName. The other
 * fields match their JSON keys by name.
 */
package com.dradatro.android.interfaces;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The signed-in Facebook user's profile.
 */
public class FacebookMeResponse implements Serializable {
    /**
     * Held as a long, so the profile id must be numeric to parse.
     */
    private long id;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String gender;
    /**
     * Kept as a Calendar rather than as the raw JSON text.
     */
    private Calendar birthday;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Calendar getBirthday() {
        return birthday;
    }

    public void setBirthday(Calendar birthday) {
        this.birthday = birthday;
    }
}
