/*
 * Routes an incoming Uri to an annotated method on one of the supplied action objects. handleUri
 * turns the host and path, minus ignored segments, into a target string. For each object,
 * collectMethods reflects its declared methods into DeepLinkRoute objects carrying schemes, login
 * type and bound parameters. The first route whose scheme and URL pattern match gets its path and
 * query values converted by setParamValue, may be vetoed by the interceptor, and is then called
 * through invokeMethod. The singleton's scheme list and login type are the defaults used by every
 * route without its own annotation.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The DeepLinkEngine provides an annotation based way to handle Deep Links
 * <p>
 * The engine currently supports the following annotations:
 * - {@link ActionName} Mandatory! => Defines which url path should trigger the given method.
 * - {@link DeepLinkSubPath} Appended to the action name as an additional path part.
 * - {@link DeepLinkQueryParam}? Defines in what parameter to put the given query parameter.
 * - {@link ParamAlias} Binds a path placeholder of the url to a method parameter.
 * - {@link DeepLinkSchemes}? Defines for which scheme a method should get triggered. Will be defaulted to a set of schemes.
 * - {@link DeepLinkLogin}? Defines the login type of a method.
 *<p>.
 *
 * All methods should be annotated with @{@link ActionName} to get triggered
 */
public class DeepLinkEngine {
    /**
     * Schemes a route accepts when its method has no DeepLinkSchemes annotation.
     */
    private final static DeepLinkScheme[] defaultSchemes = {
            DeepLinkScheme.HTTP,
            DeepLinkScheme.OTHER,
            DeepLinkScheme.HTTPS,
            DeepLinkScheme.PACKAGE,
            DeepLinkScheme.NONE
    };
    private List<DeepLinkScheme> schemes = Arrays.asList(defaultSchemes);
    /**
     * Login type given to routes whose method has no DeepLinkLogin annotation.
     */
    private DeepLinkLoginType defaultLoginType = DeepLinkLoginType.TRY;

    private DeepLinkEngine() {
        /* Do Nothing */
    }

