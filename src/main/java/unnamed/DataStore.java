/*
 * Declares lookups by string key: whether a key exists, whether it is enabled, its values, plus a
 * listener.
 */
package unnamed;

import java.util.List;

/**
 * 存储，获取功能数据
 **/
public interface DataStore {
	void setListener(DataListener listener);

	/**
	 * 是否含有某个key
	 */
	public boolean hasKey(String key);

	/**
	 * 对应key是否开启
	 */
	public boolean isEnabled(String key);

	/**
	 * 获取对应值
	 */
	public List<String> getValues(String key);
}
