package app.core;

/**
 * Defines the ability to skip the invocation of a {@link DeepLinkEngine} handler
 */
public interface DeepLinkInterceptor {

    /**
     *
     * @return Whether the invocation of the matched handler should be skipped
     */
    boolean shouldSkip();
}
