/*
 * Holds one production order: client, category, style, task and cut codes, quantity, dates and
 * images, plus planned days and warning lead days for the cutting, sewing, washing and packing
 * stages. getFinishTimeInfo and getMainInfo turn the order fields into styled display text.
 * getScheduleList and warnInfo chain each stage's finish date from issuedDate by adding that
 * stage's planned days to the previous stage's finish. syncDataFrom and toWarnDaySet copy the
 * eight day fields in and out of a WarnDaySet.
 */
package com.weltalia.cloth.entity.lantania;

import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.DeviceUtils;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.jzxiang.pickerview.data.Type;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.WarnDaySet;
import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientProductionLantaNiaModel {

	// 图片guid
	public String imageGuid;
	public int id;
	// 客订单号
	public String orderNo;
	// 大分类
	public int bigClassId;
	public String bigClassName;
	public String other;
	// 小分类
	public int subClassId;
	public String subClassName;
	// 客户
	public String clientGuid;
	public String clientName;
	/**
	 * Gson reads the image list from either the "orderImageList" or the "imgs" JSON key and writes
	 * it under "orderImageList".
	 */
	@SerializedName(alternate = "imgs", value = "orderImageList")
	public ArrayList<OrderImage> imgs;
	// 款号
	public String styleNo;
	// 任务号
	public String taskNo;
	// 下单日期
	public String issuedDate;
	// 需求日期
	public String deliveryDate;
	// 布号
	public String cloth;
	// 件数
	public int qty;
	// 颜色
	public String lineColor;
	// 床号
	public String cutCode;

	public int userId;

	public String modelNo;

	public String userName;

	public String addTime;

	// 电子档
	public int archives;

	public int excipientOfOrderId;

	public int colorId;

	public String colorName;

	public String orderReceiveTime;

	public String orderReceiveUserName;

	public String patternNo;

	public String cutTime;

	/* -------------------以下是计划的进度预警天数------------------------ */

	// 裁床耗费天数
	public int cutNormalDay;
	// 裁床提前几天预警
	public int cutWarnDay;
	// 车间耗费天数
	public int sewNormalDay;
	// 车间提前几天预警
	public int sewWarnDay;
	// 洗水耗费天数
	public int washNormalDay;
	// 洗水提前几天预警
	public int washWarnDay;
	// 包装耗费天数
	public int packNormalDay;
	// 包装提前几天预警
	public int packWarnDay;

	// 开始时间
	public String startDate;

	/**
	 * id 0 makes newAdd() return true, and imageGuid gets a fresh random UUID. Both dates start as
	 * today in year-month-day form, and imgs starts empty rather than null so callers can add
	 * images straight away.
	 */
	public static ClientProductionLantaNiaModel newInstance() {
		ClientProductionLantaNiaModel entity = new ClientProductionLantaNiaModel();
		entity.id = 0;
		entity.imageGuid = UUID.randomUUID().toString();
		entity.issuedDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
		entity.deliveryDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
		entity.imgs = new ArrayList<>();
		return entity;
	}

	// 除图片外的基础信息
	public SpannableString getFinishTimeInfo() {
		ArrayList<String> info = new ArrayList<>();
		// Builds the title segment piece by piece: "-taskNo" only when taskNo is set, and
		// "(cutCode床)|" only when cutCode is set. For example, styleNo "A1", no task and cutCode
		// "3" give "A1(3床)|".
		String temp = (TextUtils.isEmpty(styleNo) ? "" : styleNo);
		temp = temp + (TextUtils.isEmpty(taskNo) ? "" : "-" + taskNo);
		temp = temp + (TextUtils.isEmpty(cutCode) ? "" : "(" + cutCode + "床)" + "|");
		info.add(temp);

		// Only bigClassName decides whether this entry appears; subClassName is appended as it is.
		info.add(TextUtils.isEmpty(bigClassName) ? "" : bigClassName + "-" + subClassName + "|");

		info.add(TextUtils.isEmpty(orderNo) ? "" : "订单号:" + orderNo);

		info.add(TextUtils.isEmpty(clientName) ? "" : "客户:" + clientName + "|");

		// Both date entries start with a newline, so the dates show on lines below the codes and
		// client.
		info.add(TextUtils.isEmpty(issuedDate) ? "" : "\n下单日期:" + issuedDate);

		info.add(TextUtils.isEmpty(deliveryDate) ? "" : "\n货期:" + deliveryDate);

		// 使用StringBuffer来拼接字符串
		StringBuffer strBuff = new StringBuffer();
		for (String str : info) {
			strBuff.append(str);
		}
		// 创建SpannableString并设置文本
		SpannableString spanStr = new SpannableString(strBuff);

		// 设置样式
		int flag = 0;
		for (int i = 0; i < info.size(); i++) {
			boolean isTitle = (i == 0);
			String str = info.get(i);
			spanStr.setSpan(new TextAppearanceSpan(null, isTitle ? Typeface.BOLD : Typeface.NORMAL,
					DeviceUtils.dpToPx(isTitle ? 15.0F : 14.0F),
					ColorStateList.valueOf(isTitle ? ColorRes.googleRed : ColorRes.black), null),
					flag, flag + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			flag = flag + str.length();
		}

		return spanStr;
	}

	// 除图片外的基础信息
	public SpannableString getMainInfo() {
		ArrayList<String> info = new ArrayList<>();
		// Unlike getFinishTimeInfo, the title always joins styleNo and taskNo with "-" without
		// checking either for emptiness, and always ends in "|".
		info.add(styleNo + "-" + taskNo + (TextUtils.isEmpty(cutCode) ? "" : "(" + cutCode + "床)") + "|");

		info.add(TextUtils.isEmpty(bigClassName) ? "" : bigClassName + "-" + subClassName + "|");
		info.add(TextUtils.isEmpty(orderNo) ? "" : "订单号:" + orderNo);

		info.add(TextUtils.isEmpty(clientName) ? "" : "客户:" + clientName + "|");
		// A quantity of 0 leaves the entry empty, so an unset quantity is not shown.
		info.add(qty == 0 ? "" : "件数:" + qty + "|");

		info.add(TextUtils.isEmpty(deliveryDate) ? "" : "货期:" + deliveryDate + "|");
		info.add(TextUtils.isEmpty(issuedDate) ? "" : "下单日期:" + issuedDate + "|");

		// Colour, issuer and other notes are added only when present, so the list length varies;
		// the span loop below follows info.size() and still lines up.
		if (!TextUtils.isEmpty(colorName)) {
			info.add("颜色:" + colorName + "|");
		}

		if (!TextUtils.isEmpty(userName)) {
			info.add("开单人:" + userName + "|");
		}

		if (!TextUtils.isEmpty(other)) {
			info.add("其他:" + other);
		}

		// 使用StringBuffer来拼接字符串
		StringBuffer strBuff = new StringBuffer();
		for (String str : info) {
			strBuff.append(str);
		}
		// 创建SpannableString并设置文本
		SpannableString spanStr = new SpannableString(strBuff);

		// 设置样式
		int flag = 0;
		// Same styling pass as in getFinishTimeInfo: only the first entry gets the title style.
		for (int i = 0; i < info.size(); i++) {
			boolean isTitle = (i == 0);
			String str = info.get(i);
			spanStr.setSpan(new TextAppearanceSpan(null, isTitle ? Typeface.BOLD : Typeface.NORMAL,
					DeviceUtils.dpToPx(isTitle ? 15.0F : 14.0F),
					ColorStateList.valueOf(isTitle ? ColorRes.googleRed : ColorRes.black), null),
					flag, flag + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			flag = flag + str.length();
		}

		return spanStr;
	}

	/**
	 * Fills the caller's list in place and clears it first, so repeated calls don't pile up
	 * entries. Stage finish dates accumulate: with cut 3, sew 10, wash 2 and pack 1 days, the
	 * finishes are issuedDate plus 3, 13, 15 and 16 days.
	 */
	public void getScheduleList(List<ClientDateScheduleUnit> units) {
		units.clear();
		// 裁床的结束日期
		long cutFinish = DateUtils2.parseDate(this.issuedDate, Type.YEAR_MONTH_DAY)
				+ cutNormalDay * DateUtils2.ONE_DAY_MILLIS;
		// 车间的结束日期
		long sewFinish = cutFinish + sewNormalDay * DateUtils2.ONE_DAY_MILLIS;
		// 洗水的结束日期
		long washFinish = sewFinish + washNormalDay * DateUtils2.ONE_DAY_MILLIS;

		// 设置到裁剪的schedule
		units.add(new ClientDateScheduleUnit("裁床", cutNormalDay, cutWarnDay,
				DateUtils2.formatDate(cutFinish, Type.YEAR_MONTH_DAY)));

		// 设置到车缝的schedule
		units.add(new ClientDateScheduleUnit("车间", sewNormalDay, sewWarnDay,
				DateUtils2.formatDate(sewFinish, Type.YEAR_MONTH_DAY)));

		// 设置到洗水的schedule
		units.add(new ClientDateScheduleUnit("洗水", washNormalDay, washWarnDay,
				DateUtils2.formatDate(washFinish, Type.YEAR_MONTH_DAY)));

		// 设置到包装的schedule
		units.add(new ClientDateScheduleUnit("包装", packNormalDay, packWarnDay,
				DateUtils2.formatDate(washFinish + packNormalDay * DateUtils2.ONE_DAY_MILLIS, Type.YEAR_MONTH_DAY)));

	}

	/**
	 * True for objects from newInstance or any record whose id is still 0.
	 */
	public boolean newAdd() {
		return id == 0;
	}

	/**
	 * Copies only the eight stage day fields; wdSet is dereferenced directly, so it must be
	 * non-null.
	 */
	public void syncDataFrom(WarnDaySet wdSet) {
		this.cutNormalDay = wdSet.cutNormalDay;
		this.cutWarnDay = wdSet.cutWarnDay;

		this.sewNormalDay = wdSet.sewNormalDay;
		this.sewWarnDay = wdSet.sewWarnDay;

		this.washNormalDay = wdSet.washNormalDay;
		this.washWarnDay = wdSet.washWarnDay;

		this.packNormalDay = wdSet.packNormalDay;
		this.packWarnDay = wdSet.packWarnDay;

	}

	/**
	 * Returns a new WarnDaySet holding the same eight values as syncDataFrom reads.
	 */
	public WarnDaySet toWarnDaySet() {

		WarnDaySet wdSet = new WarnDaySet();

		wdSet.cutNormalDay = this.cutNormalDay;
		wdSet.cutWarnDay = this.cutWarnDay;

		wdSet.sewNormalDay = this.sewNormalDay;
		wdSet.sewWarnDay = this.sewWarnDay;

		wdSet.washNormalDay = this.washNormalDay;
		wdSet.washWarnDay = this.washWarnDay;

		wdSet.packNormalDay = this.packNormalDay;
		wdSet.packWarnDay = this.packWarnDay;
		return wdSet;
	}

	/**
	 * Uses the same chained dates as getScheduleList, written as text: a header line, then one
	 * line per stage in the form "stage:date(预计N天，提前M天预警)". The packing line has no trailing
	 * newline.
	 */
	public String warnInfo() {
		String info = "";
		info = info + "进度预警:" + "\n";
		long baseLongTime = DateUtils2.parseDate(this.issuedDate, Type.YEAR_MONTH_DAY);

		// 裁床的结束日期
		long cutFinish = baseLongTime + cutNormalDay * DateUtils2.ONE_DAY_MILLIS;
		info = info + "裁床:" + DateUtils2.formatDate(cutFinish, Type.YEAR_MONTH_DAY) + "(预计" + cutNormalDay + "天，提前" + cutWarnDay
				+ "天预警)" + "\n";

		// 车间的结束日期
		long sewFinish = cutFinish + sewNormalDay * DateUtils2.ONE_DAY_MILLIS;
		info = info + "车间:" + DateUtils2.formatDate(sewFinish, Type.YEAR_MONTH_DAY) + "(预计" + sewNormalDay + "天，提前" + sewWarnDay
				+ "天预警)" + "\n";

		// 洗水的结束日期
		long washFinish = sewFinish + washNormalDay * DateUtils2.ONE_DAY_MILLIS;
		info = info + "洗水:" + DateUtils2.formatDate(washFinish, Type.YEAR_MONTH_DAY) + "(预计" + washNormalDay + "天，提前" + washWarnDay
				+ "天预警)" + "\n";

		// 包装的结束日期
		long packFinish = washFinish + packNormalDay * DateUtils2.ONE_DAY_MILLIS;
		info = info + "包装:" + DateUtils2.formatDate(packFinish, Type.YEAR_MONTH_DAY) + "(预计" + packNormalDay + "天，提前" + packWarnDay
				+ "天预警)";

		return info;
	}

}
