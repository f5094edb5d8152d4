/*
 * Stateless flatMap step of the user sync in UserCoreModule. Given the current user, it records
 * the mobile number as crash-report user data and then switches the stream to DataRepository's
 * contact list. That list is what SyncSucceedConsumer receives.
 */
package com.belvotia.core.module.user;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

final class ContactSyncFunction implements Function<UserInformationEntity, Publisher<? extends List<?>>> {

    /**
     * One shared instance serves every sync because apply keeps no state.
     */
    private static final ContactSyncFunction INSTANCE = new ContactSyncFunction();

    private ContactSyncFunction() {

    }

    public static Function<UserInformationEntity, Publisher<? extends List<?>>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Publisher<? extends List<?>> apply(UserInformationEntity userInformation)
            throws Exception {
        LogUtil.debug("UserCoreModule step 3 sync contact");

        CrashReport.putUserData(XuiContext.getContext(), "mobile", userInformation.mobile);

        return DataRepository.getInstance().getContacts();
    }
}
