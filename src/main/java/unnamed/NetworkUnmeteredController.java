/*
 * Blocks work that asks for an unmetered network, judging each network state that comes from the
 * shared tracker taken in the constructor.
 */
package unnamed;

import android.content.Context;

import androidx.work.NetworkType;

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

	public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
		super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
	}


	@Override
	public boolean hasConstraint(WorkSpec workSpec) {
		return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
	}

	@Override
	public boolean isConstrained(NetworkState networkState) {
		// A connected but metered network still blocks, because true is returned.
		return !networkState.isConnected() || networkState.isMetered();
	}
}
