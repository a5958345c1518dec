/*
 * Wraps each backend call of the app in a static method: it builds xUtils RequestParams from its
 * arguments, sends them through one shared HttpUtils to a path appended to baseUrl(), and reports
 * back by posting a Message to the caller's Handler. On success the response JSON is parsed into a
 * bean and posted with what set to HandlerCode.SUCCESS and the bean in obj. A transport failure,
 * or an exception while parsing, posts HandlerCode.FAIL with a text in obj. Calls return at once
 * and results arrive later, so callers read them in the Handler, not after the call. queryHome
 * also reads and writes a local cache, and hits and bindPushService report nothing to any Handler.
 */
package biz.belnotec.apps.calculator.api;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import biz.belnotec.apps.calculator.HandlerCode;
import biz.belnotec.apps.calculator.bean.CheckUpdateRes;
import biz.belnotec.apps.calculator.bean.HomeBean;
import biz.belnotec.apps.calculator.bean.InfoBeanRes;
import biz.belnotec.apps.calculator.bean.LoginRes;
import biz.belnotec.apps.calculator.bean.MagnetRes;
import biz.belnotec.apps.calculator.bean.NewsListBean;
import biz.belnotec.apps.calculator.bean.NewsRes;
import biz.belnotec.apps.calculator.bean.RespBean;
import biz.belnotec.apps.calculator.bean.ResultBean;
import biz.belnotec.apps.calculator.bean.ZlBeanRes;
import biz.belnotec.apps.calculator.object.HomeBeanObject;
import biz.belnotec.apps.calculator.object.NewsListBeanObject;
import biz.belnotec.apps.calculator.object.ResultObject;

import cn.seltelor.localcache.LocalCacheData;
import cn.melvono.utils.LogUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import syleria.calculator.util.JsonUtil;

import it.sauronsoftware.base64.Base64;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * All members are static, so the whole app shares one HTTP client, one executor and one base
 * address; no instance is built before calling.
 */
public class ServiceApi {
	/**
	 * A single worker thread: tasks submitted here run one at a time, in submission order, and
	 * every caller shares this one queue.
	 */
	private static ExecutorService mService = Executors.newSingleThreadExecutor();
	private static Future<?> mFuture;
	
	/**
	 * Exposes the shared single-thread executor so other code can queue work behind the same
	 * thread.
	 */
	public static ExecutorService getService() {
		return mService;
	} 
	
	public static Future<?> getFuture() {
		return mFuture;
	}

	
	/**
	 * One HttpUtils sends every request of this class; each send gets its own RequestParams and
	 * callback, so only the client and its settings are shared between calls.
	 */
	private static HttpUtils httpUtils=new HttpUtils();

	/** The backend's base address: the system property server.url, else the address below. */
	private static String baseUrl() {
		// Read on every call rather than once, so setting server.url takes effect for the next
		// request; queryHome builds its cache key from it too, so changing the property also
		// changes which cached entry is found.
		return System.getProperty("server.url", "http://203.0.113.10:8080/dgyc-web/");
	}

