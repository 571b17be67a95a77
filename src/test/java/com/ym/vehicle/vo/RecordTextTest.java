/*
 * Checks the text summaries of the two record classes. Fields appear in a fixed order with one
 * label and value per line, and any unset field prints as null.
 */
package com.ym.vehicle.vo;

import static org.junit.Assert.assertEquals;

import com.torvilio.vo.JiazInfo;

import org.junit.Test;

public class RecordTextTest {
	@Test
	public void vehicleTextListsTheFieldsInItsOrder() {
		VehicleInfo info = new VehicleInfo();
		info.setCardNo("京A12345");
		info.setVechieleType("小型轿车");
		// The value set through setType does not appear in the vehicle text.
		info.setType("ignored");
		info.setName("张三");
		info.setIssuaedate("2016-07-02");
		assertEquals("号牌号码：京A12345\n车辆类型：小型轿车\n所有人：张三\n住址：null\n使用性质：null\n品牌型号：null\n"
				+ "车辆识别代码：null\n发动机号码：null\n注册日期：null\n发证日期：2016-07-02\n", info.getVehicleText());
	}

	@Test
	public void idTextListsTheFieldsInItsOrder() {
		JiazInfo info = new JiazInfo();
		info.setYMcardNo("110105199001011234");
		info.setYMname("张三");
		info.setYMvalidperiod("6年");
		assertEquals("证号：110105199001011234\n姓名：张三\n性别：null\n国籍：null\n住址：null\n出生日期：null\n"
				+ "初次领证日期：null\n准驾车型：null\n有效起始日期：null\n有效期限：6年\n", info.getIDText());
	}
}
