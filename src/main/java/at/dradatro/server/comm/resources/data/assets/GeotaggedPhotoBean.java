package at.dradatro.server.comm.resources.data.assets;

import java.io.File;

/**
 * A photo taken during a session, with where and when it was taken and its size, as it is
 * uploaded.
 */
public class GeotaggedPhotoBean {

	private final File file;
	private final int sessionId;
	private final float latitude;
	private final float longitude;
	private final long timestamp;
	private final int distance;
	private final int duration;
	private final String description;
	private final int width;
	private final int height;

	public GeotaggedPhotoBean(File file, int sessionId, float latitude, float longitude, long timestamp, int distance,
			int duration, String description, int width, int height) {
		this.file = file;
		this.sessionId = sessionId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;
		this.distance = distance;
		this.duration = duration;
		this.description = description;
		this.width = width;
		this.height = height;
	}

	public File getFile() {
		return file;
	}

	public int getSessionId() {
		return sessionId;
	}
}
