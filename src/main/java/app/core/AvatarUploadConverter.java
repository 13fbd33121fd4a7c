/*
 * Adapts an avatar upload to the Converter2 contract used by Webservice: the request carries the
 * photo file given at construction, and the JSON reply is parsed into an UploadAvatarResponse.
 */
package app.core;

import at.dradatro.server.comm.resources.data.user.UploadAvatarRequest;
import at.dradatro.server.comm.resources.data.user.UploadAvatarResponse;

import com.dradatro.android.webservice.Webservice;

import java.io.File;

final class AvatarUploadConverter implements Converter2 {
    final File file;

    AvatarUploadConverter(File file) {
        this.file = file;
    }

    @Override
    public final Object createRequest() {
        UploadAvatarRequest uploadAvatarRequest = new UploadAvatarRequest();
        uploadAvatarRequest.setFile(this.file);
        return uploadAvatarRequest;
    }

    @Override
    public final Object parseResponse(String response) {
        // Webservice.fromJson does the parsing; the cast only narrows the declared type.
        return (UploadAvatarResponse) Webservice.fromJson(response, UploadAvatarResponse.class);
    }
}