	//登录
	public static void login(final Handler handler,String email,String phone,String pwd,int type,String deviceId,String imsi,int versionCode){
		// Credentials and device details go out together: pwd is a body parameter and so travels
		// in the POST body, while every other value is appended to the URL query string. That
		// includes the Build brand, model and OS release, which are read at call time.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("email", email);
		params.addQueryStringParameter("phone", phone);
		params.addBodyParameter("pwd", pwd);
		// Ints become strings by concatenation, so type 2 is sent as "2".
		params.addQueryStringParameter("type", type+"");
		params.addQueryStringParameter("deviceId", deviceId);
		params.addQueryStringParameter("imsi", imsi);
		params.addQueryStringParameter("clienttype", "android");
		params.addQueryStringParameter("phonebrand", Build.BRAND);
		params.addQueryStringParameter("phonemodel", Build.MODEL);
		params.addQueryStringParameter("osversion", Build.VERSION.RELEASE);
		params.addQueryStringParameter("versionCode", versionCode+"");
		
		// The callback runs after send has returned; its result reaches the caller only through
		// the Handler, never as a return value.
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userLogin", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("login responseInfo.result:" + responseInfo.result);
					// Parsing sits inside the try so a malformed body becomes a FAIL message
					// instead of an exception escaping the callback.
					LoginRes resp = JsonUtil.fromJson(responseInfo.result, LoginRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					// arg1 0 marks a result that came from the network; queryHome uses 1 for a
					// cached one, so a Handler that also serves that call can tell the two apart.
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// The failure text is a fixed prefix plus the exception's class name, e.g. a
					// NullPointerException yields the prefix followed by
					// java.lang.NullPointerException; the exception's own message is left out.
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures pass the library's message string through unchanged as obj,
				// so on this path FAIL carries text, not a bean.
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//获取最新消息
	public static void queryHome(final Handler handler,String deviceId,String imsi){
		// Serves a cached copy first, then refreshes from the network, so the Handler can receive
		// two SUCCESS messages: one with arg1 1 from the cache, then one with arg1 0 from the
		// server.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("deviceId", deviceId);
		params.addQueryStringParameter("imsi", imsi);
		
		try{
			// get local cach data
			String jsonData = LocalCacheData.getInstance().getLocalCacheData(baseUrl() + "api/getHome");
			// An empty or absent entry skips this step silently; the network request below is sent
			// either way.
			if(!TextUtils.isEmpty(jsonData)){
				HomeBean home = HomeBeanObject.parseObjectFromJsonData(jsonData);
				Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
				msg.obj = home;
				// The cached message is enqueued before the request is even sent, so it reaches
				// the Handler ahead of the fresh result.
				msg.arg1 = 1;
				msg.sendToTarget();
			}
		}catch(Exception e){
			// A failure reading or parsing the cache is only printed; it must not stop the network
			// request that follows.
			e.printStackTrace();
		}
		
		// GET is used here, so deviceId and imsi travel in the URL.
		httpUtils.send(HttpRequest.HttpMethod.GET, baseUrl() + "api/getHome", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("QUERY_HOME responseInfo.result:" + responseInfo.result);
					// Network and cache data go through different parsers: JsonUtil here,
					// HomeBeanObject for the cached string, so both must accept the same JSON.
					HomeBean resp = JsonUtil.fromJson(responseInfo.result, HomeBean.class);
					// The raw text is saved only after fromJson has returned, so a body that
					// throws while parsing never replaces the cached entry and the old copy stays
					// for the next call.
					LocalCacheData.getInstance().saveLocalCacheData(baseUrl() + "api/getHome", responseInfo.result);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//查询资讯列表
	public static void queryNewsList(final Handler handler,String deviceId,String imsi,int page,int rows,int type){
		// Only the page number is sent, e.g. page 3 as "3"; the reply is parsed as NewsListBean,
		// whereas getNewsList POSTs to the same path and parses into NewsRes.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("page", page+"");
		httpUtils.send(HttpRequest.HttpMethod.GET, baseUrl() + "api/getNewsList", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("getNewsList responseInfo.result:" + responseInfo.result);
					NewsListBean resp = JsonUtil.fromJson(responseInfo.result, NewsListBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//增加浏览量
	public static void hits(final Handler handler,String deviceId,String imsi,String id,String type){
		// Fire-and-forget: both callbacks are empty, so the Handler receives nothing and a failed
		// count is dropped without notice.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("type", type);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, baseUrl() + "api/getHitsCount", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	//滚屏消息
	public static void queryScrollNews(final Handler handler,String deviceId,String imsi,String type){
		// No parameters are sent; the reply is parsed with the same NewsListBean type as the news
		// list.
		RequestParams params=new RequestParams();
		
		httpUtils.send(HttpRequest.HttpMethod.GET, baseUrl() + "api/getMsgList", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("getMsgList responseInfo.result:" + responseInfo.result);
					NewsListBean resp = JsonUtil.fromJson(responseInfo.result, NewsListBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}

	//推送
	public static void queryPush(final Handler handler,String deviceId,String imsi){
		// Unlike the other calls, the reply is checked for a server-side status before use: the
		// body is parsed twice, first as a ResultBean for ret and msg, then as a NewsListBean.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("deviceId", deviceId);
		params.addQueryStringParameter("imsi", imsi);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, baseUrl() + "api/Push.jsp", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("queryPush:" + responseInfo.result);
					ResultBean resultBean = ResultObject.parseObjFromJson(responseInfo.result);
					// ret 0 means success; any other value, e.g. 1, posts FAIL with the server's
					// own msg as obj.
					if(resultBean.getRet() == 0){
						NewsListBean newsList = NewsListBeanObject.parseObjectFromJsonData(responseInfo.result);
						Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
						// arg1 is left unset here, so it keeps the 0 a freshly obtained Message
						// starts with.
						msg.obj = newsList;
						msg.sendToTarget();
						
					//发生异常时
					}else{
						Message msg = handler.obtainMessage(HandlerCode.FAIL, resultBean.getMsg());
						msg.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions here post a fixed text without the class name, unlike the other
					// methods.
					Message msg = handler.obtainMessage(HandlerCode.FAIL, "发生异常！");
					msg.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}

	//绑定
	public static void bindPushService(final String key,String userId,String channelId){
		// Takes no Handler: the outcome is only written to the log, so callers cannot learn
		// whether binding succeeded.
		RequestParams params=new RequestParams();
		// key arrives Base64-encoded and is decoded here; the decoded text is what the server
		// receives, and every method taking key does the same.
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("pushuserid", userId);
		params.addQueryStringParameter("pushchannelid", channelId);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userBindPushService", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.showPrint("bindPushService onSuccess responseInfo.result:" + responseInfo.result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.showPrint("bindPushService onFailure:" + msg);
			}
		});
	}
	
	//圆柱
	public static void bcCylinder(final Handler handler,String key,double X,double D,double L,double Br,String longitude,String latitude,String address){
		// Sends the shape's measures plus the caller's location as query parameters and expects a
		// MagnetRes; bcCuboid and bcRing differ only in their measures and path.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		// Primitive doubles print in Java's default form, e.g. 12.5 as "12.5" and 20 as "20.0",
		// which is the text the server has to parse.
		params.addQueryStringParameter("X",X+"");
		params.addQueryStringParameter("D", D+"");
		params.addQueryStringParameter("L", L+"");
		params.addQueryStringParameter("Br", Br+"");
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/bcCylinder", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("bcCylinder responseInfo.result:" + responseInfo.result);
					MagnetRes resp = JsonUtil.fromJson(responseInfo.result, MagnetRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//长方体
	public static void bcCuboid(final Handler handler,String key,Double X,Double L,Double W,Double H,Double Br,String longitude,String latitude,String address){
		// The measures are boxed Double here, so a null argument does not throw but is sent as the
		// text "null".
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("X",X+"");
		params.addQueryStringParameter("L", L+"");
		params.addQueryStringParameter("W", W+"");
		params.addQueryStringParameter("H", H+"");
		params.addQueryStringParameter("Br", Br+"");
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/bcCuboid", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("bcCuboid responseInfo.result:" + responseInfo.result);
					MagnetRes resp = JsonUtil.fromJson(responseInfo.result, MagnetRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	public static void bcRing(final Handler handler,String key,Double X,Double waijing,Double neijing,Double H,Double Br,String longitude,String latitude,String address){
		RequestParams params=new RequestParams();
		// Outer and inner measures go as waijing and neijing; as in bcCuboid, a null Double is
		// sent as "null".
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("X",  X+"");
		params.addQueryStringParameter("waijing",  waijing+"");
		params.addQueryStringParameter("neijing", neijing+"");
		params.addQueryStringParameter("H", H+"");
		params.addQueryStringParameter("Br", Br+"");
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/bcRing", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("bcRing responseInfo.result:" + responseInfo.result);
					MagnetRes resp = JsonUtil.fromJson(responseInfo.result, MagnetRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	/**正方形**/
	public static void zlSquare(final Handler handler,String key,float mChangdu,float mKuandu,float mGaodu,float mMidu,
			float mgongjinjia,int mShuliang,String longitude,String latitude,String address){
		// Floats print in Java's default form, e.g. 2.5f as "2.5", while mShuliang is an int and
		// goes out without a decimal point. The reply is parsed as ZlBeanRes, the type zlRound,
		// zlRing and zlTile share.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("mChangdu", mChangdu+"");
		params.addQueryStringParameter("mKuandu", mKuandu+"");
		params.addQueryStringParameter("mGaodu", mGaodu+"");
		params.addQueryStringParameter("mMidu", mMidu+"");
		params.addQueryStringParameter("mgongjinjia", mgongjinjia+"");
		params.addQueryStringParameter("mShuliang", mShuliang+"");
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/zlSquare", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("zlSquare responseInfo.result:" + responseInfo.result);
					ZlBeanRes resp = JsonUtil.fromJson(responseInfo.result, ZlBeanRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	/**圆形**/
	public static void zlRound(final Handler handler,String key,float mzhijing,float mhoudu,float mmidu,
			float mgongjinjia,int mshuliang,String longitude,String latitude,String address){
		// Parameter names here are lower-case, such as mmidu and mshuliang, unlike zlSquare's
		// mMidu and mShuliang; the server receives these names exactly as written.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("mzhijing", mzhijing+"");
		params.addQueryStringParameter("mhoudu", mhoudu+"");
		params.addQueryStringParameter("mmidu", mmidu+"");
		params.addQueryStringParameter("mgongjinjia", mgongjinjia+"");
		params.addQueryStringParameter("mshuliang", mshuliang+"");
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/zlRound", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("zlRound responseInfo.result:" + responseInfo.result);
					ZlBeanRes resp = JsonUtil.fromJson(responseInfo.result, ZlBeanRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	/**圆环**/
	public static void zlRing(final Handler handler,String key,float mwaijing,float mneijing,float mhoudu,float mmidu,
			float mgongjinjia,int mshuliang,String longitude,String latitude,String address){
		// Same request shape as zlRound, with an outer and an inner measure in place of the single
		// one.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("mwaijing", mwaijing+"");
		params.addQueryStringParameter("mneijing", mneijing+"");
		params.addQueryStringParameter("mhoudu", mhoudu+"");
		params.addQueryStringParameter("mmidu", mmidu+"");
		params.addQueryStringParameter("mgongjinjia", mgongjinjia+"");
		params.addQueryStringParameter("mshuliang", mshuliang+"");
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/zlRing", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("zlRing responseInfo.result:" + responseInfo.result);
					ZlBeanRes resp = JsonUtil.fromJson(responseInfo.result, ZlBeanRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	/**瓦片**/
	public static void zlTile(final Handler handler,String key,float mwhbanjing,float mnhbanjing,float mwagao,float mwakuan,float mwahou,
			float mhudu,float mmidu,float mgongjinjia,int mshuliang,String longitude,String latitude,String address){
		// The largest request: nine measures and counts, then the three location fields, with the
		// same ZlBeanRes reply as the other zl methods.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("mwhbanjing", mwhbanjing+"");
		params.addQueryStringParameter("mnhbanjing", mnhbanjing+"");
		params.addQueryStringParameter("mwagao", mwagao+"");
		params.addQueryStringParameter("mwakuan", mwakuan+"");
		params.addQueryStringParameter("mwahou", mwahou+"");
		params.addQueryStringParameter("mhudu", mhudu+"");
		params.addQueryStringParameter("mmidu", mmidu+"");
		params.addQueryStringParameter("mgongjinjia", mgongjinjia+"");
		params.addQueryStringParameter("mshuliang", mshuliang+"");
		
		params.addQueryStringParameter("longitude", longitude);
		params.addQueryStringParameter("latitude", latitude);
		params.addQueryStringParameter("address", address);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "compute/zlTile", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("zlTile responseInfo.result:" + responseInfo.result);
					ZlBeanRes resp = JsonUtil.fromJson(responseInfo.result, ZlBeanRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//发送邮箱验证码
	public static void sendEmail(final Handler handler,String email,int type){
		// The reply is a generic RespBean, as for the other account calls; SUCCESS only means the
		// body parsed, not that the server accepted the request, so the Handler must inspect the
		// bean.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("email", email);
		params.addQueryStringParameter("type", type+"");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userSendEmailCode", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("sendEmail responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL, "发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//发送手机验证码
	public static void sendPhone(final Handler handler,String phone,int type){
		// Same shape as sendEmail, with the phone number in place of the address.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("type", type+"");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userSendPhoneCode", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("sendPhone responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	// 注册
	public static void regist(final Handler handler,String email,String phone,String pwd,String verifycode,String phoneverifycode,
			int type,String channel,String name,String company){
		// pwd goes in the POST body; both verification codes, the name and the company go in the
		// query string.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("email", email);
		params.addQueryStringParameter("phone", phone);
		params.addBodyParameter("pwd", pwd);
		params.addQueryStringParameter("verifycode", verifycode);
		params.addQueryStringParameter("phoneverifycode", phoneverifycode);
		params.addQueryStringParameter("type", type+"");
		params.addQueryStringParameter("channel", "Android");
		params.addQueryStringParameter("name", name);
		params.addQueryStringParameter("company", company);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userRegister", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("regist responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//修改密码
	public static void modifyPwd(final Handler handler,String key,String oldpwd,String newpwd){
		// Both passwords go in the POST body; only the decoded key travels in the URL.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addBodyParameter("oldpwd", oldpwd);
		params.addBodyParameter("newpwd", newpwd);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userChangePwd", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("modifyPwd responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//找回密码
	public static void resetPwd(final Handler handler,String emailCode,String email,String phone,String phoneCode,String newPwd,
			int type){
		// Email and phone, each with its code, are all sent whatever type is; only newPwd goes in
		// the body.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("email", email);
		params.addQueryStringParameter("emailCode", emailCode);
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("phoneCode", phoneCode);
		params.addBodyParameter("newPwd", newPwd);
		params.addQueryStringParameter("type", type+"");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userForgetPwd", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("resetPwd responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//注销
	public static void loginout(final Handler handler,String key){
		// Sends only the decoded key; the RespBean reply is posted as for the other account calls.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userLogout", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("loginout responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	/**
	 * All four profile fields go in the query string alongside the decoded key, and the reply is a
	 * RespBean.
	 */
	public static void updateUserInfo(final Handler handler,String key,String name,String qq,String company,String msn){
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("name", name);
		params.addQueryStringParameter("qq", qq);
		params.addQueryStringParameter("company", company);
		params.addQueryStringParameter("msn", msn);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userUpdateInfo", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("updateUserInfo responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	
	//上传头像
	public static void uploadHeadportrait(final Handler handler,String key,String pic){
		// pic is added as a query-string value rather than as a file part of the request.
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", Base64.decode(key));
		params.addQueryStringParameter("pic", pic);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/userUpdateHeadMsg", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("uploadHeadPortrait responseInfo.result:" + responseInfo.result);
					RespBean resp = JsonUtil.fromJson(responseInfo.result, RespBean.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//查询资讯信息
	public static void getNewsList(final Handler handler,int page){
		// POSTs to the same path queryNewsList uses with GET, but parses the reply as NewsRes, so
		// the Handler must expect the type belonging to whichever method it called.
		RequestParams params=new RequestParams();
		
		params.addQueryStringParameter("page", page+"");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/getNewsList", params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("getNewsList responseInfo.result:" + responseInfo.result);
					NewsRes resp = JsonUtil.fromJson(responseInfo.result, NewsRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}
		});
	}
	
	//检查更新 
	public static void updateAndroid(final Handler handler){
		// Asks version_android.jsp directly under the base address, not under api/, and sends no
		// version number; the parsed CheckUpdateRes is posted as is.
		RequestParams params=new RequestParams();
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "version_android.jsp", params,new RequestCallBack<String>(){
			// The callbacks are declared in the opposite order here, which has no effect: the
			// library calls whichever one matches the outcome.
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("updateAndroid responseInfo.result:" + responseInfo.result);
					CheckUpdateRes resp  = JsonUtil.fromJson(responseInfo.result,CheckUpdateRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
		});
	}
	
	//获取使用方法
	public static void getUseMethod(final Handler handler){
		// Sends an empty POST and posts an InfoBeanRes; getAboutUs is the same call against
		// another path.
		RequestParams params=new RequestParams();
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/getUseMethod", params,new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("getUseMethod responseInfo.result:" + responseInfo.result);
					InfoBeanRes resp = JsonUtil.fromJson(responseInfo.result, InfoBeanRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
		});
	}
	
	//关于我们
	public static void getAboutUs(final Handler handler){
		// Shares InfoBeanRes with getUseMethod, so a Handler used for both cannot tell the replies
		// apart by type alone.
		RequestParams params=new RequestParams();
		
		httpUtils.send(HttpRequest.HttpMethod.POST, baseUrl() + "api/getAboutUs", params,new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException error, String msg) {
				Message message=handler.obtainMessage(HandlerCode.FAIL,msg);
				message.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					LogUtil.showPrint("getAboutUs responseInfo.result:" + responseInfo.result);
					InfoBeanRes resp = JsonUtil.fromJson(responseInfo.result, InfoBeanRes.class);
					Message msg = handler.obtainMessage(HandlerCode.SUCCESS);
					msg.obj = resp;
					msg.arg1 = 0;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message message=handler.obtainMessage(HandlerCode.FAIL,"发生异常："+e.getClass().getName());
					message.sendToTarget();
				}
			}
		});
	}
	
}