    private static volatile DeepLinkEngine instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static DeepLinkEngine getInstance() {
        if (instance == null) {
            synchronized (DeepLinkEngine.class) {
                if (instance == null) {
                    instance = new DeepLinkEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Converts the raw string to the parameter's declared wrapper type. Null input returns false
     * and leaves the value untouched. A parse failure, for example "abc" for an Integer parameter,
     * is caught and returns false. A type other than String, Integer, Long or Boolean is not
     * assigned, yet still returns true.
     */
    private static boolean setParamValue(DeepLinkParameter param, String value) {
        if(value == null) return false;
        try {
            if (param.type.equals(String.class)) {
                param.value = value;
            } else if (param.type.equals(Integer.class)) {
                param.value = Integer.parseInt(value);
            } else if (param.type.equals(Long.class)) {
                param.value = Long.parseLong(value);
            } else if (param.type.equals(Boolean.class)) {
                param.value = Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reads only the methods declared on clazz itself, not inherited ones. Passing Activity.class
     * yields an empty list. New DeepLinkRoute and DeepLinkParameter objects are built on every call.
     */
    private List<DeepLinkRoute> collectMethods(Class<?> clazz) {
        List<DeepLinkRoute> deepLinkMethods = new ArrayList<>();

        // Activity itself never declares routes, so it yields an empty list without reflecting.
        if(clazz.equals(Activity.class)) {
            return deepLinkMethods;
        }

        for (Method method : clazz.getDeclaredMethods()) {
            ActionName actionNameAnnotation = method.getAnnotation(ActionName.class);
            DeepLinkSubPath subPathAnnotation = method.getAnnotation(DeepLinkSubPath.class);
            if(actionNameAnnotation != null) {
                // Routes start from the engine-wide scheme list; a DeepLinkSchemes annotation
                // replaces it rather than adding to it.
                List<DeepLinkScheme> methodSchemes = DeepLinkEngine.this.schemes;
                DeepLinkSchemes deepLinkSchemeAnnotation = method.getAnnotation(DeepLinkSchemes.class);
                if(deepLinkSchemeAnnotation != null) {
                    methodSchemes = Arrays.asList(deepLinkSchemeAnnotation.schemes());
                }

                DeepLinkLoginType methodLoginType = defaultLoginType;
                DeepLinkLogin deepLinkDataAnnotation = method.getAnnotation(DeepLinkLogin.class);
                if(deepLinkDataAnnotation != null) {
                    methodLoginType = deepLinkDataAnnotation.loginType();
                }

                String actionName = actionNameAnnotation.value();
                if(subPathAnnotation != null) {
                    // Example: ActionName "profile" with sub path "edit" gives the action name
                    // "profile/edit".
                    actionName += "/" + subPathAnnotation.subPath();
                }
                DeepLinkRoute deepLinkMethod = new DeepLinkRoute(method, actionName, methodSchemes, methodLoginType);

                Class<?>[] paramTypes = method.getParameterTypes();
                Annotation[][] paramAnnotations = method.getParameterAnnotations();
                // Only parameters annotated with ParamAlias (kind 0) or DeepLinkQueryParam (kind
                // 1) get a DeepLinkParameter. Each one records its method parameter index i and
                // its declared type for later conversion.
                for (int i = 0; i < paramAnnotations.length; i++) {
                    for (Annotation annotation2 : paramAnnotations[i]) {
                        String paramAlias = "";
                        int type = -1;
                        if(annotation2 instanceof ParamAlias) {
                            paramAlias = ((ParamAlias) annotation2).value();
                            // path placeholder parameter
                            type = 0;
                        } else if(annotation2 instanceof DeepLinkQueryParam) {
                            paramAlias = ((DeepLinkQueryParam) annotation2).name();
                            // query parameter
                            type = 1;
                        }
                        if(type != -1) {
                            deepLinkMethod.parameters.add(new DeepLinkParameter(type, paramTypes[i], paramAlias, i));
                        }
                    }
                }

                deepLinkMethods.add(deepLinkMethod);
            }
        }

        return deepLinkMethods;
    }

    private static boolean invokeMethod(Object activity, DeepLinkRoute deepLinkMethod) {
        try {
            // Sorts the parameters by their natural ordering before the argument array is built.
            // The argument count equals the number of bound parameters. If it differs from the
            // method's arity, invoke throws, and the exception is logged and false returned.
            Collections.sort(deepLinkMethod.parameters);

            Object[] params = new Object[deepLinkMethod.parameters.size()];
            for (int i = 0; i < params.length; i++) {
                params[i] = deepLinkMethod.parameters.get(i).value;
            }
            deepLinkMethod.method.invoke(activity, params);

            return true;
        } catch (Exception e) {
            Logger.forTag("DeepLinkEngine").error(e, "invokeDeepLinkRoute");
            return false;
        }
    }

    /**
     * Rebuilds the Uri with ignored segments dropped. For the PACKAGE scheme the authority is
     * treated as the first path segment. The first kept segment sets the path and each later one
     * is appended. The query string is carried over.
     */
    private static Uri stripIgnoredSegments(Uri uri, DeepLinkScheme scheme, String[] ignoredSegments) {
        Uri.Builder newUri = new Uri.Builder();

        boolean initialised = false;
        if(scheme == DeepLinkScheme.PACKAGE) {
            String path = uri.getAuthority();
            if(!containsSegment(path, ignoredSegments)) {
                newUri.path(path);
                initialised = true;
            }
        }

        for (String segment : uri.getPathSegments()) {
            if(!containsSegment(segment, ignoredSegments)) {
                if(initialised) {
                    newUri.appendPath(segment);
                } else {
                    newUri.path(segment);
                    initialised = true;
                }
            }
        }

        newUri.encodedQuery(uri.getQuery());

        return newUri.build();
    }

    /**
     * Exact, case-sensitive match; a null segment never matches because equals(null) is false.
     */
    private static boolean containsSegment(String segment, String[] ignoredSegments) {
        for (String ignoredSegment : ignoredSegments) {
            if(ignoredSegment.equals(segment)) {
                return true;
            }
        }

        return false;
    }

    public final void handleUri(@NonNull Uri uri, @NonNull String[] ignoredSegments, @NonNull String appMainHost,@NonNull Object[] actions, @Nullable DeepLinkInterceptor interceptor) {
        String targetHost = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath();
        if(path != null) {
            List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
            // Iterates backwards so removing an element does not shift the indices still to be
            // visited.
            for (int i = segments.size() - 1; i >= 0; i--) {
                if(containsSegment(segments.get(i), ignoredSegments)) {
                    segments.remove(i);
                }
            }

            String stripped = "";
            for (String subPath : segments) {
                if(subPath.length() > 0) {
                    stripped += "/" +subPath;
                }
            }

            targetHost += stripped;
        }
        if(!targetHost.endsWith("/")) targetHost += "/";
        // After the previous line the string is at least "/", so charAt(0) is safe. With an empty
        // host, "/a/" becomes "a/", keeping the form consistent with the host-first case.
        if(targetHost.charAt(0) == '/') targetHost = targetHost.substring(1);

        Object actionActivity = null;
        for (Object object : actions) {
            List<DeepLinkRoute> deepLinkMethods = collectMethods(object.getClass());
            // The scheme is derived from appMainHost and the Uri's scheme.
            DeepLinkScheme scheme = DeepLinkScheme.parse(appMainHost, uri.getScheme());


            for (DeepLinkRoute deepLinkMethod : deepLinkMethods) {
                // Routes that do not list the request's scheme are skipped before their pattern is
                // built.
                if (deepLinkMethod.schemes.contains(scheme)) {
                    Pattern pattern = deepLinkMethod.generateUrlMatchPattern();
                    if (pattern != null) {
                        Matcher matcher = pattern.matcher(targetHost);
                        if (matcher.matches()) {
                            DeepLinkParameter param;

                            // Group 0 is the whole match, so captured values start at group 1.
                            // Each PathParameter segment consumes the next group in order, so
                            // segment order must match the pattern's capture groups.
                            int valCounter = 1;
                            for (Object urlPart : deepLinkMethod.getPathSegments()) {
                                if (urlPart instanceof PathParameter) {
                                    // 0: path placeholder parameters
                                    param = deepLinkMethod.findPathParameter(((PathParameter) urlPart).name);
                                    // A path value that fails to convert stops all handling. No
                                    // further route or action object is tried.
                                    if(!setParamValue(param,matcher.group(valCounter++))) {
                                        String logMessage = "Couldn't convert parameter '" + param.name + "'";
                                        Logger.forTag("DeepLinkEngine").warn(logMessage);
                                        return;
                                    }
                                }
                            }


                            // Query values are optional: a missing or unparsable one is ignored
                            // and the parameter keeps its value. The value starts fresh because
                            // collectMethods built new parameter objects for this call.
                            for (DeepLinkParameter queryParam : deepLinkMethod.getQueryParameters()) {
                                setParamValue(queryParam,uri.getQueryParameter(queryParam.name));
                            }

                            stripIgnoredSegments(uri, scheme, ignoredSegments);

                            // The interceptor is asked only after a route matched and its
                            // parameters were filled; skipping ends handling without calling
                            // anything.
                            if(interceptor != null) {
                                if (interceptor.shouldSkip()) {
                                    return;
                                }
                            }
                            actionActivity = object;

                            invokeMethod(actionActivity, deepLinkMethod);

                            // The first matching route wins, whether or not its invocation
                            // succeeded.
                            return;
                        }
                    }
                }
            }
        }

    }
}
