/*
 * Replacement for androidx.work's WorkerParameters: what WorkManager hands a Worker it creates, the
 * id and the tags of its request.
 */
package androidx.work;

import java.util.Set;
import java.util.UUID;

public final class WorkerParameters {

    private final UUID id;
    private final Set<String> tags;

    WorkerParameters(UUID id, Set<String> tags) {
        this.id = id;
        this.tags = tags;
    }
}
