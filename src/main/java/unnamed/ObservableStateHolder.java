package unnamed;

/**
 * Holds the current state and also pushes states of kinds c and a to a relay.
 */
public class ObservableStateHolder implements w10 {
   public final ce<w10.b> state = new ce<>();
   public final d50<w10.b.c> stateRelay = d50.t();

   public ObservableStateHolder() {
      this.setState(w10.b);
   }

   public void setState(w10.b newState) {
      // Published before the relay is updated.
      this.state.j(newState);
      if (newState instanceof w10.b.c) {
         this.stateRelay.p((w10.b.c) newState);
      } else if (newState instanceof w10.b.a) {
         w10.b.a failure = (w10.b.a) newState;
         this.stateRelay.q(failure.a());
      }

   }
}
