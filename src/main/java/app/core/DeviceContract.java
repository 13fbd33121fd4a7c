/*
 * Defines the local device table and the row object that carries one device between that table and
 * the sync code. DeviceRow holds a device in boxed fields, where null means unknown, and turns
 * itself into ContentValues that hold only the fields that are set. DeviceTable owns the column
 * names, the projection and the SQL that creates the table and its two indexes. SportDeviceStore
 * fills rows from the server or from a cursor over these columns and writes them back through
 * toContentValues, matching rows by udid.
 */
package app.core;

import android.content.ContentValues;

import app.core.SportDeviceInfo.DeviceFamily;
import app.core.SportDeviceInfo.DeviceType;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class DeviceContract
{
    /**
     * One device record. Every field is boxed so that null can mean "not known". toContentValues
     * skips null fields, so an update written from a partly filled row leaves the other stored
     * columns as they are.
     */
    public static final class DeviceRow implements Serializable
    {
        /**
         * Maps to the "_id" column. Rows built from server data leave it null, so it is never part
         * of what they write.
         */
        public Long rowId;
        public Long userId;
        /**
         * Device address. Rows that come from the server hold it in the colon-separated form made
         * by formatMacAddress. storeDevices uses it as the key to choose between update and
         * insert, and the table has a unique index on it.
         */
        public String udid;

        public String name;
        public DeviceFamily family;
        public DeviceType deviceType;
        public String vendor;

        public String firmwareVersion;
        public String softwareVersion;
        public String hardwareVersion;

        public Long updatedAt;
        /**
         * Only the device chosen for each type on a user's first sync gets a token. Other rows
         * leave it null, and on insert the column falls back to its -1 default.
         */
        public Long token;
        public Long deletedAt;
        /**
         * isActive, isMaster and isOnline are written as 1 or 0. When SportDeviceStore reads them
         * back, any stored value other than 1 becomes false.
         */
        public Boolean isActive;
        public Boolean isMaster;
        /**
         * True for every row built from the server list. A stored row that is online but missing
         * from the next server list is deleted.
         */
        public Boolean isOnline;

        /**
         * Firmware-update fields. syncDevices never fills them from the server, so writing a
         * server row over a stored one keeps the stored values.
         */
        public String updateMd5;
        public String updateUrl;
        public String updateFirmwareVersion;
        public Boolean updateMandatory;

        /**
         * Puts a colon after every two characters of the first twelve, so "A1B2C3D4E5F6" becomes
         * "A1:B2:C3:D4:E5:F6". Characters after the twelfth are dropped. If the input is null or
         * shorter than twelve characters, the exception is caught and the input comes back
         * unchanged.
         */
        public static String formatMacAddress( String plainMacAddress )
        {
            try
            {
                StringBuffer formatted = new StringBuffer();
                formatted.append( plainMacAddress.substring( 0, 2 ) );
                formatted.append( ":" );
                formatted.append( plainMacAddress.substring( 2, 4 ) );
                formatted.append( ":" );
                formatted.append( plainMacAddress.substring( 4, 6 ) );
                formatted.append( ":" );
                formatted.append( plainMacAddress.substring( 6, 8 ) );
                formatted.append( ":" );
                formatted.append( plainMacAddress.substring( 8, 10 ) );
                formatted.append( ":" );
                formatted.append( plainMacAddress.substring( 10, 12 ) );
                return formatted.toString();
            }
            catch( Exception e )
            {
                return plainMacAddress;
            }
        }

        /**
         * Finds the first entry that contains prefix anywhere in it. That entry comes back with
         * all spaces and every copy of prefix removed, or null if no entry has the prefix.
         * Example: {"HW: 1.0", "FW: 2.3"} with prefix "FW:" gives "2.3".
         */
        public final static String extractVersionValue( String[] versions, String prefix )
        {
            String str = null;
            for( String v : versions )
            {
                if( v.contains( prefix ) )
                {
                    str = v;
                    break;
                }
            }
            if( str == null )
            {
                return null;
            }
            return str.replace( " ", "" ).replace( prefix, "" );
        }

        @Override
        public final String toString()
        {
            return "Row [id=" + rowId + ", userId=" + userId + ", udid=" + udid + ", token=" + token + ", name=" + name + ", family=" + family + ", type=" + deviceType + ", vendor=" + vendor
                    + ", updatedAt=" + updatedAt + ", deletedAt=" + deletedAt + ", isActive=" + isActive + ", isMaster=" + isMaster + ", isOnline=" + isOnline + ", firmwareVersion=" + firmwareVersion
                    + ", softwareVersion=" + softwareVersion + ", hardwareVersion=" + hardwareVersion + ", updateMd5=" + updateMd5 + ", updateUrl=" + updateUrl + ", updateFirmwareVersion=" + updateFirmwareVersion
                    + ", updateMandatory=" + updateMandatory + "]";
        }

        /**
         * Builds the values for an insert or update and puts only non-null fields. An update
         * therefore changes just the columns this row knows, and an insert leaves the missing
         * columns at their table defaults.
         */
        public final ContentValues toContentValues()
        {
            ContentValues cv = new ContentValues();
            if( this.rowId != null )
            {
                cv.put( DeviceTable.ROW_ID, this.rowId );
            }
            if( this.userId != null )
            {
                cv.put( DeviceTable.USER_ID, this.userId );
            }
            if( this.udid != null )
            {
                cv.put( DeviceTable.UDID, this.udid );
            }
            if( this.name != null )
            {
                cv.put( DeviceTable.NAME, this.name );
            }
            if( this.family != null )
            {
                cv.put( DeviceTable.FAMILY, this.family.value );
            }
            // Side effect: a missing deviceType is derived from family and stored on this row
            // before it is written, so calling this method changes the object.
            if( this.deviceType == null )
            {
                this.deviceType = DeviceType.fromFamily( this.family );
            }
            if( this.deviceType != null )
            {
                cv.put( DeviceTable.TYPE, this.deviceType.id );
            }
            if( this.vendor != null )
            {
                cv.put( DeviceTable.VENDOR, this.vendor );
            }
            if( this.updatedAt != null )
            {
                cv.put( DeviceTable.UPDATED_AT, this.updatedAt );
            }
            if( this.firmwareVersion != null )
            {
                cv.put( DeviceTable.FIRMWARE_VERSION, this.firmwareVersion );
            }
            if( this.softwareVersion != null )
            {
                cv.put( DeviceTable.SOFTWARE_VERSION, this.softwareVersion );
            }
            if( this.hardwareVersion != null )
            {
                cv.put( DeviceTable.HARDWARE_VERSION, this.hardwareVersion );
            }
            if( this.updateMd5 != null )
            {
                cv.put( DeviceTable.UPDATE_MD5, this.updateMd5 );
            }
            if( this.updateUrl != null )
            {
                cv.put( DeviceTable.UPDATE_URL, this.updateUrl );
            }
            if( this.updateFirmwareVersion != null )
            {
                cv.put( DeviceTable.UPDATE_FIRMWARE_VERSION, this.updateFirmwareVersion );
            }
            if( this.updateMandatory != null )
            {
                // Booleans go in as 1 or 0 because these columns are declared INTEGER.
                cv.put( DeviceTable.UPDATE_MANDATORY, this.updateMandatory.booleanValue() ? 1 : 0 );
            }
            if( this.token != null )
            {
                cv.put( DeviceTable.TOKEN, this.token );
            }
            if( this.deletedAt != null )
            {
                cv.put( DeviceTable.DELETED_AT, this.deletedAt );
            }
            if( this.isActive != null )
            {
                cv.put( DeviceTable.IS_ACTIVE, this.isActive ? 1 : 0 );
            }
            if( this.isMaster != null )
            {
                cv.put( DeviceTable.IS_MASTER, this.isMaster ? 1 : 0 );
            }
            if( this.isOnline != null )
            {
                cv.put( DeviceTable.IS_ONLINE, this.isOnline.booleanValue() ? 1 : 0 );
            }
            return cv;
        }
    }

    /**
     * Holds the table name, column names and DDL for the device table. The column constants are
     * private, and SportDeviceStore queries with literal names such as "udid" and "userId", so
     * renaming a column here means changing those literals too.
     */
    public static final class DeviceTable
    {
        public static final String TABLE = "DradatroDevice";
        private static final String ROW_ID = "_id";
        private static final String USER_ID = "userId";
        private static final String UDID = "udid";
        private static final String TOKEN = "token";
        private static final String NAME = "name";
        private static final String FAMILY = "family";
        private static final String TYPE = "type";
        private static final String VENDOR = "vendor";
        private static final String UPDATED_AT = "updatedAt";
        private static final String DELETED_AT = "deletedAt";
        private static final String IS_ACTIVE = "isActive";
        private static final String IS_MASTER = "isMaster";
        private static final String IS_ONLINE = "isOnline";
        private static final String FIRMWARE_VERSION = "firmwareVersion";
        private static final String SOFTWARE_VERSION = "softwareVersion";
        private static final String HARDWARE_VERSION = "hardwareVersion";

        private static final String UPDATE_MD5 = "updateMd5";
        private static final String UPDATE_URL = "updateUrl";
        private static final String UPDATE_FIRMWARE_VERSION = "updateFirmwareVersion";
        private static final String UPDATE_MANDATORY = "updateMandatory";

        /**
         * Projection for reading whole rows. SportDeviceStore looks each column up by name, so the
         * order of this array does not matter to it.
         */
        public static final String[] COLUMNS = { ROW_ID,
            USER_ID,
            UDID,
            TOKEN,
            NAME,
            FAMILY,
            TYPE,
            VENDOR,
            UPDATED_AT,
            DELETED_AT,
            IS_ACTIVE,
            IS_MASTER,
            IS_ONLINE,
            FIRMWARE_VERSION,
            SOFTWARE_VERSION,
            HARDWARE_VERSION,
            UPDATE_MD5,
            UPDATE_URL,
            UPDATE_FIRMWARE_VERSION,
            UPDATE_MANDATORY };

        /**
         * Builds the CREATE TABLE text one column at a time and closes it by appending ")"
         * directly to the builder's buffer. userId, token, updatedAt and deletedAt default to -1,
         * the same userId value that makes syncDevices return at once. The other columns have no
         * default value.
         */
        public static String getCreateTableStatement()
        {
            CreateTableBuilder builder = new CreateTableBuilder( TABLE );
            builder.addColumn( ROW_ID, "INTEGER", true, true, null );
            builder.addColumn( USER_ID, "INTEGER", false, false, "-1" );
            builder.addColumn( UDID, "TEXT", false, false, null );
            builder.addColumn( TOKEN, "INTEGER", false, false, "-1" );
            builder.addColumn( NAME, "TEXT", false, false, null );
            builder.addColumn( FAMILY, "TEXT", false, false, null );
            builder.addColumn( TYPE, "INTEGER", false, false, null );
            builder.addColumn( VENDOR, "TEXT", false, false, null );
            builder.addColumn( UPDATED_AT, "INTEGER", false, false, "-1" );
            builder.addColumn( DELETED_AT, "INTEGER", false, false, "-1" );
            builder.addColumn( IS_ACTIVE, "INTEGER", false, false, null );
            builder.addColumn( IS_MASTER, "INTEGER", false, false, null );
            builder.addColumn( IS_ONLINE, "INTEGER", false, false, null );
            builder.addColumn( FIRMWARE_VERSION, "TEXT", false, false, null );
            builder.addColumn( SOFTWARE_VERSION, "TEXT", false, false, null );
            builder.addColumn( HARDWARE_VERSION, "TEXT", false, false, null );
            builder.addColumn( UPDATE_MD5, "TEXT", false, false, null );
            builder.addColumn( UPDATE_URL, "TEXT", false, false, null );
            builder.addColumn( UPDATE_FIRMWARE_VERSION, "TEXT", false, false, null );
            builder.addColumn( UPDATE_MANDATORY, "INTEGER", false, false, null );
            builder.sql.append( ")" );
            return builder.sql.toString();
        }

        /**
         * Statements to run once the table exists. The first makes udid unique, so inserting a
         * second row with a stored udid fails; this is why storeDevices looks up existing udids
         * and updates those rows instead. The second indexes userId, the column syncDevices
         * filters on. With IF NOT EXISTS, both can be run again without error.
         */
        public static List<String> getIndexStatements()
        {
            List<String> statements = new LinkedList<String>();
            statements.add( String.format( Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", TABLE + "_1", TABLE, UDID ) );
            statements.add( String.format( Locale.US, "CREATE  INDEX IF NOT EXISTS %s ON %s (%s);", TABLE + "_2", TABLE, USER_ID ) );
            return statements;
        }
    }
}
