/*
 * Chains several transformations into one: transform feeds each result into the next and returns
 * the last. getDescription joins the parts' descriptions and computes that text only once.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;

public final class MultiTransformation<T> implements Transformation2<T> {
    private final Collection<? extends Transformation2<T>> transformations;
    private String description;

    @SafeVarargs
    public MultiTransformation(Transformation2<T>... transformations) {
        // An empty set is rejected, so transform always returns the output of at least one
        // transformation.
        if (transformations.length <= 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }


    @Override
    public final Resource2<T> transform(Resource2<T> resource, int outWidth, int outHeight) {
        Resource2<T> previous = resource;

        for (Transformation2<T> transformation : transformations) {
            Resource2<T> transformed = transformation.transform(previous, outWidth, outHeight);
            // Intermediate results that are no longer referenced are released.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }

    @Override
    public final String getDescription() {
        // The description is computed on the first call and reused afterwards.
        if (description == null) {
            StringBuilder builder = new StringBuilder();
            for (Transformation2<T> transformation : transformations) {
                builder.append(transformation.getDescription());
            }
            description = builder.toString();
        }
        return description;
    }
}
