package app.core;

/**
 * Where a deep link came from: its scheme and path and the campaign's UTM parameters.
 */
public final class DeepLinkParams {
    public String urlScheme;
    public String urlPath;
    public String utmSource;
    public String utmMedium;
    public String utmCampaign;
    public String utmContent;
    public String utmTerm;
}
