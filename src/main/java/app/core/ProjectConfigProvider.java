/*
 * Declares the one method through which an implementer supplies the ProjectConfiguration.
 */
package app.core;

import com.dradatro.android.common.ProjectConfiguration;

public interface ProjectConfigProvider {
    ProjectConfiguration getProjectConfiguration();
}
