/*
 * Serializable record of one production schedule order with its factory, cut and sewing details;
 * PSDanUpdateModel carries it together with its craft list.
 */
package com.weltalia.cloth.entity.progress;

import java.io.Serializable;

public class PSDanModel implements Serializable {

	public int    id;
	public String issuedDate;
	public String deliveryDate;
	public int    factoryId;
	public String factoryName;
	public String cutNo;
	public String progress; // 2/100
	public String taskNo;
	public String clientName;
	public String styleNo;
	public int    orderQty;
	public int    cutQty;
	public String bigClassName;
	public String subClassName;
	public int    cutSpecType;  //是否按色码分单
	public String cutTime;
	public int    isFinishPackStatus;
	public int    sewSpecFactoryId;
	public String sewSpecFactoryName;
	public String sewGroups;
	public int    sewSpecType;
	public int    sewSpecStatus;  // 1未进入分条状态,不可以使用带计划输入单裁界面
}
