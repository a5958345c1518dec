package cn.seltelor.localcache;

/**
 * Each URL maps to one file, so saving the same URL again overwrites it.
 */
public interface LocalCacheInterface {

	// 本地文件规则
	// 本地文件路径 + md5(请求的URL) + 文件后缀

	/**
	 * 计算本地文件路径
	 * 
	 * @param requestURL
	 * @return
	 */
	public String getLocalCachePath(String requestURL);

	/**
	 * 保存本地信息
	 * 
	 * @param requestURL
	 * @param data
	 */
	public void saveLocalCacheData(String requestURL, String data);

	/**
	 * 获取本地缓存文件内容
	 * 
	 * @param requestURL
	 * @return
	 */
	public String getLocalCacheData(String requestURL);

}
