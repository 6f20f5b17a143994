/*
 * Gives each SharingCommand a case number for a switch: 1 for START, 2 for STOP and 3 for
 * STOP_AND_RESET_REPLAY_CACHE.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingCommand;

/**
 * Maps {@link SharingCommand} values to switch case numbers.
 */
public final class SharingCommandMap {
    /**
     * The table is sized by values().length, so any constant not assigned below maps to 0.
     */
    public static final int[] $SwitchMap$kotlinx$coroutines$flow$SharingCommand = new int[SharingCommand.values().length];

    static {
        $SwitchMap$kotlinx$coroutines$flow$SharingCommand[SharingCommand.START.ordinal()] = 1;
        $SwitchMap$kotlinx$coroutines$flow$SharingCommand[SharingCommand.STOP.ordinal()] = 2;
        $SwitchMap$kotlinx$coroutines$flow$SharingCommand[SharingCommand.STOP_AND_RESET_REPLAY_CACHE.ordinal()] = 3;
    }
}
