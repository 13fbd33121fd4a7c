/*
 * Plain holder for one mutable, publicly accessible UserData reference.
 */
package app.core;

import at.dradatro.server.comm.resources.data.user.UserData;

public class UserHolder {
    public UserData userData;
}
