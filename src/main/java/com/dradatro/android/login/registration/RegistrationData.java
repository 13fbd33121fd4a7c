/*
 * Holds the fields of a registration form as a mutable Parcelable, so an instance can be written
 * to an Android Parcel and rebuilt from it. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel is read back in sequence. CREATOR is the entry
 * point Android uses to rebuild instances and arrays, and fromUserData seeds a new instance from a
 * server UserData.
 */
package com.dradatro.android.login.registration;

import android.os.Parcel;
import android.os.Parcelable;

import at.dradatro.server.comm.resources.data.user.UserData;

public class RegistrationData implements Parcelable {

    /**
     * Android requires this public static CREATOR field to unparcel the class. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };

    public String firstName;
    public String lastName;
    public String email;
    public String password;
    public Long birthday;
    public String gender;
    public String phone;
    public int countryId;
    public Long userId;
    public String socialToken;
    public String socialProvider;

    public RegistrationData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, then birthday,
     * gender, countryId and phone, then three values. Moving any line here without the matching
     * line there shifts every later field.
     */
    protected RegistrationData(Parcel parcel) {
        firstName = parcel.readString();
        lastName = parcel.readString();
        email = parcel.readString();
        password = parcel.readString();
        // readLong never yields null, so a round trip turns a null birthday into 0L: null is
        // written as 0 and read back as Long 0.
        birthday = parcel.readLong();
        gender = parcel.readString();
        countryId = parcel.readInt();
        phone = parcel.readString();
        // userId and the two social fields use writeValue and readValue, which can restore null,
        // unlike the long used for birthday.
        userId = (Long)parcel.readValue(Long.class.getClassLoader());
        socialToken = (String)parcel.readValue(String.class.getClassLoader());
        socialProvider = (String)parcel.readValue(String.class.getClassLoader());
    }

    /**
     * password is set to null, and userId, socialToken and socialProvider keep their default null.
     */
    public RegistrationData(String firstName, String lastName, String email, Long birthday, String gender, int countryId, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = null;
        this.birthday = birthday;
        this.gender = gender;
        this.countryId = countryId;
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(password);
        // A missing birthday is written as 0
        dest.writeLong(birthday != null ? birthday : 0L);
        dest.writeString(gender);
        dest.writeInt(countryId);
        dest.writeString(phone);
        dest.writeValue(userId);
        dest.writeValue(socialToken);
        dest.writeValue(socialProvider);
    }

    /**
     * Copies only gender and birthday. Names, email, password, phone, userId and the social fields
     * stay null, and countryId stays 0. A null user throws NullPointerException at the first
     * getter call.
     */
    public static RegistrationData fromUserData(UserData user) {
        RegistrationData data = new RegistrationData();
        data.gender = user.getGender();
        data.birthday = user.getBirthday();

        return data;
    }

}
