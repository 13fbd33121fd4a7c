/*
 * Supplies separate executors for compute, disk, GPU, main-thread and network work, so callers
 * choose one by the kind of task.
 */
package app.core;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    Executor getComputeExecutor();

    Executor getDiskExecutor();

    Executor getGpuExecutor();

    Executor getMainExecutor();

    Executor getNetworkExecutor();
}
