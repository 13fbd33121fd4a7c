/*
 * Handles image requests: it builds a result from a source and streams a response that takes an
 * AtomicBoolean cancellation flag.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public interface StreamRequestHandler {
    void handleRequest(ImageSource source, ImageRequest request);

    ImageRequest.Result createResponse(ImageRequest request, ImageSource source);

    ImageTask<ImageSource> streamResponse(ImageRequest request, AtomicBoolean cancelled);
}
