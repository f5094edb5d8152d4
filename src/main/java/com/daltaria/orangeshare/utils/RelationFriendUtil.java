/*
 * Static shortcuts that look up a user's stored information and contact status by id through the
 * DataRepository singleton.
 */
package com.daltaria.orangeshare.utils;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;

public class RelationFriendUtil {
    public static UserInformationEntity getUserInformationEntity(String id) {
        return DataRepository.getInstance().getUserInformation(id);
    }

    public static boolean isMyFriend(String id) {
        return DataRepository.getInstance().isContact(id);
    }
}
