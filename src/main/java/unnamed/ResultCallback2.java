package unnamed;

/**
 * A generic callback that receives a successful result.
 */
public interface ResultCallback2<ResultT> {

  /**
   * Called with the result on success.
   *
   * @param result the result value
   */
  void onSuccess(ResultT result);
}
