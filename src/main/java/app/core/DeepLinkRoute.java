/*
 * Holds one annotated method with its joined path, accepted schemes, login type and parameter
 * descriptors. DeepLinkEngine2 builds it and splits the path into fixed segments and placeholders
 * through getPathSegments. Each placeholder is paired with a path parameter by name. The same
 * DeepLinkParameter objects are filled with values and are later sorted and passed as arguments by
 * invokeRoute.
 */
package app.core;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class DeepLinkRoute {

    public Method method;
    public String path;
    public List<DeepLinkScheme> schemes;
    public DeepLinkLoginType loginType;
    public List<DeepLinkParameter> parameters;

    public DeepLinkRoute(Method method, String path, List<DeepLinkScheme> schemes, DeepLinkLoginType loginType) {
        this.method = method;
        this.path = path;
        this.schemes = schemes;
        this.loginType = loginType;

        this.parameters = new ArrayList<>(2);
    }

    public final List<Object> getPathSegments() {
        List<Object> pathSegments;
        // String.split drops trailing empty strings but keeps a leading one, so "user/{id}/" gives
        // two segments and "/user" gives "" followed by "user".
        String[] splits = path.split("/");
        pathSegments = new ArrayList<>(splits.length);
        for (String split : splits) {
            // Only a whole braced segment is a placeholder: "{id}" becomes a PathParameter named
            // "id", while "x{id}" stays fixed text.
            if (split.startsWith("{") && split.endsWith("}")) {
                pathSegments.add(new PathParameter(split.substring(1, split.length() - 1)));
            } else {
                pathSegments.add(split);
            }
        }
        return pathSegments;
    }

    public final List<DeepLinkParameter> getQueryParameters() {
        // The returned list holds the same objects as parameters, so values set through it reach
        // invokeRoute.
        List<DeepLinkParameter> queryParameters = new ArrayList<>(parameters.size());
        for (DeepLinkParameter deepLinkParameter : parameters) {
            if (deepLinkParameter.kind == DeepLinkParameter.KIND_QUERY_PARAM) {
                queryParameters.add(deepLinkParameter);
            }
        }
        return queryParameters;
    }

    public final DeepLinkParameter findPathParameter(String name) {
        for (DeepLinkParameter parameter : parameters) {
            // Names are compared ignoring case, so a "{ID}" placeholder pairs with a PathParam
            // named "id"; the first path parameter with that name wins.
            if (parameter.kind == DeepLinkParameter.KIND_PATH_PARAM
                    && parameter.name.equalsIgnoreCase(name)) {
                return parameter;
            }
        }

        return null;
    }


    /**
     * The pattern that a link's host and path, slash-terminated, must match: each fixed segment
     * as it is, each placeholder as a group (letters, digits, ",", "_" and "-" for a String
     * parameter, digits for Integer and Long). Null when a placeholder has no parameter.
     */
    public final Pattern generateUrlMatchPattern() {
        StringBuilder sb = new StringBuilder();
        for (Object segment : getPathSegments()) {
            if (segment instanceof PathParameter) {
                DeepLinkParameter parameter = findPathParameter(((PathParameter) segment).name);
                if (parameter == null) {
                    return null;
                } else if (parameter.type.equals(String.class)) {
                    sb.append("([,a-zA-Z0-9_-]*)");
                } else if (parameter.type.equals(Integer.class) || parameter.type.equals(Long.class)) {
                    sb.append("([0-9]*)");
                } else {
                    throw new IllegalArgumentException("Only String, Integer and Long are supported for method parameters!");
                }
            } else {
                sb.append(segment);
            }
            // Every segment, the last one included, is followed by a slash, matching the
            // slash-terminated text that handleUri builds.
            sb.append("/");
        }
        return Pattern.compile(sb.toString());
    }
}
