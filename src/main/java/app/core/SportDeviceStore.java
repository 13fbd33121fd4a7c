/*
 * Keeps a user's rows in the local device table in line with the device list the server returns.
 * syncDevices reads the user's stored rows and turns each server record into a DeviceRow. It hands
 * those rows to storeDevices, which updates rows whose udid is already stored and inserts the rest
 * in one batch, and then deletes stored online rows the server no longer lists. Each write runs
 * inside a transaction that is begun, committed or rolled back by querying the provider's
 * transaction URI, with the command name as the only selection argument. One shared instance holds
 * the application context and its ContentResolver.
 */
package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.common.contentProvider.BaseContentProvider;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.user.model.UserFacade;

import app.core.DeviceContract.DeviceRow;
import app.core.DeviceContract.DeviceTable;
import app.core.SportDeviceInfo.DeviceFamily;
import app.core.SportDeviceInfo.DeviceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SportDeviceStore
{
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile SportDeviceStore instance;
    private Context context;
    private ContentResolver contentResolver;

    private SportDeviceStore( Context ctx )
    {
        // Keeps the application context rather than the caller's, so the singleton does not keep
        // the caller's context alive.
        this.context = ctx.getApplicationContext();
        this.contentResolver = this.context.getContentResolver();
    }

    /**
     * Only the first call uses its context. Every later call returns the same instance, whatever
     * context it passes.
     */
    public static SportDeviceStore getInstance( Context context )
    {
        if( instance == null )
        {
            synchronized( SportDeviceStore.class )
            {
                if( instance == null )
                {
                    instance = new SportDeviceStore( context );
                }
            }
        }
        return instance;
    }

    /**
     * Upserts rows by udid. One query finds which of the given udids are already stored, each row
     * then becomes either an update of its stored row or an insert, and the whole batch is applied
     * inside a transaction. Example: rows A, B and C, where only B is stored, give the selection
     * "udid IN (?,?,?)" and the operations insert A, update B, insert C.
     */
    private void storeDevices( List<DeviceRow> deviceList )
    {
        if( !UserFacade.isInitialized( UserFacade.class ) )
        {
            return;
        }

        // Returning on an empty list also means the IN list below is never built empty.
        if( deviceList.isEmpty() )
        {
            return;
        }

        StringBuilder selection = new StringBuilder();
        selection.append( "udid" ).append( " IN (" );
        String[] selectionArgs = new String[deviceList.size()];
        Cursor c = null;
        int pos = 0;
        for( DeviceRow device : deviceList )
        {
            if( pos > 0 )
            {
                selection.append( "," );
            }
            selection.append( "?" );
            // Each row adds one placeholder, so the udids are passed as arguments rather than
            // written into the SQL text.
            selectionArgs[pos] = device.udid;
            pos++;
        }
        selection.append( ")" );
        // This lookup runs before the transaction begins.
        c = contentResolver.query( UserFacade.CONTENT_URI_SPORT_DEVICE, new String[]{"udid"}, selection.toString(), selectionArgs, null );
        List<String> existingDeviceUdids = new LinkedList<String>();
        while( c.moveToNext() )
        {
            existingDeviceUdids.add( c.getString( c.getColumnIndex( "udid" ) ) );
        }
        CursorHelper.closeCursor( c );

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>( deviceList.size() );
        for( DeviceRow device : deviceList )
        {
            //family or device type may be null
            if( device.family == null || device.deviceType == null )
            {
                // A row with no family or type is neither inserted nor updated, even if a stored
                // copy exists.
                continue;
            }

            if( existingDeviceUdids.contains( device.udid ) )
            {
                // The update carries only the row's non-null fields, so columns such as _id and
                // the update* fields keep their stored values.
                ops.add( ContentProviderOperation.newUpdate( UserFacade.CONTENT_URI_SPORT_DEVICE ).withValues( device.toContentValues() ).withSelection( "udid=?", new String[]{device.udid} ).build() );
            }
            else
            {
                ops.add( ContentProviderOperation.newInsert( UserFacade.CONTENT_URI_SPORT_DEVICE ).withValues( device.toContentValues() ).build() );
            }
        }
        try
        {
            // Begin, batch and commit must run in this order. On any exception the error is logged
            // and a rollback is sent instead of a commit.
            context.getContentResolver().query( BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null );
            contentResolver.applyBatch( UserFacade.AUTHORITY, ops );
            context.getContentResolver().query( BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null );
        }
        catch( Exception e )
        {
            Logger.tag( "UserContentProviderMana" ).error( e, "storeDevices" );
            context.getContentResolver().query( BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null );
        }
    }

    /**
     * Makes the user's stored rows match remoteDevices. With a non-empty remote list, rows are
     * built and stored, and stored online rows the server left out are deleted. With a null or
     * empty list, all of the user's stored online rows are deleted. It does nothing when userId is
     * -1 or UserFacade is not initialized.
     */
    @SuppressWarnings("resource")
    public final void syncDevices( List<UserSportDevice> remoteDevices, long userId )
    {
        if( !UserFacade.isInitialized( UserFacade.class ) )
        {
            return;
        }
        if( userId == -1 )
        {
            return;
        }

        // get local devices of user
        List<DeviceRow> localDevices = new LinkedList<DeviceRow>();
        if( UserFacade.isInitialized( UserFacade.class ) )
        {
            Cursor c = contentResolver.query( UserFacade.CONTENT_URI_SPORT_DEVICE, DeviceTable.COLUMNS, "userId=?",
                    new String[]{String.valueOf( userId )}, null );
            while( c.moveToNext() )
            {
                DeviceRow row = new DeviceRow();

                row.rowId = c.getLong( c.getColumnIndex( "_id" ) );
                row.userId = c.getLong( c.getColumnIndex( "userId" ) );
                row.udid = c.getString( c.getColumnIndex( "udid" ) );
                row.token = c.getLong( c.getColumnIndex( "token" ) );
                row.name = c.getString( c.getColumnIndex( "name" ) );
                row.family = DeviceFamily.fromValue( c.getString( c.getColumnIndex( "family" ) ) );
                // Family is rebuilt from its stored text and type from its stored id, the same
                // values toContentValues writes.
                row.deviceType = DeviceType.fromId( c.getInt( c.getColumnIndex( "type" ) ) );
                row.vendor = c.getString( c.getColumnIndex( "vendor" ) );
                row.updatedAt = c.getLong( c.getColumnIndex( "updatedAt" ) );
                row.deletedAt = c.getLong( c.getColumnIndex( "deletedAt" ) );
                row.isActive = c.getInt( c.getColumnIndex( "isActive" ) ) == 1;
                row.isMaster = c.getLong( c.getColumnIndex( "isMaster" ) ) == 1;
                row.isOnline = c.getInt( c.getColumnIndex( "isOnline" ) ) == 1;

                row.firmwareVersion = c.getString( c.getColumnIndex( "firmwareVersion" ) );
                row.softwareVersion = c.getString( c.getColumnIndex( "softwareVersion" ) );
                row.hardwareVersion = c.getString( c.getColumnIndex( "hardwareVersion" ) );

                row.updateMd5 = c.getString( c.getColumnIndex( "updateMd5" ) );
                row.updateUrl = c.getString( c.getColumnIndex( "updateUrl" ) );
                row.updateFirmwareVersion = c.getString( c.getColumnIndex( "updateFirmwareVersion" ) );
                row.updateMandatory = c.getInt( c.getColumnIndex( "updateMandatory" ) ) == 1;

                localDevices.add( row );
            }
            CursorHelper.closeCursor( c );
        }

        if( remoteDevices != null && !remoteDevices.isEmpty() )
        {
            // A user with no stored rows counts as a first setup, which decides below which
            // devices become active masters.
            boolean isNewSetup = localDevices.isEmpty();
            List<DeviceRow> newDeviceList = new LinkedList<DeviceRow>();

            for( UserSportDevice remoteDevice : remoteDevices )
            {
                DeviceRow newRow = new DeviceRow();
                newRow.userId = userId;
                // Server udids are reformatted to the colon-separated form, and containsUdid below
                // compares these exact strings with the stored udids.
                newRow.udid = DeviceRow.formatMacAddress( remoteDevice.getUdid() );
                newRow.name = remoteDevice.getName();
                newRow.family = DeviceFamily.fromValue( remoteDevice.getFamily() );
                newRow.deviceType = DeviceType.fromFamily( newRow.family );
                newRow.vendor = remoteDevice.getVendor();
                newRow.updatedAt = remoteDevice.getUpdatedAt();
                newRow.isOnline = true;

                // The version text is a comma-separated list of tagged parts. For example, "HW:
                // 1.0,SW: 2.1,FW: 3.2" gives hardware "1.0", software "2.1" and firmware "3.2". A
                // missing tag leaves that field null, so an update keeps the stored value.
                String[] versions = remoteDevice.getVersion().split( "," );
                if( versions != null )
                {
                    String versionValue = null;
                    versionValue = DeviceRow.extractVersionValue( versions, "HW:" );
                    if( versionValue != null )
                    {
                        newRow.hardwareVersion = versionValue;
                    }
                    versionValue = DeviceRow.extractVersionValue( versions, "SW:" );
                    if( versionValue != null )
                    {
                        newRow.softwareVersion = versionValue;
                    }
                    versionValue = DeviceRow.extractVersionValue( versions, "FW:" );
                    if( versionValue != null )
                    {
                        newRow.firmwareVersion = versionValue;
                    }
                }
                newDeviceList.add( newRow );
            }

            // special case: the first synchronization
            if( isNewSetup )
            {
                // pick one device per device type
                Map<DeviceType, DeviceRow> candidateDeviceMap = new HashMap<DeviceType, DeviceRow>();
                // For each device type, keeps the row with the largest updatedAt; on a tie the
                // earlier row in the list stays. Example: two rows of one type with updatedAt 100
                // and 200 leave only the 200 row as the candidate.
                for( DeviceRow temp : newDeviceList )
                {
                    DeviceRow candidate = candidateDeviceMap.get( temp.deviceType );
                    if( candidate == null )
                    {
                        candidateDeviceMap.put( temp.deviceType, temp );
                    }
                    else
                    {
                        if( temp.updatedAt > candidate.updatedAt )
                        {
                            candidateDeviceMap.put( temp.deviceType, temp );
                        }
                    }
                }
                // set device as active master
                for( Map.Entry<DeviceType, DeviceRow> entry : candidateDeviceMap.entrySet() )
                {
                    // Only the chosen rows get isActive, isMaster and a token. The others keep
                    // these null, so on insert those columns take their table defaults: -1 for
                    // token and no value for the flags.
                    entry.getValue().isActive = true;
                    entry.getValue().isMaster = true;
                    entry.getValue().token = (long) DisplayUtils.getSerialHash();
                }
            }

            // Store updates
            storeDevices( newDeviceList );

            // Delete all online devices, which we know but which were not returned by the web service
            List<String> devicesToMarkOffline = new LinkedList<String>();
            // A stored row is removed only if it was online and its udid is missing from the new
            // list. Offline rows are left alone.
            for( DeviceRow localDevice : localDevices )
            {
                if( localDevice.isOnline != null ? localDevice.isOnline.booleanValue() : false )
                {
                    if( !containsUdid( newDeviceList, localDevice.udid ) )
                    {
                        devicesToMarkOffline.add( localDevice.udid );
                    }
                }
            }

            if( !devicesToMarkOffline.isEmpty() )
            {
                StringBuilder selection = new StringBuilder();
                selection.append( "udid" ).append( " IN (" );
                for( int i = 0; i < devicesToMarkOffline.size(); i++ )
                {
                    if( i > 0 )
                    {
                        selection.append( "," );
                    }
                    selection.append( "?" );
                }
                selection.append( ")" );
                String[] selectionArgs = devicesToMarkOffline.toArray( new String[devicesToMarkOffline.size()] );
                // The matching rows are deleted from the table, each in one statement inside a
                // transaction.
                deleteRows( UserFacade.CONTENT_URI_SPORT_DEVICE, selection.toString(), selectionArgs );
            }
            return;
        }

        // From here on the remote list is null or empty. If nothing is stored, there is nothing to
        // remove.
        if( localDevices.isEmpty() )
        {
            return;
        }

        List<String> devicesToMarkOffline = new LinkedList<String>();
        // flag marks the first placeholder, which gets no leading comma.
        boolean flag = true;
        StringBuilder selection = new StringBuilder();
        selection.append( "udid" ).append( " IN (" );
        for( DeviceRow localDevice : localDevices )
        {
            if( localDevice.isOnline != null ? localDevice.isOnline.booleanValue() : false )
            {
                if( flag )
                {
                    flag = false;
                }
                else
                {
                    selection.append( "," );
                }
                selection.append( "?" );
                devicesToMarkOffline.add( localDevice.udid );
            }
        }
        selection.append( ")" );

        String[] selectionArgs = devicesToMarkOffline.toArray( new String[devicesToMarkOffline.size()] );
        // Deletes the user's online rows, matching them by udid.
        deleteRows( UserFacade.CONTENT_URI_SPORT_DEVICE, selection.toString(), selectionArgs );
    }

    /**
     * Runs one delete between begin and commit. On failure it sends a rollback first and then logs
     * the error.
     */
    private void deleteRows( Uri contentUri, String selection, String[] selectionArgs )
    {
        try
        {
            context.getContentResolver().query( BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null );
            contentResolver.delete( contentUri, selection, selectionArgs );
            context.getContentResolver().query( BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null );
        }
        catch( Exception e )
        {
            context.getContentResolver().query( BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null );
            Logger.tag( "UserContentProviderMana" ).error( e, "delete" );
        }
    }

    /**
     * Exact, case-sensitive udid match found by a linear scan. A null udid or an empty list gives
     * false.
     */
    private static boolean containsUdid( List<DeviceRow> rows, String udid )
    {
        if( rows.isEmpty() )
        {
            return false;
        }
        if( udid == null )
        {
            return false;
        }

        for( DeviceRow row : rows )
        {
            if( udid.equals( row.udid ) )
            {
                return true;
            }
        }
        return false;
    }
}
