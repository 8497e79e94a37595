/*
 * Review summary of a service provider: total, good, neutral and bad review counts as strings,
 * three average scores, and the review entries themselves.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

public class FWSDetailPJEntity extends BaseSingleResult<FWSDetailPJEntity>  {

	public String deal_all_commont_num;//总共评价条数
	public String deal_good_commont_num;//好评条数
	public String deal_normal_commont_num;//中评条数
	public String deal_bad_commont_num;//差评条数
	public ArrayList<PingjiaListBaseEntity> commont_list;//评价列表
	public String deal_avg_service;
	public String deal_avg_speed;
	public String deal_avg_quality;
}
