/*
 * Turns decoded configuration XML into a list of MenuModel entries. The parser skips forward to
 * the first menu element, giving up if data closes first. It then reads each item inside:
 * attributes supply type, title, sub and icon, and child elements fill the type-specific fields.
 * Type 1 becomes a Url entry, type 2 a Dialog entry and type 4 a DetailDialog entry; items of
 * other types are not added. Any exception empties the list, so callers get either every
 * recognised item or none.
 */
package co.soltanor.market.utils.config;

import android.util.Xml;

import co.soltanor.market.model.config.MenuModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class ConfigParser implements IConfigManager {
	
	private static String NAME_SPACE = "";//空表示不指定
	
	private final InputStream _inputStream;

	ConfigParser(InputStream inputStream) {
		_inputStream = inputStream;
	}

	/**
	 * Advances at least one event, then stops on the first start tag named start (returns true) or
	 * the first end tag named end (returns false), ignoring case. Reaching the document end also
	 * returns false. Because it always advances first, a parser already sitting on a matching
	 * start tag moves past it.
	 */
	private boolean moveParse(XmlPullParser parser, String start, String end)
			throws IOException, XmlPullParserException {
		int type = parser.getEventType();
		boolean findSucceed = false;
		while (type != XmlPullParser.END_DOCUMENT) {
			parser.next();
			type = parser.getEventType();
			if (type == XmlPullParser.START_TAG
					&& parser.getName().equalsIgnoreCase(start)) {
				findSucceed = true;
				break;
			} else if (type == XmlPullParser.END_TAG
					&& parser.getName().equalsIgnoreCase(end)) {
				break;
			}
		}

		return findSucceed;
	}

	@Override
	public final List getMenuBeans() {
		List menuBeans = new LinkedList();

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(_inputStream, "UTF-8");
			boolean isAfterStartMenu = moveParse(parser, "menu", "data");
			if (isAfterStartMenu) {

				// Each pass begins on an item start tag; the loop ends at the menu end tag or the
				// document end.
				while (moveParse(parser, "item", "menu")) {// 每解析到了一个menu
					// 首先设置返回信息
					int id = menuBeans.size();
					MenuModel menuBean;
					String type = parser.getAttributeValue(NAME_SPACE, "type");// 获取类型
					// type must parse as an integer, and title, sub and icon must be present;
					// otherwise an exception discards the whole list.
					String title = parser.getAttributeValue(NAME_SPACE, "title").trim();// 获取标题
					// title and sub are URL-decoded, so + becomes a space and %xx escapes are
					// expanded; icon is kept as written.
					title = URLDecoder.decode(title);
					String desc = parser.getAttributeValue(NAME_SPACE, "sub").trim();// 获取描述
					desc = URLDecoder.decode(desc);
					String icon = parser.getAttributeValue(NAME_SPACE, "icon").trim();// 获取图标地址
					if (Integer.parseInt(type) == 1) {// type==1, 直接转向网页
						menuBean = new MenuModel(id, title, desc, icon, MenuModel.Type.Url);
						// Type 1 needs a url child. If the item closes first, nextText is called
						// off a start tag and throws. Children after url are skipped by the next
						// moveParse call in the outer loop.
						moveParse(parser, "url", "item");
						menuBean.setUrl(parser.nextText());
						menuBeans.add(menuBean);
						continue;
					}
					if (Integer.parseInt(type) == 2) {// type==2, 弹窗应用下载
						// Incrementing and then passing id - 1 gives the same value as type 1
						// uses: the current list size.
						id++;// id++
						menuBean = new MenuModel(id - 1, title, desc, icon, MenuModel.Type.Dialog);
						int eventType = parser.getEventType();
						// Walks the item's children until its end tag. Known tag names fill
						// fields, unknown ones are ignored, and the model is added only when the
						// item end tag is reached.
						while (eventType != XmlPullParser.END_DOCUMENT) {
							parser.next();
							eventType = parser.getEventType();
							if (eventType == XmlPullParser.START_TAG) {
								String tagName = parser.getName();
								if (tagName.equalsIgnoreCase("url")) {// 下载地址
									menuBean.setUrl(parser.nextText().trim());
								} else if (tagName.equalsIgnoreCase("desc")) {// 描述
									menuBean.setDesc(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("pkg")) {// app包名
									menuBean.setPkg(parser.nextText().trim());
								} else if (tagName.equalsIgnoreCase("name")) {// 应用名称
									menuBean.setName(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("title")) {// for dialog and detaildialog
									menuBean.setDialogTitle(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("code")) {
									// code must be an integer; otherwise NumberFormatException
									// empties the list.
									menuBean.setRequiredVersionCode(Integer.parseInt(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("class")) {
									menuBean.setClassName(parser.nextText().trim());
								}
							} else if (eventType == XmlPullParser.END_TAG
									&& parser.getName().equalsIgnoreCase("item")) {
								menuBeans.add(menuBean);
								break;
							}
						}
						continue;
					}
					//扩展: add for detail dialog
					if (Integer.parseInt(type) == 4) {// type==4, 详情捕捉模式框
						id++;// id++
						// Same walk as type 2, with brief and icon children also read. The icon
						// child sets a separate app icon URL, not the item's icon attribute.
						menuBean = new MenuModel(id - 1, title, desc, icon, MenuModel.Type.DetailDialog);
						int eventType = parser.getEventType();
						while (eventType != XmlPullParser.END_DOCUMENT) {
							parser.next();
							eventType = parser.getEventType();
							if (eventType == XmlPullParser.START_TAG) {
								String tagName = parser.getName();
								if (tagName.equalsIgnoreCase("url")) {// 下载地址
									menuBean.setUrl(parser.nextText().trim());
								} else if (tagName.equalsIgnoreCase("desc")) {// 描述
									menuBean.setDesc(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("pkg")) {// app包名
									menuBean.setPkg(parser.nextText().trim());
								} else if (tagName.equalsIgnoreCase("name")) {// 应用名称
									menuBean.setName(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("title")) {// for dialog and detaildialog
									menuBean.setDialogTitle(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("brief")) {// 简介
									menuBean.setBrief(URLDecoder.decode(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("icon")) {// icon地址
									menuBean.setAppIconUrl(parser.nextText().trim());
								} else if (tagName.equalsIgnoreCase("code")) {
									menuBean.setRequiredVersionCode(Integer.parseInt(parser.nextText().trim()));
								} else if (tagName.equalsIgnoreCase("class")) {
									menuBean.setClassName(parser.nextText().trim());
								}
							} else if (eventType == XmlPullParser.END_TAG
									&& parser.getName().equalsIgnoreCase("item")) {
								menuBeans.add(menuBean);
								break;
							}
						}
						continue;
					}
					
				}// while
				
			}// if
			
		} catch (Exception e) {//不论解析发生了什么异常，那么我们都表示为须放弃解析
			e.printStackTrace();
			// Clearing also drops items parsed before the failure.
			menuBeans.clear();
		}
		
		return menuBeans;
	}

}
