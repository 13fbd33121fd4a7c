/*
 * Read-only serializable record of one device, with getters only, so its fields remain null unless
 * set by reflection.
 */
package at.dradatro.server.comm.resources.data.user.v2;

import java.io.Serializable;

/**
 * A sport device registered to the user, as /me lists it.
 */
@SuppressWarnings("serial")
public class UserSportDevice implements Serializable {
	private String udid;
	private String name;
	private String family;
	private String vendor;
	private String version;
	/**
	 * Boxed Long, so an absent time reads as null.
	 */
	private Long updatedAt;

	public String getUdid() {
		return udid;
	}

	public String getName() {
		return name;
	}

	public String getFamily() {
		return family;
	}

	public String getVendor() {
		return vendor;
	}

	public String getVersion() {
		return version;
	}

	public Long getUpdatedAt() {
		return updatedAt;
	}
}
