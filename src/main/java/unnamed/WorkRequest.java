/*
 * Pairs a work id with its WorkSpec and tags, built through a self-typed Builder. Subclasses
 * supply getThis and buildInternal; setters write straight into the builder's WorkSpec. build
 * passes that spec to buildInternal, then swaps in a copy with a fresh id so the same builder can
 * make further requests.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    public UUID id;
    public WorkSpec workSpec;
    public Set<String> tags;


    public WorkRequest(UUID id, WorkSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }


    public String getStringId() {
        return id.toString();
    }


    public Set<String> getTags() {
        return tags;
    }


    public WorkSpec getWorkSpec() {
        return workSpec;
    }


    /**
     * B is the concrete builder type, so chained setters keep returning the subclass.
     */
    public static abstract class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public boolean backoffCriteriaSet = false;
        public Set<String> tags = new HashSet<>();
        /**
         * Initialized before the constructor body runs, so the first WorkSpec gets this id.
         */
        public UUID id = UUID.randomUUID();
        public WorkSpec workSpec;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            // The worker class name is always a tag; the tag set is not replaced in build, so tags
            // added before one build carry into the next.
            addTag(workerClass.getName());
        }

        public abstract B getThis();

        public abstract W buildInternal();


        public final B addTag(String tag) {
            tags.add(tag);
            return getThis();
        }


        public final B setConstraints(Constraints constraints) {
            workSpec.constraints = constraints;
            return getThis();
        }

        public B setInitialDelay(long duration, TimeUnit timeUnit) {
            // The delay is stored before the check, so on failure workSpec keeps the oversized
            // value.
            workSpec.initialDelay = timeUnit.toMillis(duration);
            // Rejects delays for which now plus delay would overflow a long, e.g. a delay of
            // Long.MAX_VALUE milliseconds.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= workSpec.initialDelay) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            return getThis();
        }

        public final B setBackoffCriteria(BackoffPolicy policy, long backoffDelay, TimeUnit timeUnit) {
            backoffCriteriaSet = true;
            workSpec.backoffPolicy = policy;
            // TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing for huge
            // values.
            workSpec.setBackoffDelayDuration(timeUnit.toMillis(backoffDelay));
            return getThis();
        }


        public final W build() {
            W result = buildInternal();

            // Create a new id and WorkSpec so this WorkRequest.Builder can be used multiple
            // times.
            id = UUID.randomUUID();
            // The copy keeps constraints, delay and backoff for the next request while the built
            // one keeps the old spec.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return result;
        }
    }
}
