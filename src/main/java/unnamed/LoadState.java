package unnamed;

import android.annotation.SuppressLint;

public interface LoadState {
  /**
   * Transient, immutable state values signifying an action's state. Implementations must override
   * {@link #toString()} to return a human-readable representation of the state.
   */
  abstract class State {

      /**
       * Stateless. Callers can use the shared IN_PROGRESS and SUCCESS constants, but the public
       * constructors still allow new instances.
       */
      public static final class InProgress extends State {
          public InProgress() {
          }

          @Override
          public String toString() {
              return "IN_PROGRESS";
          }
      }

      public static final class Success extends State {
          public Success() {
          }

          @Override
          public String toString() {
              return "SUCCESS";
          }
      }

      public static final class Failure extends State {
          /**
           * Not checked for null.
           */
          public final Throwable throwable;

          public Failure(Throwable throwable) {
              this.throwable = throwable;
          }

          public Throwable getThrowable() {
              return this.throwable;
          }

          @Override
          public String toString() {
              // A null message gives "FAILURE (null)". A null throwable throws
              // NullPointerException here.
              return String.format("FAILURE (%s)", this.throwable.getMessage());
          }
      }

  }

  /** State signifying an action's in-progress. */
  @SuppressLint("SyntheticAccessor")
  State.InProgress IN_PROGRESS = new State.InProgress();

  /** State signifying an action's success. */
  @SuppressLint("SyntheticAccessor")
  State.Success SUCCESS = new State.Success();

}
