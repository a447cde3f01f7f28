/*
 * Base for models that send GET or POST requests through the shared OkHttpManager and turn the
 * asynchronous replies into calls on the subclass. Each excutGet or excutPost call wraps its tag
 * in a new ModelCallBackLisener. OkHttpManager invokes that listener on the main thread, and it
 * forwards the body, the error or the no-network case to onResponse, onFailure or onNotnet. A
 * generation counter lets ignorePending drop replies to requests already sent.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.Wating;

import java.util.HashMap;

/**
 * Model层的基类,app所有model层交互数据请求的父类
 * 
 */
public abstract class BaseModel {
	private OkHttpManager okHttpManager;
	private Wating wating;
	public BackDataLisener lisener;
	private Context context;
	/** 每次ignorePending加一；请求记下发出时的值 */
	private int generation;

	public BaseModel(Context context) {
		this.context = context;
		okHttpManager = OkHttpManager.getInstance(context);
		wating = new Wating();
	}

	/** 开启get方式请求数据（公共参数，业务参数） */
	protected void excutGet(int tag, String url, HashMap<String, String> map) {
		// The tag comes back unchanged with the result, so a subclass that issues several requests
		// can tell which one answered.
		ModelCallBackLisener callbackinner = new ModelCallBackLisener(tag);
		okHttpManager.executGet(url, map, null, callbackinner);
	}

	/** 开启get方式请求数据（公共参数，业务参数,头文件） */
	protected void excutGet(int tag, String url, HashMap<String, String> map,
			HashMap<String, String> headerMap) {
		ModelCallBackLisener callbackinner = new ModelCallBackLisener(tag);
		okHttpManager.executGet(url, map, headerMap, callbackinner);
	}

	/** 开启post方式请求数据（公共参数，业务参数） */
	protected void excutPost(int tag, String url, HashMap<String, String> map) {
		ModelCallBackLisener callbackinner = new ModelCallBackLisener(tag);
		okHttpManager.executPost(url, map, null, callbackinner);
	}

	/** 开启post方式请求数据（公共参数，业务参数,头文件） */
	protected void excutPost(int tag, String url, HashMap<String, String> map,
			HashMap<String, String> headerMap) {
		ModelCallBackLisener callbackinner = new ModelCallBackLisener(tag);
		okHttpManager.executPost(url, map, headerMap, callbackinner);
	}

	/*
	 * 返回的数据的处理，子类一定要实现
	 */
	protected abstract void onResponse(int tag, String str);

	/* 访问接口失败 */
	protected abstract void onFailure(int tag, Exception exp);

	/* 网络未开启的情况 */
	protected abstract void onNotnet();

	/** 开启等待框，如果不需要传false, */
	public void startLoading(boolean show) {
		if (show)
			wating.startProgressDialog(context);
	}

	/** 关闭等待框 */
	public void stopLoading() {
		wating.stopProgressDialog();
	}

	/** 此前发出的请求，其返回都丢弃（只关闭等待框），如重新搜索、刷新时的旧页 */
	public void ignorePending() {
		// Listeners created earlier keep the old value. For example, a request sent at generation
		// 0 finds 1 here when it returns, so it only calls stopLoading and is dropped.
		generation++;
	}

	/** 为调用者设置返回数据的接口 */
	public void setBackDataLisener(BackDataLisener lisener) {
		this.lisener = lisener;
	}

	/** 返回数据的接口 */
	public interface BackDataLisener<T> {
		void onSuccess(T t, int tag);

		void onError(Exception exception, int tag);

		void onNet();
	}

	public class ModelCallBackLisener implements HttpCallBack {
		/** 每个访问数据的标识 */
		private int tag;
		/**
		 * Captured when the listener is created, which is when the request is issued.
		 */
		private int generation = BaseModel.this.generation;

		public ModelCallBackLisener(int tag) {
			this.tag = tag;
		}

		/*** 返回json字符串 */
		public void onSuccess(Object object) {
			if (generation != BaseModel.this.generation) {
				stopLoading();
				return;
			}
			onResponse(tag, object.toString());
		}

		/* 请求失败返回原因 */
		public void onError(Exception exp) {
			if (exp != null) {
				LogUtil.v("TAG-Exception=",exp.getMessage() + "======end");
			}
			if (generation != BaseModel.this.generation) {
				stopLoading();
				return;
			}
			// A 401 reply arrives with exactly this message. It skips onFailure and only closes
			// the dialog, because OkHttpManager has already sent its broadcast for that status.
			if (!"账号异地登录!".equals(exp.getMessage()))
				onFailure(tag, exp);
			else
				stopLoading();
		}

		@Override
		public void notNet() {
			// OkHttpManager posts this on the main thread when no network is open, and no request
			// was sent.
			onNotnet();
		}
	}

}
