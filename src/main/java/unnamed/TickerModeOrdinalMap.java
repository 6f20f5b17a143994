/*
 * Table indexed by TickerMode ordinal, sized to the enum, holding 1 for FIXED_PERIOD and 2 for
 * FIXED_DELAY. Any other ordinal keeps the default 0.
 */
package unnamed;

import kotlinx.coroutines.channels.TickerMode;

public final class TickerModeOrdinalMap {
    public static final int[] $SwitchMap$kotlinx$coroutines$channels$TickerMode = new int[TickerMode.values().length];

    static {
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_PERIOD.ordinal()] = 1;
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_DELAY.ordinal()] = 2;
    }
}
