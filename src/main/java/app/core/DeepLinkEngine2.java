/*
 * Routes a URI to an annotated method of a target object by reflection. handleUri collects routes
 * from the target's class and its superclasses below Activity and keeps those whose schemes
 * contain the URI's parsed scheme. It turns each route path into a regex over the slash-terminated
 * host and path. For the first route that matches, it converts the path and query values, lets the
 * callback demand a login, invokes the method and reports the outcome. The public defaultLoginType
 * and supportedSchemes fields are read on every handleUri call, so a change takes effect on the
 * next call.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps URIs to annotated methods of a target object.
 * <p>
 * Paths use placeholders like "{identifier}" for String, Integer and Long parameters.
 * The supported schemes are taken from {@link #supportedSchemes} or a {@link DeepLinkSchemes2} annotation.
 * <p>
 * The path params must be given via {@link PathParam}
 * The query params via {@link QueryParam}
 */
public final class DeepLinkEngine2 {

    /**
     * Login type for routes without DeepLegacyLogin; a null value here turns off the login check
     * for those routes.
     */
    public DeepLinkLoginType defaultLoginType;
    /**
     * Schemes for routes without DeepLinkSchemes2; if this is null when such a route exists,
     * handleUri throws NullPointerException at the scheme check.
     */
    public List<DeepLinkScheme> supportedSchemes;
    private Context context;

    /**
     * May be null: then no login is checked and no outcome is reported.
     */
    private DeepLinkCallback mCallback;

    private Object targetObject;

    public DeepLinkEngine2(Context context, Object deepLinkService, DeepLinkCallback callback) {
        this.context = context;
        this.targetObject = deepLinkService;
        this.mCallback = callback;
    }

    /**
     * Passes each parameter's value as the argument at its position, so every parameter of the
     * method must be annotated; with fewer descriptors than parameters, invoke fails and false is
     * returned.
     */
    private boolean invokeRoute(DeepLinkRoute deepLinkRoute) {
        try {
            Collections.sort(deepLinkRoute.parameters);
            Object[] objects = new Object[deepLinkRoute.parameters.size()];
            for (int i = 0; i < objects.length; i++) {
                objects[i] = deepLinkRoute.parameters.get(i).value;
            }

            deepLinkRoute.method.invoke(targetObject, objects);
            return true;
        } catch (Exception e) {
            // Any failure, including an exception thrown by the route method itself, is logged and
            // turned into false.
            Logger.withTag("DeepLinkEngine").error(e, "invokeDeepLinkMethod");
            return false;
        }
    }

