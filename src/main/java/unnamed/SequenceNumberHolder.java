package unnamed;

/**
 * Holds one sequence number shared between threads.
 */
public class SequenceNumberHolder {

  public volatile long sequenceNumber; // access from different threads for reading/writing
}
