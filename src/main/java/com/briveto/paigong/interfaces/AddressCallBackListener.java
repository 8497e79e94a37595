/*
 * Callbacks for address list actions: default or delete by address id, edit or plain tap by
 * entity.
 */
package com.briveto.paigong.interfaces;

import com.briveto.paigong.entity.AddressListEntity;

public interface AddressCallBackListener {
    void defaultClick(String address_id);
    void deleteClick(String address_id);
    void editClick(AddressListEntity addressListEntity);
    void normalClick(AddressListEntity addressListEntity);
}
