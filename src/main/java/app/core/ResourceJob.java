/*
 * Runs a DecodeJob on the source executor and passes its outcome to registered callbacks on the
 * main thread. The decode job calls onResourceReady or onException from its worker thread. Each
 * call stores the outcome and posts this job to a shared main-looper Handler, whose callback wraps
 * the resource, notifies the listener, then notifies each callback not in ignoredCallbacks.
 * addCallback must run on the main thread: before the outcome arrives it queues the callback, and
 * afterwards it delivers at once. If cancelled is set before delivery, a ready resource is
 * recycled and an exception is dropped.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class ResourceJob implements DecodeJob.EngineJobListener {
    /**
     * ResourceFactory has no members, so this default only fills the constructor parameter.
     */
    private static final ResourceFactory defaultFactory = new ResourceFactory();
    /**
     * One Handler bound to the main looper serves every job, so all the work in handleMessage,
     * including the state it sets, happens on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper(), new MainThreadCallback());
    public final List<ResourceCallback> callbacks = new ArrayList();
    public boolean cancelled;
    public DecodeJob decodeJob;
    public final Key engineKey;
    final ExecutorService executor;
    /**
     * Volatile so the Future written in start is visible to other threads.
     */
    public volatile Future<?> future;
    public boolean hasException;
    /**
     * Callbacks in this set are skipped at delivery while staying in callbacks; null means none
     * are skipped.
     */
    public Set<ResourceCallback> ignoredCallbacks;
    private final boolean isCacheable;
    public boolean resourceReady;
    public final ResultListener2 listener;
    private EngineResource<?> engineResource;
    private Exception exception;
    private final ResourceFactory engineResourceFactory;
    private Resource2<?> resource;
    private final ExecutorService sourceExecutor;

    public ResourceJob(Key key, ExecutorService executorService, ExecutorService executorService2, boolean z, ResultListener2 listener) {
        this(key, executorService, executorService2, z, listener, defaultFactory);
    }

    private ResourceJob(Key key, ExecutorService executorService, ExecutorService executorService2, boolean z, ResultListener2 listener, ResourceFactory resourceFactory) {
        this.engineKey = key;
        this.executor = executorService;
        this.sourceExecutor = executorService2;
        this.isCacheable = z;
        this.listener = listener;
        this.engineResourceFactory = resourceFactory;
    }

    @Override
    public final void onResourceReady(Resource2<?> resource2) {
        // The resource is stored before the message is posted, so the main-thread handler finds it
        // when it processes this job.
        this.resource = resource2;
        mainHandler.obtainMessage(1, this).sendToTarget();
    }

    public final void addCallback(ResourceCallback resourceCallback) {
        // Asserts the main thread because it reads resourceReady, hasException and callbacks,
        // which the handler changes only on that thread. A callback added after the outcome is
        // called at once and is not stored in callbacks.
        Util.assertMainThread();
        if (this.resourceReady) {
            resourceCallback.onResourceReady(this.engineResource);
        } else if (this.hasException) {
            resourceCallback.onException(this.exception);
        } else {
            this.callbacks.add(resourceCallback);
        }
    }

    @Override
    public final void start(DecodeJob decodeJob) {
        // The decode runs on the source executor rather than on executor, and the returned Future
        // is kept in the volatile field.
        this.future = this.sourceExecutor.submit(decodeJob);
    }

    @Override
    public final void onException(Exception exception) {
        // Like onResourceReady, this stores the outcome on the decode thread and hands delivery to
        // the main thread.
        this.exception = exception;
        mainHandler.obtainMessage(2, this).sendToTarget();
    }

    static final class ResourceFactory {
    }

    static final class MainThreadCallback implements Handler.Callback {
        private MainThreadCallback() {
        }

        // Message 1 delivers a ready resource, message 2 delivers an exception.
        @Override
        public final boolean handleMessage(Message message) {
            if (1 == message.what || 2 == message.what) {
                ResourceJob resourceJob = (ResourceJob) message.obj;
                if (1 == message.what) {
                    // A cancelled job recycles the resource without wrapping it or telling the
                    // listener or any callback.
                    if (resourceJob.cancelled) {
                        resourceJob.resource.recycle();
                    } else if (resourceJob.callbacks.isEmpty()) {
                        // Having no callbacks at this point is treated as an invalid sequence and
                        // fails with an exception instead of dropping the resource.
                        throw new IllegalStateException("Received a resource without any callbacks to notify");
                    } else {
                        Resource2 resource = resourceJob.resource;
                        boolean isCacheable = resourceJob.isCacheable;
                        // Counting only the calls here: one acquire before the listener, one per
                        // delivered callback, then one release at the end. With three callbacks of
                        // which one is ignored, the count goes 1, 2, 3, then back to 2, leaving
                        // one hold per delivered callback; the first acquire holds the resource
                        // across the listener call and the loop.
                        resourceJob.engineResource = new EngineResource<>(resource, isCacheable);
                        resourceJob.resourceReady = true;
                        resourceJob.engineResource.acquire();
                        resourceJob.listener.onEngineResourceReady(resourceJob.engineKey, resourceJob.engineResource);
                        for (ResourceCallback resourceCallback : resourceJob.callbacks) {
                            if (!(resourceJob.ignoredCallbacks != null && resourceJob.ignoredCallbacks.contains(resourceCallback))) {
                                resourceJob.engineResource.acquire();
                                resourceCallback.onResourceReady(resourceJob.engineResource);
                            }
                        }
                        resourceJob.engineResource.release();
                    }
                } else if (!resourceJob.cancelled) {
                    if (resourceJob.callbacks.isEmpty()) {
                        throw new IllegalStateException("Received an exception without any callbacks to notify");
                    }
                    resourceJob.hasException = true;
                    // The listener receives a null resource for this key to signal the failure.
                    resourceJob.listener.onEngineResourceReady(resourceJob.engineKey, null);
                    for (ResourceCallback resourceCallback2 : resourceJob.callbacks) {
                        if (!(resourceJob.ignoredCallbacks != null && resourceJob.ignoredCallbacks.contains(resourceCallback2))) {
                            resourceCallback2.onException(resourceJob.exception);
                        }
                    }
                }
                return true;
            }
            // Returning false lets other message codes fall through to the Handler's own handling.
            return false;
        }
    }
}
