/*
 * Every state is posted to a LiveData for observers, and the first terminal state also completes a
 * future that yields the success value or throws the failure's throwable.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Holds the current state and also pushes success and failure states to a relay.
 */
public class ObservableStateHolder implements LoadState {
   public final MutableLiveData<LoadState.State> state = new MutableLiveData<>();
   public final SettableFuture<LoadState.State.Success> stateRelay = SettableFuture.create();

   public ObservableStateHolder() {
      // Observers start at IN_PROGRESS, and the relay stays unresolved until a Success or Failure
      // arrives.
      this.setState(LoadState.IN_PROGRESS);
   }

   public void setState(LoadState.State newState) {
      // postValue delivers on the main thread later, so several quick posts may reach observers
      // only as the last one.
      this.state.postValue(newState);
      if (newState instanceof LoadState.State.Success) {
         // A SettableFuture accepts only its first result, so later successes or failures update
         // the LiveData but not the relay.
         this.stateRelay.set((LoadState.State.Success) newState);
      } else if (newState instanceof LoadState.State.Failure) {
         LoadState.State.Failure failure = (LoadState.State.Failure) newState;
         this.stateRelay.setException(failure.getThrowable());
      }

   }
}
