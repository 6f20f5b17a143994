/*
 * Builds a WorkRequest through the smallest concrete subclass and builder the abstract types
 * allow. It then checks what setBackoffCriteria writes into the request's WorkSpec.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkRequestTest {
    static class Request extends WorkRequest {
        Request(Builder builder) {
            // Hands the builder's id, spec and tags to the base constructor; the test reads these
            // fields because it sits in the same package.
            super(builder.id, builder.workSpec, builder.tags);
        }
    }

    static class Builder extends WorkRequest.Builder<Builder, Request> {
        Builder() {
            super(ListenableWorker.class);
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public Request buildInternal() {
            return new Request(this);
        }
    }

    /** Backoff criteria reach the request's spec and leave its input alone. */
    @Test
    public void backoffCriteriaSetTheBackoff() {
        Builder builder = new Builder().setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS);
        Request request = builder.build();
        assertTrue(builder.backoffCriteriaSet);
        assertEquals(BackoffPolicy.LINEAR, request.getWorkSpec().backoffPolicy);
        // The 30 seconds are stored in milliseconds: 30 × 1000 = 30000.
        assertEquals(30000, request.getWorkSpec().backoffDelayDuration);
        // Setting backoff leaves the input as the empty Data.
        assertEquals(Data.EMPTY, request.getWorkSpec().input);
    }
}
