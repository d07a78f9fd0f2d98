/*
 * Describes one menu entry: fixed display data (position, title, subtitle, icon, Type) set by the
 * constructor, plus optional action details filled in through setters. setPkg is the only route
 * that sets the id and file path, deriving both from the package's hash code. getUrl builds the
 * request URL at call time by appending MyApplication's base parameters to the stored url, so it
 * reads global state on each call.
 */
package co.soltanor.market.model.config;

import co.soltanor.market.MyApplication;
import co.soltanor.market.global.PathSetting;

import java.util.List;

public final class MenuModel {

	public enum Type {
		/**跳转到浏览器*/
		Url,
		/**弹出Dialog，测试可行性*/
		Dialog,
		/**弹出详细Dialog，引导下载*/
		DetailDialog;
	}

	/**
	 * Fixed at construction and returned by getRealPosition.
	 */
	private final int _position;
	/**
	 * Public and mutable, but inside this class set only through setPkg.
	 */
	public long _id;
	public final String _title;
	public final String _subTitle;
	public final Type _type;
	public final String _icon;

	private String _url;
	private String _desc;
	private String _pkg;
	private String _dialogTitle;
	private String _name;
	private String _brief;
	private String _appIconUrl;
	private int _requiredVersionCode;
	private String _className;

	/** 图片是否有广告 0：无广告 1：有广告 **/
	private int _adType = 1;

	private String _filePath;

	/**
	 * 规则：存id，new id = hashcode(pkg)
	 * **/
	private void setId(long id) {
		_id = id;
	}

	public final int getAdtype() {
		return _adType;
	}

	public final String getAppIconUrl() {
		return _appIconUrl;
	}

	public final String getBrief() {
		return _brief;
	}

	public final String getClassName() {
		return _className;
	}

	public final String getDesc() {
		return _desc;
	}

	public final String getDialogTitle() {
		return _dialogTitle;
	}

	public final String getFilePath() {
		return _filePath;
	}

	public final long getId() {
		return _id;
	}

	public final String getName() {
		return _name;
	}

	public final String getPkg() {
		return _pkg;
	}

	public final int getRealPosition(List freezeList) {
		return _position;
	}

	public final int getRequiredVersionCode() {
		return _requiredVersionCode;
	}

	/** 主菜单的url拼装 **/
	public final String getUrl() {
		// Built afresh on every call from MyApplication.MY_SELF's base params; if setUrl was never
		// called the result starts with "null?".
		return _url + "?" + MyApplication.MY_SELF.getBaseParams().toString();
	}

	public final void setAdtype(int adtype) {
		_adType = adtype;
	}

	public final void setAppIconUrl(String appIconUrl) {
		_appIconUrl = appIconUrl;
	}

	public final void setBrief(String brief) {
		_brief = brief;
	}

	public final void setClassName(String className) {
		_className = className;
	}

	public final void setDesc(String desc) {
		_desc = desc;
	}

	public final void setDialogTitle(String dialogTitle) {
		_dialogTitle = dialogTitle;
	}

	public final void setFilePath(String filePath) {
		_filePath = filePath;
	}
	
	public final void setName(String name){
	    _name = name;
	}

	/**
	 * Also derives id and file path from pkg; a null pkg throws NullPointerException after _pkg
	 * is already set.
	 */
	public final void setPkg(String pkg) {
		_pkg = pkg;
		// The int hash is widened to long, so the id can be negative, and two packages with equal
		// hash codes share one id and one file path.
		setId(pkg.hashCode());// 规定pkg的哈希值为id
		// Example: an id of -12345 gives APK_DIR followed by "-12345.apk".
		setFilePath(PathSetting.APK_DIR + getId() + ".apk");

	}

	public final void setRequiredVersionCode(int requiredVersionCode) {
		_requiredVersionCode = requiredVersionCode;
	}

	public final void setUrl(String url) {
		_url = url;
	}

	@Override
	public final String toString() {
		return "MenuModel [_id=" + this._id + ", _title=" + this._title
				+ ", _subTitle=" + this._subTitle + ", _type=" + this._type
				+ ", _icon=" + this._icon + ", _position=" + this._position
				+ ", _url=" + this._url + ", _desc=" + this._desc
				+ ", _pkg=" + this._pkg + ", _dialogTitle=" + this._dialogTitle
				+ ", _name=" + this._name + ", _brief=" + this._brief
				+ ", _appIconUrl=" + this._appIconUrl + ", _requiredVersionCode=" + this._requiredVersionCode
				+ ", _className=" + this._className + ", _adType=" + this._adType
				+ ", _filePath=" + this._filePath + "]";
	}

	/**
	 * Sets only the display fields; _adType starts at 1, and every other action detail stays null
	 * or 0 until its setter runs.
	 */
	public MenuModel(int pos, String title, String subTitle, String icon,
			Type type) {
		this._position = pos;
		this._title = title;
		this._subTitle = subTitle;
		this._icon = icon;
		this._type = type;
	}
}
