/*
 * Keeps a scale's identity and version details as named settings in a preference store. Each
 * Setting is built with this object as its provider, so every store access goes through getStore
 * to the wrapped provider. clearAll wipes every key and resets every setting's cached state, and
 * syncWithWebservice copies identity fields from the server record and marks them synced.
 */
package app.core;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

public final class LibraPreferences implements PreferenceStoreProvider
{
    /**
     * Assigned in the constructor, which runs after the Setting field initializers, so getStore
     * can only return a store once construction has finished.
     */
    private final PreferenceStoreProvider provider;
    public final Setting<String> firmwareVersion = new Setting<String>( String.class, "libraFirmwareVersion", "", this );
    public final Setting<String> softwareVersion = new Setting<String>( String.class, "libraSoftwareVersion", "", this );
    public final Setting<String> hardwareVersion = new Setting<String>( String.class, "libraHardwareVersion", "", this );
    public final Setting<String> model = new Setting<String>( String.class, "libraModel", "", this );
    public final Setting<String> manufacturer = new Setting<String>( String.class, "libraManufacturer", "", this );
    public final Setting<String> deviceId = new Setting<String>( String.class, "libraDeviceId", "", this );
    public final Setting<Boolean> syncedWithWebservice = new Setting<Boolean>( Boolean.class, "libraSyncedWithWebservice", Boolean.FALSE, this );

    public LibraPreferences( PreferenceStoreProvider provider )
    {
        this.provider = provider;
    }

    @Override
    public final PreferenceStore getStore()
    {
        return provider.getStore();
    }

    /**
     * Each of the seven settings gets the same three steps: its key is removed from the store, its
     * cached value is set to null, and its loaded flag is cleared, so no old value remains either
     * on disk or in memory.
     */
    public final void clearAll()
    {
        this.deviceId.provider.getStore().remove2( this.deviceId.key );
        this.deviceId.value = null;
        this.deviceId.loaded = false;
        this.firmwareVersion.provider.getStore().remove2( this.firmwareVersion.key );
        this.firmwareVersion.value = null;
        this.firmwareVersion.loaded = false;
        this.softwareVersion.provider.getStore().remove2( this.softwareVersion.key );
        this.softwareVersion.value = null;
        this.softwareVersion.loaded = false;
        this.hardwareVersion.provider.getStore().remove2( this.hardwareVersion.key );
        this.hardwareVersion.value = null;
        this.hardwareVersion.loaded = false;
        this.model.provider.getStore().remove2( this.model.key );
        this.model.value = null;
        this.model.loaded = false;
        this.manufacturer.provider.getStore().remove2( this.manufacturer.key );
        this.manufacturer.value = null;
        this.manufacturer.loaded = false;
        this.syncedWithWebservice.provider.getStore().remove2( this.syncedWithWebservice.key );
        this.syncedWithWebservice.value = null;
        this.syncedWithWebservice.loaded = false;
    }

    /**
     * Same rule as DeviceRow.extractVersionValue: it takes the first entry that contains the
     * prefix, removes spaces and the prefix, and returns null if no entry matches.
     */
    public static String extractVersionValue( String[] versions, String prefix )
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

    /**
     * Takes the scale's facts from the server's copy of the device and marks them as synced.
     */
    public final void syncWithWebservice( UserSportDevice device )
    {
        this.deviceId.set( device.getUdid(), true );
        this.model.set( device.getName(), true );
        this.manufacturer.set( device.getVendor(), true );
        // The server's version text is stored whole here, without the HW/SW/FW split that
        // SportDeviceStore applies. The software and hardware settings are left unchanged.
        this.firmwareVersion.set( device.getVersion(), true );
        this.syncedWithWebservice.set( Boolean.TRUE, true );
    }
}
