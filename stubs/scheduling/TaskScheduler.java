// Stand-in for androidx's ArchTaskExecutor under the name the code uses: delegate is its default executor.
package scheduling;

public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    public final MainThreadDispatcher delegate = new MainThreadDispatcher();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }
}
