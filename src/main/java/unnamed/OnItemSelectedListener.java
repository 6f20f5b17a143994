/*
 * Callback that receives the chosen RequestConfig and its selected position.
 */
package unnamed;

public interface OnItemSelectedListener {
    void onItemSelected(RequestConfig requestConfig, int selectedPosition);
}
