package com.briveto.paigong.entity;

/**
 * Single address record. The payload type is the class itself, so the inherited data field holds
 * another AddressBaseEntity.
 */
public class AddressBaseEntity extends BaseSingleResult<AddressBaseEntity> {
    private static final long serialVersionUID = -2028981982810527775L;

    /**
     * "id": "1",//地址id
     * "uid": "223",//用户id
     * "province": "3",//省份id
     * "city": "100",//城市id
     * "area": "1356",//地区id
     * "detail": "5号楼302",//详细地址
     * "is_default": "0"//是否默认
     * "tel":"电话号码"
     * "username": "张三",//姓名
     * "receiver": ""//收件人
     */

    public String username;
    public String id;
    public String uid;
    public String province_name;
    public String city_name;
    public String area_name;
    public String province;
    public String city;
    public String area;
    public String detail;
    public String is_default;
    public String tel;
    public String receiver;

    /**
     * Only the exact string "1" counts as default. Null, empty or any other value means not
     * default.
     */
    public boolean isDefaultAddress() {
        return "1".equals(is_default);
    }

}
