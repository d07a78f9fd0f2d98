package co.soltanor.market.model.config;

import co.soltanor.market.MyApplication;
import co.soltanor.market.global.PathSetting;

import java.util.List;

/**
 * The generic _extra fields back the named accessors below, e.g. getPkg reads _extra3 and getName
 * reads _extra5.
 */
public final class MenuModel {

	public enum Type {
		/**跳转到浏览器*/
		Url,
		/**弹出Dialog，测试可行性*/
		Dialog,
		/**弹出详细Dialog，引导下载*/
		DetailDialog;
	}

	private final int _position;
	/**
	 * Public and non-final, but setPkg overwrites it with the package hash.
	 */
	public long _id;
	public final String _title;
	public final String _subTitle;
	public final Type _type;
	public final String _icon;

	private String _extra;
	private String _extra2;
	private String _extra3;
	private String _extra4;
	private String _extra5;
	private String _extra6;
	private String _extra7;
	private int _extra8;
	private String _extra9;

	/** 图片是否有广告 0：无广告 1：有广告 **/
	private int Adtype = 1;

	private String FilePath;

	/**
	 * 规则：存id，new id = hashcode(pkg)
	 * **/
	private void set_id(long id) {
		_id = id;
	}

	public final int getAdtype() {
		return Adtype;
	}

	public final String getAppIconUrl() {
		return _extra7;
	}

	public final String getBrief() {
		return _extra6;
	}

	public final String getClassName() {
		return _extra9;
	}

	public final String getDesc() {
		return _extra2;
	}

	public final String getDialogTitle() {
		return _extra4;
	}

	public final String getFilePath() {
		return FilePath;
	}

	public final long getId() {
		return _id;
	}

	public final String getName() {
		return _extra5;
	}

	public final String getPkg() {
		return _extra3;
	}

	/**
	 * Ignores freezeList and always returns the position given at construction.
	 */
	public final int getRealPosition(List freezeList) {
		return _position;
	}

	public final int getRequiredVersionCode() {
		return _extra8;
	}

	/** 主菜单的url拼装 **/
	public final String getUrl() {
		// Joins the stored url and the base params with '?'; neither part is encoded here.
		return _extra + "?" + MyApplication.MY_SELF.getBaseParams().toString();
	}

	public final void setAdtype(int adtype) {
		Adtype = adtype;
	}

	public final void setAppIconUrl(String appIconUrl) {
		_extra7 = appIconUrl;
	}

	public final void setBrief(String brief) {
		_extra6 = brief;
	}

	public final void setClassName(String className) {
		_extra9 = className;
	}

	public final void setDesc(String desc) {
		_extra2 = desc;
	}

	public final void setDialogTitle(String dialogTitle) {
		_extra4 = dialogTitle;
	}

	public final void setFilePath(String filePath) {
		FilePath = filePath;
	}
	
	public final void setName(String name){
	    _extra5 = name;
	}

	/**
	 * Also derives id and file path from pkg; a null pkg throws NullPointerException after _extra3
	 * is already set.
	 */
	public final void setPkg(String pkg) {
		_extra3 = pkg;
		// hashCode can be negative, so the id and the apk file name may start with '-', e.g.
		// APK_DIR + "-123.apk".
		set_id(pkg.hashCode());// 规定pkg的哈希值为id
		setFilePath(PathSetting.APK_DIR + getId() + ".apk");

	}

	public final void setRequiredVersionCode(int requiredVersionCode) {
		_extra8 = requiredVersionCode;
	}

	public final void setUrl(String url) {
		_extra = url;
	}

	@Override
	public final String toString() {
		return "MenuModel [_id=" + this._id + ", _title=" + this._title
				+ ", _subTitle=" + this._subTitle + ", _type=" + this._type
				+ ", _icon=" + this._icon + ", _position=" + this._position
				+ ", _extra=" + this._extra + ", _extra2=" + this._extra2
				+ ", _extra3=" + this._extra3 + ", _extra4=" + this._extra4
				+ ", _extra5=" + this._extra5 + ", _extra6=" + this._extra6
				+ ", _extra7=" + this._extra7 + ", _extra8=" + this._extra8
				+ ", _extra9=" + this._extra9 + ", Adtype=" + this.Adtype
				+ ", FilePath=" + this.FilePath + "]";
	}

	public MenuModel(int pos, String title, String subTitle, String icon,
			Type type) {
		this._position = pos;
		this._title = title;
		this._subTitle = subTitle;
		this._icon = icon;
		this._type = type;
	}
}
