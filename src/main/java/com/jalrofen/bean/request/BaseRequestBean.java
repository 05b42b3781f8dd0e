/*
 * Wraps a payload of any type T with common request metadata. The constructor stamps the app
 * version, the current time in milliseconds, the language, the app key and the stored login token.
 * The signature and the payload stay null until setSign and setData are called.
 */
package com.jalrofen.bean.request;

import com.jalrofen.application.MyApplication;
import com.jalrofen.util.UserPrefs;

import java.util.Calendar;

//网络请求基类
public class BaseRequestBean<T> {

	private String V;//版本号
	private String TimeStamp;	//	时间戳（长整数）
	private String Lang;	//	语言（默认CN)
	private String AppKey;	//	app唯一识别码(默认ArtCloudApp)
	private String Sign;	//	签名
	private String Token;	//	Token
	private T Data;	//	NULL或者对象	参数

	public BaseRequestBean() {
		this.V = MyApplication.getVersionName();
		// The time is read once here, so a bean that is built early and used later still carries
		// its creation time unless setTimeStamp replaces it.
		this.TimeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
		Lang = "CN";
		AppKey = "ArtCloudApp";
		// The token is read only once, at construction. With no stored "token" entry it stays
		// null, and a token saved afterwards does not reach this bean unless setToken is called.
		Token = UserPrefs.getInstance().getString("token", null);
	}

	public String getV() {
		return V;
	}

	public void setV(String v) {
		this.V = v;
	}

	public String getTimeStamp() {
		return this.TimeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.TimeStamp = timeStamp;
	}

	public String getLang() {
		return this.Lang;
	}

	public void setLang(String lang) {
		this.Lang = lang;
	}

	public String getAppKey() {
		return this.AppKey;
	}

	public void setAppKey(String appKey) {
		this.AppKey = appKey;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public String getToken() {
		return this.Token;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}

	public T getData() {
		return this.Data;
	}

	public void setData(T Data) {
		this.Data = Data;
	}

	public static class DataBean {
	}
}
