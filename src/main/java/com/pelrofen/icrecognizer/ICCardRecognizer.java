/*
 * Binds Java to the native icrecog library, which is loaded when the class initializes, and
 * defines the integer codes the two sides exchange: error results, card types, line item types and
 * string keys for saving fields. ResultCard and ResultItem are serializable holders that
 * recognizeCardJpg or recognizeCardData fill in place. ResultCard also offers reading-order
 * sorting, position lookup by text or type, and stretching of address boxes. ICCardUtil loads the
 * model through initByFD before recognizing, calls destroy to release it, and treats negative
 * recognition results as errors.
 */
package com.pelrofen.icrecognizer;

import android.text.TextUtils;

import java.io.FileDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ICCardRecognizer{
	static {
		System.loadLibrary("icrecog");
	}

	/**
	 * Negative recognition results reach onRecognizeError unchanged in ICCardUtil, where a failed
	 * file copy also yields -1, the same value as CARD_ERROR_MEMORY_POINTER. ICCardUtil reports
	 * code 100 for card types that are not an ID card side.
	 */
	public final static int ERROR_NOT_ID_CARD = 100; // 非身份证卡
	public final static int TEMP_DATA_ERROR = -6;
	public final static int FIND_NO_TEXT_LINE_IN_CARD = -5; // 识别不到任何文本
	public final static int CARD_ERROR_MEMORY_POINTER = -1; // 出错,名片信息格式，指针不足
	public final static int CARD_ERROR_MEMORY_ALIGHMENT = -2; // 出错,名片信息格式,成员变量比指针指向错误
	public final static int CARD_ERROR_MEMORY_ALLOCATION = -3; // 出错,名片信息格式，指针不足
	public final static int CARD_NOT_RECOGNIZABLE = -4; // 未识别到对象
	public final static int ERROR_SERIAL_NUMBER = -100; // 序列号错误

	/**
	 * Values of ResultCard.cardType. ICCardUtil accepts 0, 1 and 7 as front and 2 as back, and the
	 * numbering skips 19 and 20.
	 */
	public final static int CARD_IC_SECOND = 0; // 身份证正面普通版
	public final static int CARD_IC_FIRST = 1; // 身份证正面通用版
	public final static int CARD_IC_COVER = 2; // 身份证反面
	public final static int CARD_DRIVER = 3; // 驾照
	public final static int CARD_HM_RETURN = 4; // 回乡证正面
	public final static int CARD_HM_PASS1 = 5; // 港澳通行证正面
	public final static int CARD_HM_PASS2 = 6; // 港澳通行证反面
	public final static int CARD_IC_SECOND_TEMP = 7; // 临时身份证
	public final static int CARD_TAIWAN_RESIDENT = 8; // 台胞证
	public final static int CARD_PASSPORT = 9;// 护照
	public final static int CARD_OTHER = 10; //其他识别
	public final static int CARD_TAIWAN_PASS = 11; //大陆居民的台湾通行证
	public final static int CARD_OFFICIER = 12; //军人身份证
	public final static int CARD_SOLDIER = 13; //士兵证
	public final static int CARD_HUKOUBEN_OWNER = 14; //户口本户主页
	public final static int CARD_HUKOUBEN_MEMBER = 15; //户口本成员页
	public final static int CARD_HONGKONG_IC = 16; //香港身份证
	public final static int CARD_MACAU_IC = 17; //澳门身份证正面
	public final static int CARD_MACAU_IC_BACK = 18; //澳门身份证反面
	public final static int CARD_CHS_VEHICLE_LICENSE_MAIN = 21;

	/**
	 * Values of ResultItem.pLineType, which ICCardUtil switches on to fill the entity fields.
	 */
	public final static int ITEM_ID_NUMBER = 0;   //证件号码
	public final static int ITEM_NAME = 1; //姓名
	public final static int ITEM_SEX = 2;      //性别
	public final static int ITEM_PEOPLE = 3; //民族名字
	public final static int ITEM_BIRTHDAY = 4; //出生日期
	public final static int ITEM_ADDRESS = 5;     //住址
	public final static int ITEM_ISSUE_DATA = 6; //签发日期
	public final static int ITEM_VALIDITY = 7; //有效期
	public final static int ITEM_EXPIRE_DATA = 8; //换证日期
	public final static int ITEM_HM_NUMBER = 9; //回乡证号码或者港澳通行证号码
	public final static int ITEM_TW_ID_NUMBER = 10; //中国台湾身份证证号
	public final static int ITEM_PASSPORT_LINE1 = 11; //护照第一行信息
	public final static int ITEM_PASSPORT_LINE2 = 12; //护照第二行信息
	public final static int ITEM_BIRTHPLACE = 13; //证件出生地
	public final static int ITEM_ISSUE_PLACE = 14; //证件签发地
	public final static int ITEM_ISSUE_AUTHORITY = 15; //证件签发机构
	public final static int ITEM_OCCUPATION = 16; //申领证件者的职业
	public final static int ITEM_DRIVETYPE = 17; //驾驶证类型
	public final static int ITEM_LEVEL = 18; //军官证等级
	public final static int ITEM_POSITION = 19; //军官证职位或警官证
	public final static int ITEM_ARMY_DEPARTMENT = 20; //军官证部别
	public final static int ITEM_OFFICIER_NUMBER = 21; //军官证或者军人身份证号码
	public final static int ITEM_JOIN_DATE = 22; //入伍日期
	public final static int ITEM_AGE = 23; //年龄
	public final static int ITEM_HU_BIE = 24; //户别
	public final static int ITEM_HU_HAO = 25; //户号
	public final static int ITEM_ENG_NAME = 26; //英文名字
	public final static int ITEM_DIAN_MA = 27; //电码
	public final static int ITEM_PASSPORT_NATION = 28; //护照国籍
	public final static int ITEM_PASSPORT_NUMBER = 29; //护照号码
	public static final int ITEM_MACAU_ID_PORTUGUESE_STRING = 30;//葡萄牙语字符串
	public static final int ITEM_PERSONAL_HEIGHT = 31;//身高
	public static final int ITEM_FIRST_ISSUE_DATE = 32;//初次领证日期
	public static final int ITEM_MACAU_ID_BACK_CARD_TYPE = 33;
	public static final int ITEM_MACAU_ID_BACK_LINE1 = 34;
	public static final int ITEM_MACAU_ID_BACK_LINE2 = 35;
	public static final int ITEM_MACAU_ID_BACK_LINE3 = 36;
	public static final int ITEM_NOTE = 25; // 备注

	/**
	 * Storage keys named after the matching ITEM_ constants, plus entries for the head and card
	 * images.
	 */
	public static final String KEY_SAVE_NAME = "name";//姓名
	public static final String KEY_SAVE_NATION = "nation";//民族
	public static final String KEY_SAVE_SEX= "sex";//性别
	public static final String KEY_SAVE_BIRTH = "birth";//出生日期
	public static final String KEY_SAVE_ADDRESS = "address";//家庭地址
	public static final String KEY_SAVE_NUMBER = "id_number";//名片号码
	public static final String KEY_SAVE_ISSUE_DATA = "issue_data";//证件签发日期
	public static final String KEY_SAVE_VALIDITY = "validity";//证件有效时间
	public static final String KEY_SAVE_EXPIRE_DATA = "expire_data";//证件过去时间
	public static final String KEY_SAVE_HM_NUMBER = "hm_number";//回乡证号或港澳通行证号码
	public static final String KEY_SAVE_TW_ID_NUMBER = "tw_id_number";//中国台湾身份证证号
	public static final String KEY_SAVE_PASSPORT_LINE1 = "passport_line1";//护照第一行
	public static final String KEY_SAVE_PASSPORT_LINE2 = "passport_line2";//护照第二行
	public static final String KEY_SAVE_BIRTHPLACE = "birth_place";//证件出生地
	public static final String KEY_SAVE_ISSUE_PLACE = "issue_place";//证件签发地
	public static final String KEY_SAVE_ISSUE_AUTHORITY = "issue_authority";//证件签发机构
	public static final String KEY_SAVE_OCCUPATION = "occupation";//申领证件者职业
	public static final String KEY_SAVE_DRIVETYPE = "drive_type";//驾驶证类型
	public static final String KEY_SAVE_LEVEL = "level";//军官证等级
	public static final String KEY_SAVE_POSITION= "position";//军官证职位
	public static final String KEY_SAVE_ARMY_DEPARTMENT= "army_department";//军官证部别
	public static final String KEY_SAVE_OFFICIER_NUMBER= "officier_number";//军官证号码
	public static final String KEY_SAVE_JOIN_DATE= "join_date";//入伍日期
	public static final String KEY_SAVE_AGE= "age";//年龄
	public static final String KEY_SAVE_HU_BIE= "hu_bie";//户别
	public static final String KEY_SAVE_HU_HAO= "hu_hao";//户号
	public static final String KEY_SAVE_ENG_NAME= "eng_name";//英文名字
	public static final String KEY_SAVE_DIAN_MA= "dian_ma";//电码
	public static final String KEY_SAVE_PASSPORT_NATION= "passport_nation";//护照国籍
	public static final String KEY_SAVE_PASSPORT_NUMBER= "passport_number";//护照号码
	public static final String KEY_SAVE_HEAD_PICTURE= "head_picture";//头像
	public static final String KEY_SAVE_CARD_PICTURE= "card_picture";//名片本身
	public static final String KEY_SAVE_MACAU_ID_PORTUGUESE_STRING = "macau_id_portuguese_string";//澳门葡萄牙语字符串
	public static final String KEY_SAVE_PERSONAL_HEIGHT = "personal_height";//身高
	public static final String KEY_SAVE_FIRST_ISSUE_DATE = "first_issue_date";//初次领证日期

	public static final String KEY_SAVE_MACAU_ID_BACK_CARD_TYPE = "macau_id_back_card_type";//证件类型

	// save in preferences key
	public static final String ID_PREFERENCE_NAME = "id_card_preference";

	/**
	 * 结果
	 */
	public static class ResultCard implements Serializable{
		/**
		 * Array the native code fills. ICCardUtil reads only the indexes below iLineNum, while the
		 * helpers below walk the whole array.
		 */
		public ResultItem[] items; // item数组
		public int iLineNum; // 行数 也就是items的长度
		public int cardType; // 卡类型
		public int headWidth; // 身份证头像宽
		public int headHeight; // 身份证头像高
		public int headLeft; // 身份证头像左顶点点位置
		public int headTop; // 身份证头像上顶点位置
		/**
		 * After a positive recognition, ICCardUtil rotates the image file by 360 minus this value.
		 */
		public int rotAngle; // 身份证旋转角度，0 表示不需要旋转

		@Override
		public String toString() {
			// Arrays.toString prints null for a missing items array instead of throwing.
			return "ResultCard [items=" + Arrays.toString(items) + ", iLineNum=" + iLineNum + ", cardType=" + cardType
					+ ", headWidth=" + headWidth + ", headHeight=" + headHeight + ", headLeft=" + headLeft
					+ ", headTop=" + headTop + ", rotAngle=" + rotAngle + "]";
		}
		/**
		 * Sorts top to bottom, then left to right, by the y and x of pLinePos, and replaces items
		 * with a new array of the same length; a null or empty array is left unchanged. Items at
		 * (50,10), (20,10) and (5,30) end up ordered as (20,10), (50,10), (5,30).
		 */
		public void sortResultItem() {
			if (items != null && items.length > 0) {
				List<ResultItem> mResultItemList = new ArrayList<ResultItem>();						
				for (ResultItem item : items) {
					mResultItemList.add(item);
				}
				// The sort is stable, so items with equal x and y keep their original relative
				// order.
				Collections.sort(mResultItemList, new CompareValues());
				items = mResultItemList.toArray(new ResultItem[items.length]);
			}
		}
		private static final class CompareValues implements Comparator<ResultItem> {
			@Override
			public int compare(ResultItem lhs, ResultItem rhs) {
				// The initial -1 is the answer when lhs lies higher, that is, when it has the
				// smaller y.
				int reult = -1;
				int[] lhsPLinePos = lhs.pLinePos;
				int[] rhsPlinePos = rhs.pLinePos;
				if (lhsPLinePos[1] > rhsPlinePos[1]) {
					reult = 1;
				} else if (lhsPLinePos[1] == rhsPlinePos[1]) {
					if (lhsPLinePos[0] > rhsPlinePos[0]) {
						reult = 1;
					} else if (lhsPLinePos[0] < rhsPlinePos[0]) {
						reult = -1;
					} else {
						reult = 0;
					}
				}
				return reult;
			}
		}
		/**
		 * 根据某一个lineText查找他的LinePos
		 * 如果不存在需要处理出null指针
		 * @param lineText
		 * @return
		 */
		public int[] getTheLinePos(String lineText) {			
			// Returns the position array of the first item whose text equals lineText. This is the
			// item's own array, so writes to it change the item. The result is null for a null or
			// empty text, a null or empty items array, or no match.
			int[] iLinePos = null;
			if (TextUtils.isEmpty(lineText) || isEmptyObjects(items)) {
				return iLinePos;
			}
			for (int i = 0; i < items.length; i++) {
				if (lineText.equals(items[i].pLineText)) {
					iLinePos = items[i].pLinePos;					
					break;
				}
			}
			return iLinePos;
		}
		/**
		 * 根据某一个lineType查找他的LinePos
		 * 如果不存在需要处理出null指针
		 * @param lineType
		 * @return
		 */
		public int[] getThePos(int lineType) {			
			// Same lookup by pLineType, skipping null entries. The first match wins, so a
			// duplicated type returns the earlier item's box.
			int[] iLinePos = null;
			if (isEmptyObjects(items)) {
				return iLinePos;
			}
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].pLineType == lineType) {
					iLinePos = items[i].pLinePos;					
					break;
				}
			}
			return iLinePos;
		}
		/**
		 * 拉伸地址的高度，使其更容易识别
		 */
		public void adjustAddressAreaHeight() {
			// Triples the height of every address box in place, so 40 becomes 120. The change
			// compounds, so a second call yields 360.
			if(!isEmptyObjects(items)) {
				for (int i = 0; i < items.length; i++) {
					if (items[i] != null && items[i].pLineType == ITEM_ADDRESS) {
						if (!isEmptyObjects(items[i].pLinePos)) {
							items[i].pLinePos[3] =  items[i].pLinePos[3] * 3;
						}
					}
				}
			}
		}
		/**
		 *  判断参数 object 是否是空的
		 * @param object 要判断的参数，可以是零个或多个
		 * @return 如果参数为 空 返回true
		 */
		private  boolean isEmptyObjects(Object...object){
			// A ResultItem array passed here becomes the varargs array itself, so a null or
			// zero-length array counts as empty.
			if (object == null || object.length <= 0) {
				return true;
			}
			return false;
		}


	}

	/**
	 * 类型及其结果
	 */
	public static class ResultItem implements Serializable{
		public int pLineType; // 项类型
		public String pLineTypeString; // 项类型文字描述
		public String pLineText; // 此项的识别结果
		/**
		 * Starts as a zeroed four-element array, so an item left unfilled has a box at (0,0) with
		 * zero size.
		 */
		public int[] pLinePos = new int[4]; // x，y，width，height

		@Override
		public String toString() {
			return "ResultItem [pLineType=" + pLineType + ", pLineTypeString=" + pLineTypeString + ", pLineText="
					+ pLineText + ", pLinePos=" + Arrays.toString(pLinePos) + "]";
		}
	}
	
	/**
	 * 初始化
	 * 
	 * @param sSL
	 *            SerialNumler 序列号
	 */
	public native static int init(String sSL);

	/**
	 * 识别身份证
	 * 
	 * @param sPathName
	 *            图片路径jpg 文件
	 * @param mResult
	 *            ResultCard结构体指针
	 */
	public native static int recognizeCardJpg(String sPathName, ResultCard mResult);

	/**
	 * 通过文件描述符初始化模型
	 */
	public native static int initByFD(FileDescriptor fd, long offset, long length);

	/**
	 * 回收识别引擎相关资源
	 */
	public native static void destroy();

	/**
	 * 识别DATA数据
	 * 
	 * @param pDataS
	 *            data数据
	 * @param mResult
	 *            识别的结果 和上述的一直
	 */
	public native static int recognizeCardData(byte[] pDataS, ResultCard mResult);

}
