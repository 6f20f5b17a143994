/*
 * Lets subclasses build a ChannelFlow with no arguments, passing null, 0 and null upward.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.ChannelFlow;

public class ChannelFlowBase<T> extends ChannelFlow<T> {
    protected ChannelFlowBase() {
        super(null, 0, null);
    }
}
