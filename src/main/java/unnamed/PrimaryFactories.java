package unnamed;

/**
 * Each call returns a new instance: a WallClock from createPrimary and an ElapsedRealtimeClock
 * from createSecondary.
 */
public abstract class PrimaryFactories {
    public static Provider5 createPrimary() {
        return new WallClock();
    }

    public static Provider5 createSecondary() {
        return new ElapsedRealtimeClock();
    }
}
