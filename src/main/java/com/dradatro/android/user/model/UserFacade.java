/*
 * Registers the sport-device table with the content provider facade. It maps one URI path to code
 * 1, supplies the table's create and index statements, and resolves that code to the table name.
 */
package com.dradatro.android.user.model;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.Collections;
import java.util.List;

import app.core.DeviceContract.DeviceTable;

/**
 * The user's sport devices (DeviceContract's table) in the app's database. The constructor sets
 * the static authority and content URI that SportDeviceStore reads.
 */
public class UserFacade extends ContentProviderFacade {
    private static final String SPORT_DEVICE_PATH = "sportDevice";
    private static final int SPORT_DEVICE_CODE = 1;

    public static String AUTHORITY;
    public static Uri CONTENT_URI_SPORT_DEVICE;

    public UserFacade(Context context) {
        super(context);
        // AUTHORITY and the content URI are static and set only here, so they stay null until a
        // UserFacade is built; each new instance overwrites them.
        AUTHORITY = getAuthority(context);
        addUri(SPORT_DEVICE_PATH, SPORT_DEVICE_CODE);
        CONTENT_URI_SPORT_DEVICE = Uri.parse("content://" + AUTHORITY + "/" + SPORT_DEVICE_PATH);
    }

    @Override
    public String getName() {
        return UserFacade.class.getSimpleName();
    }

    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public List<String> getCreateTableStatements() {
        return Collections.singletonList(DeviceTable.getCreateTableStatement());
    }

    @Override
    public List<String> getCreateIndexStatements() {
        return DeviceTable.getIndexStatements();
    }

    @Override
    public String getTable(int code) {
        // Any code other than the sport-device one has no table and yields null.
        return code == SPORT_DEVICE_CODE ? DeviceTable.TABLE : null;
    }
}
