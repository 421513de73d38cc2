// Stand-in for the object the Dagger factory builds: it holds the dependencies it is built with.
package scheduling;

import codec.DecompressorRegistry;
import dispatch.DispatchPool;
import java.util.concurrent.Executor;
import parsing.EntityParserFactory;
import tasks.HttpEngine;

public final class Scheduler {
    public final Executor executor;
    public final EntityParserFactory entityParserFactory;
    public final HttpEngine httpEngine;
    public final DecompressorRegistry decompressorRegistry;
    public final DispatchPool dispatchPool;

    public Scheduler(Executor executor, EntityParserFactory entityParserFactory, HttpEngine httpEngine,
            DecompressorRegistry decompressorRegistry, DispatchPool dispatchPool) {
        this.executor = executor;
        this.entityParserFactory = entityParserFactory;
        this.httpEngine = httpEngine;
        this.decompressorRegistry = decompressorRegistry;
        this.dispatchPool = dispatchPool;
    }
}
