/*
 * Holds the fields of a vehicle registration record (plate number, owner, address, use, brand and
 * model, VIN, engine number, and registration and issue dates) along with an integer recognition
 * state. Each field is set and read through its own accessor pair, and getVehicleText turns the
 * stored values into a labelled, line-per-field text block.
 */
package com.ym.vehicle.vo;

public class VehicleInfo {

	private String name;
	private String cardNo;
	private String type;
	private String address;
	private String useCharace;
	private String model;

	private String vin;
	private String engine_pn;
	private String registerdate;
	private String issuaedate;
	/**
	 * Defaults to 0 until setRecognState is called. It is read back only through getYMRecognState
	 * and is not part of getVehicleText.
	 */
	private int recognState;
	/**
	 * This field, not type, is what getVehicleText prints under the vehicle-type label. The type
	 * field is reachable only through its own accessors.
	 */
	private String vechieleType;

	public String getVechieleType() {
		return vechieleType;
	}

	public void setVechieleType(String vechieleType) {
		this.vechieleType = vechieleType;
	}

	public int getYMRecognState() {
		return this.recognState;
	}

	public void setRecognState(int state) {
		recognState = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardno) {
		this.cardNo = cardno;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUseCharace() {
		return useCharace;
	}

	public void setUseCharace(String useCharace) {
		this.useCharace = useCharace;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getEngine_pn() {
		return engine_pn;
	}

	public void setEngine_pn(String engine_pn) {
		this.engine_pn = engine_pn;
	}

	public String getRegisterdate() {
		return registerdate;
	}

	public void setRegisterdate(String registerdate) {
		this.registerdate = registerdate;
	}

	public String getIssuaedate() {
		return issuaedate;
	}

	public void setIssuaedate(String issuaedate) {
		this.issuaedate = issuaedate;
	}

	/**
	 * Writes ten lines in a fixed order, each a Chinese label, the field value and a newline, so
	 * the result also ends with a newline. A null field appears as the text "null", because
	 * StringBuffer.append(String) writes that for null.
	 */
	public String getVehicleText() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("号牌号码：").append(cardNo).append("\n");
		strBuf.append("车辆类型：").append(vechieleType).append("\n");
		strBuf.append("所有人：").append(name).append("\n");
		strBuf.append("住址：").append(address).append("\n");
		strBuf.append("使用性质：").append(useCharace).append("\n");
		strBuf.append("品牌型号：").append(model).append("\n");
		strBuf.append("车辆识别代码：").append(vin).append("\n");
		strBuf.append("发动机号码：").append(engine_pn).append("\n");
		strBuf.append("注册日期：").append(registerdate).append("\n");
		strBuf.append("发证日期：").append(issuaedate).append("\n");

		return strBuf.toString();

	}
}