    private static boolean parseParameter(DeepLinkParameter deepLinkParameter, String parameterValue) {
        // A missing regex group or an absent query value arrives here as null.
        if (parameterValue == null) {
            return false;
        }
        try {
            if (deepLinkParameter.type.equals(String.class)) {
                deepLinkParameter.value = parameterValue;
            } else if (deepLinkParameter.type.equals(Integer.class)) {
                // NumberFormatException, for example for an empty digit group or "3000000000" as
                // an Integer, is caught below and gives false.
                deepLinkParameter.value = Integer.parseInt(parameterValue);
            } else if (deepLinkParameter.type.equals(Long.class)) {
                deepLinkParameter.value = Long.parseLong(parameterValue);
            } else if (deepLinkParameter.type.equals(Boolean.class)) {
                // parseBoolean never throws: any text other than "true", ignoring case, yields
                // false.
                deepLinkParameter.value = Boolean.parseBoolean(parameterValue);
            }
            // Types other than these four leave value unchanged and still report success.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private List<DeepLinkRoute> collectRoutes(Class<?> targetClass) {
        // Activity and its superclasses are never scanned, which also ends the walk for targets
        // that extend Activity.
        if (targetClass.equals(Activity.class)) {
            return new ArrayList<DeepLinkRoute>();
        }

        List<DeepLinkRoute> routes = new ArrayList<>();

        // Only methods declared on this class are returned, in no defined order, so which of two
        // matching routes wins may vary.
        Method[] methods = targetClass.getDeclaredMethods();
        for (Method method : methods) {
            DeepLink deepLinkAnnotation = method.getAnnotation(DeepLink.class);
            DeepLinkSubPath2 deepLinkSubPathAnnotation = method.getAnnotation(DeepLinkSubPath2.class);
            if (deepLinkAnnotation != null) {
                DeepLinkSchemes2 deepLinkSchemes = method.getAnnotation(DeepLinkSchemes2.class);
                List<DeepLinkScheme> schemes = supportedSchemes;
                if (deepLinkSchemes != null) {
                    // A method's own schemes replace supportedSchemes entirely rather than adding
                    // to it.
                    schemes = Arrays.asList(deepLinkSchemes.schemes());
                }

                DeepLinkLoginType deepLinkLoginType = defaultLoginType;
                DeepLegacyLogin deepLegacyLoginAnnotation = method.getAnnotation(DeepLegacyLogin.class);
                if (deepLegacyLoginAnnotation != null) {
                    deepLinkLoginType = deepLegacyLoginAnnotation.loginType();
                }

                String deepLinkPath = deepLinkAnnotation.path();
                if (deepLinkSubPathAnnotation != null) {
                    // For example, path "profile" with sub path "{id}" gives "profile/{id}".
                    deepLinkPath += "/" + deepLinkSubPathAnnotation.path();
                }

                DeepLinkRoute deepLinkRoute = new DeepLinkRoute(method, deepLinkPath, schemes, deepLinkLoginType);

                Class<?>[] parameterTypes = method.getParameterTypes();
                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                for (int i = 0; i < parameterAnnotations.length; i++) {
                    // A parameter with neither annotation adds no descriptor; a parameter with
                    // both adds two that share the same position.
                    for (Annotation annotation : parameterAnnotations[i]) {
                        String parameterName = "";
                        int annotationType = -1;
                        if (annotation instanceof PathParam) {
                            parameterName = ((PathParam) annotation).name();
                            annotationType = DeepLinkParameter.KIND_PATH_PARAM;
                        } else if (annotation instanceof QueryParam) {
                            parameterName = ((QueryParam) annotation).name();
                            annotationType = DeepLinkParameter.KIND_QUERY_PARAM;
                        }

                        if (annotationType != -1) {
                            deepLinkRoute.parameters.add(new DeepLinkParameter(annotationType, parameterTypes[i], parameterName, i));
                        }
                    }
                }

                routes.add(deepLinkRoute);
            }
        }

        // Subclass routes come before superclass routes; Object has no superclass, which stops the
        // recursion.
        Class<?> superClass = targetClass.getSuperclass();
        if (superClass != null) {
            routes.addAll(collectRoutes(superClass));
        }

        return routes;
    }

    /**
     * Tries to find a route matching the given uri and invokes its method
     *
     * @param uri given uri
     * @return true if the method of a matching route has been invoked successfully, false otherwise
     */
    public final boolean handleUri(Uri uri) throws ParseException {
        // With a callback, a null uri is reported as no route and returns false.
        if (uri == null) {
            if (mCallback != null) {
                mCallback.onNoRouteFound();
                return false;
            }
            return false;
        }

        // Routes are rebuilt on each call, so every descriptor's value starts null and no values
        // carry over between URIs.
        List<DeepLinkRoute> routes = collectRoutes(targetObject.getClass());
        DeepLinkScheme scheme = DeepLinkScheme.parse(context, uri.getScheme());
        routeLoop:
        for (DeepLinkRoute deepLinkRoute : routes) {
            if (deepLinkRoute.schemes.contains(scheme)) {
                StringBuilder sb = new StringBuilder();
                Pattern pathPattern = null;

                List<Object> pathSegments = deepLinkRoute.getPathSegments();
                for (Object obj : pathSegments) {
                    if (obj instanceof String) {
                        sb.append(obj).append("/");
                    } else if (obj instanceof PathParameter) {
                        DeepLinkParameter deepLinkParameter = deepLinkRoute.findPathParameter(((PathParameter) obj).name);
                        if (deepLinkParameter != null) {
                            if (deepLinkParameter.type.equals(String.class)) {
                                // Allows letters, digits, comma, underscore and hyphen, so
                                // "a,b_c-1" matches but "a.b" does not.
                                sb.append("([,a-zA-Z0-9_-]*)");
                            } else if (deepLinkParameter.type.equals(Integer.class) || deepLinkParameter.type.equals(Long.class)) {
                                // Digits only, possibly none; an empty group later fails
                                // conversion and raises ParseException.
                                sb.append("([0-9]*)");
                            } else {
                                // This exception is not caught and leaves handleUri, so a Boolean
                                // parameter works only as a query parameter.
                                throw new IllegalArgumentException("Only String, Integer and Long are supported for method parameters!");
                            }
                            sb.append("/");
                        } else {
                            // a placeholder without a matching method parameter: skip this route
                            continue routeLoop;
                        }
                    }
                }

                // build final path
                pathPattern = Pattern.compile(sb.toString());

                /*
                  Scheme://hostname/path
                  The host is matched as part of the path, e.g. for "scheme://login" the host is "login"
                 */
                String hostWithPath = "";
                String host = uri.getHost();
                String path = uri.getPath();
                if (host != null) {
                    hostWithPath = uri.getHost();
                }
                if (path != null) {
                    hostWithPath += uri.getPath();
                }

                // we always slashify to make the regexp feasibly
                if (!hostWithPath.endsWith("/")) {
                    // matches() below needs the whole text to fit, and each pattern segment ends
                    // in a slash, so "user/42/extra/" does not fit "user/([0-9]*)/".
                    hostWithPath += "/";
                }
                // drop a leading slash
                if (hostWithPath.charAt(0) == '/') {
                    // The trailing slash added above guarantees at least one character for the
                    // charAt check; with no host, "/user/42" becomes "user/42/".
                    hostWithPath = hostWithPath.substring(1);
                }

                // match the uri against the given route
                Matcher matcher = pathPattern.matcher(hostWithPath);

                // if we have a match, invoke the method
                if (matcher.matches()) {
                    // parse path parameters
                    int i = 1;
                    // Group numbers follow placeholder order because each placeholder added
                    // exactly one group; findPathParameter cannot return null here, since routes
                    // with an unpaired placeholder were skipped.
                    for (Object obj : deepLinkRoute.getPathSegments()) {
                        if (obj instanceof PathParameter) {
                            DeepLinkParameter deepLinkParameter = deepLinkRoute.findPathParameter(((PathParameter) obj).name);
                            if (!parseParameter(deepLinkParameter, matcher.group(i))) {
                                // This ParseException leaves handleUri before the method runs and
                                // before any callback is called.
                                throw new ParseException("Couldn't convert parameter '" + deepLinkParameter.name + "'", 0);
                            }
                            i++;
                        }
                    }

                    // parse query parameters
                    List<DeepLinkParameter> queryParams = deepLinkRoute.getQueryParameters();
                    for (DeepLinkParameter deepLinkParameter : queryParams) {
                        // The result is ignored, so a missing or unconvertible query value stays
                        // null and is passed as null.
                        parseParameter(deepLinkParameter, uri.getQueryParameter(deepLinkParameter.name));
                    }

                    // let the callback show the login if the route needs it
                    if (mCallback != null) {
                        // A login is demanded only when the route has a type other than
                        // NOT_REQUIRED, the user is logged out, and either the type is REQUIRED or
                        // the callback asks for optional logins.
                        if (deepLinkRoute.loginType != null && deepLinkRoute.loginType != DeepLinkLoginType.NOT_REQUIRED
                                && !mCallback.isLoggedIn() && (deepLinkRoute.loginType == DeepLinkLoginType.REQUIRED
                                || mCallback.shouldShowOptionalLogin())) {
                            // The URI is handed back as text and the method is not invoked.
                            mCallback.onLoginRequired(uri.toString());
                            return false;
                        }
                    }

                    // finally invoke the method
                    boolean deepLinkRouteResult = invokeRoute(deepLinkRoute);
                    if (mCallback != null) {
                        mCallback.onRouteHandled(uri, deepLinkRouteResult);
                    }
                    // The first matching route ends the search, even when its invocation fails.
                    return deepLinkRouteResult;
                }
            }
        }

        // Reached when no route matched on both scheme and pattern.
        if (mCallback != null) {
            mCallback.onNoRouteFound();
        }
        return false;
    }
}
